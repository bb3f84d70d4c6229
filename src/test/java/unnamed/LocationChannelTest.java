/*
 * Exercises the location method channel under Robolectric. The Places shadow replaces Geocoder
 * with a lookup over a static list that start() refills, and the shadow LocationManager feeds
 * fixes to pending current requests. serveTiles runs a local HTTPS server whose tiles the snapshot
 * method fetches and draws into a PNG. answered polls the main looper until a reply arrives, and
 * call also requires success. stop() shuts the tile server and restores the socket factory that
 * serveTiles replaced.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import chat.pon.app.MainActivity;

import io.flutter.embedding.engine.DartSide;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * chat.pon/location as MainActivity's engine set-up registers it: its LocationPlugin, with the
 * activity's permission requester, answering through PlatformChannelHandler kind 13, called from
 * the engine stand-in's Dart side. The geocoder answers from a list of places; map tiles come over
 * https from a server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocationChannelTest.Places.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The JDK's TLS serves both ends: Robolectric's Conscrypt client and the JDK's https server do not
// agree within one JVM here.
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LocationChannelTest {
    private static final String CHANNEL = "chat.pon/location";

    /** The device's geocoder, knowing the places in the list. */
    @Implements(Geocoder.class)
    public static class Places {
        /**
         * Static because Robolectric creates shadow instances itself; start() clears and refills
         * it so places never carry over between tests.
         */
        static final List<Address> KNOWN = new ArrayList<>();

        @Implementation
        protected static boolean isPresent() {
            // Reports a geocoder as present, which searchSupported is expected to answer as true.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            List<Address> near = new ArrayList<>();
            for (Address place : KNOWN) {
                // A place matches when both coordinates are within 0.01 degrees, at most max of
                // them in list order. Example: (48.8584, 2.2945) matches the first place only,
                // since the second's longitude is about 0.043 away.
                if (Math.abs(place.getLatitude() - latitude) < 0.01 && Math.abs(place.getLongitude() - longitude) < 0.01 && near.size() < max) {
                    near.add(place);
                }
            }
            return near;
        }

        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            List<Address> found = new ArrayList<>();
            for (Address place : KNOWN) {
                // Case-insensitive substring match on the first address line with the query as
                // given; " louvre " would not match untrimmed, since the name is followed by a
                // comma there, so the search test shows the handler trims the query.
                if (place.getAddressLine(0).toLowerCase(Locale.ROOT).contains(name.toLowerCase(Locale.ROOT)) && found.size() < max) {
                    found.add(place);
                }
            }
            return found;
        }
    }

    private MainActivity activity;
    private DartSide dart;
    private HttpsServer tiles;
    /**
     * The JVM-wide HTTPS socket factory from before the first serveTiles, restored in stop().
     */
    private SSLSocketFactory previousFactory;
    /**
     * Request paths the tile server received, in arrival order.
     */
    private final List<String> served = new ArrayList<>();

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = DartSide.current;
        Places.KNOWN.clear();
        // The first place ends its address line with a plus code; the second has no feature name.
        Places.KNOWN.add(place("Tour Eiffel", "Tour Eiffel, 5 Avenue Anatole France, 75007 Paris, 8FW4V75V+8Q", 48.8584, 2.2945));
        Places.KNOWN.add(place(null, "Musée du Louvre, Rue de Rivoli, 75001 Paris", 48.8606, 2.3376));
    }

    @After
    public void stop() {
        // Only a test that started a server replaced the default socket factory, so only then is
        // it restored.
        if (tiles != null) {
            tiles.stop(0);
            HttpsURLConnection.setDefaultSSLSocketFactory(previousFactory);
        }
    }

    private static Address place(String name, String line, double latitude, double longitude) {
        Address address = new Address(Locale.FRANCE);
        address.setFeatureName(name);
        address.setAddressLine(0, line);
        // The locality is what placeName reports, and what search reports as title for a place
        // with no feature name.
        address.setLocality("Paris");
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        return address;
    }

    private DartSide.Reply answered(DartSide.Reply reply) throws InterruptedException {
        // Up to 1500 rounds; the reply is returned even when still unanswered, leaving the caller
        // to check outcome or code.
        for (int i = 0; i < 1500 && reply.outcome == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            reply.await(10);
        }
        return reply;
    }

    private Object call(String method, Object arguments) throws InterruptedException {
        DartSide.Reply reply = answered(dart.invokeMethod(CHANNEL, method, arguments));
        assertEquals(method, "success", reply.outcome);
        return reply.value;
    }

    private static Location fix(String provider, double latitude, double longitude, float accuracy) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(accuracy);
        location.setTime(System.currentTimeMillis());
        // Both the wall-clock time and the elapsed-realtime stamp are set to now, so the fix is
        // complete and current when delivered.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    @Test
    public void currentRequestsMergeAndAnswerWhenAFixSatisfiesThem() throws Exception {
        ShadowLocationManager locations = shadowOf(activity.getSystemService(LocationManager.class));
        // Location and both providers are switched on and both permissions granted, so neither
        // request below is refused.
        locations.setLocationEnabled(true);
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // No fix has been simulated yet, so lastKnown answers null.
        assertNull(call("lastKnown", null));

        // Both requests are sent before any fix and stay pending; the empty map asks for a precise
        // fix.
        DartSide.Reply approximate = dart.invokeMethod(CHANNEL, "current", Map.of("approximate", true));
        DartSide.Reply precise = dart.invokeMethod(CHANNEL, "current", Map.of());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(approximate.outcome);
        assertNull(precise.outcome);

        // A coarse fix answers the approximate request only; the precise one waits for a close fix.
        locations.simulateLocation(fix(LocationManager.NETWORK_PROVIDER, 48.85, 2.35, 800f));
        // The float accuracy 800f comes back as the double 800.0 in the reply map.
        assertEquals(Map.of("lat", 48.85, "long", 2.35, "accuracy", 800.0), answered(approximate).value);
        shadowOf(Looper.getMainLooper()).idle();
        // After another idle the precise request is still open: an 800 m fix does not satisfy it.
        assertNull(precise.outcome);
        // A GPS fix accurate to 4 m answers the waiting precise request.
        locations.simulateLocation(fix(LocationManager.GPS_PROVIDER, 48.8584, 2.2945, 4f));
        assertEquals(Map.of("lat", 48.8584, "long", 2.2945, "accuracy", 4.0), answered(precise).value);

        // lastKnown now reports the latest fix, the GPS one.
        assertEquals(48.8584, ((Map) call("lastKnown", null)).get("lat"));
    }

    @Test
    public void placesComeFromTheGeocoder() throws Exception {
        assertEquals(true, call("searchSupported", null));
        // placeName answers the locality, Paris, not the feature name of the matched place.
        assertEquals("Paris", call("placeName", Map.of("lat", 48.8584, "long", 2.2945)));

        Map described = (Map) call("describe", Map.of("lat", 48.8584, "long", 2.2945));
        assertEquals("Tour Eiffel", described.get("title"));
        // The plus code is taken out of the address.
        assertEquals("Tour Eiffel, 5 Avenue Anatole France, 75007 Paris", described.get("address"));
        assertEquals(48.8584, described.get("lat"));

        List<Map> found = (List<Map>) call("search", Map.of("query", " louvre "));
        assertEquals(1, found.size());
        assertEquals("Paris", found.get(0).get("title"));
        assertEquals(2.3376, found.get(0).get("long"));
        assertEquals(List.of(), call("nearby", Map.of("lat", 48.8584, "long", 2.2945)));
        // No place lies within 0.01 degrees of (10, 10), so describe answers null.
        assertNull(call("describe", Map.of("lat", 10.0, "long", 10.0)));
    }

    @Test
    public void snapshotRendersThePngFromHttpsTiles() throws Exception {
        // Points HTTPS at the local server and returns its tile url template with {z}, {x} and {y}
        // placeholders.
        String template = serveTiles(false);
        Map arguments = new HashMap();
        arguments.put("lat", 48.8584);
        arguments.put("long", 2.2945);
        arguments.put("width", 120);
        arguments.put("height", 80);
        arguments.put("tiles", template);
        arguments.put("credit", "Test tiles");
        // Here the reply is bare PNG bytes; in the partial case below it is a map holding png and
        // partial.
        byte[] png = (byte[]) call("snapshot", arguments);
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(png));
        assertEquals(120, image.getWidth());
        assertEquals(80, image.getHeight());
        // The pixel is the served tile colour with full alpha, so a tile was drawn at that spot.
        assertEquals(0xff2060c0, image.getRGB(10, 10));
        // Requested paths have the /z/x/y.png shape the template produces, all three parts
        // numeric.
        assertTrue(served.size() >= 1 && served.get(0).matches("/\\d+/\\d+/\\d+\\.png"));

        // At longitude 0 the view spans two tile columns; with the odd one missing it is partial.
        tiles.stop(0);
        served.clear();
        arguments.put("tiles", serveTiles(true));
        arguments.put("keepTiles", false);
        arguments.put("lat", 10.0);
        arguments.put("long", 0.0);
        Map partial = (Map) call("snapshot", arguments);
        assertEquals(true, partial.get("partial"));
        // The reply's bytes start with the PNG signature, so an image is still produced with a
        // tile missing.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, java.util.Arrays.copyOf((byte[]) partial.get("png"), 4));
    }

    /** A tile server on 127.0.0.1 over https; every tile is one blue square, or every odd column is missing. */
    private String serveTiles(boolean oddMissing) throws Exception {
        // One PKCS12 store gives the server its key and the client its trust, so the client
        // accepts the certificate held in that store.
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream input = getClass().getResourceAsStream("tiles.p12")) {
            keys.load(input, "tilestest".toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, "tilestest".toCharArray());
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(keys);
        SSLContext server = SSLContext.getInstance("TLS");
        server.init(keyManagers.getKeyManagers(), null, null);
        SSLContext client = SSLContext.getInstance("TLS");
        client.init(null, trust.getTrustManagers(), null);
        // A single 256 by 256 tile filled with one colour, encoded once and served for every tile
        // that is present.
        BufferedImage tile = new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 256; x++) {
            for (int y = 0; y < 256; y++) {
                tile.setRGB(x, y, 0x2060c0);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(tile, "png", png);
        // Port 0 takes any free port, read back below for the template.
        tiles = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        tiles.setHttpsConfigurator(new HttpsConfigurator(server));
        tiles.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            served.add(path);
            // Splitting "/z/x/y.png" on '/' gives "", z, x, "y.png", so index 2 is the column x.
            // Example: with oddMissing, /1/1/0.png has x = 1 and gets a 404 with no body.
            boolean odd = Integer.parseInt(path.split("/")[2]) % 2 == 1;
            byte[] body = oddMissing && odd ? new byte[0] : png.toByteArray();
            // A length of -1 sends no body for the 404; otherwise the exact PNG length is
            // declared.
            exchange.sendResponseHeaders(body.length == 0 ? 404 : 200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        tiles.start();
        // Only the first call records the factory, so a second serveTiles in one test leaves
        // stop() restoring the original rather than the one the first call installed.
        if (previousFactory == null) {
            previousFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        }
        // Every HttpsURLConnection in the JVM now trusts the test certificate until stop()
        // restores the old factory.
        HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
        return "https://127.0.0.1:" + tiles.getAddress().getPort() + "/{z}/{x}/{y}.png";
    }

    @Test
    public void openAndSettingsStartTheirScreens() throws Exception {
        assertEquals(true, call("open", Map.of("lat", 48.8584, "long", 2.2945, "title", "Tour Eiffel")));
        Intent map = shadowOf(activity).getNextStartedActivity();
        // The point appears both as the geo location and in q, with the title's space
        // percent-encoded as %20.
        assertEquals("geo:48.8584,2.2945?q=48.8584,2.2945(Tour%20Eiffel)", map.getDataString());
        assertEquals(true, call("openSettings", null));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void badArgumentsAreRefused() throws Exception {
        // Each pair is a method and arguments expected to be refused with code bad_args: a blank
        // query, a zero width, a latitude given as a string, and open with no coordinates.
        for (Object[] bad : new Object[][]{{"search", Map.of("query", "  ")}, {"snapshot", Map.of("lat", 1.0, "long", 1.0, "width", 0, "height", 10)},
                {"placeName", Map.of("lat", "48.8")}, {"open", Map.of()}}) {
            DartSide.Reply reply = answered(dart.invokeMethod(CHANNEL, (String) bad[0], bad[1]));
            assertEquals((String) bad[0], "bad_args", reply.code);
        }
        // Without a location permission a current request is refused.
        DartSide.Reply denied = dart.invokeMethod(CHANNEL, "current", Map.of());
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Two -1 results, one per requested permission, refuse both fine and coarse location.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1, -1});
        assertEquals("denied", answered(denied).code);
    }
}
