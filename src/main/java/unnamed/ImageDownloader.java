/*
 * ImageLoader opens every uri through one of these and always passes null as extra.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Opens the stream of an image uri.
 */
public interface ImageDownloader {
    InputStream open(String uri, Object extra) throws IOException;
}
