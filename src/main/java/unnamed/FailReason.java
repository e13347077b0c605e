/*
 * Handed to ImageLoadListener.onLoadFailed; cause is null for DECODING_ERROR, which covers a file
 * that gave no bitmap.
 */
package unnamed;

/**
 * Why an image could not be shown, with the error behind it.
 */
public class FailReason {

    public enum FailType {
        IO_ERROR, DECODING_ERROR, OUT_OF_MEMORY, UNKNOWN
    }

    public final FailType type;
    public final Throwable cause;

    public FailReason(FailType type, Throwable cause) {
        this.type = type;
        this.cause = cause;
    }
}
