/*
 * Stands in for the audio-switch library's WiredHeadset device: wired headphones or a USB headset.
 */
package unnamed;

public final class HeadphonesRoute extends AudioRoute {
    @Override
    public String getName() {
        return "Wired Headset";
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof HeadphonesRoute;
    }

    @Override
    public int hashCode() {
        return "Wired Headset".hashCode();
    }
}
