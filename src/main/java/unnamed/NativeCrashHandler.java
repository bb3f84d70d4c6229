/*
 * Builds camera2 output configurations, gathers native crash and ANR reports, and implements
 * several small callback interfaces, choosing some behaviour by the instance's classId. Crash
 * reports come from two sources. writeNativeCrash appends JSON entries to a file in the app's
 * files directory. loadCrashes reads that file, deletes it, and on API 30 and up adds the exits
 * the system recorded, via collectExitInfoCrashes. Both file methods lock the same instance, and
 * collectExitInfoCrashes keeps a timestamp in shared preferences so each system exit is reported
 * once.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.params.OutputConfiguration;
import android.media.MediaCodec;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Size;
import android.view.Surface;
import android.view.SurfaceHolder;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import chat.pon.app.R;

import com.google.firebase.components.ComponentRegistrar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Several small callbacks merged into one class, told apart by {@link #classId}, together with the
 * native crash log that is kept in the app's files directory.
 */
public final class NativeCrashHandler implements Converter, ComponentFactory, PreferenceSummaryProvider, TaskContinuation, UnaryFunction, ByteArrayCopier, KeyedEntries, TimeMapper, FlagQuery, GlideEncoder, CodecBufferHandler, DataClassProvider, ComponentRegistrarProcessor, UnusedCallback, UnusedLibraryInterface {
   /**
    * Decides which branch create and toString take; each instance gets a fixed id: the KIND
    * constants 1 to 13, ensureInstance 0, and the CrashHandlerOwner constructor 22.
    */
   public final int classId;
   /**
    * Volatile, so a value written on one thread is seen by others without locking.
    */
   public static volatile boolean sEnabled;
   public static final NativeCrashHandler KIND_2 = new NativeCrashHandler(2);
   public static final NativeCrashHandler KIND_3 = new NativeCrashHandler(3);
   public static final NativeCrashHandler KIND_4 = new NativeCrashHandler(4);
   public static final NativeCrashHandler KIND_5 = new NativeCrashHandler(5);
   public static final NativeCrashHandler KIND_6 = new NativeCrashHandler(6);
   public static final NativeCrashHandler KIND_7 = new NativeCrashHandler(7);
   public static final NativeCrashHandler KIND_8 = new NativeCrashHandler(8);
   public static final NativeCrashHandler KIND_9 = new NativeCrashHandler(9);
   public static final NativeCrashHandler KIND_10 = new NativeCrashHandler(10);
   public static final NativeCrashHandler KIND_11 = new NativeCrashHandler(11);
   public static final NativeCrashHandler KIND_12 = new NativeCrashHandler(12);
   public static final NativeCrashHandler KIND_13 = new NativeCrashHandler(13);
   public static final NativeCrashHandler KIND_1 = new NativeCrashHandler(1);
   /**
    * Stored under "app" in every entry writeNativeCrash appends; it stays empty until assigned.
    */
   public static String appName = "";
   /**
    * Created lazily with id 0 by ensureInstance under the class lock.
    */
   public static NativeCrashHandler sInstance;
   public static NativeCrashHandler sAlternate;

   /**
    * The owner argument is ignored and the id is always 22.
    */
   public NativeCrashHandler(CrashHandlerOwner owner) {
      this.classId = 22;
   }

   /**
    * Builds an output configuration; bits in {@code defaultsMask} select the default value of
    * the group id, the output type, the sharing flag and the surface group id.
    */
   public static AndroidOutputConfiguration createOutputConfig(Surface surface, Integer groupId, OutputType outputType, MirrorMode mirrorMode, DynamicRangeProfile dynamicRangeProfile, StreamUseCase streamUseCase, List sensorPixelModesUsed, Size deferredSurfaceSize, boolean isShared, int surfaceGroupId, String physicalCameraId, int defaultsMask) {
      // Each mask bit replaces its argument with the default before anything reads it: 2 clears
      // groupId, 4 forces OutputType.SURFACE, 512 turns sharing off and 1024 sets surfaceGroupId to -1. A mask
      // of 6, for example, drops both groupId and outputType.
      if ((defaultsMask & 2) != 0) {
         groupId = null;
      }

      if ((defaultsMask & 4) != 0) {
         outputType = OutputType.SURFACE;
      }

      if ((defaultsMask & 512) != 0) {
         isShared = false;
      }

      if ((defaultsMask & 1024) != 0) {
         surfaceGroupId = -1;
      }

      OutputConfiguration awkOutputConfig;
      // There are three ways to build. On API 35 and up, OutputType.IMAGE_READER goes through Api35Compat.newImageReaderOutputConfiguration with groupId and
      // the size. OutputType.SURFACE wraps an existing surface. Every other type builds a deferred config from
      // the size and a surface class. Missing input is reported through CameraPipeErrorLog.logError and gives null
      // instead of a throw.
      if (outputType == OutputType.IMAGE_READER && Build.VERSION.SDK_INT >= 35) {
         if (groupId == null) {
            CameraPipeErrorLog.logError("Required value was null.");
            return null;
         }

         if (deferredSurfaceSize == null) {
            CameraPipeErrorLog.logError("Required value was null.");
            return null;
         }

         awkOutputConfig = Api35Compat.newImageReaderOutputConfiguration(groupId, deferredSurfaceSize);
      } else if (outputType == OutputType.SURFACE) {
         if (surface == null) {
            CameraPipeErrorLog.logError("non-null surface!");
            return null;
         }

         try {
            // A surfaceGroupId of -1 selects the constructor without a group; any constructor
            // failure is logged and gives null.
            if (surfaceGroupId != -1) {
               awkOutputConfig = new OutputConfiguration(surfaceGroupId, surface);
            } else {
               awkOutputConfig = new OutputConfiguration(surface);
            }
         } catch (Throwable e) {
            Log.w("CXCP", "Failed to create an OutputConfiguration for " + surface + "!", e);
            return null;
         }
      } else {
         // A deferred config has no surface yet, so it needs the size. r0, q0, t0 and u0 each pick
         // the consumer class, and t0 and u0 are refused below API 35.
         if (deferredSurfaceSize == null) {
            CameraPipeErrorLog.logError("Size must defined when creating a deferred OutputConfiguration.");
            return null;
         }

         Class surfaceClass;
         if (outputType == OutputType.SURFACE_TEXTURE) {
            surfaceClass = SurfaceTexture.class;
         } else if (outputType == OutputType.SURFACE_VIEW) {
            surfaceClass = SurfaceHolder.class;
         } else if (outputType == OutputType.MEDIA_CODEC) {
            if (Build.VERSION.SDK_INT < 35) {
               CameraPipeErrorLog.logError("OutputType.MEDIA_CODEC requires API 35 or higher.");
               return null;
            }
            surfaceClass = MediaCodec.class;
         } else if (outputType == OutputType.MEDIA_RECORDER) {
            if (Build.VERSION.SDK_INT < 35) {
               CameraPipeErrorLog.logError("OutputType.MEDIA_RECORDER requires API 35 or higher.");
               return null;
            }
            surfaceClass = MediaRecorder.class;
         } else {
            // An unrecognised type is reported with the type appended, and the method returns
            // null.
            CameraPipeValueErrorLog.logError(outputType, "Unsupported OutputType: ");
            return null;
         }

         awkOutputConfig = new OutputConfiguration(deferredSurfaceSize, surfaceClass);
      }

      // The settings below apply to whichever config was built, in this order, and each optional
      // value is skipped when it is null.
      if (isShared) {
         awkOutputConfig.enableSurfaceSharing();
      }

      if (physicalCameraId != null) {
         awkOutputConfig.setPhysicalCameraId(physicalCameraId);
      }

      // Mirror mode can only be set from API 33. On older APIs a requested mode of 0 passes
      // silently and any other value only logs a warning, so the config is still returned.
      if (mirrorMode != null) {
         int mode = mirrorMode.value;
         int sdk = Build.VERSION.SDK_INT;
         if (sdk >= 33) {
            awkOutputConfig.setMirrorMode(mode);
         } else if (mode != 0) {
            Log.w("CXCP", Encoders.surround(sdk, "Cannot set mirrorMode to a non-default value on API ",
                  ". This may result in unexpected behavior. Requested ").append((Object) MirrorMode.toStringImpl(mode)).toString());
         }
      }

      // This follows the same rule as mirror mode, with 1 as the value that needs no warning on
      // older APIs.
      if (dynamicRangeProfile != null) {
         long profile = dynamicRangeProfile.value;
         int sdk = Build.VERSION.SDK_INT;
         if (sdk >= 33) {
            awkOutputConfig.setDynamicRangeProfile(profile);
         } else if (profile != 1L) {
            Log.w("CXCP", Encoders.surround(sdk, "Cannot set dynamicRangeProfile to a non-default value on API ",
                  ". This may result in unexpected behavior. Requested ").append((Object) DynamicRangeProfile.toStringImpl(profile)).toString());
         }
      }

      // Below API 33 the stream use case is dropped without any warning.
      if (streamUseCase != null && Build.VERSION.SDK_INT >= 33) {
         awkOutputConfig.setStreamUseCase(streamUseCase.value);
      }

      if (!sensorPixelModesUsed.isEmpty()) {
         int sdk = Build.VERSION.SDK_INT;
         if (sdk >= 31) {
            Iterator modeIterator = sensorPixelModesUsed.iterator();
            if (modeIterator.hasNext()) {
               throw ConcatHelper.sensorPixelModeError(modeIterator);
            }
         } else {
            // Before API 31 a non-empty list only logs a warning that names the requested modes.
            StringBuilder message = new StringBuilder("Cannot add sensorPixelModeUsed value on API ");
            message.append(sdk);
            message.append(". This may result in unexpected behavior. Requested ");
            message.append(sensorPixelModesUsed);
            Log.w("CXCP", message.toString());
         }
      }

      awkOutputConfig.getMaxSharedSurfaceCount();
      // The built config is returned wrapped in AndroidOutputConfiguration.
      return new AndroidOutputConfiguration(awkOutputConfig);
   }

   /**
    * Reports native crashes and ANRs recorded by the system since the last reported exit,
    * looking back at most seven days.
    */
   public static List collectExitInfoCrashes(Context context) {
      // The key "last_exit" holds the newest exit timestamp already handled, in milliseconds.
      SharedPreferences preferences = context.getSharedPreferences("ponchat_crash_log", Context.MODE_PRIVATE);
      long now = System.currentTimeMillis();
      long lastExit = 0L;
      long storedLastExit = preferences.getLong("last_exit", 0L);
      // A stored time later than now, for example after the clock was set back, is ignored and
      // treated as 0, so the seven-day floor alone sets the window.
      if (storedLastExit <= now) {
         lastExit = storedLastExit;
      }

      ActivityManager activityManager = context.getSystemService(ActivityManager.class);
      if (activityManager == null) {
         return EmptyLists.INSTANCE;
      }

      List exitInfos = activityManager.getHistoricalProcessExitReasons(context.getPackageName(), 0, 0);
      // The window starts at the later of the last handled exit and seven days ago. With last_exit
      // 0 only exits newer than now minus 604800000 ms count. An exit exactly at since is skipped
      // because the test is strictly greater.
      long since = Math.max(lastExit, now - 604800000L);
      ArrayList crashes = new ArrayList<>();
      Iterator iterator = exitInfos.iterator();
      long newestExit = lastExit;

      while (iterator.hasNext()) {
         ApplicationExitInfo exitInfo = (ApplicationExitInfo) iterator.next();
         // The newest timestamp is tracked over every returned exit, reported or not, and clamped
         // to now, so a future timestamp cannot push the saved marker past the clock.
         newestExit = Math.max(newestExit, Math.min(exitInfo.getTimestamp(), now));
         if (exitInfo.getTimestamp() > since) {
            int reason = exitInfo.getReason();
            // Reason 5 is ApplicationExitInfo.REASON_CRASH_NATIVE and reason 6 is REASON_ANR;
            // every other reason is skipped.
            if (reason != 5) {
               if (reason != 6) {
                  continue;
               }

               Pair2 kind = new Pair2("kind", "native_hang");
               String description = exitInfo.getDescription();
               if (description == null) {
                  description = "";
               }

               String type;
               // The first test that passes on the description picks the ANR subtype. A
               // description that matches both "service" and "Broadcast" therefore gets "ANR
               // service".
               if (TextUtils2.contains(description, "Input dispatching", true)) {
                  type = "ANR input";
               } else if (TextUtils2.contains(description, "service", true)) {
                  type = "ANR service";
               } else if (TextUtils2.contains(description, "Broadcast", true)) {
                  type = "ANR broadcast";
               } else if (TextUtils2.contains(description, "ContentProvider", true)) {
                  type = "ANR provider";
               } else {
                  type = "ANR";
               }

               String message = exitInfo.getDescription();

               String stack = "";
               String trace = null;
               try {
                  // The stream is closed on both paths. After a read failure CloseableKt.closeFinally receives it
                  // with the error before the rethrow, and the outer catch then turns any failure
                  // into a null trace.
                  InputStream traceStream = exitInfo.getTraceInputStream();
                  if (traceStream != null) {
                     try {
                        ByteArrayOutputStream output = new ByteArrayOutputStream();
                        byte[] buffer = new byte[16384];
                        // Read at most 512 KiB of the trace
                        while (output.size() < 524288) {
                           // Each read asks for no more than what remains under the cap, so the
                           // output never passes 524288 bytes. A 600000-byte trace stops after 32
                           // full reads of 16384 bytes.
                           int read = traceStream.read(buffer, 0, Math.min(16384, 524288 - output.size()));
                           if (read < 0) {
                              break;
                           }
                           output.write(buffer, 0, read);
                        }
                        trace = new String(output.toByteArray(), StandardCharsets.UTF_8);
                     } catch (Throwable e) {
                        CloseableKt.closeFinally(traceStream, e);
                        throw e;
                     }
                     traceStream.close();
                  }
               } catch (Throwable e) {
                  // An unreadable trace leaves the stack empty
                  trace = null;
               }

               if (trace != null) {
                  List lines = TextUtils2.lines(trace);
                  Iterator lineIterator = lines.iterator();
                  // mainIndex ends at the first line that passes the quoted main-thread check, or
                  // at -1 when the lines run out.
                  int mainIndex = 0;
                  while (true) {
                     if (!lineIterator.hasNext()) {
                        mainIndex = -1;
                        break;
                     }
                     if (StringUtils.startsWith((String) lineIterator.next(), "\"main\"", false)) {
                        break;
                     }
                     mainIndex++;
                  }

                  if (mainIndex >= 0) {
                     // Collect up to 40 frames of the main thread, up to the first blank line
                     ArrayList frames = new ArrayList<>();
                     // Group 1 is the last path segment of the library, and group 2 is the text in
                     // parentheses without a trailing +offset. For "native: #00 pc 0001a2b3
                     // /system/lib64/libc.so (abort+164)" the frame becomes "native: libc.so
                     // (abort)".
                     Pattern nativeFrame = Pattern.compile("native: #\\d+ pc [0-9a-f]+\\s+(?:\\S*/)?(\\S+)(?:\\s+\\((.*?)(?:\\+\\d+)?\\))?.*");
                     // Only the lines after the main-thread header are scanned. Lines passing the
                     // "at " check are kept trimmed, native lines are shortened, and other lines
                     // add nothing.
                     for (String line : (List<String>) CollectionUtils.drop(mainIndex + 1, lines)) {
                        if (TextUtils2.isBlank(line)) {
                           break;
                        }

                        String trimmed = TextUtils2.trim(line).toString();
                        if (StringUtils.startsWith(trimmed, "at ", false)) {
                           frames.add(trimmed);
                        } else if (StringUtils.startsWith(trimmed, "native:", false)) {
                           Matcher matcher = nativeFrame.matcher(trimmed);
                           MatcherMatchResult match = matcher.matches() ? new MatcherMatchResult(matcher, trimmed) : null;
                           String function = null;
                           if (match != null) {
                              function = match.getGroupValues().get(2);
                           }
                           if (function == null) {
                              function = "";
                           }

                           // A native line the pattern does not match still counts, shown as
                           // "native: ?". A function that is empty or passes the BuildId check is
                           // left out, keeping only the library name.
                           String frame;
                           if (match == null) {
                              frame = "native: ?";
                           } else if (function.length() != 0 && !StringUtils.startsWith(function, "BuildId", false)) {
                              frame = "native: " + match.getGroupValues().get(1) + " (" + function + ")";
                           } else {
                              frame = "native: " + match.getGroupValues().get(1);
                           }
                           frames.add(frame);
                        }

                        // The count is checked after every line, so no more than 40 frames are
                        // kept.
                        if (frames.size() >= 40) {
                           break;
                        }
                     }

                     // Frames are joined with newlines and passed to TextUtils2.truncate with 8192, the same
                     // bound writeNativeCrash uses for its stack text.
                     stack = TextUtils2.truncate(8192, CollectionUtils.joinToString(frames, "\n", null, null, null, 62));
                  }
               }

               // Every report has the same five keys, with time in seconds. A null description
               // becomes an empty message.
               crashes.add(
                  MapUtils.mapOf(
                     new Pair2[]{
                        kind,
                        new Pair2("type", type),
                        new Pair2("message", message != null ? message : ""),
                        new Pair2("stack", stack),
                        new Pair2("time", exitInfo.getTimestamp() / 1000L)
                     }
                  )
               );
            } else {
               Pair2 kind = new Pair2("kind", "native_crash");
               int status = exitInfo.getStatus();
               String type;
               // Status 0 gives the plain type, and the listed values get their signal names. Any
               // other value, for example 9, falls back to "native crash signal " combined with
               // the number through Encoders.join.
               if (status != 0) {
                  if (status != 11) {
                     if (status != 31) {
                        switch (status) {
                           case 4:
                              type = "native crash SIGILL";
                              break;
                           case 5:
                              type = "native crash SIGTRAP";
                              break;
                           case 6:
                              type = "native crash SIGABRT";
                              break;
                           case 7:
                              type = "native crash SIGBUS";
                              break;
                           case 8:
                              type = "native crash SIGFPE";
                              break;
                           default:
                              type = Encoders.join(status, "native crash signal ");
                              break;
                        }
                     } else {
                        type = "native crash SIGSYS";
                     }
                  } else {
                     type = "native crash SIGSEGV";
                  }
               } else {
                  type = "native crash";
               }

               // No trace is read for native crashes, so their stack field is always empty.
               Pair2 typePair = new Pair2("type", type);
               String description = exitInfo.getDescription();
               crashes.add(
                  MapUtils.mapOf(
                     new Pair2[]{
                        kind,
                        typePair,
                        new Pair2("message", description != null ? description : ""),
                        new Pair2("stack", ""),
                        new Pair2("time", exitInfo.getTimestamp() / 1000L)
                     }
                  )
               );
            }
         }
      }

      // The marker is saved only when it moved, so the next call skips exits already seen. apply
      // writes in the background without blocking.
      if (newestExit != lastExit) {
         preferences.edit().putLong("last_exit", newestExit).apply();
      }

      return crashes;
   }

   public static void ensureInstance() {
      // Because the class lock is held, concurrent callers create at most one instance.
      synchronized(NativeCrashHandler.class) {
         if (sInstance == null) {
            sInstance = new NativeCrashHandler(0);
         }
      }
   }

   @Override
   public Class getDataClass() {
      return ByteBuffer.class;
   }

   @Override
   public Object apply_2(Object bytes) {
      // The same array is returned, only cast.
      return (byte[]) bytes;
   }

   @Override
   public byte[] copyRange(byte[] source, int offset, int length) {
      // This copies length bytes starting at offset into a new array. A range past the end of
      // source makes System.arraycopy throw.
      byte[] copy = new byte[length];
      System.arraycopy(source, offset, copy, 0, length);
      return copy;
   }

   @Override
   public Map c(EntryKey key) {
      return EmptyMap.INSTANCE;
   }

   @Override
   public Object create(ComponentContainer container) {
      // Id 4 takes the executor qualified by FirebaseExecutorQualifier, and every other id takes the one qualified by
      // DefaultExecutorQualifier; both are wrapped in FirebaseExecutorWrapper.
      switch (this.classId) {
         case 4: {
            Qualified qualified = new Qualified(FirebaseExecutorQualifier.class, Executor.class);
            Object executor = ((ComponentContainerImpl) container).get(qualified);
            return new FirebaseExecutorWrapper((Executor) executor);
         }
         default: {
            Qualified qualified = new Qualified(DefaultExecutorQualifier.class, Executor.class);
            Object executor = ((ComponentContainerImpl) container).get(qualified);
            return new FirebaseExecutorWrapper((Executor) executor);
         }
      }
   }

   @Override
   public List processRegistrar(ComponentRegistrar registrar) {
      List components = new ArrayList();

      // Named components are rebuilt with the same fields except the factory, which becomes a TracedComponentFactory
      // around the original. Unnamed ones are added unchanged, so order and count match the
      // registrar's list.
      for (Component component : registrar.getComponents()) {
         String name = component.name;
         Component wrapped = component;
         if (name != null) {
            TracedComponentFactory factory = new TracedComponentFactory(name, component, 2);
            wrapped = new Component(name, component.providedInterfaces, component.dependencies, component.instantiation, component.type, factory, component.publishedEvents);
         }

         components.add(wrapped);
      }

      return components;
   }

   @Override
   public long e(long value) {
      return value;
   }

   @Override
   public CharSequence provideSummary(Preference preference) {
      EditTextPreference editTextPreference = (EditTextPreference) preference;
      // An empty or missing text returns the not_set string read through the preference's
      // context; otherwise the text itself is returned.
      return TextUtils.isEmpty(editTextPreference.getText()) ? editTextPreference.getContext().getString(R.string.not_set) : editTextPreference.getText();
   }

   @Override
   public boolean g() {
      return true;
   }

   public void flushWriter(FlushableWriter writer) {
      writer.flush();
   }

   /** Appends a crash entry for the throwable to the crash file, keeping the newest ten. */
   public void writeNativeCrash(Context context, Throwable throwable) throws IOException, JSONException {
      String message;
      // A throwable whose class name passes the "org.json." check gets an empty message, and so
      // does one whose message is null.
      if (StringUtils.startsWith(throwable.getClass().getName(), "org.json.", false) || (message = throwable.getMessage()) == null) {
         message = "";
      }

      JSONObject crash = new JSONObject().put("kind", "native_crash")
         .put("type", throwable.getClass().getName())
         .put("message", message);
      ArrayList lines = new ArrayList<>();
      Set seen = new LinkedHashSet<>();
      int depth = 0;
      // Walk at most five throwables of the cause chain, stopping at cycles
      for (Throwable current = throwable; current != null && depth <= 4 && seen.add(current); current = current.getCause(), depth++) {
         if (depth > 0) {
            lines.add("Caused by: ".concat(current.getClass().getName()));
         }

         StackTraceElement[] stackTrace = current.getStackTrace();
         Iterable frames;
         // Each throwable adds at most its first 40 frames, so the stack holds up to 200 frame
         // lines plus four "Caused by:" lines before the 8192 bound.
         if (40 >= stackTrace.length) {
            frames = Arrays2.toList(stackTrace);
         } else {
            frames = Arrays.asList(SetUtils.copyOfRangeObjects(stackTrace, 0, 40));
         }

         Iterator frameIterator = frames.iterator();
         while (frameIterator.hasNext()) {
            lines.add("at " + (StackTraceElement) frameIterator.next());
         }
      }

      JSONObject entry = crash.put("stack", TextUtils2.truncate(8192, CollectionUtils.joinToString(lines, "\n", null, null, null, 62)))
         .put("time", System.currentTimeMillis() / 1000L)
         .put("app", appName);

      // loadCrashes locks the same instance, so a read and a rewrite going through one instance do
      // not interleave.
      synchronized(this) {
         File crashFile = new File(context.getFilesDir(), "ponchat-native-crashes.json");
         JSONArray stored;
         try {
            // A missing file, one of 256 KiB or more, or one that fails to parse starts a fresh
            // array, and its older entries are lost.
            if (crashFile.exists() && crashFile.length() < 262144L) {
               stored = new JSONArray(FileUtils.readText(crashFile));
            } else {
               stored = new JSONArray();
            }
         } catch (Throwable e) {
            stored = new JSONArray();
         }

         stored.put(entry);
         JSONArray kept = new JSONArray();
         // Only the newest ten are kept. With 12 stored entries plus the new one, index starts at
         // 3 and entries 3 to 12 are copied.
         int index = Math.max(0, stored.length() - 10);
         int length = stored.length();

         for (; index < length; ++index) {
            kept.put(stored.get(index));
         }

         File tempFile = new File(context.getFilesDir(), "ponchat-native-crashes.json.tmp");
         String json = kept.toString();
         // The array is written to a temporary file first and then renamed over the crash file, so
         // the crash file changes only after the whole text is written.
         FileUtils.writeText(tempFile, json);
         tempFile.renameTo(crashFile);
      }
   }

   @Override
   public void n(ByteBuffer byteBuffer, BufferCodec codec) {
      BufferRewinder.rewind(byteBuffer);
   }

   /** Reads and deletes the stored crash file and adds the crashes the system recorded. */
   public ArrayList loadCrashes(Context context) {
      ArrayList crashes;
      synchronized(this) {
         crashes = new ArrayList();

         try {
            File crashFile = new File(context.getFilesDir(), "ponchat-native-crashes.json");

            try {
               // The same 256 KiB bound as writeNativeCrash applies; a larger file is not parsed
               // but is still deleted below.
               if (crashFile.exists() && crashFile.length() < 262144L) {
                  JSONArray stored = new JSONArray(FileUtils.readText(crashFile));
                  int length = stored.length();

                  for (int index = 0; index < length; ++index) {
                     JSONObject entry = stored.optJSONObject(index);
                     if (entry != null) {
                        Map values = new LinkedHashMap();
                        Iterator<String> keys = entry.keys();

                        while (keys.hasNext()) {
                           String key = keys.next();
                           Object value = entry.opt(key);
                           // Only string and number values are copied. Nested objects, arrays,
                           // booleans and nulls are left out of each map.
                           if (value instanceof String
                              || value instanceof Integer
                              || value instanceof Long
                              || value instanceof Double) {
                              values.put(key, value);
                           }
                        }

                        crashes.add(values);
                     }
                  }
               }
            } catch (Throwable e) {
            }

            // The file is deleted whether or not parsing succeeded, so a stored crash is returned
            // once and a damaged file does not come back.
            crashFile.delete();
            // ApplicationExitInfo exists only from API 30, so older devices get just the stored
            // crashes.
            if (Build.VERSION.SDK_INT >= 30) {
               crashes.addAll(collectExitInfoCrashes(context));
            }
         } catch (Throwable e) {
         }
      }

      return crashes;
   }

   @Override
   public boolean encode(Object data, File file, Options options) {
      ByteBuffer buffer = (ByteBuffer) data;

      try {
         // This returns true once ByteBufferUtil.toFile has written the buffer. An IOException gives false and is
         // logged only when debug logging is enabled for the tag.
         ByteBufferUtil.toFile(buffer, file);
         return true;
      } catch (IOException e) {
         if (Log.isLoggable("ByteBufferEncoder", 3)) {
            Log.d("ByteBufferEncoder", "Failed to write data", e);
         }

         return false;
      }
   }

   @Override
   public Object then(PlayTask task) {
      // The task's result is read as a Bundle; a missing "notification_data" entry gives null
      // instead of a CloudMessage.
      Intent notificationData = (Intent) ((Bundle) task.getResult()).getParcelable("notification_data");
      return notificationData != null ? new CloudMessage(notificationData) : null;
   }

   @Override
   public String toString() {
      // Only id 7 has its own text; every other id uses the default Object text.
      if (this.classId != 7) {
         return super.toString();
      }
      return "NoDeclaredBrand";
   }

   @Override
   public Object convert(byte[] bytes) {
      // ByteBuffer.wrap shares the array instead of copying it, so later changes to bytes show
      // through the buffer.
      return ByteBuffer.wrap(bytes);
   }

   public NativeCrashHandler(int classId) {
      this.classId = classId;
   }
}
