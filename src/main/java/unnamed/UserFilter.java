/*
 * A test on list entries, chosen by kind. Kind 0 accepts ForegroundState's held notices (Pair2 of
 * user id and notice) that belong to userId.
 */
package unnamed;

import java.util.function.Predicate;

public final class UserFilter implements Predicate {
    public final long userId;
    public final int kind;

    public UserFilter(long userId, int kind) {
        this.userId = userId;
        this.kind = kind;
    }

    @Override
    public boolean test(Object entry) {
        switch (kind) {
            case 0:
                Object user = ((Pair2) entry).first;
                return user instanceof Long && (Long) user == userId;
            default:
                throw new IllegalStateException("unknown kind " + kind);
        }
    }
}
