/*
 * Hears how a runtime permission request through ComponentProvider.requestPermissions2 ended: each
 * requested permission name mapped to whether it is granted.
 */
package unnamed;

import java.util.Map;

public interface PermissionResultCallback {
    void onResult(Map results);
}
