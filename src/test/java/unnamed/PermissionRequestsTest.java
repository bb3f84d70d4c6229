/*
 * Drives the activity's runtime permission requester and its content-sensitivity setter under
 * Robolectric. Requests are read back from the shadow activity, and answers are fed through
 * onRequestPermissionsResult the way the system delivers them. Each test builds a fresh activity
 * in start, so request codes begin again at the bottom of their range and no permission is granted
 * unless the test grants it. Results arrive as maps from permission to granted flag and are
 * collected in heard in the order the callbacks fire.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import chat.pon.app.MainActivity;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The runtime permission requester (ComponentProvider kind 12) and the content sensitivity of the
 * activity's view.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionRequestsTest {
    private static final String CAMERA = "android.permission.CAMERA";
    private static final String MIC = "android.permission.RECORD_AUDIO";

    private MainActivity activity;
    private ComponentProvider requests;
    /**
     * Each result map handed to a callback, in arrival order, shared by every request a test
     * makes.
     */
    private final List<Map> heard = new ArrayList<>();

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        requests = activity.permissionRequests;
    }

    /** What the activity gets back: MainActivity routes it by request code, once. */
    private void answer(ShadowActivity.PermissionsRequest asked, int... grants) {
        // Grant values follow Android's convention, 0 for granted and -1 for denied, matched by
        // position to asked.requestedPermissions.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, grants);
    }

    @Test
    public void requestGoesOutAndItsResultReachesTheCallbackOnce() {
        requests.requestPermissions2(Arrays.asList(CAMERA, MIC), heard::add);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // A fresh activity's first request uses the lowest code of the requester's range, 20736.
        assertEquals(20736, asked.requestCode);
        assertArrayEquals(new String[]{CAMERA, MIC}, asked.requestedPermissions);
        assertTrue(heard.isEmpty());

        // The second answer reuses the same code and must be dropped, so only the first answer,
        // camera granted and microphone denied, reaches heard.
        answer(asked, 0, -1);
        answer(asked, 0, 0);
        assertEquals(1, heard.size());
        // The result's keys keep the order in which the permissions were requested.
        assertEquals(Arrays.asList(CAMERA, MIC), new ArrayList<>(heard.get(0).keySet()));
        assertEquals(true, heard.get(0).get(CAMERA));
        assertEquals(false, heard.get(0).get(MIC));
    }

    @Test
    public void onlyMissingPermissionsAreAskedAndTheAnswerCoversTheWholeRequest() {
        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        requests.requestPermissions2(Arrays.asList(CAMERA, MIC), heard::add);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(20736, asked.requestCode);
        // Camera is already granted, so the system is asked only for the microphone, yet the
        // single result below still covers both permissions.
        assertArrayEquals(new String[]{MIC}, asked.requestedPermissions);

        answer(asked, 0);
        assertEquals(Collections.singletonList(Map.of(CAMERA, true, MIC, true)), heard);
    }

    @Test
    public void grantedOrEmptyRequestsAnswerAtOnceWithoutAsking() {
        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        requests.requestPermissions2(Arrays.asList(CAMERA), heard::add);
        requests.requestPermissions2(Collections.emptyList(), heard::add);
        // Neither call reached the system: the only permission asked was already granted, and the
        // empty list is answered with an empty map.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals(Arrays.asList(Map.of(CAMERA, true), Map.of()), heard);
        // After answers given at once, nothing is left waiting for a result.
        assertTrue(((Map) requests.owner).isEmpty());
    }

    @Test
    public void requestCodesStayInTheirRange() {
        // Puts the next code at the top of the range: 20991 is used once and the code after it
        // wraps to 20736, so codes span the 256 values from 20736 to 20991.
        requests.count = 20991;
        requests.requestPermissions2(Arrays.asList(CAMERA), heard::add);
        ShadowActivity.PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();
        answer(first, 0);
        requests.requestPermissions2(Arrays.asList(MIC), heard::add);
        assertEquals(20991, first.requestCode);
        assertEquals(20736, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void contentSensitivityIsSetOnTheActivitysView() {
        ComponentProvider sensitivity = activity.sensitiveContent;
        // count is read here as the id of the view whose sensitivity the provider sets.
        View view = activity.findViewById(sensitivity.count);

        sensitivity.setContentSensitivity(View.CONTENT_SENSITIVITY_SENSITIVE);
        assertEquals(View.CONTENT_SENSITIVITY_SENSITIVE, view.getContentSensitivity());
        // getSensitivity reports the value last set on that view.
        assertEquals(View.CONTENT_SENSITIVITY_SENSITIVE, sensitivity.getSensitivity());
        sensitivity.setContentSensitivity(View.CONTENT_SENSITIVITY_NOT_SENSITIVE);
        assertEquals(View.CONTENT_SENSITIVITY_NOT_SENSITIVE, sensitivity.getSensitivity());
    }

    @Test(expected = IllegalArgumentException.class)
    public void aViewThatIsNotThereIsRefused() {
        // The new content view lacks the id the provider looks up, so the setter is refused with
        // IllegalArgumentException.
        activity.setContentView(new View(activity));
        activity.sensitiveContent.setContentSensitivity(View.CONTENT_SENSITIVITY_SENSITIVE);
    }
}
