/*
 * Stands in for Glide's UrlLoader: hands a URL model on, as a remote URL, to the loader it wraps.
 */
package unnamed;

public final class UrlStreamLoader implements DataLoader {
    public final DataLoader delegate;

    public UrlStreamLoader(DataLoader delegate) {
        this.delegate = delegate;
    }
}
