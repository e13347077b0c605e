/*
 * Opens a plain HttpURLConnection for ImageLoader, which reaches it through NetworkStreamWrapper;
 * FileDiskCache.save copies the returned stream to disk.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain http downloader of the image loader. An error response throws from getInputStream. The
 * stream's available() counts down from the response's length, so copy progress has a total.
 */
public class HttpImageDownloader implements ImageDownloader {
    /**
     * 20,000 ms, used both for connecting and for each read.
     */
    private static final int TIMEOUT = 20 * 1000;

    @Override
    public InputStream open(String uri, Object extra) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        InputStream stream = connection.getInputStream();
        // -1 when the server sends no length; available() then falls back to the wrapped stream's
        // own count.
        final int length = connection.getContentLength();
        return new FilterInputStream(stream) {
            private int read;

            @Override
            public int read(byte[] buffer, int offset, int count) throws IOException {
                int n = super.read(buffer, offset, count);
                // Only this three-argument read is counted. read(byte[]) goes through it, but the
                // single-byte read() of FilterInputStream does not.
                if (n > 0) read += n;
                return n;
            }

            @Override
            public int available() throws IOException {
                // For example, a length of 5000 with 3000 bytes read gives 2000; once read reaches
                // the length, the wrapped stream's value is used.
                return length > read ? length - read : super.available();
            }
        };
    }
}
