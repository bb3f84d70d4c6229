/*
 * Connects a platform method channel to Android location services: it answers location requests,
 * turns geocoder Addresses into title/address maps, and renders static map snapshots from tiles.
 * Pending requests collect in pendingRequests, and requestLocation merges their accuracy and age
 * needs into one attempt. That attempt either reuses a fresh cached fix or asks the providers, and
 * finishRequests answers the requests the fix satisfies and starts a new attempt for the rest. The
 * timeout, provider callbacks and update listeners all run on the main looper. renderTileMap loads
 * tiles in parallel on a two-thread priority pool and draws them onto one bitmap that it returns
 * as PNG bytes.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.location.Address;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Pattern;

public final class LocationPlugin {
    public final ComponentProvider plugin;
    public final Activity activity;
    public final MethodChannel channel;
    public final Handler mainHandler;
    public final LocationManager locationManager;
    public final ExecutorService singleExecutor;
    public final ExecutorService geocodeExecutor;
    public final ExecutorService snapshotExecutor;
    /**
     * Gives each tile task a new increasing sequence number, which PriorityTask receives alongside
     * its priority flag.
     */
    public final AtomicLong requestIdCounter;
    /**
     * Two fixed threads read from a PriorityBlockingQueue, so queued tile tasks are taken in
     * PriorityTask's ordering rather than in submission order.
     */
    public final ThreadPoolExecutor tileExecutor;
    public final LazyValue lazyTiles;
    /**
     * Holds PendingLocationRequest entries that are waiting for an answer; finishRequests removes
     * the ones it answers.
     */
    public final ArrayList pendingRequests;
    public boolean listening;
    /**
     * Whether the current attempt used high accuracy; finishRequests compares it against each
     * request.
     */
    public boolean highAccuracy;
    /**
     * Strictest maximum age, in milliseconds, of the current attempt; it starts at 120000 (two
     * minutes) until requestLocation sets it.
     */
    public long maxAgeMillis;
    /**
     * Update listeners registered on API levels below 30; finishRequests unregisters and clears
     * them.
     */
    public final ArrayList locationListeners;
    /**
     * The 20-second timeout posted by requestLocation; finishRequests removes it from the handler.
     */
    public LocationRunnable timeoutTask;
    /**
     * Cancels the getCurrentLocation calls made on API 30 and above.
     */
    public CancellationSignal cancellationSignal;
    /**
     * When true, finishRequests answers every pending request, whatever accuracy or age it asked
     * for.
     */
    public boolean returnAll;
    public final CompiledRegex addressLinePattern;
    public final CompiledRegex addressCommaPattern;
    public final AtomicBoolean busy;

    public LocationPlugin(Activity mainActivity, BinaryMessenger binaryMessenger, ComponentProvider componentProvider) {
        // Calling getClass() on each argument throws NullPointerException early if it is null.
        mainActivity.getClass();
        binaryMessenger.getClass();
        this.activity = mainActivity;
        this.plugin = componentProvider;
        MethodChannel methodChannel = new MethodChannel(binaryMessenger, "chat.pon/location");
        this.channel = methodChannel;
        Looper mainLooper = Looper.getMainLooper();
        this.mainHandler = new Handler(mainLooper);
        Object systemService = mainActivity.getSystemService("location");
        // Fails here if the location service is null, before the cast.
        systemService.getClass();
        this.locationManager = (LocationManager) systemService;
        this.singleExecutor = Executors.newSingleThreadExecutor();
        this.geocodeExecutor = Executors.newFixedThreadPool(2);
        this.snapshotExecutor = Executors.newFixedThreadPool(2);
        this.requestIdCounter = new AtomicLong();
        this.tileExecutor = new ThreadPoolExecutor(2, 2, 0L, TimeUnit.MILLISECONDS,
                new PriorityBlockingQueue());
        this.pendingRequests = new ArrayList();
        this.maxAgeMillis = 120000L;
        this.locationListeners = new ArrayList();
        // Incoming channel calls are sent to this handler from now on.
        methodChannel.setMethodCallHandler(new PlatformChannelHandler(13, this));
        // Posted rather than run directly, so it runs only after the constructor returns and every
        // field below has been set.
        mainHandler.post(new LocationRunnable(this, 1));
        // Matches plus codes so they can be stripped from address lines.
        this.addressLinePattern = new CompiledRegex(
                "(^|[\\s,\uff0c\u3001\u3000])[23456789CFGHJMPQRVWX]{2,8}\\+[23456789CFGHJMPQRVWX]{0,3}(?=$|[\\s,\uff0c\u3001\u3000])");
        // Removes a separator and the spaces after it when another separator follows, so "A, , B"
        // becomes "A, B".
        this.addressCommaPattern = new CompiledRegex("[,\uff0c\u3001]\\s*(?=[,\uff0c\u3001])");
        this.busy = new AtomicBoolean(false);
        ValueSupplier initializer = new ValueSupplier(14, this);
        // The value is computed by the initializer on first access, not at construction.
        this.lazyTiles = new LazyValue(initializer);
    }

    /**
     * Ends the current attempt and answers the requests it satisfies. A null location answers them
     * with an error, and str supplies the error code.
     */
    public final void finishRequests(Location location, String str) {
        LocationRunnable timeout = this.timeoutTask;
        if (timeout != null) {
            this.mainHandler.removeCallbacks(timeout);
        }
        this.timeoutTask = null;
        CancellationSignal signal = this.cancellationSignal;
        if (signal != null) {
            signal.cancel();
        }
        this.cancellationSignal = null;
        // Unregistering every listener stops further fixes from reaching requests that have
        // already been answered.
        for (Object listener : this.locationListeners) {
            this.locationManager.removeUpdates((LocationListener) listener);
        }
        this.locationListeners.clear();
        this.listening = false;

        // Requests that the current fix satisfies; the rest are requested again.
        List finished;
        if (this.returnAll) {
            finished = CollectionUtils.toList(this.pendingRequests);
        } else {
            ArrayList builder = new ArrayList();
            finished = builder;
            for (Object item : this.pendingRequests) {
                PendingLocationRequest next = (PendingLocationRequest) item;
                // A request stays pending if it wants high accuracy and the attempt did not use
                // it, or if it accepts only newer fixes than the attempt allowed. For example, an
                // attempt with a maximum age of 120000 leaves a request with 30000 pending.
                if ((!this.highAccuracy && next.highAccuracy) || this.maxAgeMillis > next.maxAgeMillis) {
                    continue;
                }
                builder.add(next);
            }
        }
        // Answered requests are removed before results go out, so the follow-up attempt sees only
        // the ones left over.
        this.pendingRequests.removeAll(finished);

        if (!this.pendingRequests.isEmpty()) {
            // Posted to the main handler, so the new attempt starts only after this method has
            // answered the finished requests.
            this.mainHandler.post(new LocationRunnable(this, 2));
        }
        for (Object item : finished) {
            RestorationResultHandler result = ((PendingLocationRequest) item).result;
            if (location != null) {
                Map map = MapUtils.mapOf(new Pair2[]{
                        new Pair2("lat", location.getLatitude()),
                        new Pair2("long", location.getLongitude()),
                        new Pair2("accuracy", location.hasAccuracy() ? location.getAccuracy() : -1.0)});
                result.success(map);
                continue;
            }
            // The code is str, or "failed" when str is null; the message is always "no location
            // fix".
            result.error(str == null ? "failed" : str, "no location fix", null);
        }
    }

    /**
     * Builds a map with title, address, lat and long. The address lines are cleaned of plus codes
     * and stray separators, then joined with spaces.
     */
    public final Map addressToMap(Address address) {
        // Covers indices 0 up to and including getMaxAddressLineIndex; null lines are skipped.
        IntProgression range = new IntProgression(0, address.getMaxAddressLineIndex(), 1);
        ArrayList lines = new ArrayList();
        IntProgressionIterator indices = (IntProgressionIterator) range.iterator();
        while (indices.hasNext()) {
            String line = address.getAddressLine(indices.nextInt());
            if (line != null) {
                lines.add(line);
            }
        }
        ArrayList addressLines = new ArrayList(Iterables.collectionSizeOrDefault(lines, 10));
        char[] trimChars = {' ', ',', '\uff0c', '\u3001', '\u3000'};
        for (Object item : lines) {
            String line2 = (String) item;
            // A plus code is replaced with a space rather than removed, because the pattern also
            // consumes the separator in front of it and the words on either side must not merge.
            String stripped = this.addressLinePattern.nativePattern.matcher(line2).replaceAll(" ");
            String cleaned = this.addressCommaPattern.nativePattern.matcher(stripped).replaceAll("");

            // Trim separators and spaces from both ends.
            int start = 0;
            // The loop first moves start forward past separators and spaces. Once it finds a real
            // character, it moves end backward the same way. A line made only of separators leaves
            // start past end and yields an empty string.
            int end = cleaned.length() - 1;
            boolean startFound = false;
            while (start <= end) {
                char ch = cleaned.charAt(startFound ? end : start);
                boolean match = false;
                for (char trimChar : trimChars) {
                    if (ch == trimChar) {
                        match = true;
                        break;
                    }
                }
                if (!startFound) {
                    if (!match) {
                        startFound = true;
                    } else {
                        start++;
                    }
                } else {
                    if (!match) {
                        break;
                    }
                    end--;
                }
            }
            String trim = cleaned.subSequence(start, end + 1).toString();

            // Collapses runs of whitespace left by the replacements into a single space.
            Pattern spaces = Pattern.compile("\\s{2,}");
            String result = spaces.matcher(trim).replaceAll(" ");
            addressLines.add(result);
        }
        ArrayList filtered = new ArrayList();
        for (Object next : addressLines) {
            // Lines that are blank after cleanup are dropped, so they do not add extra spaces to
            // the joined address.
            if (!TextUtils2.isBlank((String) next)) {
                filtered.add(next);
            }
        }
        String joined = CollectionUtils.joinToString(filtered, " ", null, null, null, 62);

        // Prefer a meaningful feature name, then street, locality and the full address.
        String fallback = address.getFeatureName();
        // The feature name is rejected when it is blank, when it only repeats the house number
        // (subThoroughfare), or when it contains a plus code.
        if (fallback != null && (TextUtils2.isBlank(fallback) || fallback.equals(address.getSubThoroughfare())
                || this.addressLinePattern.nativePattern.matcher(fallback).find())) {
            fallback = null;
        }
        // Falls back to thoroughfare, then locality, then the joined address, which may itself be
        // empty.
        if (fallback == null) {
            fallback = address.getThoroughfare();
            if (fallback == null) {
                String fallback3 = address.getLocality();
                fallback = fallback3 == null ? joined : fallback3;
            }
        }
        Map map = MapUtils.mapOf(new Pair2[]{
                new Pair2("title", fallback),
                new Pair2("address", joined),
                new Pair2("lat", address.getLatitude()),
                new Pair2("long", address.getLongitude())});

        return map;
    }

    /**
     * d and d2 are the center latitude and longitude, d3 and d4 the output width and height before
     * density scaling, and d5 the span in meters across the width. z selects dark drawing and z2
     * is handed to every tile task. Returns null when no tile loads within the deadline.
     */
    public final SnapshotResult renderTileMap(double d, double d2, double d3, double d4, double d5, boolean z, boolean z2, TileSource tileSource) {
        // The scale is the screen density, capped so the larger side stays at most 2048 px. For
        // example, density 3 with 1000×500 gives min(3, 2.048), so the bitmap is 2048×1024.
        double min = Math.min(this.activity.getResources().getDisplayMetrics().density,
                2048.0 / Math.max(d3, d4));
        int max = Math.max(1, MathUtil.roundToInt(d3 * min));
        int max2 = Math.max(1, MathUtil.roundToInt(min * d4));
        // Latitude is clamped to ±85, because the tan and log projection below grows without bound
        // toward the poles.
        double rangeTo = MathUtil.coerceIn(d, -85.0, 85.0);
        double span = Math.max(d5, 50.0);
        double width = max;
        // Meters per output pixel.
        double d6 = span / width;
        double radians = rangeTo * 3.141592653589793 / 180.0;
        // Meters per pixel of a zoom 0 tile at this latitude.
        double cosLatitude = Math.cos(radians) * 156543.03392;
        // The zoom is the floor of log2 of zoom-0 meters per pixel over output meters per pixel,
        // clamped to 1..19. For example, at the equator with 1000 m over 1000 px, log2(156543) ≈
        // 17.26 gives zoom 17.
        int coerceIn = MathUtil.coerceIn((int) Math.floor(Math.log(cosLatitude / d6) / Math.log(2.0)), 1, 19);
        double zoom;
        double pow;
        double d8;
        double d9;
        int floor;
        int floor2;
        int max3;
        int min2;
        // Lower the zoom until the visible area needs at most 36 tiles.
        while (true) {
            zoom = coerceIn;
            // pow scales tile pixels to output pixels. When the zoom was not clamped it lies in
            // [1, 2), because the zoom was floored, and each step down doubles it.
            pow = cosLatitude / Math.pow(2.0, zoom) / d6;
            double pow4 = Math.pow(2.0, zoom) * 256.0;
            // pow2 and pow3 are the center's global pixel x and Web Mercator y at this zoom; d8
            // and d9 are the view's top-left corner in the same space.
            double pow2 = (d2 + 180.0) / 360.0 * pow4;
            double tan = Math.tan(radians);
            double pow3 = (1.0 - Math.log(1.0 / Math.cos(radians) + tan) / 3.141592653589793) / 2.0 * pow4;
            double d7 = 2.0 * pow;
            double halfWidth = width / d7;
            d8 = pow2 - halfWidth;
            double halfHeight = max2 / d7;
            d9 = pow3 - halfHeight;
            // Column indices are not clamped and may go below zero or past the tile count; they
            // are wrapped when the tasks are created.
            floor = (int) Math.floor(d8 / 256.0);
            floor2 = (int) Math.floor((pow2 + halfWidth) / 256.0);
            // Rows are clamped to [0, 2^zoom − 1], because the map does not wrap vertically.
            max3 = Math.max(0, (int) Math.floor(d9 / 256.0));
            min2 = Math.min((int) Math.pow(2.0, zoom) - 1, (int) Math.floor((pow3 + halfHeight) / 256.0));
            if ((min2 - max3 + 1) * (floor2 - floor + 1) <= 36 || coerceIn <= 1) {
                break;
            }
            coerceIn--;
        }
        IntProgression columns = new IntProgression(floor, floor2, 1);
        IntProgression rows = new IntProgression(max3, min2, 1);
        int pow5 = (int) Math.pow(2.0, zoom);
        // A single deadline 15 seconds ahead on the elapsedRealtime clock is shared by all tiles,
        // so the total wait is at most about 15 seconds.
        final long epochMilli = SystemClock.elapsedRealtime() + 15000L;
        ArrayList arrayList = new ArrayList();
        int lastRow = rows.last;
        for (int intValue2 = max3; intValue2 <= lastRow; intValue2++) {
            for (int n = columns.first; n <= columns.last; n++) {
                // Wrap the column index around the antimeridian.
                int n2 = (n % pow5 + pow5) % pow5;
                PriorityTask task = new PriorityTask(z2, this.requestIdCounter.incrementAndGet(),
                        new TileLoader(this, coerceIn, n2, intValue2, tileSource));
                this.tileExecutor.execute(task);
                // The unwrapped column is kept for placement, so a wrapped tile is drawn on the
                // correct side of the antimeridian.
                arrayList.add(new Triplet(Integer.valueOf(n), Integer.valueOf(intValue2), task));
            }
        }

        Bitmap createBitmap = Bitmap.createBitmap(max, max2, Bitmap.Config.ARGB_8888);
        createBitmap.getClass();
        try {
            Canvas canvas = new Canvas(createBitmap);
            // The background is filled first, so missing tiles show a plain color instead of
            // transparency.
            canvas.drawColor(z ? Color.rgb(28, 28, 30) : Color.rgb(242, 239, 233));
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            if (z) {
                // Tiles that are not already dark get a filter that first inverts RGB, then
                // applies a second matrix, then scales the color channels to 0.85.
                if (!tileSource.darkStyle) {
                    ColorMatrix colorMatrix = new ColorMatrix(new float[]{-1.0f, 0.0f, 0.0f, 0.0f, 255.0f, 0.0f, -1.0f, 0.0f, 0.0f, 255.0f, 0.0f, 0.0f, -1.0f, 0.0f, 255.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
                    colorMatrix.postConcat(new ColorMatrix(new float[]{-0.574f, 1.43f, 0.144f, 0.0f, 0.0f, 0.426f, 0.42999995f, 0.144f, 0.0f, 0.0f, 0.426f, 1.43f, -0.856f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f}));
                    ColorMatrix colorMatrix2 = new ColorMatrix();
                    colorMatrix2.setScale(0.85f, 0.85f, 0.85f, 1.0f);
                    colorMatrix.postConcat(colorMatrix2);
                    paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
                }
            }
            int i = 0;
            for (Object item : arrayList) {
                Triplet tile = (Triplet) item;
                int i2;
                int intValue4 = ((Number) tile.first).intValue();
                int intValue5 = ((Number) tile.second).intValue();
                Future future = (Future) tile.third;
                Bitmap bitmap = null;
                try {
                    // Time left before the shared deadline; once it has passed, the wait is zero,
                    // so only tiles that have already finished are drawn.
                    long epochMilli2 = epochMilli - SystemClock.elapsedRealtime();
                    try {
                        // A timeout or a failed load counts as a missing tile.
                        Object obj = future.get(Math.max(0L, epochMilli2), TimeUnit.MILLISECONDS);
                        bitmap = (Bitmap) obj;
                    } catch (Exception e) {
                        bitmap = null;
                    }
                } catch (Exception e2) {
                    bitmap = null;
                }
                if (bitmap != null) {
                    // Places the tile at its global pixel offset from the view's top-left, scaled
                    // by pow. For example, with pow 1.5 each tile covers 384 output pixels.
                    float f = (float) ((intValue4 * 256 - d8) * pow);
                    float f2 = (float) ((intValue5 * 256 - d9) * pow);
                    float size = (float) (256.0 * pow);
                    canvas.drawBitmap(bitmap, null,
                            new RectF(f, f2, f + size, size + f2),
                            paint);
                    bitmap.recycle();
                    i2 = i + 1;
                } else {
                    i2 = i;
                }
                i = i2;
            }
            for (Object item : arrayList) {
                ((Future) ((Triplet) item).third).cancel(true);
            }
            // With no tile drawn, null is returned; the finally block still recycles the bitmap.
            if (i == 0) {
                return null;
            }
            drawLabel(canvas, max, max2, z, tileSource.attribution);
            byte[] byteArray;
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            createBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            byteArray = byteArrayOutputStream.toByteArray();
            byteArray.getClass();
            // The flag is true when some tiles were missing, meaning the snapshot is partial.
            return new SnapshotResult(byteArray, i < arrayList.size());
        } finally {
            // Runs on every exit, including the null return; the PNG bytes were already copied out
            // before this point.
            createBitmap.recycle();
        }
    }

    /**
     * Starts one attempt that serves all pending requests; it does nothing when none are pending.
     */
    public final void requestLocation() {
        if (this.pendingRequests.isEmpty()) {
            return;
        }
        this.listening = true;
        // High accuracy is used as soon as one pending request asks for it.
        boolean z = false;
        for (Object item : this.pendingRequests) {
            if (((PendingLocationRequest) item).highAccuracy) {
                z = true;
                break;
            }
        }
        // For example, requests (false, 300000) and (true, 60000) give high accuracy with a
        // maximum age of 60000.
        this.highAccuracy = z;
        Iterator it2 = this.pendingRequests.iterator();
        if (!it2.hasNext()) {
            Errors.noSuchElement();
            return;
        }
        // The strictest maximum age among the pending requests.
        long maxAge = ((PendingLocationRequest) it2.next()).maxAgeMillis;
        while (it2.hasNext()) {
            long j2 = ((PendingLocationRequest) it2.next()).maxAgeMillis;
            if (maxAge > j2) {
                maxAge = j2;
            }
        }
        this.maxAgeMillis = maxAge;
        boolean highAccuracy = this.highAccuracy;
        LocationManager locationManager2 = this.locationManager;

        boolean isLocationEnabled = locationManager2.isLocationEnabled();

        // Candidate providers, most preferred first.
        ListBuffer builder = new ListBuffer(10);

        // "fused" is tried first, but only on API 31 and above and only when the device lists it.
        if (Build.VERSION.SDK_INT >= 31) {
            if (locationManager2.getAllProviders().contains("fused")) {
                builder.add("fused");
            }
        }
        // "gps" is tried only for high accuracy; "network" is always a candidate.
        if (highAccuracy) {
            builder.add("gps");
        }
        builder.add("network");
        ListBuffer build = Arrays2.build(builder);

        // Keep the providers that exist and are enabled.
        ArrayList arraylist = new ArrayList();
        ListIterator it3 = build.listIterator(0);
        while (it3.hasNext()) {
            String it4 = (String) it3.next();
            try {
                boolean exists = locationManager2.getAllProviders().contains(it4);
                if (!exists) continue;
                boolean enabled = locationManager2.isProviderEnabled(it4);
                if (!enabled) continue;
            } catch (Exception e) {
                continue;
            }
            arraylist.add(it4);
        }

        // Fails at once with "failed" when location is off or no candidate provider is usable.
        if (!((isLocationEnabled && !arraylist.isEmpty()))) {
            finishRequests(null, "failed");
            return;
        }

        try {
            ArrayList arrayList3 = new ArrayList();
            for (Object lp : arraylist) {
                Location location = locationManager2.getLastKnownLocation((String) lp);
                if (location != null) {
                    arrayList3.add(location);
                }
            }

            ArrayList arrayList2 = new ArrayList();
            for (Object object2 : arrayList3) {
                // Only cached fixes younger than the merged maximum age are kept.
                if (isFresh(maxAge, (Location) object2)) {
                    arrayList2.add(object2);
                }
            }

            // With high accuracy only fixes within 100 m are reused.
            ArrayList maybeLocation = new ArrayList();
            for (Object object : arrayList2) {
                Location location = (Location) object;
                if (highAccuracy && (!location.hasAccuracy() || !(location.getAccuracy() <= 100.0F))) {
                    continue;
                }
                maybeLocation.add(object);
            }

            // The most accurate of the remaining fixes.
            Location location = null;
            Iterator iterator = maybeLocation.iterator();
            if (iterator.hasNext()) {
                location = (Location) iterator.next();
                // A fix without accuracy is treated as the least accurate; on ties the first one
                // found is kept.
                float accuracy = location.hasAccuracy() ? location.getAccuracy() : Float.MAX_VALUE;
                while (iterator.hasNext()) {
                    Location next = (Location) iterator.next();
                    float accuracy2 = next.hasAccuracy() ? next.getAccuracy() : Float.MAX_VALUE;
                    if (Float.compare(accuracy, accuracy2) > 0) {
                        location = next;
                        accuracy = accuracy2;
                    }
                }
            }
            if (location != null) {
                finishRequests(location, null);
                return;
            }

            // No usable cached fix: ask the providers for a new one.
            LocationRunnable timeout = new LocationRunnable(this, 0);
            this.timeoutTask = timeout;
            // Times out after 20 seconds; finishRequests removes this callback when an answer
            // arrives first.
            this.mainHandler.postDelayed(timeout, 20000L);

            if (Build.VERSION.SDK_INT >= 30) {
                CancellationSignal cancellationSignal = new CancellationSignal();
                this.cancellationSignal = cancellationSignal;

                // One DoneFlag is shared by the callbacks of every provider queried in this
                // attempt.
                DoneFlag doneFlag = new DoneFlag();
                for (Object lp : arraylist) {
                    Executor mainExecutor = this.activity.getMainExecutor();
                    CurrentLocationCallback callback = new CurrentLocationCallback(doneFlag, this, arraylist, maxAge);
                    locationManager2.getCurrentLocation((String) lp, cancellationSignal, mainExecutor, callback);
                }
            } else {
                for (Object lp : arraylist) {
                    UpdateListener listener = new UpdateListener(this, maxAge);
                    this.locationListeners.add(listener);
                    // A minimum time of 0 and distance of 0 request every update the provider
                    // produces, delivered on the main looper.
                    this.locationManager.requestLocationUpdates((String) lp, 0L, 0.0f, listener, Looper.getMainLooper());
                }
            }
        } catch (SecurityException securityException) {
            // A permission failure from any provider call answers every satisfied request with
            // "denied"; any other exception answers them with "failed".
            finishRequests(null, "denied");
        } catch (Exception exception) {
            finishRequests(null, "failed");
        }
    }

    /**
     * Compares ages on the elapsed-realtime clock in nanoseconds, scaling max from milliseconds;
     * 120000 becomes 1.2×10^11 ns, and a fix exactly that old is stale.
     */
    public static final boolean isFresh(long max, Location location) {
        return SystemClock.elapsedRealtimeNanos() - location.getElapsedRealtimeNanos() < 1000000L * max;
    }

    /**
     * Reads "lang" from the map. Any tag starting with "zh" maps to Simplified Chinese, so "zh-TW"
     * does too. Other tags go through forLanguageTag, and a missing, non-string or blank value
     * gives the default locale.
     */
    public static Locale parseLocale(Map map) {
        boolean z = true;
        Object value = map.get("lang");
        String str = value instanceof String ? (String) value : null;

        if (str == null || TextUtils2.isBlank(str)) {
            z = false;
        }
        String languageTag = null;
        if (z) {
            languageTag = str;
        }
        if (languageTag != null) {
            if (StringUtils.startsWith(languageTag, "zh", false)) {
                return Locale.SIMPLIFIED_CHINESE;
            }
            Locale locale = Locale.forLanguageTag(languageTag);
            locale.getClass();
            return locale;
        } else {
            Locale locale2 = Locale.getDefault();
            locale2.getClass();
            return locale2;
        }
    }

    /**
     * Draws str in the bottom-right corner on a translucent backdrop: light text on dark when z is
     * true, dark text on light otherwise. The text is 9 dp with 3 dp padding.
     */
    public final void drawLabel(Canvas canvas, int i, int i2, boolean z, String str) {
        float f = this.activity.getResources().getDisplayMetrics().density;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(9.0f * f);
        int i3 = z ? 235 : 40;
        paint.setColor(Color.argb(220, i3, i3, i3));
        float f2 = 3.0f * f;
        float measureText = paint.measureText(str);
        Paint paint2 = new Paint();
        paint2.setColor(z ? Color.argb(140, 0, 0, 0) : Color.argb(160, 255, 255, 255));
        // The backdrop is the text width plus padding on both sides, and the text size plus
        // padding above and below, flush with the right and bottom edges.
        canvas.drawRect((i - measureText) - (2.0f * f2), (i2 - paint.getTextSize()) - (f2 * 2.0f), i, i2, paint2);
        // The baseline is raised by the descent, so descenders stay inside the backdrop.
        canvas.drawText(str, (i - measureText) - f2, (i2 - f2) - paint.descent(), paint);
    }
}
