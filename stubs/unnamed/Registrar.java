/*
 * Stand-in for an outside library's registrar that registrations are handed to, with the
 * executor their callbacks run on.
 */
package unnamed;

import java.util.concurrent.Executor;

public interface Registrar {
    void register(Registration registration, Executor executor, FilePlugin plugin);
}
