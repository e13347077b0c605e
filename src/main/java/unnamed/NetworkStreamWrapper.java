/*
 * Decorates another ImageDownloader: it opens the stream through the wrapped downloader and, for
 * http and https URIs only, wraps the result in HttpsStreamWrapper. Streams for any other scheme
 * are returned unchanged.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public class NetworkStreamWrapper implements ImageDownloader {
   private final ImageDownloader downloader;
    
   public NetworkStreamWrapper(ImageDownloader downloader) {
		this.downloader = downloader;
	}


	@Override
   public InputStream open(String uri, Object extra) throws IOException {
        InputStream stream = downloader.open(uri, extra);
        switch (Scheme.ofUri(uri))
        {
            case HTTP:
            case HTTPS:
               stream = new HttpsStreamWrapper(stream);
                break;
            default:
                break;
        }
        return stream;
    }
}
