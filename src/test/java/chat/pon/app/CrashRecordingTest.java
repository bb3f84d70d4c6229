/*
 * Tests crash recording. PonChatApplication installs a CrashReportingHandler as the default
 * uncaught-exception handler; it records a report and hands the exception on to the handler that
 * was there before. NativeCrashHandler.KIND_9.loadCrashes reads reports back and removes them. The
 * class puts PREVIOUS in place before the tests and again after each one, together with clearing
 * NativeCrashHandler.sEnabled, so each test's application finds PREVIOUS as the handler to wrap.
 * Other tests give loadCrashes an oversized report file and a system ANR exit record.
 */
package chat.pon.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivityManager;

import unnamed.CrashReportingHandler;
import unnamed.NativeCrashHandler;

/** Crash recording: the application's handler writes a report that loadCrashes reads back once. */
@RunWith(RobolectricTestRunner.class)
public class CrashRecordingTest {
    /**
     * The process-wide handler found before this class ran, put back after all of its tests.
     */
    private static Thread.UncaughtExceptionHandler original;
    /**
     * Written on the thread that throws and read on the test thread after join.
     */
    private static volatile Throwable passedOn;

    /** The handler that was there before the application's; it only notes what reached it. */
    private static final Thread.UncaughtExceptionHandler PREVIOUS = (thread, e) -> passedOn = e;

    // PonChatApplication sets its handler up once per process and Robolectric keeps the process
    // between tests, so each test starts from a process where no application has done so.
    @BeforeClass
    public static void installPrevious() {
        original = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(PREVIOUS);
        NativeCrashHandler.sEnabled = false;
    }

    @After
    public void removeApplicationHandler() {
        Thread.setDefaultUncaughtExceptionHandler(PREVIOUS);
        NativeCrashHandler.sEnabled = false;
        passedOn = null;
    }

    @AfterClass
    public static void restoreOriginal() {
        Thread.setDefaultUncaughtExceptionHandler(original);
    }

    @Test
    public void uncaughtExceptionIsRecordedAndPassedOn() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof PonChatApplication);
        Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(installed instanceof CrashReportingHandler);
        // The installed handler keeps PREVIOUS as the handler it passes exceptions on to.
        assertSame(PREVIOUS, ((CrashReportingHandler) installed).defaultHandler);

        IllegalStateException thrown = new IllegalStateException("boom", new ArithmeticException("zero"));
        // The exception is thrown on a new thread so that it goes uncaught and reaches the default
        // handler; join waits until that handler has finished.
        Thread thread = new Thread(() -> {
            throw thrown;
        });
        thread.start();
        thread.join();

        assertSame(thrown, passedOn);
        List<Map<String, Object>> crashes = NativeCrashHandler.KIND_9.loadCrashes(app);
        assertEquals(1, crashes.size());
        Map<String, Object> crash = crashes.get(0);
        assertEquals("native_crash", crash.get("kind"));
        assertEquals("java.lang.IllegalStateException", crash.get("type"));
        assertEquals("boom", crash.get("message"));
        assertEquals("1.0 (1)", crash.get("app"));
        // The stack starts at the throwing frame, in this class's lambda, with each frame prefixed
        // "at ", and the cause follows on its own "Caused by: " line.
        String stack = (String) crash.get("stack");
        assertTrue(stack, stack.startsWith("at chat.pon.app.CrashRecordingTest"));
        assertTrue(stack, stack.contains("\nCaused by: java.lang.ArithmeticException"));
        // A report is answered once: the file is gone after it was read.
        assertTrue(NativeCrashHandler.KIND_9.loadCrashes(app).isEmpty());
    }

    @Test
    public void reportFileOverItsBoundIsDroppedUnread() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File file = new File(app.getFilesDir(), "ponchat-native-crashes.json");
        // Entries are appended until the text reaches 262144 characters, then one more entry
        // closes the array, so the file is valid JSON just past that size; loadCrashes must delete
        // it and return no entry.
        StringBuilder json = new StringBuilder("[");
        while (json.length() < 262144) {
            json.append("{\"kind\":\"native_crash\",\"message\":\"filler\"},");
        }
        json.append("{\"kind\":\"native_crash\"}]");
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(json.toString());
        }

        assertTrue(NativeCrashHandler.KIND_9.loadCrashes(app).isEmpty());
        assertFalse(file.exists());
    }

    @Test
    public void systemRecordedAnrIsReportedOnceWithMainThreadFrames() {
        Context app = RuntimeEnvironment.getApplication();
        // The trace lists the "Signal Catcher" thread first, then the main thread with one native
        // and one Java frame, then a blank line and one more frame.
        String trace = "\"Signal Catcher\" daemon\n  at a.B.c(B.java:1)\n\n"
                + "\"main\" prio=5 tid=1 Native\n"
                + "  native: #00 pc 0001a2b3  /system/lib64/libc.so (abort+164)\n"
                + "  at chat.pon.app.MainActivity.onResume(MainActivity.java:10)\n"
                + "\n  at after.Blank.line(Blank.java:1)\n";
        // The exit is for this package, an ANR from a minute ago, with the trace above as its
        // trace stream.
        ApplicationExitInfo anr = ShadowActivityManager.ApplicationExitInfoBuilder.newBuilder()
                .setProcessName(app.getPackageName())
                .setReason(ApplicationExitInfo.REASON_ANR)
                .setDescription("Input dispatching timed out")
                .setTimestamp(System.currentTimeMillis() - 60000L)
                .setTraceInputStream(new ByteArrayInputStream(trace.getBytes(StandardCharsets.UTF_8)))
                .build();
        Shadows.shadowOf(app.getSystemService(ActivityManager.class)).addApplicationExitInfo(anr);

        List<Map<String, Object>> crashes = NativeCrashHandler.KIND_9.loadCrashes(app);
        assertEquals(1, crashes.size());
        Map<String, Object> crash = crashes.get(0);
        assertEquals("native_hang", crash.get("kind"));
        assertEquals("ANR input", crash.get("type"));
        // Only main-thread frames before the blank line are kept: the native frame is cut to the
        // library's file name and the symbol without its offset, and the Java frame keeps its text
        // without the leading spaces; with the description "Input dispatching timed out" the type
        // is "ANR input".
        assertEquals("native: libc.so (abort)\nat chat.pon.app.MainActivity.onResume(MainActivity.java:10)",
                crash.get("stack"));
        // The saved marker keeps the same exit from being reported again.
        assertTrue(NativeCrashHandler.KIND_9.loadCrashes(app).isEmpty());
    }
}
