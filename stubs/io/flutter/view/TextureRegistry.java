/*
 * Stands in for Flutter's TextureRegistry: the textures through which the app hands frames (here,
 * the camera preview) to the Flutter view.
 */
package io.flutter.view;

import android.view.Surface;

public interface TextureRegistry {
    /**
     * A new texture whose frames come from the surface it gives.
     */
    SurfaceProducer createSurfaceProducer();

    interface SurfaceProducer {
        /**
         * The id under which Dart shows the texture.
         */
        long id();

        void release();

        void setCallback(Callback callback);

        /**
         * Sets the size of the frames; a later getSurface gives a surface of that size.
         */
        void setSize(int width, int height);

        Surface getSurface();

        /**
         * Told when the surface is there to draw on, and when it is gone.
         */
        interface Callback {
            default void onSurfaceAvailable() {
            }

            default void onSurfaceCleanup() {
            }
        }
    }
}
