/*
 * Stand-in for a weak hold of the record plugin's session on its manager (target).
 */
package unnamed;

public final class SessionLink {
    public final Object target;

    public SessionLink(Object target) {
        this.target = target;
    }
}
