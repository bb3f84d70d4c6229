/*
 * Stand-in for a generated pair of two objects with a kind tag (the camera and use-case components,
 * a graph's config and context, a callback map).
 */
package unnamed;

public class TaggedPair {
    public final int kind;
    public final Object first;
    public final Object second;

    public TaggedPair(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
