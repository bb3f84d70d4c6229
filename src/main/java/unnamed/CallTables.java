/*
 * The calls declined from their notification while no screen of the app could tell Dart, as
 * CallTracker keeps them under its lock. pending holds the declines that wait for Dart, timed
 * those handed to Dart and not yet answered, and inactive those settled or given up, kept for
 * five minutes so that a repeated decline or a late report of the call is recognized. pending and
 * inactive map a call id to the elapsedRealtime of its first decline; timed maps it to a
 * TimedCount of that time and the sequence number of the hand-over.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CallTables {
    public static final long KEEP_MS = 300000L;

    public final LinkedHashMap<String, Long> pending = new LinkedHashMap<>();
    public final LinkedHashMap<String, TimedCount> timed = new LinkedHashMap<>();
    public final LinkedHashMap<String, Long> inactive = new LinkedHashMap<>();
    public int sequence;

    /**
     * Forgets every decline older than five minutes.
     */
    public void evictExpired(long now) {
        for (Iterator<Long> it = pending.values().iterator(); it.hasNext(); ) {
            if (now - it.next() > KEEP_MS) {
                it.remove();
            }
        }
        for (Iterator<TimedCount> it = timed.values().iterator(); it.hasNext(); ) {
            if (now - it.next().timeUs > KEEP_MS) {
                it.remove();
            }
        }
        for (Iterator<Long> it = inactive.values().iterator(); it.hasNext(); ) {
            if (now - it.next() > KEEP_MS) {
                it.remove();
            }
        }
    }

    /**
     * Hands the waiting declines over: each moves to timed under a new sequence number, and the
     * list holds a Pair of its call id and that number.
     */
    public ArrayList collectExpired(long now) {
        evictExpired(now);
        ArrayList<Pair<String, Integer>> due = new ArrayList<>();
        for (Map.Entry<String, Long> entry : pending.entrySet()) {
            int seq = ++sequence;
            timed.put(entry.getKey(), new TimedCount(entry.getValue(), seq));
            due.add(new Pair<>(entry.getKey(), seq));
        }
        pending.clear();
        return due;
    }

    /**
     * Takes the waiting declines for a screen that tells Dart itself: their ids, moved to
     * inactive.
     */
    public List drain(long now) {
        evictExpired(now);
        ArrayList<String> ids = new ArrayList<>(pending.keySet());
        inactive.putAll(pending);
        pending.clear();
        return ids;
    }

    /**
     * The answer to hand-over seq of id: settled moves it to inactive, otherwise it waits again in
     * pending. An answer to an older hand-over changes nothing.
     */
    public boolean settle(String id, int seq, boolean settled) {
        TimedCount entry = timed.get(id);
        if (entry == null || entry.count != seq) {
            return false;
        }
        timed.remove(id);
        (settled ? inactive : pending).put(id, entry.timeUs);
        return true;
    }

    /**
     * True while a decline waits for Dart or for its answer.
     */
    public boolean waiting() {
        return !pending.isEmpty() || !timed.isEmpty();
    }
}
