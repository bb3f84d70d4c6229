/*
 * Packs several background and main-thread jobs into one Runnable, with kind choosing the branch
 * and the five Object slots holding that branch's arguments. The kind 3 branch looks up an address
 * and posts a kind 2 task back to the main handler to report it. The kind 4 branch runs a supplier
 * and posts a kind 5 task, handled by the default branch, which maps the value through a result
 * function and reports success or error. The kind 1 branch tries a package install and posts the
 * outcome. Each posted task puts its arguments into the slots in the order that its receiving
 * branch reads them.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.cloudwebrtc.webrtc.MethodCallHandlerImpl;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.webrtc.VideoTrack;

public final class DeferredTask implements Runnable {
    /**
     * Selects the branch in run; 0 to 4 have their own cases and every other value, including 5,
     * takes the default branch.
     */
    public final int kind;
    /**
     * What each slot holds depends on kind; the constructors and the casts in run must agree slot
     * by slot.
     */
    public final Object target;
    public final Object secondary;
    public final Object name;
    public final Object payload;
    public final Object extra;

    /**
     * Kind 1 install task: target plugin, extra file, name string, payload result handler and
     * secondary string.
     */
    public DeferredTask(AppUpdatePlugin appUpdatePlugin, File file, String str, RestorationResultHandler restorationResultHandler, String str2) {
        this.kind = 1;
        this.target = appUpdatePlugin;
        this.extra = file;
        this.name = str;
        this.payload = restorationResultHandler;
        this.secondary = str2;
    }

    @Override
    public final void run() {
        int i = this.kind;
        // Message used by the SecurityException branches when the exception carries none.
        String str = "access refused";
        Object obj = this.payload;
        Object obj2 = this.extra;
        Object obj3 = this.name;
        Object obj4 = this.secondary;
        Object obj5 = this.target;
        switch (i) {
            case 0:
                // Passes the stored handler, the two strings, the video track and the last string
                // on unchanged, and does no other work for this kind.
                MethodCallHandlerImpl.a((MethodCallHandlerImpl) obj5, (String) obj3, (String) obj4, (VideoTrack) obj, (String) obj2);
                return;
            case 1: {
                AppUpdatePlugin appUpdatePlugin = (AppUpdatePlugin) obj5;
                Context context = appUpdatePlugin.activity;
                File file = (File) obj2;
                String str2 = (String) obj3;
                RestorationResultHandler restorationResultHandler = (RestorationResultHandler) obj;
                String str3 = (String) obj4;
                ValuePair outcome;
                try {
                    // A non-null string from checkFile is reported as the error and stops the
                    // install.
                    String fileError = appUpdatePlugin.validateApk(file);
                    if (fileError != null) {
                        outcome = new ValuePair(fileError, null);
                    } else if (!context.getPackageManager().canRequestPackageInstalls()) {
                        outcome = new ValuePair(null, "permission");
                    } else {
                        appUpdatePlugin.installApk(file, str2);
                        outcome = new ValuePair(null, "started");
                    }
                } catch (HashMismatchException e) {
                    outcome = new ValuePair("invalid", null);
                } catch (IOException e2) {
                    // Report a storage problem when there is not room for twice the file
                    String reason = context.getFilesDir().getUsableSpace() < file.length() * 2L ? "storage" : "failed";
                    outcome = new ValuePair(reason, null);
                } catch (SecurityException e3) {
                    outcome = new ValuePair("blocked", null);
                } catch (Exception e4) {
                    outcome = new ValuePair("failed", null);
                }
                // The outcome is always posted to the main handler, failures included, together
                // with the result handler and the trailing string.
                appUpdatePlugin.mainHandler.post(new MethodCallTask(outcome, restorationResultHandler, appUpdatePlugin, str3));
                return;
            }
            case 2: {
                RestorationResultHandler restorationResultHandler = (RestorationResultHandler) obj5;
                Address address = (Address) obj3;
                LocationPlugin geocodingPlugin = (LocationPlugin) obj4;
                Double latitude = (Double) obj2;
                Double longitude = (Double) obj;
                // A found address is reported as its map together with a map of the queried lat
                // and long; a missing address is reported as success with null, not as an error.
                restorationResultHandler.success(address != null
                        ? MapUtils.merge(geocodingPlugin.addressToMap(address),
                                MapUtils.of(new ValuePair("lat", latitude), new ValuePair("long", longitude)))
                        : null);
                return;
            }
            case 3: {
                LocationPlugin geocodingPlugin = (LocationPlugin) obj5;
                Map map = (Map) obj3;
                Double latitude = (Double) obj4;
                Double longitude = (Double) obj2;
                RestorationResultHandler restorationResultHandler = (RestorationResultHandler) obj;
                Address found = null;
                try {
                    Activity activity = geocodingPlugin.activity;
                    Locale locale = LocationPlugin.parseLocale(map);
                    List<Address> fromLocation = new Geocoder(activity, locale)
                            .getFromLocation(latitude.doubleValue(), longitude.doubleValue(), 1);
                    // A null list from the geocoder leaves found null.
                    if (fromLocation != null) {
                        found = CollectionUtils.first(fromLocation);
                    }
                } catch (Exception e) {
                    // A failed lookup is reported as no address
                }
                // Posts kind 2 with the slot order that branch reads: handler, address, plugin,
                // latitude, longitude.
                geocodingPlugin.mainHandler.post(new DeferredTask(restorationResultHandler, found, geocodingPlugin, latitude, longitude, 2));
                return;
            }
            case 4: {
                MediaGalleryPlugin mediaGalleryPlugin = (MediaGalleryPlugin) obj5;
                String str2 = (String) obj3;
                // The supplier runs on this thread; only its result or failure goes back to the
                // main handler.
                Callback supplier = (Callback) obj4;
                RestorationResultHandler restorationResultHandler = (RestorationResultHandler) obj2;
                ResultFunction resultFunction = (ResultFunction) obj;
                Object result;
                try {
                    // Allows the checked exceptions below to be caught
                    if (false) {
                        throw (PluginException) null;
                    }
                    if (false) {
                        throw (CodedException) null;
                    }
                    result = supplier.call();
                } catch (PluginException e) {
                    result = e;
                } catch (CodedException e2) {
                    String message = e2.getMessage();
                    String code = e2.code;
                    // The exception's code is used as the message when there is none.
                    String str3 = message == null ? code : message;
                    result = new PluginException(code, str3);
                } catch (SecurityException e3) {
                    String message2 = e3.getMessage();
                    if (message2 != null) {
                        str = message2;
                    }
                    result = new PluginException("denied", str);
                } catch (Exception e4) {
                    String message3 = e4.getMessage();
                    if (message3 == null) {
                        // Falls back to toString, so the error message is never null.
                        message3 = e4.toString();
                    }
                    // The name slot acts as the error code for any failure that has no code of its
                    // own.
                    result = new PluginException(str2, message3);
                } catch (OutOfMemoryError e5) {
                    // Memory exhaustion is caught as well, so the caller still receives an error
                    // reply.
                    result = new PluginException(str2, "out of memory");
                }
                // Posts kind 5, whose default branch reads target as the result and secondary as
                // the plugin.
                mediaGalleryPlugin.mainHandler.post(new DeferredTask(result, mediaGalleryPlugin, str2, restorationResultHandler, resultFunction));
                return;
            }
            default: {
                MediaGalleryPlugin mediaGalleryPlugin2 = (MediaGalleryPlugin) obj4;
                String str4 = (String) obj3;
                RestorationResultHandler restorationResultHandler2 = (RestorationResultHandler) obj2;
                ResultFunction resultFunction2 = (ResultFunction) obj;
                // A failure from the kind 4 step skips the result function and goes straight to
                // the error reply.
                if (!(obj5 instanceof PluginException)) {
                    try {
                        // Allows the checked exceptions below to be caught
                        if (false) {
                            throw (PluginException) null;
                        }
                        if (false) {
                            throw (CodedException) null;
                        }
                        // The mapped value takes the place of the raw result, and any failure
                        // while mapping is turned into a PluginException the same way as in kind
                        // 4.
                        obj5 = resultFunction2.onResult(obj5);
                    } catch (PluginException e5) {
                        obj5 = e5;
                    } catch (CodedException e6) {
                        String message4 = e6.getMessage();
                        String code2 = e6.code;
                        String str5 = message4 == null ? code2 : message4;
                        obj5 = new PluginException(code2, str5);
                    } catch (SecurityException e7) {
                        String message5 = e7.getMessage();
                        if (message5 != null) {
                            str = message5;
                        }
                        obj5 = new PluginException("denied", str);
                    } catch (Exception e8) {
                        String message6 = e8.getMessage();
                        if (message6 == null) {
                            message6 = e8.toString();
                        }
                        obj5 = new PluginException(str4, message6);
                    } catch (OutOfMemoryError e9) {
                        obj5 = new PluginException(str4, "out of memory");
                    }
                }
                // Throws a NullPointerException if the plugin slot is null, before any reply is
                // sent.
                mediaGalleryPlugin2.getClass();
                if (obj5 instanceof PluginException) {
                    PluginException failure = (PluginException) obj5;
                    // A failure becomes an error reply with its code and message and no details;
                    // any other value, including null, is sent as success.
                    restorationResultHandler2.error(failure.code, failure.getMessage(), null);
                } else {
                    restorationResultHandler2.success(obj5);
                }
                return;
            }
        }
    }

    /**
     * Kind 0 task: handler, two strings, video track and a last string, in the order the kind 0
     * branch passes them on.
     */
    public DeferredTask(MethodCallHandlerImpl methodCallHandlerImpl, String str, String str2, VideoTrack videoTrack, String str3) {
        this.kind = 0;
        this.target = methodCallHandlerImpl;
        this.name = str;
        this.secondary = str2;
        this.payload = videoTrack;
        this.extra = str3;
    }

    /**
     * Kind 5 reply task: target holds either the supplier's value or a PluginException.
     */
    public DeferredTask(Object obj, MediaGalleryPlugin mediaGalleryPlugin, String str, RestorationResultHandler restorationResultHandler, ResultFunction resultFunction) {
        this.kind = 5;
        this.target = obj;
        this.secondary = mediaGalleryPlugin;
        this.name = str;
        this.extra = restorationResultHandler;
        this.payload = resultFunction;
    }

    /**
     * General constructor used for kinds 2, 3 and 4; the slots are filled in the order target,
     * name, secondary, extra, payload.
     */
    public DeferredTask(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, int i) {
        this.kind = i;
        this.target = obj;
        this.name = obj2;
        this.secondary = obj3;
        this.extra = obj4;
        this.payload = obj5;
    }
}
