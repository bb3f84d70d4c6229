/*
 * Connects the "chat.pon/app_update" method channel to Android's package installer. onMethodCall
 * answers three requests. It reports whether this app may request installs, opens the
 * install-permission settings, or queues an install request as a DeferredTask on a single-thread
 * executor. validateApk compares a candidate archive's package name, certificate hashes and
 * version code with the installed app. installApk streams the file into a PackageInstaller session
 * while hashing it, and commits only if the hash matches. The constructor registers with the
 * channel before publishing the instance, and sendInstallResult reports over the same channel
 * using pendingPath.
 */
package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import chat.pon.app.PonChatUpdateReceiver;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Handles the app-update channel: checks downloaded APKs and installs them through a PackageInstaller session. */
public final class AppUpdatePlugin implements MethodCallHandler {
    /**
     * Set to the most recently constructed plugin as its last step but one; volatile so other
     * threads read the published reference.
     */
    public static volatile AppUpdatePlugin instance;

    public final Activity activity;
    public final MethodChannel channel;
    public final Handler mainHandler;
    /**
     * One worker thread, so queued install tasks run one after another and never on the main
     * thread.
     */
    public final ExecutorService executor;
    /**
     * Becomes true only after channel registration and publication in instance have happened.
     */
    public volatile boolean ready;
    /**
     * Echoed as "path" in the next installResult message; sendInstallResult clears it afterwards,
     * so a later report carries null unless it is set again.
     */
    public String pendingPath;
    public Intent intent;

    public AppUpdatePlugin(Activity activity, BinaryMessenger messenger) {
        this.activity = activity;
        this.channel = new MethodChannel(messenger, "chat.pon/app_update");
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.executor = Executors.newSingleThreadExecutor();
        this.channel.setMethodCallHandler(this);
        instance = this;
        ready = true;
    }

    /**
     * Chooses which certificates to hash from what the PackageInfo offers. Without signingInfo it
     * uses the legacy signatures array. With multiple signers it uses the APK contents signers.
     * Otherwise it combines the signing history and the current signers through CollectionUtils.plus. Each chosen
     * certificate becomes one formatted SHA-256 string, and CollectionUtils.toSet turns the list into the returned
     * set.
     */
    public static Set<String> getSignatureHashes(PackageInfo packageInfo) throws IOException, NoSuchAlgorithmException {
        // Kept as the list whenever the relevant Signature array is null.
        List<Signature> signatures = (List<Signature>) EmptyLists.INSTANCE;
        SigningInfo signingInfo = packageInfo.signingInfo;
        if (signingInfo == null) {
            Signature[] raw = packageInfo.signatures;
            if (raw != null) {
                signatures = Arrays2.toList(raw);
            }
        } else if (signingInfo.hasMultipleSigners()) {
            Signature[] signers = signingInfo.getApkContentsSigners();
            if (signers != null) {
                signatures = Arrays2.toList(signers);
            }
        } else {
            Signature[] history = signingInfo.getSigningCertificateHistory();
            List<Signature> owned = history != null
                    ? Arrays2.toList(history)
                    : signatures;
            Signature[] current = signingInfo.getApkContentsSigners();
            List<Signature> contents = current != null
                    ? Arrays2.toList(current)
                    : signatures;
            signatures = CollectionUtils.plus(owned, contents);
        }

        List<String> hashes = new ArrayList<>(Iterables.sizeOrDefault(signatures, 10));
        for (Signature signature : signatures) {
            byte[] bytes = signature.toByteArray();
            // A fresh digest per certificate, so no hash state carries over from one signature to
            // the next.
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(bytes);
            hashes.add(
                    Arrays2.joinToString(
                            hash,
                            "",
                            new ByteFormatLambda(14),
                            30));
        }
        return CollectionUtils.toSet(hashes);
    }

    /**
     * Returns null when the archive passes, or the first failing reason in this order: "invalid",
     * "other_app", "signature", "older". An archive for another package is therefore reported as
     * other_app even if its version is also lower.
     */
    public final String validateApk(File file) throws PackageManager.NameNotFoundException, IOException, NoSuchAlgorithmException {
        PackageManager pm = activity.getPackageManager();

        PackageInfo installedInfo = pm.getPackageInfo(
                activity.getPackageName(),
                PackageManager.GET_SIGNING_CERTIFICATES);

        String path = file.getPath();
        PackageInfo packageInfo = path == null
                ? pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES)
                : pm.getPackageArchiveInfo(
                        path,
                        PackageManager.GET_SIGNING_CERTIFICATES);
        // If parsing with GET_SIGNING_CERTIFICATES gives null, a second attempt uses
        // GET_SIGNATURES; only when both fail is the archive reported as invalid.
        if (packageInfo == null && path != null) {
            packageInfo = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
        }
        if (packageInfo == null) {
            return "invalid";
        }

        String ownPackage = activity.getPackageName();
        // Without installed info the version is 0, which turns off the "older" check below.
        long installedVersion =
                installedInfo != null
                        ? installedInfo.getLongVersionCode()
                        : 0L;
        Collection installedSignatures =
                installedInfo != null ? getSignatureHashes(installedInfo) : EmptySet.INSTANCE;
        String filePackage = packageInfo.packageName;
        long fileVersion = packageInfo.getLongVersionCode();
        Collection fileSignatures = getSignatureHashes(packageInfo);
        if (!Equality.areEqual(filePackage, ownPackage)) {
            return "other_app";
        }
        // The signature comparison is skipped when either hash set is empty, so an archive whose
        // certificates cannot be read is not rejected here.
        if (!installedSignatures.isEmpty()
                && !fileSignatures.isEmpty()
                && CollectionUtils.intersect(installedSignatures, fileSignatures).isEmpty()) {
            return "signature";
        }
        // Equal versions count as older. For example, installed 120 with archive 120 gives
        // "older", while archive 121 gives null.
        return installedVersion > 0 && fileVersion <= installedVersion ? "older" : null;
    }

    /**
     * Copies the file into a full-install session for this package and hashes the same bytes as it
     * writes them, so the check covers exactly what the session received. The expected hash is
     * compared case-insensitively only after writing. A mismatch throws before commit, so
     * unverified bytes are never committed. A null expected skips the comparison.
     */
    public final void installApk(File file, String expected) throws IOException, NoSuchAlgorithmException, HashMismatchException {
        PackageManager pm = activity.getPackageManager();
        PackageInstaller installer = pm.getPackageInstaller();
        int sessionId;
        PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
        params.setAppPackageName(activity.getPackageName());
        params.setSize(file.length());
        params.setInstallReason(4);
        sessionId = installer.createSession(params);

        try {
            try (PackageInstaller.Session session = installer.openSession(sessionId)) {
                String actual;
                try (OutputStream output = session.openWrite("update.apk", 0, file.length())) {
                    try (FileInputStream input = new FileInputStream(file)) {
                        MessageDigest digest = MessageDigest.getInstance("SHA-256");
                        // Copies and hashes in 64 KiB chunks until read returns -1.
                        byte[] buffer = new byte[64 * 1024];
                        int length;
                        while ((length = input.read(buffer)) >= 0) {
                            digest.update(buffer, 0, length);
                            output.write(buffer, 0, length);
                        }
                        byte[] hash = digest.digest();
                        actual =
                                Arrays2.joinToString(
                                        hash,
                                        "",
                                        new ByteFormatLambda(13),
                                        30);
                    }
                    // Flushes the written data to disk while the stream is still open, because
                    // fsync takes a stream returned by openWrite.
                    session.fsync(output);
                }
                if (expected != null && !actual.equalsIgnoreCase(expected)) {
                    throw new HashMismatchException();
                }

                Intent resultIntent =
                        new Intent(activity, PonChatUpdateReceiver.class).setAction("chat.pon.app.UPDATE_STATUS");
                // On Android 12 and later the PendingIntent must be mutable so the installer can
                // add its status extras to the broadcast.
                int flags =
                        PendingIntent.FLAG_UPDATE_CURRENT
                                | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
                PendingIntent pendingIntent =
                        PendingIntent.getBroadcast(activity, sessionId, resultIntent, flags);
                session.commit(pendingIntent.getIntentSender());
            }
        } catch (Exception exception) {
            // a failed session is dropped before the error is passed on
            try {
                installer.abandonSession(sessionId);
            } catch (Exception ignored) {}
            // The original exception, including HashMismatchException, reaches the caller
            // unchanged after the session is abandoned.
            throw exception;
        }
    }

    /**
     * Sends status and pendingPath to the other side under "installResult" without a reply
     * callback, then forgets the path.
     */
    public final void sendInstallResult(String status) {
        Map result =
                MapUtils.mapOf(new Pair2[]{
                        new Pair2("status", status),
                        new Pair2("path", pendingPath)});
        channel.invokeMethod("installResult", result, null);
        pendingPath = null;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannelResult result) {
        String path;
        String expected;
        // Dispatches on the method name held in call.method.
        switch (call.method) {
            case "canInstall":
                Boolean canInstall = activity.getPackageManager().canRequestPackageInstalls();
                ((RestorationResultHandler) result).success(canInstall);
                break;
            case "openInstallSettings":
                // Tries the per-app unknown-sources screen first and the general security screen
                // second. The first one that starts without throwing wins, and the reply is true
                // only if either one started.
                Intent intent = new Intent(
                        Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                        Uri.parse("package:" + activity.getPackageName()));
                Intent fallback = new Intent(Settings.ACTION_SECURITY_SETTINGS);
                Intent chosen = null;
                for (Intent candidate : (Iterable<Intent>) Arrays2.listOf(new Intent[]{intent, fallback})) {
                    try {
                        activity.startActivity(candidate);
                        chosen = candidate;
                        break;
                    } catch (Exception ignored) {}
                }
                ((RestorationResultHandler) result).success(chosen != null);
                break;
            case "install":
                path = (String) call.argument("path");
                // A missing path is answered at once with an "invalid" error and nothing is
                // queued.
                if (path == null) {
                    ((RestorationResultHandler) result).error("invalid", "no path", null);
                    return;
                }
                expected = (String) call.argument("sha256");
                File file = new File(path);
                // Only an existing regular file is queued; the reply for a queued file comes later
                // from DeferredTask on the executor thread.
                if (file.isFile()) {
                    executor.execute(new DeferredTask(this, file, expected, (RestorationResultHandler) result, path));
                } else {
                    ((RestorationResultHandler) result).error("invalid", "missing file", null);
                }
                break;
            default:
                ((RestorationResultHandler) result).notImplemented();
                break;
        }
    }
}
