/*
 * Loads one 256-pixel map tile for LocationPlugin.renderTileMap on its tile pool: from the tile
 * cache when the source keeps tiles and has it, otherwise over https from the source's template,
 * keeping the downloaded bytes when the source says so. Fails with IOException on a bad answer.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

public final class TileLoader implements Callable<Bitmap> {
    /** The template used when the call names none. */
    public static final String DEFAULT_URL = "https://tile.openstreetmap.org/{z}/{x}/{y}.png";

    public final LocationPlugin plugin;
    public final int zoom;
    public final int x;
    public final int y;
    public final TileSource source;

    public TileLoader(LocationPlugin plugin, int zoom, int x, int y, TileSource source) {
        this.plugin = plugin;
        this.zoom = zoom;
        this.x = x;
        this.y = y;
        this.source = source;
    }

    @Override
    public Bitmap call() throws IOException {
        String template = source.url != null ? source.url : DEFAULT_URL;
        File cached = null;
        if (source.keepTiles) {
            // One file a tile and template, so two templates never share a tile.
            cached = new File((File) plugin.lazyTiles.getValue(),
                    Integer.toHexString(template.hashCode()) + "_" + zoom + "_" + x + "_" + y);
            if (cached.isFile()) {
                Bitmap bitmap = BitmapFactory.decodeFile(cached.getPath());
                if (bitmap != null) {
                    return bitmap;
                }
            }
        }
        byte[] bytes = download(template.replace("{z}", String.valueOf(zoom))
                .replace("{x}", String.valueOf(x)).replace("{y}", String.valueOf(y)));
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) {
            throw new IOException("not an image");
        }
        if (cached != null) {
            // Written beside the tile and then renamed, so a reader never sees half a tile.
            File partial = new File(cached.getPath() + ".part");
            try (FileOutputStream output = new FileOutputStream(partial)) {
                output.write(bytes);
            }
            if (!partial.renameTo(cached)) {
                partial.delete();
            }
        }
        return bitmap;
    }

    private byte[] download(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("User-Agent", plugin.activity.getPackageName());
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("tile answered " + code);
            }
            try (InputStream input = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[16 * 1024];
                int length;
                while ((length = input.read(buffer)) >= 0) {
                    bytes.write(buffer, 0, length);
                }
                return bytes.toByteArray();
            }
        } finally {
            connection.disconnect();
        }
    }
}
