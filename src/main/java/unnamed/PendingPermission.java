/*
 * A permission request waiting for its result, stored by ComponentProvider kind 12 under its
 * request code. The activity's result names only the permissions that were asked for; the others
 * in the request were granted before it went out.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PendingPermission {
    public final PermissionResultCallback callback;
    /** Every permission of the request, in request order. */
    public final List permissions;
    public final ComponentProvider requester;
    public final int kind;

    public PendingPermission(PermissionResultCallback callback, List permissions, ComponentProvider requester, int kind) {
        this.callback = callback;
        this.permissions = permissions;
        this.requester = requester;
        this.kind = kind;
    }

    /**
     * Gives the callback every requested name in request order: the result's answer for a name
     * that was asked, and the current grant for one that was not. Example: request [A, B] with A
     * already granted and result {B: false} gives {A: true, B: false}.
     */
    public void invoke(Map results) {
        LinkedHashMap granted = new LinkedHashMap<>();
        for (Object permission : permissions) {
            Object answer = results.get(permission);
            granted.put(permission, answer != null ? answer : Boolean.valueOf(requester.hasPermission((String) permission)));
        }
        callback.onResult(granted);
    }
}
