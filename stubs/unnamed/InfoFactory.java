/*
 * Stand-in for an outside plugin's factory of information snapshots for an id.
 */
package unnamed;

import android.app.Application;

public interface InfoFactory {
    InfoSnapshot create(Application application, int id);
}
