/*
 * Carries out one small deferred job per instance, chosen by an integer kind, so a single Runnable
 * type can be posted to handlers and executors across notification, clipboard, contacts, network,
 * camera, video recording and RTSP code. The constructor stores kind, target and argument. run()
 * switches on kind and casts target and argument to the types that branch expects, working either
 * inline or through a private helper. Instances share nothing with each other, but most branches
 * read or write state on the target object, so the thread a task runs on is set by where it was
 * posted. Kinds 0 to 28 each have their own branch, and every other kind is handled as an RTSP
 * message.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.Size;
import android.util.SparseArray;
import android.view.Surface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// Runnable that performs one of several small actions, selected by kind,
// on the stored target and argument.
public final class ActionTask implements Runnable {
  /**
   * Selects the branch taken in run(); any value outside 0 to 28 falls through to the RTSP message
   * handling.
   */
  public final int kind;
  /**
   * Receiver of the action. Its required type depends on kind, and a mismatch ends in a
   * ClassCastException when run() casts it.
   */
  public final Object target;
  /**
   * Second input, whose type also depends on kind: for example a RestorationResultHandler, a Context, a Bitmap
   * or a list of message lines.
   */
  public final Object argument;

  public ActionTask(final int kind, final Object target, final Object argument) {
    this.kind = kind;
    this.target = target;
    this.argument = argument;
  }

  /**
   * Replies to a method call with a captured snapshot. With no snapshot it sends an error with
   * code "failed". A complete snapshot sends the raw bytes. When result.partial is set, it sends a
   * map holding the bytes under "png" and partial=true. The argument is cast before the null
   * check, so methodResult must be present in every case.
   */
  private void sendSnapshot() {
    final SnapshotResult result = (SnapshotResult)this.target;
    final RestorationResultHandler methodResult = (RestorationResultHandler)this.argument;
    if (result == null) {
      String message = "no snapshot";
      methodResult.error("failed", message, (Object)null);
    } else {

      final boolean partial = result.partial;
      final byte[] bytes = result.bytes;
      if (partial) {
        final Map<?, ?> payload = MapUtils.mapOf(new ValuePair[]{new ValuePair("png", bytes), new ValuePair("partial", Boolean.TRUE)});
        methodResult.success(payload);
      } else {
        methodResult.success(bytes);
      }
    }
  }

  /**
   * Clears the clipboard only when the current clip carries the app's own label and a timestamp
   * equal to the given one, so a clip copied later or by another app stays. Example: expected 1000
   * and clip timestamp 1005 means nothing is cleared. A null expected timestamp never clears.
   */
  private void clearOwnClipboard() {
    final ClipboardManager manager = ((MediaGalleryPlugin)this.target).clipboardManager;
    final Long expectedTimestamp = (Long)this.argument;
    ClipDescription description = null;
    // Any exception while reading the description leaves it null, which skips clearing entirely.
    try {
      description = manager.getPrimaryClipDescription();
    } catch (final Exception ignored) {
    }

    if (description != null && Equality.equal(description.getLabel(), "PonChat")) {
      final long timestamp = description.getTimestamp();
      if (expectedTimestamp != null && timestamp == expectedTimestamp) {
        manager.clearPrimaryClip();
      }
    }
  }

  /**
   * Asks the handler to clean up channels for the given context string, passing the value 8 and a
   * fresh empty map. Every exception is swallowed, so a failed cleanup never reaches the caller.
   */
  private void removeNotificationsFor() {
    final NotificationHandler handler = (NotificationHandler)this.target;
    final String context = (String)this.argument;
    try {
      handler.cleanupChannels(context, 8, new LinkedHashMap<>());
    } catch (final Exception ignored) {
    }
  }

  /**
   * Deletes two fixed channel ids if they exist. It then runs the same cleanup as
   * removeNotificationsFor for every key of NotificationHandler.toneResources.
   */
  private void deleteNotificationChannels() {
    final NotificationManager manager = (NotificationManager)this.target;
    final NotificationHandler handler = (NotificationHandler)this.argument;
    final List<String> obsoleteIds = Arrays2.asList(new String[]{"ponchat_messages_quiet", "ponchat_messages"});

    for(final String id : obsoleteIds) {
      // Each id is tried on its own, so a failure on one still lets the other id and the later
      // cleanup run.
      try {
        NotificationChannel existingChannel = manager.getNotificationChannel(id);
        if (existingChannel != null) {
          manager.deleteNotificationChannel(id);
        }
      } catch (final Exception ignored) {
      }
    }

    for(final String context : (Set<String>) NotificationHandler.toneResources.keySet()) {
      try {
        handler.cleanupChannels(context, 8, new LinkedHashMap<>());
      } catch (final Exception ignored) {
      }
    }
  }

  /**
   * Reads the tone titles on the current thread, then posts the reply to the main looper. A
   * failure replies with an empty map rather than an error.
   */
  private void replyWithMap() {
    final NotificationHandler handler = (NotificationHandler)this.target;
    final RestorationResultHandler methodResult = (RestorationResultHandler)this.argument;
    Map<String, String> titles;
    try {
      titles = (Map)handler.getToneTitles();
    } catch (final Exception e) {
      titles = (Map)EmptyMap.EMPTY;
    }

    final Handler mainHandler = new Handler(Looper.getMainLooper());
    mainHandler.post(new MapReplyTask(methodResult, titles, 1));
  }

  /**
   * Runs callback and logs any Exception instead of rethrowing it. release is invoked afterwards
   * in every case, even when callback threw.
   */
  private void runAndRelease() {
    final Callback callback = (Callback)this.target;
    final Callback release = (Callback)this.argument;

    try {
      callback.call();
    } catch (final Exception e) {
      Log.w("PonChatNotifications", "not done", (Throwable)e);
    } finally {
      release.call();
    }
  }

  private void forwardResult() {
    final SurfaceRequestHandler handler = (SurfaceRequestHandler)this.target;
    handler.handle((SurfaceRequest)this.argument);
  }

  /**
   * Logs the request and checks the thread. Unless the session was cancelled, it hands the bitmap
   * to the pipeline's executor as a kind 8 PipelineTask. A cancelled session just drops the
   * bitmap.
   */
  private void onPostviewBitmap() {
    final ImageProcessingRequest request = (ImageProcessingRequest)this.target;
    final Bitmap bitmap = (Bitmap)this.argument;
    CameraLogger.debug("ProcessingRequest", "onPostviewBitmapAvailable: request ID = " + request.requestId);
    final ProcessingSession session = request.session;
    ThreadChecker.checkThread();
    if (!session.cancelled) {
      final ProcessingPipeline pipeline = session.pipeline;
      pipeline.executor.execute(new PipelineTask(8, pipeline, bitmap));
    }
  }

  /**
   * For a cancelled session the image is closed here, because it is not passed on. Otherwise
   * checkState throws unless session.captureFuture is already done, which enforces that the
   * capture callback came first. The session is then marked and the image goes to the pipeline as
   * a kind 10 PipelineTask.
   */
  private void onFinalImage() {
    final ImageProcessingRequest request = (ImageProcessingRequest)this.target;
    final CapturedImage image = (CapturedImage)this.argument;
    CameraLogger.debug("ProcessingRequest", "onFinalResult(ImageProxy): request ID = " + request.requestId);
    final ProcessingSession session = request.session;
    ThreadChecker.checkThread();
    if (session.cancelled) {
      image.close();
    } else {

      final String message = "onImageCaptured() must be called before onFinalResult()";
      final boolean captured = session.captureFuture.isDone();
      CheckUtil.checkState(message, captured);
      session.markImageCaptured();
      final ProcessingPipeline pipeline = session.pipeline;
      pipeline.executor.execute(new PipelineTask(10, pipeline, image));
    }
  }

  /**
   * Applies the same ordering check as onFinalImage. The output result goes on as a kind 6
   * PipelineTask, and nothing needs closing when the session is cancelled.
   */
  private void onFinalOutput() {
    final ImageProcessingRequest request = (ImageProcessingRequest)this.target;
    final ChannelHelper result = (ChannelHelper)this.argument;
    CameraLogger.debug("ProcessingRequest", "onFinalResult(OutputFileResults): request ID = " + request.requestId);
    final ProcessingSession session = request.session;
    ThreadChecker.checkThread();
    if (!session.cancelled) {
      final String message = "onImageCaptured() must be called before onFinalResult()";
      final boolean captured = session.captureFuture.isDone();
      CheckUtil.checkState(message, captured);
      session.markImageCaptured();
      final ProcessingPipeline pipeline = session.pipeline;
      pipeline.executor.execute(new PipelineTask(6, pipeline, result));
    }
  }

  /**
   * Logs the failure with its throwable. Unless the session is cancelled, it applies the same
   * ordering check and passes the error on as a kind 5 PipelineTask.
   */
  private void onProcessFailure() {
    final ImageProcessingRequest request = (ImageProcessingRequest)this.target;
    final ProcessingError error = (ProcessingError)this.argument;
    CameraLogger.error("ProcessingRequest", "onProcessFailure: request ID = " + request.requestId, (Throwable)error);
    final ProcessingSession session = request.session;
    ThreadChecker.checkThread();
    if (!session.cancelled) {
      final String message = "onImageCaptured() must be called before onFinalResult()";
      final boolean captured = session.captureFuture.isDone();
      CheckUtil.checkState(message, captured);
      session.markImageCaptured();
      ThreadChecker.checkThread();
      final ProcessingPipeline pipeline = session.pipeline;
      pipeline.executor.execute(new PipelineTask(5, pipeline, error));
    }
  }

  private void dispatchRecorderError() {
    final RecorderErrorHandler handler = (RecorderErrorHandler)this.target;
    handler.handle((RecorderError)this.argument);
  }

  /**
   * Stores the new video source state first, then acts only when the state really changed.
   */
  private void onVideoSourceStateChanged() {
    final VideoRecorder recorder = (VideoRecorder)this.target;
    final VideoSourceState newState = (VideoSourceState)this.argument;
    final VideoSourceState oldState = recorder.videoSourceState;
    recorder.videoSourceState = newState;
    if (oldState != newState) {
      final String message = "Video source has transitioned to state: " + newState;
      CameraLogger.info("Recorder", message);
      VideoSourceState checkedState = VideoSourceState.INACTIVE;
      // Source became INACTIVE. With no pending recording, any pending stop is cancelled once (its
      // future cancelled without interrupting, then cleared) and dropped before finishStop(false).
      // With a pending recording, stopPending is set instead, and a current recording that is not
      // already stopping is stopped with code 4.
      if (newState == checkedState) {
        if (recorder.pendingRecording == null) {
          PendingStop pendingStop = recorder.pendingStop;
          if (pendingStop != null) {
            if (!pendingStop.cancelled) {
              pendingStop.cancelled = true;
              final Future stopFuture = pendingStop.future;
              if (stopFuture != null) {
                stopFuture.cancel(false);
                pendingStop.future = null;
              }
            }
            recorder.pendingStop = null;
          }
          recorder.finishStop(false);
        } else {
          recorder.stopPending = true;
          final RecordingSession session = recorder.recording;
          if (session != null && !session.stopping) {
            recorder.stopSession(session, 4, null);
          }
        }
      } else {
        checkedState = VideoSourceState.ACTIVE_NON_STREAMING;
        // On ACTIVE_NON_STREAMING the encoder is released only when pendingFuture existed and
        // cancel(false) returned true, meaning it had neither finished nor been cancelled before.
        if (newState == checkedState) {
          final Future pendingFuture = recorder.pendingFuture;
          if (pendingFuture != null && pendingFuture.cancel(false)) {
            VideoEncoder encoder = recorder.videoEncoder;
            if (encoder != null) {
              VideoRecorder.releaseEncoder(encoder);
            }
          }
        }
      }
    } else {
      final String message = "Video source transitions to the same state: " + newState;
      CameraLogger.info("Recorder", message);
    }
  }

  private void executeTask() {
    final Executor executor = (Executor)this.target;
    executor.execute((Runnable)this.argument);
  }

  private void acceptRecordingEvent() {
    final RecordingSession session = (RecordingSession)this.target;
    final RecordingEvent event = (RecordingEvent)this.argument;
    session.eventConsumer.accept(event);
  }

  private void applyTypeface() {
    final TimedQueue timedQueue = (TimedQueue)this.target;
    timedQueue.applyTypeface((Typeface)this.argument);
  }

  /**
   * Dispatches on kind. Each branch returns right after its work, so exactly one action runs per
   * call.
   */
  @Override
  public final void run() {
    final int kind = this.kind;
    switch(kind) {
      case 0: {
        final ListenerHolder task = (ListenerHolder)this.target;
        final ListenerEvent event = (ListenerEvent)this.argument;
        task.listener.onEvent(event);
        return;
      }
      case 1: {
        // Registers a receiver for connectivity changes, built with kind 1 around the handler.
        // Case 2 later reads that same handler back from the receiver's target.
        final BackgroundUploadHandler handler = (BackgroundUploadHandler)this.target;
        final Context context = (Context)this.argument;
        final IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        final DispatchingReceiver receiver = new DispatchingReceiver(1, handler);
        context.registerReceiver(receiver, filter);
        return;
      }
      case 2: {
        final DispatchingReceiver dispatchingReceiver = (DispatchingReceiver)this.target;
        final Context context = (Context)this.argument;
        final BackgroundUploadHandler handler = (BackgroundUploadHandler)dispatchingReceiver.target;
        final ConnectivityManager cm = (ConnectivityManager)context.getSystemService("connectivity");
        // Starts at 3, which is the result kept for subtype 1 or 2. Types map directly: 1 gives 2,
        // 6 gives 5, 9 gives 7, and any type other than 0, 4 and 5 gives 8. Those three types go
        // on to the subtype switch. A missing or disconnected network gives 1.
        int networkType = 3;
        resolved: {
          // Every path that cannot determine the network type ends with 0.
          unknown: {
            if (cm != null) {
              final NetworkInfo info;
              try {
                info = cm.getActiveNetworkInfo();
              } catch (SecurityException e) {
                break unknown;
              }
              if (info == null || !info.isConnected()) {
                networkType = 1;
                break resolved;
              }
              final int type = info.getType();
              if (type != 0) {
                if (type == 1) {
                  networkType = 2;
                  break resolved;
                }

                if (type != 4 && type != 5) {
                  if (type != 6) {
                    if (type != 9) {
                      networkType = 8;
                      break resolved;
                    }

                    networkType = 7;
                    break resolved;
                  }

                  networkType = 5;
                  break resolved;
                }
              }

              // Subtype 13 gives 5, 18 gives 2, and the listed older subtypes give 4. Subtype 20
              // gives 9 only from SDK 29 on; on earlier SDKs it leaves the switch and drops to 0.
              // Any unlisted subtype gives 6. Example: type 0 with subtype 13 yields 5.
              switch(info.getSubtype()) {
                case 1:
                case 2:
                  break resolved;
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 14:
                case 15:
                case 17:
                  networkType = 4;
                  break resolved;
                case 13:
                  networkType = 5;
                  break resolved;
                case 18:
                  networkType = 2;
                  break resolved;
                case 20:
                  if (Build.VERSION.SDK_INT >= 29) {
                    networkType = 9;
                    break resolved;
                  }
                  break;
                default:
                  networkType = 6;
                  break resolved;
              }
            }
          }
          networkType = 0;
        }

        // From SDK 31 a result of 5 is not reported directly. Instead a telephony callback
        // wrapping the handler is registered and at once unregistered. Only a RuntimeException on
        // that path makes this branch call setState(5) itself.
        if (Build.VERSION.SDK_INT >= 31 && networkType == 5) {
          try {
            TelephonyManager telephony = (TelephonyManager)context.getSystemService("phone");
            NetworkTypeCallback callback = new NetworkTypeCallback(handler);
            telephony.registerTelephonyCallback((Executor)handler.appContext, callback);
            telephony.unregisterTelephonyCallback(callback);
          } catch (RuntimeException e) {
            handler.setState(5);
          }
        } else {
          handler.setState(networkType);
        }
        return;
      }
      case 3: {
        final CallEventHandler handler = (CallEventHandler)this.target;
        handler.handle((CallEvent)this.argument);
        return;
      }
      case 4: {
        final CallNotifier controller = (CallNotifier)this.target;
        // Forwards a fixed decline action string, with the argument string passed alongside it.
        controller.dispatchAction("chat.pon.app.CALL_DECLINE", (String)this.argument);
        return;
      }
      case 5: {
        final Callback callback = (Callback)this.target;
        final CountDownLatch latch = (CountDownLatch)this.argument;
        // The latch is counted down even if callback throws, so a thread waiting on it is
        // released. The exception still propagates out of run().
        try {
          callback.call();
        } finally {
          latch.countDown();
        }
        return;
      }
      case 6: {
        final CameraController controller = (CameraController)this.target;
        final SurfaceRequest request = (SurfaceRequest)this.argument;
        // A released controller declines every request without touching GL.
        final boolean released = controller.released;
        if (released) {
          request.willNotProvideSurface();
          return;
        }
        // EGL and the shader program are set up lazily by the first request that finds no display.
        // Each failing EGL step declines the request and returns before the controller's EGL
        // fields are written, so the next request attempts the whole setup again.
        if (Equality.equal(controller.eglDisplay, EGL14.EGL_NO_DISPLAY)) {
          final EGLDisplay display = EGL14.eglGetDisplay(0);
          final int[] version = new int[2];
          if (!EGL14.eglInitialize(display, version, 0, version, 1)) {
            request.willNotProvideSurface();
            return;
          }

          final EGLConfig[] configs = new EGLConfig[1];
          final int[] numConfigs = new int[1];
          // Asks for a single config. A call that succeeds but finds zero configs also counts as
          // failure.
          if (!EGL14.eglChooseConfig(display, new int[]{EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8, EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT | EGL14.EGL_WINDOW_BIT, EGL14.EGL_NONE}, 0, configs, 0, 1, numConfigs, 0) || numConfigs[0] == 0) {
            request.willNotProvideSurface();
            return;
          }

          final EGLContext eglContext = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT, new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
          if (Equality.equal(eglContext, EGL14.EGL_NO_CONTEXT)) {
            request.willNotProvideSurface();
            return;
          }

          final EGLSurface pbufferSurface = EGL14.eglCreatePbufferSurface(display, configs[0], new int[]{EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE}, 0);
          if (!EGL14.eglMakeCurrent(display, pbufferSurface, pbufferSurface, eglContext)) {
            request.willNotProvideSurface();
            return;
          }

          // These fields are stored only after the pbuffer surface is made current, so the context
          // is current on this thread for the GL calls that follow.
          controller.eglDisplay = display;
          controller.eglConfig = configs[0];
          controller.eglContext = eglContext;
          controller.eglSurface = pbufferSurface;
          final String vsSrc = "\n      attribute vec4 aPosition;\n      attribute vec4 aTexCoord;\n      uniform mat4 uTexMatrix;\n      varying vec2 vTexCoord;\n      void main() {\n        gl_Position = aPosition;\n        vTexCoord = (uTexMatrix * vec4(aTexCoord.xy, 0.0, 1.0)).xy;\n      }\n    ";
          // The first source writes gl_Position and passes transformed texture coordinates. The
          // second samples an external image through samplerExternalOES.
          int vertexShader = CameraController.compileShader(GLES20.GL_VERTEX_SHADER, vsSrc);
          final String fsSrc = "\n      #extension GL_OES_EGL_image_external : require\n      precision mediump float;\n      varying vec2 vTexCoord;\n      uniform samplerExternalOES uTexture;\n      void main() {\n        gl_FragColor = texture2D(uTexture, vTexCoord);\n      }\n    ";
          int fragmentShader = CameraController.compileShader(GLES20.GL_FRAGMENT_SHADER, fsSrc);
          int program = 0;
          // A program is created only when both shaders compiled to non-zero ids. A link failure,
          // read back through glGetProgramiv, resets it to 0.
          if (vertexShader != 0 && fragmentShader != 0) {
            program = GLES20.glCreateProgram();
            GLES20.glAttachShader(program, vertexShader);
            GLES20.glAttachShader(program, fragmentShader);
            GLES20.glLinkProgram(program);
            final int[] linkStatus = new int[1];
            GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
            if (linkStatus[0] == 0) {
              program = 0;
            }
          }

          controller.program = program;
          controller.positionLocation = GLES20.glGetAttribLocation(program, "aPosition");
          controller.texCoordLocation = GLES20.glGetAttribLocation(controller.program, "aTexCoord");
          controller.matrixLocation = GLES20.glGetUniformLocation(controller.program, "uTexMatrix");
          // A program id of 0 means compiling or linking failed. The EGL setup is undone so the
          // next request attempts it again, and the request is declined.
          if (controller.program == 0) {
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface(display, pbufferSurface);
            EGL14.eglDestroyContext(display, eglContext);
            controller.eglDisplay = EGL14.EGL_NO_DISPLAY;
            request.willNotProvideSurface();
            return;
          }
        }

        // Every accepted request gets its own texture, SurfaceTexture and Surface, sized to the
        // request's resolution.
        final int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        final int textureId = textures[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        final Size resolution = request.resolution;
        final SurfaceTexture surfaceTexture = new SurfaceTexture(textureId);
        surfaceTexture.setDefaultBufferSize(resolution.getWidth(), resolution.getHeight());
        final Surface surface = new Surface(surfaceTexture);
        final SurfaceTextureHolder holder = new SurfaceTextureHolder(textureId, surfaceTexture, surface, resolution.getWidth(), resolution.getHeight());
        final FrameListenerTask frameListener = new FrameListenerTask(1, controller, holder);
        // Frame callbacks arrive on controller.frameHandler. texture points at the newest holder,
        // while textures keeps every holder created so far.
        surfaceTexture.setOnFrameAvailableListener(frameListener, controller.frameHandler);
        controller.texture = holder;
        controller.textures.add(holder);
        // Render callbacks and the surface consumer both run on controller.executor. The Surface
        // is provided last, once both are registered.
        request.addRenderCallback(controller.executor, new RenderCallback(controller));
        final ConsumerTask surfaceConsumer = new ConsumerTask(3, controller, holder);
        request.provideSurface(surface, controller.executor, surfaceConsumer);
        return;
      }
      case 7: {
        final ContactsChannelHandler handler = (ContactsChannelHandler)this.target;
        final RestorationResultHandler methodResult = (RestorationResultHandler)this.argument;
        List<Map<String, Object>> contacts;
        try {
          // A read failure is logged and answered with null contacts. The reply itself is posted
          // to the handler's main-thread Handler.
          contacts = (List)handler.readContacts();
        } catch (final Exception e) {
          Log.w("PonChatContacts", "contacts not read", (Throwable)e);
          contacts = null;
        }

        final Handler mainHandler = handler.handler;
        mainHandler.post(new ContactsReplyTask(handler, contacts, methodResult));
        return;
      }
      case 8: {
        final DeviceStatusReporter reporter = (DeviceStatusReporter)this.target;
        final RestorationResultHandler methodResult = (RestorationResultHandler)this.argument;
        List crashes;
        try {
          // Any Throwable, not only Exception, falls back to an empty crash list, so the status
          // reply is posted in every case.
          crashes = (List)NativeCrashHandler.KIND_9.loadCrashes(reporter.context);
        } catch (Throwable e) {
          crashes = (List)EmptyLists.EMPTY;
        }

        final Handler handler = reporter.handler;
        handler.post(new MapReplyTask(methodResult, crashes, 1));
        return;
      }
      case 9: {
        final RestorationResultHandler methodResult = (RestorationResultHandler)this.target;
        methodResult.success((ArrayList)this.argument);
        return;
      }
      case 10: {
        final DeviceStatusReporter reporter = (DeviceStatusReporter)this.target;
        final Network network = (Network)this.argument;
        reporter.updateNetwork(network);
        return;
      }
      case 11: {
        this.sendSnapshot();
        return;
      }
      case 12: {
        this.clearOwnClipboard();
        return;
      }
      case 13: {
        final RestorationResultHandler methodResult = (RestorationResultHandler)this.target;
        methodResult.success((HashMap)this.argument);
        return;
      }
      case 14: {
        this.removeNotificationsFor();
        return;
      }
      case 15: {
        this.deleteNotificationChannels();
        return;
      }
      case 16: {
        this.replyWithMap();
        return;
      }
      case 17: {
        this.runAndRelease();
        return;
      }
      case 18: {
        final CameraSession cameraSession = (CameraSession)this.target;
        final CameraSessionToken token = (CameraSessionToken)this.argument;
        // Clears the recording session only if it is still the one this token identifies, so a
        // late callback for an older session leaves a newer one intact.
        if (cameraSession.recordingSession == token) {
          cameraSession.recordingSession = null;
        }
        return;
      }
      case 19: {
        this.forwardResult();
        return;
      }
      case 20: {
        this.onPostviewBitmap();
        return;
      }
      case 21: {
        this.onFinalImage();
        return;
      }
      case 22: {
        this.onFinalOutput();
        return;
      }
      case 23: {
        this.onProcessFailure();
        return;
      }
      case 24: {
        this.dispatchRecorderError();
        return;
      }
      case 25: {
        this.onVideoSourceStateChanged();
        return;
      }
      case 26: {
        this.executeTask();
        return;
      }
      case 27: {
        this.acceptRecordingEvent();
        return;
      }
      case 28: {
        this.applyTypeface();
        return;
      }
      default: {
        // Treats the argument as the lines of one RTSP message. A first line matching
        // RESPONSE_PATTERN is handled as a reply to a request this session sent. Anything else is
        // handled as an incoming request, which is always answered with status 405.
        final RtspRequestTask requestTask = (RtspRequestTask)this.target;
        final FixedList messageLines = (FixedList)this.argument;
        final RtspSession session = (RtspSession)requestTask.session;
        final ComponentProvider requestFactory = session.requestFactory;
        final SparseArray<RtspRequest> pendingRequests = session.pendingRequests;
        final Pattern responsePattern = RtspParser.RESPONSE_PATTERN;
        if (responsePattern.matcher((CharSequence)messageLines.get(0)).matches()) {
          final Matcher responseMatcher = responsePattern.matcher((CharSequence)messageLines.get(0));
          Conditions.checkArgument(responseMatcher.matches());
          final String statusCodeGroup = responseMatcher.group(1);
          int statusCode = Integer.parseInt(statusCodeGroup);
          // The blank line ends the headers. checkArgument requires it to come after the first
          // line, since indexOf returns -1 when it is absent and 0 would leave no start line.
          // Lines after it are joined with HEADER_SEPARATOR into the body.
          final int headerEndIndex = messageLines.indexOf("");
          Conditions.checkArgument(headerEndIndex > 0);
          final List<String> headerLines = messageLines.subList(1, headerEndIndex);
          final HeaderBuilder hb = new HeaderBuilder(12);
          hb.addAll(headerLines);
          final RtspHeaders responseHeaders = new RtspHeaders(hb);
          final String separator = RtspParser.HEADER_SEPARATOR;
          final String body = new HeaderFormatter(separator, 1)
            .format(messageLines.subList(headerEndIndex + 1, messageLines.size()));
          final String cseqValue = responseHeaders.get("CSeq");
          // CSeq ties the reply to its request. A missing header or a non-numeric value throws
          // here, outside the try below.
          final int cseq = Integer.parseInt(cseqValue);
          final RtspSink sink = session.sink;
          final RtspRequest pendingRequest = pendingRequests.get(cseq);
          // A reply whose CSeq matches no pending request is ignored. A matched request is removed
          // first, so a duplicate reply is dropped.
          if (pendingRequest != null) {
            pendingRequests.remove(cseq);
            final int requestMethod = pendingRequest.method;
            // Parse and argument errors raised while handling the status become an RtspFailure
            // delivered to the session, rather than escaping run().
            try {
              switch(statusCode) {
                case 200: {
                  // For status 200 most methods need no action here. An unknown method throws
                  // IllegalStateException, which the catches below do not handle.
                  switch(requestMethod) {
                    case 1: {
                      return;
                    }
                    case 2: {
                      // The body of a method 2 reply is parsed by SessionBodyParser and queued,
                      // together with the headers, as a kind 7 task.
                      final RtspRequestTask task = new RtspRequestTask(7, responseHeaders, SessionBodyParser.parse(body), false);
                      requestTask.enqueue(task);
                      return;
                    }
                    case 3: {
                      return;
                    }
                    case 4: {
                      // The method 4 reply lists supported methods in its Public header. Nothing
                      // is sent once keep-alive is running. An empty list, or one containing 2,
                      // leads to a method 2 request accepting application/sdp; any other list
                      // makes the sink report an error.
                      final String publicHeader = responseHeaders.get("Public");
                      final FixedList options = FixedList.copyOf(RtspParser.parsePublic(publicHeader));
                      if (session.keepAliveTask != null) {
                        return;
                      }
                      if (options.isEmpty() || options.contains(2)) {
                        final Uri uri = session.requestUri;
                        final String sessionId = session.sessionId;
                        requestFactory.handleResponse(requestFactory.buildRequest(2, sessionId,
                          ArrayPairMap.create(1, new Object[]{"Accept", "application/sdp"}, null), uri));
                        return;
                      }
                      sink.onError("DESCRIBE not supported.", null);
                      return;
                    }
                    case 5: {
                      requestTask.handlePauseResponse();
                      return;
                    }
                    case 6: {
                      // A missing Range header uses RangeValue.NONE. A missing or unparseable
                      // RTP-Info header gives Effects.NONE.
                      final String rangeHeader = responseHeaders.get("Range");
                      final RangeValue range = rangeHeader == null ? RangeValue.NONE : RangeValue.parse(rangeHeader);
                      Effects rtpInfo;
                      try {
                        final String rtpInfoHeader = responseHeaders.get("RTP-Info");
                        if (rtpInfoHeader == null) {
                          final FixedListIterator emptyIterator = FixedList.EMPTY_ITERATOR;
                          rtpInfo = Effects.NONE;
                        } else {
                          rtpInfo = RtpInfoParser.parse(session.requestUri, rtpInfoHeader);
                        }
                      } catch (RtspParseException e) {
                        final FixedListIterator emptyIterator = FixedList.EMPTY_ITERATOR;
                        rtpInfo = Effects.NONE;
                      }

                      final FixedList playInfo = FixedList.copyOf(rtpInfo);
                      final int playState = session.state;
                      // Play is accepted only from state 1 or 2, and moves the session to state 2.
                      boolean validState = playState == 1 || playState == 2;
                      Conditions.checkState(validState);
                      session.state = 2;
                      if (session.keepAliveTask == null) {
                        // Keep-alive is created once, with half the session timeout as its
                        // interval; for example, a timeout of 60000 schedules it 30000 later. The
                        // scheduled flag keeps it from being posted twice.
                        final long interval = session.sessionTimeout / 2L;
                        final KeepAliveTask keepAlive = new KeepAliveTask(session, interval);
                        session.keepAliveTask = keepAlive;
                        if (!keepAlive.scheduled) {
                          keepAlive.scheduled = true;
                          keepAlive.handler.postDelayed(keepAlive, interval);
                        }
                      }
                      session.seekPositionUs = -9223372036854775807L;
                      session.listener.onPlay(RtspMethods.formatRange(range.start), playInfo);
                      return;
                    }
                    case 7: {
                      return;
                    }
                    case 8: {
                      return;
                    }
                    case 9: {
                      return;
                    }
                    case 10: {
                      final String sessionHeader = responseHeaders.get("Session");
                      final String transportHeader = responseHeaders.get("Transport");
                      // Both headers must be present, otherwise a parse failure is delivered.
                      // checkState rejects state -1. The parsed session id and timeout are stored,
                      // state moves to 1, and setup completion is signalled.
                      if (sessionHeader == null || transportHeader == null) {
                        throw RtspParseException.create("Missing mandatory session or transport header", null);
                      }
                      final SessionInfo sessionInfo = RtspParser.parseSession(sessionHeader);
                      boolean notFailed = session.state != -1;
                      Conditions.checkState(notFailed);
                      session.state = 1;
                      session.sessionId = (String)sessionInfo.delegate;
                      session.sessionTimeout = sessionInfo.offset;
                      session.onSetupComplete();
                      return;
                    }
                    case 11: {
                      return;
                    }
                    case 12: {
                      return;
                    }
                    default: {
                      throw new IllegalStateException();
                    }
                  }
                }
                case 401: {
                  // Authentication is retried at most once, and only when the session has an
                  // rtspUri. Otherwise, or on a second 401, the failure text is the method name
                  // plus the status, as in "<name> 401".
                  if (session.rtspUri == null || session.authRetried) {
                    RtspSession.deliverError(session,
                      new RtspFailure(RtspParser.methodName(requestMethod) + " " + statusCode));
                    return;
                  }
                  final FixedList challengeValues = responseHeaders
                    .map.getAll(RtspHeaders.normalize("WWW-Authenticate"));
                  if (challengeValues.isEmpty()) {
                    throw RtspParseException.create(
                      "Missing WWW-Authenticate header in a 401 response.", null);
                  }
                  // Each challenge is parsed and stored in turn. The loop stops at the first one
                  // with scheme 2; if there is none, the last one parsed stays. A describe is then
                  // sent and authRetried is set.
                  int ci = 0;
                  while (true) {
                    if (ci >= challengeValues.size()) {
                      break;
                    }
                    final AuthChallenge challenge = RtspParser.parseAuth((String)challengeValues.get(ci));
                    session.authChallenge = challenge;
                    if (challenge.scheme == 2) {
                      break;
                    }
                    ci++;
                  }
                  requestFactory.sendDescribe();
                  session.authRetried = true;
                  return;
                }
                case 461: {
                  final String errorMsg = RtspParser.methodName(requestMethod) + " " + statusCode;
                  // The failure is non-fatal only for method 10 when the original request's
                  // Transport header lacks "TCP". Every other 461 is fatal.
                  final String transport = pendingRequest.headers.get("Transport");
                  final boolean unsupportedTransport = requestMethod == 10
                    && !transport.contains("TCP");
                  RtspSession.deliverError(session,
                    unsupportedTransport ? new RtspNonFatalFailure(errorMsg) : new RtspFailure(errorMsg));
                  return;
                }
                case 301:
                case 302: {
                  // A redirect resets state to 0 unless it is -1, and the Location becomes the new
                  // request URI. rtspUri is replaced only when the new URI parses. A method 2
                  // request with Accept application/sdp is then sent to the new URI.
                  if (session.state != -1) {
                    session.state = 0;
                  }
                  final String newLocation = responseHeaders.get("Location");
                  if (newLocation == null) {
                    sink.onError("Redirection without new location.", null);
                    return;
                  }
                  final Uri uri = Uri.parse(newLocation);
                  session.requestUri = uri;
                  final RtspUri parsedUri = RtspParser.parseUri(uri);
                  if (parsedUri != null) {
                    session.rtspUri = parsedUri;
                  }
                  final Uri requestUri2 = session.requestUri;
                  final String sessionId2 = session.sessionId;
                  requestFactory.handleResponse(requestFactory.buildRequest(2, sessionId2,
                    ArrayPairMap.create(1, new Object[]{"Accept", "application/sdp"}, null), requestUri2));
                  return;
                }
                default: {
                  // Any other status is a fatal failure named by method and status; for example,
                  // 404 gives "<name> 404".
                  RtspSession.deliverError(session,
                    new RtspFailure(RtspParser.methodName(requestMethod) + " " + statusCode));
                  return;
                }
              }
            } catch (final RtspParseException parseError) {
              RtspSession.deliverError(session, new RtspFailure(parseError));
            } catch (IllegalArgumentException argumentError) {
              RtspSession.deliverError(session, new RtspFailure(argumentError));
            }
          }
        } else {
          final Pattern requestPattern = RtspParser.REQUEST_PATTERN;
          final Matcher requestMatcher = requestPattern.matcher((CharSequence)messageLines.get(0));
          // The request path checks the version and that the URI parses, and reads the body. Only
          // CSeq is used in the reply.
          Conditions.checkArgument(requestMatcher.matches());
          final String version = requestMatcher.group(1);
          RtspParser.checkVersion(version);
          final String requestUriStr = requestMatcher.group(2);
          Uri.parse(requestUriStr);
          final int headerEndIndex = messageLines.indexOf("");
          Conditions.checkArgument(headerEndIndex > 0);
          final List<String> headerLines = messageLines.subList(1, headerEndIndex);
          final HeaderBuilder hb = new HeaderBuilder(12);
          hb.addAll(headerLines);
          final RtspHeaders requestHeaders = new RtspHeaders(hb);
          final String separator = RtspParser.HEADER_SEPARATOR;
          new HeaderFormatter(separator, 1)
            .format(messageLines.subList(headerEndIndex + 1, messageLines.size()));
          final String cseqValue = requestHeaders.get("CSeq");
          final int cseq = Integer.parseInt(cseqValue);
          final RtspSession errorSession = (RtspSession)requestFactory.owner;
          // The 405 reply carries the session's method and session id together with the incoming
          // CSeq.
          final HeaderBuilder responseBuilder = new HeaderBuilder(
            errorSession.userAgent, errorSession.sessionId, cseq);
          final ComponentProvider errorResponse =
            new ComponentProvider(405, new RtspHeaders(responseBuilder), "");
          final RtspHeaders errorHeaders = (RtspHeaders) errorResponse.payload;
          final int errorStatus = errorResponse.count;
          Conditions.checkArgument(errorHeaders.get("CSeq") != null);
          final ResponseBuilder lineBuilder = new ResponseBuilder(4);
          Effects responseLines;
          build: {
            final String reason;
            // Status codes map to reason phrases. An unlisted status calls UnknownStatus.signal()
            // and leaves responseLines null. On this path the status is always 405.
            switch(errorStatus) {
              case 200: reason = "OK"; break;
              case 461: reason = "Unsupported Transport"; break;
              case 500: reason = "Internal Server Error"; break;
              case 505: reason = "RTSP Version Not Supported"; break;
              case 301: reason = "Move Permanently"; break;
              case 302: reason = "Move Temporarily"; break;
              case 400: reason = "Bad Request"; break;
              case 401: reason = "Unauthorized"; break;
              case 404: reason = "Not Found"; break;
              case 405: reason = "Method Not Allowed"; break;
              case 454: reason = "Session Not Found"; break;
              case 455: reason = "Method Not Valid In This State"; break;
              case 456: reason = "Header Field Not Valid"; break;
              case 457: reason = "Invalid Range"; break;
              default: {
                UnknownStatus.signal();
                responseLines = null;
                break build;
              }
            }

            final String utilVersion = RtspMethods.VERSION;
            final Locale locale = Locale.US;
            // The reply is built as the status line, then one "name: value" line per header value
            // formatted in Locale.US, then a blank line, then the body.
            lineBuilder.appendLine("RTSP/1.0 " + errorStatus + " " + reason);
            final Iterator keys = errorHeaders.map.map.keySet().iterator();

            while (keys.hasNext()) {
              final String name = (String)keys.next();
              final FixedList values = errorHeaders.map.getAll(name);
              int vi = 0;
              while (vi < values.size()) {
                final String formatted = String.format(Locale.US, "%s: %s", name, values.get(vi));
                lineBuilder.appendLine(formatted);
                vi++;
              }
            }

            lineBuilder.appendLine("");
            lineBuilder.appendLine((String)errorResponse.owner);
            responseLines = lineBuilder.build();
          }
          errorSession.responseSink.send(responseLines);
          // The sequence counter never moves backward. A count of 3 with incoming CSeq 7 becomes
          // 8; a count of 9 with CSeq 7 stays 9.
          requestFactory.count = Math.max(requestFactory.count, cseq + 1);
        }
        return;
      }
    }
  }
}
