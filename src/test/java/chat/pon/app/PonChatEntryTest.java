/*
 * Checks that PonChatEntry acts as a trampoline: an intent that the manifest routes to it is
 * passed on to MainActivity, and PonChatEntry then finishes. The forwarded helper resolves the
 * intent, runs the entry activity and returns the launch it made. Each test then inspects that
 * launch's flags, its clip and the wrapped request.
 */
package chat.pon.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * PonChatEntry, the activity that the manifest gives shares and links, hands each intent on to
 * MainActivity as the "chat.pon.app.extra.REQUEST" extra.
 */
@RunWith(RobolectricTestRunner.class)
public class PonChatEntryTest {
    private static final String REQUEST = "chat.pon.app.extra.REQUEST";

    /**
     * Resolves the intent through the package manager first, so a filter in the manifest that no
     * longer matches fails here and not somewhere later.
     */
    private Intent forwarded(Intent incoming) {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo target = app.getPackageManager().resolveActivity(incoming, 0);
        assertEquals(PonChatEntry.class.getName(), target.activityInfo.name);
        // The explicit class is set on a copy, so the caller's incoming intent stays unresolved;
        // setup() runs the activity through create, start and resume.
        PonChatEntry entry = Robolectric.buildActivity(PonChatEntry.class,
                new Intent(incoming).setClassName(app, target.activityInfo.name)).setup().get();
        // The entry must call finish during setup, as a trampoline does; otherwise the assertion
        // fails.
        assertTrue(entry.isFinishing());
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aShareReachesMainActivityWithItsGrant() {
        Uri photo = Uri.parse("content://other.app.files/photo");
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, photo)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The clip carries the same URI as EXTRA_STREAM, because Android applies a URI grant flag
        // to the URIs in ClipData.
        send.setClipData(ClipData.newRawUri("", photo));
        Intent launch = forwarded(send);

        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // With the grant bit masked out, the flags must be exactly these three, so any other flag
        // on the launch fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP,
                launch.getFlags() & ~Intent.FLAG_GRANT_READ_URI_PERMISSION);
        assertTrue((launch.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals(photo, launch.getClipData().getItemAt(0).getUri());
        Intent request = launch.getParcelableExtra(REQUEST, Intent.class);
        assertEquals(Intent.ACTION_SEND, request.getAction());
        assertEquals(photo, request.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));
        // The wrapped request keeps no component, even though PonChatEntry itself was started with
        // an explicit class.
        assertNull(request.getComponent());
    }

    @Test
    public void aLinkWithoutAGrantCarriesNoClip() {
        Intent launch = forwarded(new Intent(Intent.ACTION_VIEW, Uri.parse("ponchat://chat/42"))
                .addCategory(Intent.CATEGORY_BROWSABLE));
        // Without the grant flag on the incoming link, the launch carries neither the flag nor a
        // clip.
        assertEquals(0, launch.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        assertNull(launch.getClipData());
        assertEquals(Uri.parse("ponchat://chat/42"), launch.getParcelableExtra(REQUEST, Intent.class).getData());
    }
}
