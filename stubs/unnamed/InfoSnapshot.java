/*
 * Stand-in for an outside plugin's snapshot of one item's information, sent to Dart as a map.
 */
package unnamed;

import java.util.Map;

public interface InfoSnapshot {
    Map toMap();
}
