/*
 * Exercises the contacts method channel end to end under Robolectric. Each test builds the
 * activity, whose set-up registers the channel, sends method calls from DartSide, and checks three
 * things: the replies, the intents the activity starts and the permission requests it makes. The
 * nested Contacts provider is registered under the contacts authority before the activity is
 * built, so every query the handler makes reads the rows the contact helper inserts. The call
 * helper pumps the main looper until a reply arrives. Request calls are instead left pending and
 * finished by answer, which replays the permission result the way Android delivers it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.Settings;

import chat.pon.app.MainActivity;

import io.flutter.embedding.engine.DartSide;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * chat.pon/contacts as MainActivity's engine set-up registers it: its ContactsChannelHandler, with
 * the activity's permission requester, called from the engine stand-in's Dart side. The contacts
 * are rows in the test's contacts provider.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsChannelTest {
    /**
     * Replies and sent messages are looked up on DartSide by this name, so it must match the name
     * the activity registers.
     */
    private static final String CHANNEL = "chat.pon/contacts";

    /** The device's contacts, as rows of the data table. */
    public static final class Contacts extends ContentProvider {
        /**
         * Every inserted row is kept in insertion order whatever uri it was inserted under, and
         * query scans them all, so the order of contact calls in a test is the order the handler
         * reads them back.
         */
        final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            // Notifies observers of the contacts uri rather than the uri inserted into, so an
            // observer on ContactsContract.Contacts hears every insert; the change-report test
            // relies on this.
            getContext().getContentResolver().notifyChange(ContactsContract.Contacts.CONTENT_URI, null);
            return uri;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // A query on the phone uri selects phone rows; any other query must pass the mime type
            // as its first selection argument, since the selection string itself is ignored and
            // selectionArgs is indexed directly.
            String kind = uri.equals(Phone.CONTENT_URI) ? Phone.CONTENT_ITEM_TYPE : selectionArgs[0];
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : rows) {
                if (kind.equals(row.getAsString(ContactsContract.Data.MIMETYPE))) {
                    Object[] values = new Object[projection.length];
                    for (int i = 0; i < projection.length; i++) {
                        // A projected column the row lacks comes out as null, since
                        // ContentValues.get returns null for a missing key.
                        values[i] = row.get(projection[i]);
                    }
                    cursor.addRow(values);
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Deletes and updates change nothing and report zero rows.
         */
        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    private MainActivity activity;
    private DartSide dart;

    @Before
    public void start() {
        // Registered before the activity is built so the resolver already routes the contacts
        // authority here when the channel handler is set up.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = DartSide.current;
    }

    private Object call(String method, Object arguments) throws InterruptedException {
        DartSide.Reply reply = dart.invokeMethod(CHANNEL, method, arguments);
        // Polls up to 1000 rounds, each idling the main looper and then waiting on the reply, so a
        // reply posted back to the main thread gets delivered; if nothing arrives the success
        // assertion below fails.
        for (int i = 0; i < 1000 && reply.outcome == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            reply.await(10);
        }
        // The method name is the assertion message, so a failing call names itself.
        assertEquals(method, "success", reply.outcome);
        return reply.value;
    }

    /**
     * columnsAndValues alternates column name and value, e.g. (GIVEN_NAME, "x", FAMILY_NAME, "y")
     * adds two columns; an odd count throws on the last missing value.
     */
    private void contact(String id, String kind, String... columnsAndValues) {
        ContentValues row = new ContentValues();
        row.put(ContactsContract.Data.CONTACT_ID, id);
        row.put(ContactsContract.Data.MIMETYPE, kind);
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            row.put(columnsAndValues[i], columnsAndValues[i + 1]);
        }
        // Going through the activity's resolver reaches the Contacts provider, whose insert also
        // fires the change notification.
        activity.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, row);
    }

    /** The user's answer to the permission dialog, as Android hands it to the activity. */
    private void answer(boolean granted) {
        // Takes the latest permission request, so answer must follow a call that made the activity
        // ask.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        if (granted) {
            // The permission is granted before the callback, as on a device, so a status check
            // made while handling the result already sees it.
            shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        }
        // 0 and -1 are PackageManager.PERMISSION_GRANTED and PERMISSION_DENIED, one entry for the
        // one requested permission.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{granted ? 0 : -1});
        // Lets the handler's reply, posted to the main looper, reach the pending request.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void statusRequestAndReadTheContactsWithTheirNumbers() throws Exception {
        assertEquals("notDetermined", call("status", null));
        // Sent directly rather than through call, because the reply stays pending until the dialog
        // is answered and call would fail on it.
        DartSide.Reply request = dart.invokeMethod(CHANNEL, "request", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(request.outcome);
        answer(true);
        assertEquals("authorized", request.value);

        contact("1", StructuredName.CONTENT_ITEM_TYPE, StructuredName.GIVEN_NAME, "Ada", StructuredName.FAMILY_NAME, "Lovelace");
        // Contact 1 gets the same number twice, once with surrounding spaces; the expected phones
        // list has one entry, so numbers are expected trimmed and repeats dropped per contact.
        contact("1", Phone.CONTENT_ITEM_TYPE, Phone.NUMBER, " +44 20 7946 0018 ");
        contact("1", Phone.CONTENT_ITEM_TYPE, Phone.NUMBER, "+44 20 7946 0018");
        contact("2", StructuredName.CONTENT_ITEM_TYPE, StructuredName.DISPLAY_NAME, "Grace");
        contact("2", Phone.CONTENT_ITEM_TYPE, Phone.NUMBER, "555 0100");
        // A contact with a name but no phone row is expected to be left out, which is why the read
        // below has two entries.
        contact("3", StructuredName.CONTENT_ITEM_TYPE, StructuredName.DISPLAY_NAME, "No number");

        // Contacts are expected in id order, first and last taken from given and family name, with
        // a display name filling first when those are absent.
        List<Map> read = (List<Map>) call("read", null);
        assertEquals(2, read.size());
        assertEquals("Ada", read.get(0).get("first"));
        assertEquals("Lovelace", read.get(0).get("last"));
        assertEquals(Arrays.asList("+44 20 7946 0018"), read.get(0).get("phones"));
        assertEquals("Grace", read.get(1).get("first"));
        assertEquals(Arrays.asList("555 0100"), read.get(1).get("phones"));
    }

    @Test
    public void aChangeToTheContactsIsReportedOnceWatched() throws Exception {
        // Granted on the application without any request, so status reports authorized.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        assertEquals("authorized", call("status", null));
        contact("4", Phone.CONTENT_ITEM_TYPE, Phone.NUMBER, "555 0199");
        // The insert's change notification reaches the handler's observer only once the main
        // looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, dart.sent(CHANNEL, "changed").size());
    }

    @Test
    public void inviteOpensMessagesAndSettingsOpen() throws Exception {
        // Worked example: "+1 (555) 010-0100" keeps its digits and leading plus as +15550100100,
        // the blank entry and the non-string 7 are dropped, "555.0101" becomes 5550101; the two
        // survivors are joined with ';' and the plus is percent-encoded as %2B in the smsto uri.
        assertEquals("opened", call("invite", Map.of("numbers", Arrays.asList("+1 (555) 010-0100", "  ", 7, "555.0101"), "text", "Join me")));
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:%2B15550100100;5550101", sms.getDataString());
        assertEquals("Join me", sms.getStringExtra("sms_body"));

        // openSettings answers null and starts the app-details screen for this package.
        assertNull(call("openSettings", null));
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
    }

    @Test
    public void deniedOrEmptyCallsAnswerWithoutActing() throws Exception {
        // Without the permission nothing is read; after a refusal, asking again does not prompt.
        assertEquals(List.of(), call("read", null));
        // This first request does prompt and is then refused through answer(false).
        dart.invokeMethod(CHANNEL, "request", null);
        shadowOf(Looper.getMainLooper()).idle();
        answer(false);
        assertEquals("denied", call("status", null));
        int asked = shadowOf(activity).getLastRequestedPermission().requestCode;
        assertEquals("denied", call("request", null));
        assertEquals(asked, shadowOf(activity).getLastRequestedPermission().requestCode);

        // Clears any activity starts recorded so far, so the null check below sees only what
        // invite did.
        shadowOf(activity).clearNextStartedActivities();
        // With only a blank number nothing is left to send, so invite answers unavailable and
        // starts no activity.
        assertEquals("unavailable", call("invite", Map.of("numbers", Arrays.asList(" "), "text", "hi")));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
