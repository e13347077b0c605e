package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

final public class IoUtils {
    /**
     * Once this percentage of total has been copied, the listener can no longer stop the copy.
     */
    public static final int CONTINUE_LOADING_PERCENTAGE = 75;
    
    public static final int DEFAULT_BUFFER_SIZE = 32 * 1024; // 32 Kb

    /**
     * Copies stream, fires progress events by listener, can be interrupted by listener. Uses buffer size =
     * {@value #DEFAULT_BUFFER_SIZE} bytes.
     *
     * @param is       Input stream
     * @param os       Output stream
     * @param listener null-ok; Listener of copying progress and controller of copying interrupting
     * @return <b>true</b> - if stream copied successfully; <b>false</b> - if copying was interrupted by listener
     * @throws IOException
     */
    public static boolean copyStream(InputStream is, OutputStream os, CopyListener listener) throws IOException {
        return copyStream(is, os, listener, DEFAULT_BUFFER_SIZE);
    }

    /**
     * Copies stream, fires progress events by listener, can be interrupted by listener.
     *
     * @param is         Input stream
     * @param os         Output stream
     * @param listener   null-ok; Listener of copying progress and controller of copying interrupting
     * @param bufferSize Buffer size for copying, also represents a step for firing progress listener callback, i.e.
     *                   progress event will be fired after every copied <b>bufferSize</b> bytes
     * @return <b>true</b> - if stream copied successfully; <b>false</b> - if copying was interrupted by listener
     * @throws IOException
     */
    public static boolean copyStream(InputStream is, OutputStream os, CopyListener listener, int bufferSize) throws IOException {
        int current = 0;
        // Total is the available() count at the start. It is used only for progress reports and
        // the stop threshold.
        final int total = is.available();
        final byte[] buffer = new byte[bufferSize];
        // The listener is asked once before any read. A stop here returns false with nothing
        // copied.
        if (!shouldStopLoading(listener, current, total)) {
            int count;
            do {
                count = is.read(buffer, 0, bufferSize);
                if (count == -1) {
                    // Reaching end of stream is the only way to return true. A stop returns false
                    // even if the last chunk was already written.
                    return true;
                }
                os.write(buffer, 0, count);
                current += count;
            } while (!shouldStopLoading(listener, current, total));
        }
        return false;
    }

    // Stops only when the listener asks to and less than CONTINUE_LOADING_PERCENTAGE is loaded,
    // or the total is unknown
    private static boolean shouldStopLoading(CopyListener listener, int current, int total) {
        // Stopping needs a non-null listener that returns false while under 75%. At 60 of 100
        // bytes it can stop; at 80 it cannot. With a total of 0 it can always stop.
        return listener != null && !listener.onBytesCopied(current, total) && (total <= 0 || current * 100 / total < CONTINUE_LOADING_PERCENTAGE);
    }

    /** Closes the closeable silently */
    public static void closeSilently(Closeable closeable) {
        // Every exception from close is ignored, including the NullPointerException from a null
        // closeable.
        try {
            closeable.close();
        } catch (Exception e) {
            // Do nothing
        }
    }

    /**
     * Listener and controller for copy process
     */
    public static interface CopyListener {
        /**
         * @param current Loaded bytes
         * @param total Total bytes for loading
         * @return <b>true</b> - if copying should be continued; <b>false</b> - if copying should be interrupted
         */
        boolean onBytesCopied(int current, int total);
    }
}
