/*
 * Drives the chat.pon/app_update method channel from Dart through a freshly set-up MainActivity
 * and checks what reaches the package installer and what comes back to Dart. Each test writes
 * candidate APK files into the cache directory and registers the PackageInfo the parser returns
 * for each path, then calls install. Where a session was opened, the test plays the installer's
 * answer through the status PendingIntent the app registered for that session id. The install
 * permission flag is set per test and cleared after each. The app's own signature is fixed in
 * start, so candidates signed with OURS match it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Looper;
import android.provider.Settings;

import chat.pon.app.MainActivity;
import chat.pon.app.PonChatUpdateReceiver;

import io.flutter.embedding.engine.DartSide;

import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * chat.pon/app_update as MainActivity's engine set-up registers it: its AppUpdatePlugin, called
 * from the engine stand-in's Dart side. What the package parser reads from a candidate APK is given
 * to the package manager; the installer's answers come through the session's status intent, as the
 * platform sends them.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateChannelTest {
    /**
     * The channel name every call and every sent-message lookup uses; it must match what the
     * activity's engine set-up registers.
     */
    private static final String CHANNEL = "chat.pon/app_update";
    /**
     * The signer given to the installed app in start and to every candidate meant to pass; the
     * other Signature used below makes install refuse with the code signature.
     */
    private static final Signature OURS = new Signature(new byte[]{1, 2, 3, 4});

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private DartSide dart;
    private AppUpdatePlugin plugin;
    private PackageManager packages;

    @Before
    public void start() {
        // setup() runs the activity through create, start and resume, so the engine and its
        // plugins are registered before DartSide.current is read on the next lines.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        dart = DartSide.current;
        plugin = activity.activityLauncher;
        packages = activity.getPackageManager();
        // Gives the installed package the OURS signature, the reference that candidate signers are
        // compared against.
        shadowOf(packages).getInternalMutablePackageInfo(activity.getPackageName()).signatures = new Signature[]{OURS};
    }

    @After
    public void stop() {
        // The package manager keeps this flag across tests.
        shadowOf(packages).setCanRequestPackageInstalls(false);
    }

    private DartSide.Reply call(String method, Object arguments) throws InterruptedException {
        DartSide.Reply reply = dart.invokeMethod(CHANNEL, method, arguments);
        // Polls at most 1000 rounds: each idles the main looper, where the plugin may post its
        // answer, then waits briefly on the reply. With no answer, the reply is returned with a
        // null outcome, so the assertion at the call site is what fails.
        for (int i = 0; i < 1000 && reply.outcome == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            reply.await(10);
        }
        return reply;
    }

    /** A candidate APK: its bytes, and what the package parser reads from it. */
    private File candidate(String name, String packageName, long versionCode, Signature signer) throws Exception {
        // Written into the activity's cache directory, the same directory that the missing
        // gone.apk path in the refusal test points into.
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream output = new FileOutputStream(file)) {
            // The bytes are not a real archive, since the parsed info comes from
            // setPackageArchiveInfo below; they only need to differ per name, so each candidate
            // has its own SHA-256.
            output.write(("PK candidate " + name).getBytes());
        }
        PackageInfo parsed = new PackageInfo();
        parsed.packageName = packageName;
        parsed.setLongVersionCode(versionCode);
        parsed.signatures = new Signature[]{signer};
        // Keyed by the file path, so the archive lookup on that path yields this package name,
        // version code and signer.
        shadowOf(packages).setPackageArchiveInfo(file.getPath(), parsed);
        return file;
    }

    /**
     * Uppercase hex of the file's SHA-256, two digits per byte (a byte 0x0A becomes 0A), the form
     * passed as install's sha256 argument.
     */
    private static String sha256(File file) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(java.nio.file.Files.readAllBytes(file.toPath()))) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    /**
     * Takes the last entry of the installer's session list as the session the latest install
     * opened; it throws on an empty list, so it is only called after an install answered started.
     */
    private int lastSession() {
        List<PackageInstaller.SessionInfo> sessions = packages.getPackageInstaller().getAllSessions();
        return sessions.get(sessions.size() - 1).getSessionId();
    }

    /** The installer's answer to a committed session, sent through the status intent the app gave it. */
    private void installerAnswers(int session, Intent extras) throws Exception {
        // FLAG_NO_CREATE returns only a PendingIntent that already matches this request code and
        // receiver intent, so the session id must be the request code the app used. If none
        // matches, status is null and send throws.
        PendingIntent status = PendingIntent.getBroadcast(activity, session,
                new Intent(activity, PonChatUpdateReceiver.class).setAction(PonChatUpdateReceiver.ACTION),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_MUTABLE);
        // The extras are filled into the mutable status intent, as the installer does; the idle
        // lets the receiver run and report to Dart before the test reads the sent messages.
        status.send(activity, 0, extras);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void installChecksTheApkStreamsItAndReportsTheInstallersAnswer() throws Exception {
        // Turns on the unknown-sources permission, so canInstall answers true and install gets
        // past its permission check.
        shadowOf(packages).setCanRequestPackageInstalls(true);
        assertEquals(true, call("canInstall", null).value);
        // Same package and signer as the app, with version 2, the code that passes where version 1
        // is refused as older in the refusal test.
        File update = candidate("update.apk", activity.getPackageName(), 2, OURS);

        // The hash matches the written bytes, and install answers started before the installer has
        // said anything.
        DartSide.Reply started = call("install", Map.of("path", update.getPath(), "sha256", sha256(update)));
        assertEquals("started", started.value);
        int session = lastSession();
        installerAnswers(session, new Intent().putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_SUCCESS));
        // One STATUS_SUCCESS answer reaches Dart exactly once, as installResult with status
        // installed and the path that was asked for.
        List<DartSide.Message> results = dart.sent(CHANNEL, "installResult");
        assertEquals(1, results.size());
        assertEquals(Map.of("status", "installed", "path", update.getPath()), results.get(0).arguments);
    }

    @Test
    public void aConfirmationWaitsForTheNextResume() throws Exception {
        shadowOf(packages).setCanRequestPackageInstalls(true);
        File update = candidate("update.apk", activity.getPackageName(), 3, OURS);
        // No sha256 is given here and install still starts.
        assertEquals("started", call("install", Map.of("path", update.getPath())).value);
        Intent confirm = new Intent("android.content.pm.action.CONFIRM_INSTALL");

        // While the app is paused the confirmation waits, and opens on the next resume.
        controller.pause();
        // The pending-user-action answer carries the confirmation screen as EXTRA_INTENT; only its
        // action is compared below.
        installerAnswers(lastSession(), new Intent().putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_PENDING_USER_ACTION)
                .putExtra(Intent.EXTRA_INTENT, confirm));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(dart.sent(CHANNEL, "installResult").isEmpty());
        controller.resume();
        // The same intent that was held while paused is started on resume.
        assertEquals(confirm.getAction(), shadowOf(activity).getNextStartedActivity().getAction());

        // In front, it opens at once; the user's refusal reaches Dart.
        installerAnswers(lastSession(), new Intent().putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_PENDING_USER_ACTION)
                .putExtra(Intent.EXTRA_INTENT, confirm));
        // With the activity resumed, the same answer starts the confirmation at once.
        assertEquals(confirm.getAction(), shadowOf(activity).getNextStartedActivity().getAction());
        installerAnswers(lastSession(), new Intent().putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE_ABORTED));
        // The refusal is the first installResult of this test, so neither pending-user-action
        // answer sent one.
        assertEquals("cancelled", ((Map) dart.sent(CHANNEL, "installResult").get(0).arguments).get("status"));
    }

    @Test
    public void installSettingsOpen() throws Exception {
        shadowOf(packages).setCanRequestPackageInstalls(false);
        // With the permission off, canInstall is false while openInstallSettings still answers
        // true and starts the settings screen.
        assertEquals(false, call("canInstall", null).value);
        assertEquals(true, call("openInstallSettings", null).value);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        // The settings screen is scoped to this app through a package: URI.
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
    }

    @Test
    public void wrongCandidatesAreRefusedBeforeAnythingIsInstalled() throws Exception {
        shadowOf(packages).setCanRequestPackageInstalls(true);
        // Each wrong candidate breaks exactly one check: another package, the lower version 1, or
        // a foreign signer; the error code names which check failed.
        File other = candidate("other.apk", "com.example.other", 9, OURS);
        assertEquals("other_app", call("install", Map.of("path", other.getPath())).code);
        File older = candidate("older.apk", activity.getPackageName(), 1, OURS);
        assertEquals("older", call("install", Map.of("path", older.getPath())).code);
        File foreign = candidate("foreign.apk", activity.getPackageName(), 2, new Signature(new byte[]{9, 9}));
        assertEquals("signature", call("install", Map.of("path", foreign.getPath())).code);
        // None of the three refusals left a session behind.
        assertTrue(packages.getPackageInstaller().getAllSessions().isEmpty());

        // Bytes that do not hash to the given SHA-256 are not committed; the session is dropped.
        File update = candidate("update.apk", activity.getPackageName(), 2, OURS);
        assertEquals("invalid", call("install", Map.of("path", update.getPath(), "sha256", "00")).code);
        assertTrue(packages.getPackageInstaller().getAllSessions().isEmpty());
        // A path with no file behind it is refused with the same invalid code as a hash mismatch.
        assertEquals("invalid", call("install", Map.of("path", new File(activity.getCacheDir(), "gone.apk").getPath())).code);
    }
}
