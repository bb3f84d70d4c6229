/*
 * Stands in for CameraX's SurfaceConfig: one stream of a combination, its kind, size class and
 * stream use case; create makes one.
 */
package unnamed;

import java.util.Objects;

public final class SurfaceConfigFactory {
    public final SurfaceFormat format;
    public final SurfaceSize size;
    public final long usage;

    private SurfaceConfigFactory(SurfaceFormat format, SurfaceSize size, long usage) {
        this.format = format;
        this.size = size;
        this.usage = usage;
    }

    /**
     * CameraX also has a two-argument create that fills in the default stream use case; this stub
     * needs it given.
     */
    public static SurfaceConfigFactory create(SurfaceFormat format, SurfaceSize size, long usage) {
        return new SurfaceConfigFactory(format, size, usage);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SurfaceConfigFactory)) {
            return false;
        }
        SurfaceConfigFactory other = (SurfaceConfigFactory) obj;
        return format == other.format && size == other.size && usage == other.usage;
    }

    @Override
    public int hashCode() {
        return Objects.hash(format, size, usage);
    }

    @Override
    public String toString() {
        return "SurfaceConfig{" + format + ", " + size + ", " + usage + "}";
    }
}
