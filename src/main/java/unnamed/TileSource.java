/*
 * Where the tiles of a map snapshot come from: an https URL template with {z}, {x} and {y}
 * (null for the default OpenStreetMap tiles), the attribution drawn in the corner, whether the
 * tiles are dark already (so they are not darkened again) and whether loaded tiles are kept in
 * the tile cache for later snapshots.
 */
package unnamed;

public final class TileSource {
    public final String url;
    public final String attribution;
    public final boolean darkStyle;
    public final boolean keepTiles;

    public TileSource(String url, String attribution, boolean darkStyle, boolean keepTiles) {
        this.url = url;
        this.attribution = attribution;
        this.darkStyle = darkStyle;
        this.keepTiles = keepTiles;
    }
}
