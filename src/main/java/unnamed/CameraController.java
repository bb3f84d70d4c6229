/*
 * GL side of the round camera's frame recorder: the EGL display, context and pbuffer made on the
 * first surface request (ActionTask kind 6), the shader program that draws the camera's external
 * texture, and the camera surfaces, texture being the newest and textures all of them. GL work
 * runs on executor; frame callbacks arrive on frameHandler.
 */
package unnamed;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.Handler;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public class CameraController {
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

    public CameraController(Executor executor, Handler frameHandler) {
        this.executor = executor;
        this.frameHandler = frameHandler;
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
        GLES20.glGetShaderiv(shader, 35713, compiled, 0);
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
    }
}
