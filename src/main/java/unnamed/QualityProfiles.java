/*
 * Holds two lazily built camera surface combination tables, built by SwitchSupplier kinds 7 and 8.
 * It also supplies the helper that pairs a video size with a photo size.
 */
package unnamed;

import java.util.ArrayList;

public abstract class QualityProfiles {
    public static final LazyValue qualityTableA = new LazyValue(new SwitchSupplier(7));
    public static final LazyValue qualityTableB = new LazyValue(new SwitchSupplier(8));

    /**
     * Returns two combinations for one size pair: PRIV video with a JPEG photo, and PRIV video
     * with a JPEG_R photo, in that order.
     */
    public static ArrayList buildQualityPairs(SurfaceSize videoQuality, SurfaceSize photoQuality) {
        ArrayList arrayList = new ArrayList();
        SurfaceCombination quality = new SurfaceCombination();
        quality.add(SurfaceConfigFactory.create(SurfaceFormat.PRIV, videoQuality, SurfaceConfigs.DEFAULT_USAGE));
        quality.add(SurfaceConfigFactory.create(SurfaceFormat.JPEG, photoQuality, SurfaceConfigs.DEFAULT_USAGE));
        arrayList.add(quality);
        SurfaceCombination quality2 = new SurfaceCombination();
        quality2.add(SurfaceConfigFactory.create(SurfaceFormat.PRIV, videoQuality, SurfaceConfigs.DEFAULT_USAGE));
        quality2.add(SurfaceConfigFactory.create(SurfaceFormat.JPEG_R, photoQuality, SurfaceConfigs.DEFAULT_USAGE));
        arrayList.add(quality2);
        return arrayList;
    }
}
