/*
 * Push types that need no notice when their payload cannot be read: the call pushes, since a call
 * that cannot be read cannot ring and there is no message to fetch for it.
 */
package unnamed;

import java.util.Set;

public final class PushTypes {
    public static final Set KNOWN = SetUtils.setOf("call", "call_ended", "missed_call");

    private PushTypes() {
    }
}
