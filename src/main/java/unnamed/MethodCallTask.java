/*
 * Runs one deferred call chosen by an int kind, using up to four captured objects kept in target,
 * firstArg, secondArg and thirdArg. Each constructor fixes the kind and places its arguments in
 * fields that run() later casts back to their real types, so a kind paired with the wrong objects
 * fails with ClassCastException. The geocoding, address search, audio prewarm and file writing
 * kinds do their blocking work on the thread running the task and post the outcome to a
 * main-thread Handler through a further task. The remaining kinds forward directly to a callback
 * or result object.
 */
package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.location.Address;
import android.location.Geocoder;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.cloudwebrtc.webrtc.utils.AnyThreadResult;
import com.cloudwebrtc.webrtc.utils.AnyThreadSink;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executor;

import org.webrtc.audio.AudioProcessingOptions;
import org.webrtc.audio.JavaAudioDeviceModule;

public final class MethodCallTask implements Runnable {

    /**
     * Selects the branch of run(); any value without its own case, such as an unlisted int passed
     * to the general constructor, goes to the default branch.
     */
    public final int kind;
    public final Object target;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    /**
     * The arguments are not stored in parameter order: path goes to firstArg, result to secondArg
     * and plugin to thirdArg, matching how case 8 reads them.
     */
    public MethodCallTask(Pair2 outcome, RestorationResultHandler result, AppUpdatePlugin plugin, String path) {
        this.kind = 8;
        this.target = outcome;
        this.secondArg = result;
        this.thirdArg = plugin;
        this.firstArg = path;
    }

    /**
     * General constructor: the last argument becomes the kind and the four objects are stored in
     * order as target, firstArg, secondArg and thirdArg; every kind without a dedicated
     * constructor is built this way.
     */
    public MethodCallTask(
        Object continuation, Object theme, Object localNodeId, Object remoteNodeId, int peerRole) {

        this.kind = peerRole;

        this.target = continuation;
        this.firstArg = theme;
        this.secondArg = localNodeId;
        this.thirdArg = remoteNodeId;
    }

    /**
     * The query string goes to firstArg and the locale map to secondArg, as case 11 expects.
     */
    public MethodCallTask(LocationPlugin responses, Map call, String context, RestorationResultHandler result) {
        this.kind = 11;
        this.target = responses;
        this.secondArg = call;
        this.firstArg = context;
        this.thirdArg = result;
    }

    /**
     * The URI is kept in thirdArg, and the two strings, used only in log messages, in firstArg and
     * secondArg.
     */
    public MethodCallTask(SoundPlugin profile, Uri remoteUri, String context, String call) {
        this.kind = 12;
        this.target = profile;
        this.thirdArg = remoteUri;
        this.firstArg = context;
        this.secondArg = call;
    }

    public MethodCallTask(String path, FilePlugin api, ArrayList userIds, RestorationResultHandler result) {
        this.kind = 13;
        this.firstArg = path;
        this.target = api;
        this.secondArg = userIds;
        this.thirdArg = result;
    }

    public final void run() {
        // The fields are copied into locals once, and each branch casts them to the types its kind
        // needs.
        int i = this.kind;
        Object thirdArg = this.thirdArg;
        Object secondArg = this.secondArg;
        Object firstArg = this.firstArg;
        Object target = this.target;
        switch (i) {
            case 0:
                AnyThreadResult.a((AnyThreadResult) target, (String) firstArg, (String) secondArg, thirdArg);
                return;
            case 1:
                AnyThreadSink.b((AnyThreadSink) target, (String) firstArg, (String) secondArg, thirdArg);
                return;
            case 2:
                // Cases 2 and 3 replay a capture completion or failure on the forwarder's
                // callback, passing the session, the request and the result or failure unchanged.
                CaptureCallbackForwarder captureForwarder = (CaptureCallbackForwarder) target;
                CameraCaptureSession cameraCaptureSession = (CameraCaptureSession) firstArg;
                CaptureRequest captureRequest = (CaptureRequest) secondArg;
                TotalCaptureResult totalCaptureResult = (TotalCaptureResult) thirdArg;
                captureForwarder.callback.onCaptureCompleted(cameraCaptureSession, captureRequest, totalCaptureResult);
                return;
            case 3:
                CaptureCallbackForwarder captureForwarder2 = (CaptureCallbackForwarder) target;
                CameraCaptureSession cameraCaptureSession2 = (CameraCaptureSession) firstArg;
                CaptureRequest captureRequest2 = (CaptureRequest) secondArg;
                CaptureFailure captureFailure = (CaptureFailure) thirdArg;
                captureForwarder2.callback.onCaptureFailed(cameraCaptureSession2, captureRequest2, captureFailure);
                return;
            case 4:
                // Cases 4 and 7 both pass an error code, a message and details to the forwarder's
                // result.
                ResultForwarder resultForwarder = (ResultForwarder) target;
                String errorCode = (String) firstArg;
                String errorMessage = (String) secondArg;
                Object details = thirdArg;
                resultForwarder.result.error(errorCode, errorMessage, details);
                return;
            case 5:
                Registrar registrar = (Registrar) target;
                Registration registration = (Registration) firstArg;
                registrar.register(registration, (Executor) secondArg, (FilePlugin) thirdArg);
                return;
            case 6:
                JavaAudioDeviceModule javaAudioDeviceModule = (JavaAudioDeviceModule) target;
                AudioProcessingOptions audioProcessingOptions = (AudioProcessingOptions) firstArg;
                // Only the outcome goes through the main handler; the prewarm itself runs on the
                // current thread.
                Handler handler = ((PluginHost) secondArg).mainHandler;
                RestorationResultHandler restorationResultHandler = (RestorationResultHandler) thirdArg;
                try {
                    javaAudioDeviceModule.prewarmRecording(audioProcessingOptions);
                    // PrewarmResultTask gets 1 after success and 2 after any Throwable, so the
                    // result handler is notified on both paths.
                    handler.post(new PrewarmResultTask(restorationResultHandler, 1));
                    return;
                } catch (Throwable th) {
                    Log.w("LiveKitPlugin", "Failed to prewarm local recording, continuing without it", th);
                    handler.post(new PrewarmResultTask(restorationResultHandler, 2));
                    return;
                }
            case 7:
                ResultForwarder resultForwarder2 = (ResultForwarder) target;
                String errorCode2 = (String) firstArg;
                String errorMessage2 = (String) secondArg;
                Object details2 = thirdArg;
                resultForwarder2.result.error(errorCode2, errorMessage2, details2);
                return;
            case 8:
                Pair2 pair = (Pair2) target;
                RestorationResultHandler restorationResultHandler2 = (RestorationResultHandler) secondArg;
                AppUpdatePlugin appUpdatePlugin = (AppUpdatePlugin) thirdArg;
                String str = (String) firstArg;
                String outcome = (String) pair.first;
                String operationId = (String) pair.second;
                // A non-null first element is reported as an error, used as both code and message,
                // and no path is recorded.
                if (outcome != null) {
                    restorationResultHandler2.error(outcome, outcome, null);
                    return;
                }
                // Only the value "started" stores the path in pendingPath, yet every non-error
                // value is still passed to success.
                if (Equality.areEqual(operationId, "started")) {
                    appUpdatePlugin.pendingPath = str;
                }
                restorationResultHandler2.success(operationId);
                return;
            case 9:
                ProviderFuture providerFuture = (ProviderFuture) target;
                RestorationResultHandler restorationResultHandler3 = (RestorationResultHandler) firstArg;
                CameraRecorderChannel cameraRecorderChannel = (CameraRecorderChannel) secondArg;
                PermissionCallback permissionCallback = (PermissionCallback) thirdArg;
                CameraProviderHandle cameraService = null;
                try {
                    // Any exception from get() leaves cameraService null, which is then reported
                    // the same way as a null result.
                    cameraService = (CameraProviderHandle) providerFuture.get();
                } catch (Exception unused) {
                }
                if (cameraService == null) {
                    restorationResultHandler3.error("unavailable", "no camera service", null);
                    return;
                }
                // The service is stored on the channel before onReady is called.
                cameraRecorderChannel.cameraProvider = cameraService;
                permissionCallback.onReady(cameraService);
                return;
            case 10:
                LocationPlugin geocodingPlugin = (LocationPlugin) target;
                Double latitude = (Double) firstArg;
                Double longitude = (Double) secondArg;
                RestorationResultHandler restorationResultHandler4 = (RestorationResultHandler) thirdArg;
                // Starts empty, so a failed lookup, a missing address, or an address with none of
                // the three names still posts "" to the result.
                String placeName = "";
                try {
                    List<Address> fromLocation = new Geocoder(geocodingPlugin.activity, Locale.getDefault())
                            .getFromLocation(latitude.doubleValue(), longitude.doubleValue(), 1);
                    // At most one address is requested, and only the first one returned is read.
                    Address address = fromLocation != null ? ListUtil.firstOrNull(fromLocation) : null;
                    if (address != null) {
                        // Prefer the locality, then the admin area, then the country.
                        String name = address.getLocality();
                        if (name == null) {
                            name = address.getAdminArea();
                        }
                        if (name == null) {
                            name = address.getCountryName();
                        }
                        if (name != null) {
                            placeName = name;
                        }
                    }
                } catch (Exception unused2) {
                }
                // Posted on both success and failure, so the result handler always gets a reply.
                geocodingPlugin.mainHandler.post(new DeliverResultTask(restorationResultHandler4, placeName));
                return;
            case 11:
                LocationPlugin locationPlugin = (LocationPlugin) target;
                Map locale = (Map) secondArg;
                String searchQuery = (String) firstArg;
                RestorationResultHandler result = (RestorationResultHandler) thirdArg;
                // Stays null if the geocoder throws, so DeliverListTask receives null on failure;
                // a null reply from the geocoder instead gives an empty list.
                ArrayList addresses = null;
                try {
                    // Asks for up to 10 matches, using the locale that LocationPlugin.localeFrom
                    // builds from the map.
                    Iterable fromLocationName = new Geocoder(locationPlugin.activity, LocationPlugin.parseLocale(locale))
                            .getFromLocationName(searchQuery, 10);
                    if (fromLocationName == null) {
                        fromLocationName = EmptyLists.INSTANCE;
                    }
                    ArrayList converted = new ArrayList<>(Iterables.collectionSizeOrDefault(fromLocationName, 10));
                    for (Address address : (Iterable<Address>) fromLocationName) {
                        converted.add(locationPlugin.addressToMap(address));
                    }
                    addresses = converted;
                } catch (Exception unused8) {
                }
                locationPlugin.mainHandler.post(new DeliverListTask(addresses, result));
                return;
            case 12:
                SoundPlugin tonePlayer = (SoundPlugin) target;
                Uri uri = (Uri) thirdArg;
                String tag = (String) firstArg;
                String token = (String) secondArg;
                // Any tone already playing is stopped first, even when the new one will not play
                // because enabled is false or the ringer mode is not 2.
                tonePlayer.stopPlayback();
                if (tonePlayer.enabled) {
                    if (tonePlayer.audio.getRingerMode() == 2) {
                        Ringtone ringtone = null;
                        // The same attributes are applied to the MediaPlayer and, on the fallback
                        // path, to the Ringtone.
                        AudioAttributes build = new AudioAttributes.Builder().setUsage(8).setContentType(4).build();
                        MediaPlayer mediaPlayer = new MediaPlayer();
                        try {
                            mediaPlayer.setAudioAttributes(build);
                            mediaPlayer.setDataSource(tonePlayer.activity, uri);
                            mediaPlayer.prepare();
                        } catch (Exception unused3) {
                            // If configuring or preparing throws, the player is released and set
                            // to null, which selects the Ringtone path below.
                            try {
                                mediaPlayer.release();
                            } catch (Exception unused4) {
                            }
                            mediaPlayer = null;
                        }
                        if (mediaPlayer != null) {
                            Log.i("DemoAppSound", Strings.concat("tone ", tag, ": the system's sound ", token, " (own player)"));
                            // The player is stored on tonePlayer before start, and if start
                            // throws, stopPlayback is called.
                            tonePlayer.player = mediaPlayer;
                            mediaPlayer.setOnCompletionListener(new ToneCompletionListener(1, tonePlayer));
                            mediaPlayer.setOnErrorListener(new ErrorListener(3, tonePlayer));
                            try {
                                mediaPlayer.start();
                                return;
                            } catch (Exception unused5) {
                                tonePlayer.stopPlayback();
                                return;
                            }
                        }
                        Log.i("DemoAppSound", Strings.concat("tone ", tag, ": the system's sound ", token, " (Ringtone)"));
                        try {
                            Ringtone defaultUri = RingtoneManager.getRingtone(tonePlayer.activity, uri);
                            if (defaultUri != null) {
                                defaultUri.setAudioAttributes(build);
                                ringtone = defaultUri;
                            }
                        } catch (Exception unused6) {
                        }
                        // The ringtone field is overwritten even with null when no ringtone could
                        // be obtained, and exceptions from play() are ignored.
                        tonePlayer.ringtone = ringtone;
                        if (ringtone != null) {
                            try {
                                ringtone.play();
                                return;
                            } catch (Exception unused7) {
                                return;
                            }
                        }
                        return;
                    }
                    return;
                }
                return;
            case 13:
                String path = (String) firstArg;
                FilePlugin filePlugin = (FilePlugin) target;
                ArrayList lines = (ArrayList) secondArg;
                RestorationResultHandler fileResult = (RestorationResultHandler) thirdArg;
                // Existence is recorded before writing, so a failed write deletes only a file that
                // was not there beforehand.
                boolean exists = new File(path).exists();
                String error = null;
                try {
                    // Each element is cast to String inside the try, so a non-string entry is
                    // reported like a write error.
                    ArrayList arrayList = new ArrayList(Iterables.collectionSizeOrDefault(lines, 10));
                    int size = lines.size();
                    for (int index = 0; index < size; index++) {
                        arrayList.add((String) lines.get(index));
                    }
                    FilePlugin.writeLines(path, arrayList);
                } catch (Exception e) {
                    // Remove a file that did not exist before the failed write.
                    if (!exists) {
                        new File(path).delete();
                    }
                    // Falls back to the exception's simple class name when the message is null;
                    // error stays null on success, and a result task is posted either way.
                    error = e.getMessage();
                    if (error == null) {
                        error = e.getClass().getSimpleName();
                    }
                }
                filePlugin.mainHandler.post(new DeliverResultTask(error, fileResult));
                return;
            default:
                ((RestorationResultHandler) target).error((String) firstArg, (String) secondArg, thirdArg);
                return;
        }
    }
}
