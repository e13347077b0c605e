/*
 * Wraps any input stream and changes only skip; reads still pass straight through.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A network stream may skip fewer bytes than asked before its end. This one goes on skipping
 * until it has skipped what was asked or the stream ends.
 */
public class HttpsStreamWrapper extends FilterInputStream {

    public HttpsStreamWrapper(InputStream in) {
        super(in);
    }

    @Override
    public long skip(long n) throws IOException {
        long skipped = 0;
        while (skipped < n) {
            long step = in.skip(n - skipped);
            if (step == 0) {
                // Nothing skipped: one read tells a slow stream from one at its end.
                if (read() < 0) {
                    break;
                }
                // The byte just read counts as one skipped byte, so the loop always moves forward.
                step = 1;
            }
            skipped += step;
        }
        // This is less than n only when the stream ended first; an n of 0 or less returns 0.
        return skipped;
    }
}
