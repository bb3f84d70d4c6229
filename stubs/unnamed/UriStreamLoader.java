/*
 * Stands in for Glide's UriLoader form that hands a Uri model on to the stream loader it wraps.
 */
package unnamed;

public final class UriStreamLoader implements DataLoader {
    public final DataLoader delegate;
    public final int kind;

    public UriStreamLoader(DataLoader delegate, int kind) {
        this.delegate = delegate;
        this.kind = kind;
    }
}
