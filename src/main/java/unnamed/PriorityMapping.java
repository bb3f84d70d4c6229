/*
 * Two-way mapping between TransportPriority values and ints, filled once in the static block:
 * DEFAULT is 0, VERY_LOW 1 and HIGHEST 2.
 */
package unnamed;

import android.util.SparseArray;

import java.util.HashMap;

public abstract class PriorityMapping {
  public static final HashMap<TransportPriority, Integer> valueByPriority = new HashMap<>();
  public static final SparseArray<TransportPriority> priorityByValue = new SparseArray<>();

  public static int getValue(TransportPriority priority) {
    Integer value = valueByPriority.get(priority);
    // An unmapped priority goes to ErrorReporter.fail and, if that returns, maps to 0.
    if (value == null) {
      PlatformDispatcher.throwIllegalStateValue(priority, "PriorityMapping is missing known Priority value ");
      return 0;
    }
    return value;
  }

  public static TransportPriority getPriority(int value) {
    TransportPriority priority = priorityByValue.get(value);
    if (priority == null) {
      PlatformDispatcher.throwIllegalArgumentMessage(Encoders.join(value, "Unknown Priority for value "));
      return null;
    } else {
      return priority;
    }
  }

  static {
    valueByPriority.put(TransportPriority.DEFAULT, 0);
    valueByPriority.put(TransportPriority.VERY_LOW, 1);
    valueByPriority.put(TransportPriority.HIGHEST, 2);
    // The reverse table is built from the forward map, so both always agree; SparseArray.append
    // still sorts keys that arrive out of order, as HashMap iteration may deliver them.
    for (TransportPriority priority : valueByPriority.keySet()) {
      priorityByValue.append(valueByPriority.get(priority), priority);
    }
  }
}
