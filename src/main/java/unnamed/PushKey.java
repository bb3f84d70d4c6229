/*
 * One account's push key as PushKeyStore keeps it: the user id, the 256-byte secret that the
 * server encrypts its pushes with, and the account's slot and display name, either of which may
 * be null.
 */
package unnamed;

public final class PushKey {
    public final long userId;
    public final byte[] secret;
    public final String slot;
    public final String name;

    public PushKey(long userId, byte[] secret, String slot, String name) {
        this.userId = userId;
        this.secret = secret;
        this.slot = slot;
        this.name = name;
    }

    /**
     * A copy with a new slot and name. defaults tells which of them keep key's value instead: 4 the
     * slot, 8 the name (1 and 2, user id and secret, are always kept).
     */
    public static PushKey copy(PushKey key, String slot, String name, int defaults) {
        return new PushKey(key.userId, key.secret, (defaults & 4) != 0 ? key.slot : slot,
                (defaults & 8) != 0 ? key.name : name);
    }
}
