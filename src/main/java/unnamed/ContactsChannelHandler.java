/*
 * Serves a method channel that checks or requests contacts permission, reads contacts with their
 * phone numbers, opens an SMS invite, or opens the app's settings page. onMethodCall dispatches
 * each call by name and replies through its result, and reads run on a single background thread. A
 * contacts content observer is registered once permission exists and is retried on each status
 * call. The "asked" preference lets permissionStatus tell a permission that was never requested
 * from one that was denied.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ContactsChannelHandler implements MethodCallHandler {
    public final Activity activity;
    public final ComponentProvider permissions;
    public final MethodChannel channel;

    public final Handler handler;
    public final ExecutorService executor;
    public final SharedPreferences preferences;
    /**
     * observing becomes true only after a successful registration; while either flag is set,
     * registerContactObserver does nothing.
     */
    public boolean observing, observerPaused;

    public ContactsChannelHandler(Activity mainActivity, BinaryMessenger m, ComponentProvider p) {
        mainActivity.getClass(); m.getClass();
        activity = mainActivity;
        permissions = p;
        channel = new MethodChannel(m, "chat.pon/contacts");

        handler = new Handler(Looper.getMainLooper());
        executor = Executors.newSingleThreadExecutor();
        preferences = mainActivity.getSharedPreferences("ponchat_contacts", Context.MODE_PRIVATE);

        // Must be created before registerContactObserver runs below, because that call hands this
        // observer to the content resolver.
        contentObserver = new TimeFormatObserver(this, handler, 2);

        channel.setMethodCallHandler(this);
        registerContactObserver();
    }

    /**
     * Builds one map per contact that has at least one phone number, joining first and last names
     * by contact id, so contacts with names but no phones are left out. Returns null when either
     * query gives no cursor, and rethrows errors after closing the cursor.
     */
    public final ArrayList<Map<String, Object>> readContacts() throws IOException {
        ContentResolver r = activity.getContentResolver();
        Map<String, Pair> names = new LinkedHashMap<>();
        Cursor cursor = r.query(ContactsContract.Data.CONTENT_URI, new String[]
            { ContactsContract.Data.CONTACT_ID, ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME
            , ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME, ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME },
            ContactsContract.Data.MIMETYPE + " = ?", new String[]
            { ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE }, null);

        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String id = cursor.getString(0);
                    if (id == null) continue;
                    String first = cursor.getString(1); if (first == null) first = "";
                    String last = cursor.getString(2); if (last == null) last = "";
                    // When given and family names are both empty, the display name goes into
                    // first: given "" and family "" with display Ann gives first Ann and an empty
                    // last name. Only the first name row seen for each id is kept.
                    if (first.isEmpty() && last.isEmpty()) { first = cursor.getString(3); if (first == null) first = ""; }
                    names.putIfAbsent(id, new Pair(first, last));
                }
            } catch (Throwable th) {
                // Closes the cursor with the error attached and then rethrows; the normal path
                // closes it below.
                CloseableKt.closeFinally(cursor, th);
                throw th;
            }
            cursor.close();
        } else { Logger2.error("no cursor"); return null; }

        Map<String, List<String>> phones = new LinkedHashMap<>();
        // Rows are sorted by contact id, and phones keeps insertion order, so the output follows
        // the order in which each id first appears in this query.
        Cursor phoneCursor = r.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[] { ContactsContract.Data.CONTACT_ID
                , ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null, ContactsContract.Data.CONTACT_ID);

        if (phoneCursor != null) {
            try {
                while (phoneCursor.moveToNext()) {
                    String id = phoneCursor.getString(0);
                    if (id == null) continue;
                    String raw = phoneCursor.getString(1);
                    // Numbers are normalized first; an empty result is skipped, and a number
                    // already listed for the same contact is not added again, so two spellings
                    // that normalize alike count once.
                    String phone = raw != null ? TextUtils2.normalizePhone(raw).toString() : null;
                    if (phone == null) phone = "";
                    if (phone.length() != 0) {
                        Object oldList = phones.get(id);
                        if (oldList == null) {
                            ArrayList arrayList = new ArrayList();
                            phones.put(id, arrayList);
                            oldList = arrayList;
                        }
                        List s = (List) oldList;
                        if (!s.contains(phone)) s.add(phone);
                    }
                }
            } catch (Throwable th) {
                CloseableKt.closeFinally(phoneCursor, th);
                throw th;
            }
            phoneCursor.close();
        } else { Logger2.error("no cursor"); return null; }

        ArrayList<Map<String, Object>> list = new ArrayList<>(phones.size());
        for (Map.Entry<String, List<String>> entry: phones.entrySet()) {
            String id = entry.getKey(); List<String> nums = entry.getValue();
            // A contact with phones but no name row gets empty first and last names.
            Pair names2 = names.get(id); if (names2 == null) names2 = new Pair("", "");
            list.add(MapUtils.mapOf(new Pair[] { new Pair("", id), new Pair("first", names2.first)
                    , new Pair("last", names2.second), new Pair("phones", nums) }));
        }
        return list;
    }

    /**
     * Returns authorized when the permission is held, notDetermined when no request was recorded
     * yet or a rationale should be shown, and denied after a recorded request with no rationale.
     */
    public final String permissionStatus(){
        if (permissions.hasPermission(Manifest.permission.READ_CONTACTS)) return "authorized";
        if (!preferences.getBoolean("asked", false)
        || activity.shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS))
        return "notDetermined";
        return "denied";
    }

    public final TimeFormatObserver contentObserver;

    public final void registerContactObserver(){
        if (observing || observerPaused) return;
        // Without the permission nothing is registered and observing stays false, so a later
        // status call tries again.
        if (!permissions.hasPermission(Manifest.permission.READ_CONTACTS)) return;
        try {
            // Watches the contacts URI and its descendants; a failure is logged and leaves
            // observing false.
            activity.getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, contentObserver);
            observing = true;
        } catch (Exception e) { Log.w("PonChatContacts", "contact changes not watched", e); }
    }

    @Override
    public final void onMethodCall(MethodCall call, MethodChannelResult result){
        switch (call.method){
            case "status":
                registerContactObserver();
                result.success(permissionStatus());
                break;

            case "request":
                // If the permission is already granted or denied, the current status is returned
                // without showing a prompt.
                if (permissions.hasPermission(Manifest.permission.READ_CONTACTS)
                || permissionStatus().equals("denied")){
                    result.success(permissionStatus());
                    break;
                }

                // Recorded before prompting so that afterwards permissionStatus can report denied
                // instead of notDetermined.
                preferences.edit().putBoolean("asked", true).apply();

                // The reply is sent from the permission callback, once the user has answered.
                permissions.requestPermissions2(Arrays2.listOf(Manifest.permission.READ_CONTACTS), results -> {
                    result.success(permissionStatus());
                });
                break;

            case "read":
                // Without permission the reply is an empty list rather than an error.
                if (!permissions.hasPermission(Manifest.permission.READ_CONTACTS)){
                    result.success(EmptyLists.INSTANCE);
                    break;
                }

                // Work goes to the single-thread executor, so overlapping reads run one after
                // another.
                executor.execute(new ActionTask(7, this, result));
                break;

            case "invite": {
                Object arguments = call.arguments;
                // Missing or non-map arguments count as empty, which ends in an unavailable reply
                // below.
                Map args = arguments instanceof Map ? (Map) arguments : null;
                if (args == null) args = EmptyMap.INSTANCE;
                Object rawNumbers = args.get("numbers");
                List rawList = rawNumbers instanceof List ? (List) rawNumbers : null;
                List numbers = EmptyLists.INSTANCE;
                if (rawList != null) {
                    // Keep only non-blank string entries.
                    ArrayList filtered = new ArrayList();
                    for (Object item : rawList) {
                        String number = item instanceof String ? (String) item : null;
                        if (number != null && !TextUtils2.isBlank(number)) filtered.add(number);
                    }
                    numbers = filtered;
                }
                Object rawText = args.get("text");
                String text = rawText instanceof String ? (String) rawText : null;
                if (text == null) text = "";
                if (numbers.isEmpty()){ result.success("unavailable"); break; }

                try {
                    // Numbers are joined with semicolons into one smsto recipient list, and the
                    // text is passed as the message body.
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"
                            + CollectionUtils.joinToString(numbers, ";", null, null, new PhoneFormatter(16), 30)))
                            .putExtra("sms_body", text);
                    activity.startActivity(intent);
                    result.success("opened");
                } catch (Exception e){
                    Log.w("PonChatContacts", "no messages app", e);
                    result.success("unavailable");
                }
                break;
            }

            case "openSettings":
                try {
                    activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (Exception e){ Log.w("PonChatContacts", "settings not opened", e); }
                // The reply is null whether or not the settings screen opened.
                result.success(null);
                break;

            default: result.notImplemented();
        }
    }

}
