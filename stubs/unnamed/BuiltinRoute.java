/*
 * Stands in for the audio-switch library's Earpiece device: the phone's earpiece.
 */
package unnamed;

public final class BuiltinRoute extends AudioRoute {
    @Override
    public String getName() {
        return "Earpiece";
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof BuiltinRoute;
    }

    @Override
    public int hashCode() {
        return "Earpiece".hashCode();
    }
}
