/*
 * GL side of the round camera's frame recorder: the EGL display, context and pbuffer made on the
 * first surface request (ActionTask kind 6), the shader program that draws the camera's external
 * texture, and the camera surfaces, texture being the newest and textures all of them. GL work
 * runs on executor; frame callbacks arrive on frameHandler. It is the preview's surface provider
 * for both cameras: each frame is counted and drawn, upright and mirrored for a front lens, onto
 * the Flutter texture of textureEntry.
 */
package unnamed;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;

import io.flutter.view.TextureRegistry;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.concurrent.Executor;

public class CameraController implements SurfaceRequestHandler {
    public final Executor executor;
    public final Handler frameHandler;
    public final ArrayList<SurfaceTextureHolder> textures = new ArrayList<>();
    public SurfaceTextureHolder texture;
    public boolean released;
    /** A release that waits for the camera to give back its surfaces (textures). */
    public boolean releasePending;
    public EGLDisplay eglDisplay = EGL14.EGL_NO_DISPLAY;
    public EGLConfig eglConfig;
    public EGLContext eglContext = EGL14.EGL_NO_CONTEXT;
    public EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;
    public int program;
    public int positionLocation;
    public int texCoordLocation;
    public int matrixLocation;
    /** The rotation that the camera reports for its frames, in degrees. */
    public int rotationDegrees;
    /** The Flutter texture that shows the preview. */
    public TextureRegistry.SurfaceProducer textureEntry;
    /** Frames drawn so far. */
    public volatile long frameCount;
    /** Mirrors the preview, as a front lens is seen. */
    public volatile boolean frontFacing;
    /** Set once the channel lets the renderer go; no frame is drawn after. */
    public volatile boolean closed;
    /** The share of the camera's image on each axis that the texture shows (1 is all of it). */
    public volatile float[] cropScale;
    /** The window onto textureEntry's surface, made on the first frame. */
    public EGLSurface windowSurface = EGL14.EGL_NO_SURFACE;
    private static final FloatBuffer QUAD = floats(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f);
    private static final FloatBuffer TEXTURE_QUAD = floats(0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f);

    public CameraController(Executor executor, Handler frameHandler) {
        this.executor = executor;
        this.frameHandler = frameHandler;
    }

    private static FloatBuffer floats(float... values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    /** Runs work on the GL thread. */
    public void post(Runnable work) {
        executor.execute(work);
    }

    /** Takes the preview's surface request on the GL thread (ActionTask kind 6). */
    @Override
    public void handle(SurfaceRequest request) {
        executor.execute(new ActionTask(6, this, request));
    }

    /**
     * Counts a new camera frame and draws it onto the Flutter texture, turned by the camera's
     * rotation and mirrored for a front lens; runs on the GL thread after the frame is latched.
     */
    public void drawFrame(SurfaceTextureHolder holder) {
        frameCount++;
        TextureRegistry.SurfaceProducer entry = textureEntry;
        if (closed || entry == null || program == 0) {
            return;
        }
        boolean quarter = rotationDegrees % 180 != 0;
        int width = quarter ? holder.height : holder.width;
        int height = quarter ? holder.width : holder.height;
        if (windowSurface == EGL14.EGL_NO_SURFACE) {
            entry.setSize(width, height);
            windowSurface = EGL14.eglCreateWindowSurface(eglDisplay, eglConfig, entry.getSurface(), new int[]{EGL14.EGL_NONE}, 0);
            // The texture has the frame's own shape, so all of the image is shown.
            cropScale = new float[]{1f, 1f};
        }
        if (!EGL14.eglMakeCurrent(eglDisplay, windowSurface, windowSurface, eglContext)) {
            return;
        }
        float[] matrix = new float[16];
        android.opengl.Matrix.setIdentityM(matrix, 0);
        android.opengl.Matrix.translateM(matrix, 0, 0.5f, 0.5f, 0f);
        android.opengl.Matrix.rotateM(matrix, 0, rotationDegrees, 0f, 0f, 1f);
        if (frontFacing) {
            android.opengl.Matrix.scaleM(matrix, 0, -1f, 1f, 1f);
        }
        android.opengl.Matrix.translateM(matrix, 0, -0.5f, -0.5f, 0f);
        float[] texMatrix = new float[16];
        android.opengl.Matrix.multiplyMM(texMatrix, 0, holder.transform, 0, matrix, 0);
        GLES20.glViewport(0, 0, width, height);
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // 36197 is GL_TEXTURE_EXTERNAL_OES
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, holder.textureId);
        GLES20.glUniformMatrix4fv(matrixLocation, 1, false, texMatrix, 0);
        GLES20.glEnableVertexAttribArray(positionLocation);
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, QUAD);
        GLES20.glEnableVertexAttribArray(texCoordLocation);
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, TEXTURE_QUAD);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        EGL14.eglSwapBuffers(eglDisplay, windowSurface);
        EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext);
    }

    /** Lets go of the window onto the Flutter texture. */
    public void releaseWindow() {
        if (windowSurface != EGL14.EGL_NO_SURFACE) {
            EGL14.eglDestroySurface(eglDisplay, windowSurface);
            windowSurface = EGL14.EGL_NO_SURFACE;
        }
    }

    /** The compiled shader of type (35633 vertex, 35632 fragment), or 0 when it does not compile. */
    public static int compileShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        if (shader == 0) {
            return 0;
        }
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        // 35713 is GL_COMPILE_STATUS
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] == 0) {
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    /** Ends a pending release once every surface is back: frees the shader program and the EGL state. */
    public void finishRelease() {
        releasePending = false;
        released = true;
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
        if (eglDisplay != EGL14.EGL_NO_DISPLAY) {
            EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface(eglDisplay, eglSurface);
            EGL14.eglDestroyContext(eglDisplay, eglContext);
            EGL14.eglTerminate(eglDisplay);
        }
        eglDisplay = EGL14.EGL_NO_DISPLAY;
        eglContext = EGL14.EGL_NO_CONTEXT;
        eglSurface = EGL14.EGL_NO_SURFACE;
        // The GL thread ends with the renderer.
        if (frameHandler.getLooper() != Looper.getMainLooper()) {
            frameHandler.getLooper().quitSafely();
        }
    }
}
