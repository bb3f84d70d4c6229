/*
 * Stands in for a shrunk library interface (m83) that gives the entries belonging to a key.
 */
package unnamed;

import java.util.Map;

public interface m83 {
    Map c(hk2 key);
}
