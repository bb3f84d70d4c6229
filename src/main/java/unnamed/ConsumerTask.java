/*
 * Holds one of several cleanup callbacks that run when a surface or recording result arrives, with
 * kind choosing which one. Kind 0 releases a surface and its texture. Kinds 1 and 2 close an
 * output handle and detach its surface from a GL processor's renderer. Kind 3 returns a texture
 * surface to its pool. Every other kind records the first source error on a recording controller.
 * The two stored objects are cast differently for each kind, so construction and accept must
 * agree.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.view.Surface;

public final class ConsumerTask implements ResultConsumer {

    public final Object first;
    public final Object second;
    public final int kind;

    /**
     * First and second must have the types the chosen kind casts to, or accept fails with a
     * ClassCastException.
     */
    public ConsumerTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0: {
                Surface surface = (Surface) this.first;
                SurfaceTexture surfaceTexture = (SurfaceTexture) this.second;
                SurfaceResult surfaceResult = (SurfaceResult) obj;
                // The argument is ignored; the surface is released before the texture that backs
                // it.
                surface.release();
                surfaceTexture.release();
                return;
            }
            case 1: {
                GlProcessor glProcessor = (GlProcessor) this.first;
                SurfaceOutputHandle outputHandle = (SurfaceOutputHandle) this.second;
                OutputEvent outputEvent = (OutputEvent) obj;
                // The handle is closed even when its surface was already gone from the map.
                outputHandle.close();
                // The map removal both detaches the surface and tells whether it was still
                // registered, so a second event for the same handle leaves the renderer alone.
                Surface surface2 = (Surface) glProcessor.outputSurfaces.remove(outputHandle);
                if (surface2 != null) {
                    GlRenderer renderer = glProcessor.renderer;
                    // The renderer must be initialized and on its GL thread before a surface is
                    // removed from it.
                    GlChecks.checkInitialized(renderer.initialized, true);
                    GlChecks.checkGlThread(renderer.glThread);
                    renderer.removeOutputSurface(surface2, true);
                    return;
                }
                return;
            }
            case 2: {
                // Same steps as kind 1, applied to a dual processor.
                GlDualProcessor glDualProcessor = (GlDualProcessor) this.first;
                SurfaceOutputHandle outputHandle2 = (SurfaceOutputHandle) this.second;
                OutputEvent outputEvent2 = (OutputEvent) obj;
                outputHandle2.close();
                Surface surface3 = (Surface) glDualProcessor.outputSurfaces.remove(outputHandle2);
                if (surface3 != null) {
                    GlRenderer renderer2 = glDualProcessor.renderer;
                    GlChecks.checkInitialized(renderer2.initialized, true);
                    GlChecks.checkGlThread(renderer2.glThread);
                    renderer2.removeOutputSurface(surface3, true);
                    return;
                }
                return;
            }
            case 3: {
                CameraController pool = (CameraController) this.first;
                SurfaceTextureHolder textureSurface = (SurfaceTextureHolder) this.second;
                SurfaceResult surfaceResult2 = (SurfaceResult) obj;
                // Only an entry still in the pool is released, so a repeated callback does
                // nothing.
                if (pool.textures.remove(textureSurface)) {
                    textureSurface.surface.release();
                    textureSurface.surfaceTexture.release();
                    // Deletes the single GL texture id that belonged to this surface.
                    GLES20.glDeleteTextures(1, new int[]{textureSurface.textureId}, 0);
                    SurfaceTextureHolder current = pool.texture;
                    // Clears the current pointer so it never refers to a released surface.
                    if (current == textureSurface) {
                        pool.texture = null;
                    }
                    // A pending pool release completes only once the last entry has gone.
                    if (pool.releasePending && pool.textures.isEmpty()) {
                        pool.finishRelease();
                    }
                    return;
                }
                return;
            }
            default: {
                VideoRecorder controller = (VideoRecorder) this.first;
                CompleterImpl completer = (CompleterImpl) this.second;
                Throwable th = (Throwable) obj;
                // Only the first error is kept; later ones return without changing state or
                // stopping again.
                if (controller.sourceError == null) {
                    // Encoder failures and other source failures map to separate error states.
                    if (th instanceof EncoderFailure) {
                        controller.setSourceState(SourceState.ERROR_ENCODER);
                    } else {
                        controller.setSourceState(SourceState.ERROR_SOURCE);
                    }
                    controller.sourceError = th;
                    // Stores the error first, then stops the controller and completes the
                    // completer with null.
                    controller.stop(true);
                    completer.set(null);
                    return;
                }
                return;
            }
        }
    }
}
