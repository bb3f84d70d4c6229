/*
 * Checks ArrayMap2 against the java.util.Map contract: put returning the replaced value, a null
 * key, remove, equality and hash code against a HashMap of the same pairs, and removal through the
 * entry, key and value views and their iterators. Each test builds its own map with the argument 0
 * and fills it by put.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The ArrayMap2 rules that the push service's data map rests on. */
@RunWith(RobolectricTestRunner.class)
public class ArrayMap2Test {
    @Test
    public void putReplacesAndRemoveTakesTheWholeEntry() {
        ArrayMap2 map = new ArrayMap2(0);
        assertNull(map.put("p", "one"));
        map.put("type", "message");
        assertEquals("one", map.put("p", "two"));
        // A null key is an ordinary entry, counted in size and found by get(null).
        map.put(null, "none");
        assertEquals(3, map.size());
        assertEquals("two", map.get("p"));
        assertEquals("none", map.get(null));

        assertEquals("message", map.remove("type"));
        assertNull(map.remove("type"));
        assertFalse(map.containsKey("type"));
        assertEquals(2, map.size());
        Map<Object, Object> same = new HashMap<>();
        same.put("p", "two");
        same.put(null, "none");
        // HashMap.equals reads the ArrayMap2 through its size and lookups, so this checks content
        // only and not insertion order.
        assertEquals(same, map);
        assertEquals(same.hashCode(), map.hashCode());
    }

    @Test
    public void iteratorsRemoveWhileWalking() {
        ArrayMap2 map = new ArrayMap2(0);
        // Twenty entries, k0 to k19, holding the values 0 to 19.
        for (int i = 0; i < 20; i++) {
            map.put("k" + i, i);
        }
        Iterator entries = map.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry entry = (Map.Entry) entries.next();
            // Even values are removed through the iterator and odd ones multiplied by 10 with
            // setValue, leaving ten entries with k1 now holding 10.
            if ((Integer) entry.getValue() % 2 == 0) {
                entries.remove();
            } else {
                entry.setValue((Integer) entry.getValue() * 10);
            }
        }
        assertEquals(10, map.size());
        assertEquals(10, map.get("k1"));
        assertFalse(map.containsKey("k2"));

        // The absent key is ignored; removing k1 and k3 leaves 8 entries.
        map.keySet().removeAll(Arrays.asList("k1", "k3", "absent"));
        assertEquals(8, map.size());
        Iterator values = map.values().iterator();
        while (values.hasNext()) {
            // The values above 100 are 110, 130, 150, 170 and 190, from k11 to k19; removing them
            // leaves k5, k7 and k9 with 50, 70 and 90.
            if ((Integer) values.next() > 100) {
                values.remove();
            }
        }
        // The key set's text is the failure message, to show which keys stayed.
        assertEquals(map.keySet().toString(), 3, map.size());
        assertTrue(map.keySet().containsAll(Arrays.asList("k5", "k7", "k9")));
    }

    @Test
    public void anEntryIsNotUsableAfterItsRemoval() {
        ArrayMap2 map = new ArrayMap2(0);
        map.put("a", 1);
        Iterator entries = map.entrySet().iterator();
        Map.Entry entry = (Map.Entry) entries.next();
        entries.remove();
        // Once removed, the entry refuses access, a second remove has no current element to act
        // on, and next on the exhausted iterator throws.
        assertThrows(IllegalStateException.class, entry::getKey);
        assertThrows(IllegalStateException.class, entries::remove);
        assertThrows(java.util.NoSuchElementException.class, entries::next);
        assertTrue(map.isEmpty());
    }
}
