/*
 * Stand-in for a library observable: its sinks, each with the executor it is told on.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SinkRegistry {
    public final Map sinks = new LinkedHashMap();
}
