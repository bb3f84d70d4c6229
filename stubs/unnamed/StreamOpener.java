/*
 * Stands in for Glide's FileLoader.FileOpener: opens a file as the data a loader hands on, and
 * closes that data.
 */
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public interface StreamOpener {
    Object openStream(File file) throws FileNotFoundException;

    void close(Object data) throws IOException;

    Class getDataClass();
}
