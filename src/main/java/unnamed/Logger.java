package unnamed;

import android.util.Log;

final public class Logger
{

    private static final String LOG_FORMAT = "%1$s\n%2$s";

    /**
     * Volatile, so a change is seen by every logging thread without locking.
     */
    private static volatile boolean disabled = false;

    /**
     * Send a {@link android.util.Log#DEBUG} log message.
     *
     * @param message Log message. Can contain %s for String arguments
     */
    public static void logDebug(String message, Object... args)
    {
        println(Log.DEBUG, null, message, args);
    }

    /**
     * Send an {@link android.util.Log#INFO} log message.
     *
     * @param message Log message. Can contain %s for String arguments
     */
    public static void logInfo(String message, Object... args)
    {
        println(Log.INFO, null, message, args);
    }

    /**
     * Send a {@link android.util.Log#WARN} log message.
     *
     * @param message Log message. Can contain %s for String arguments
     */
    public static void logWarn(String message, Object... args)
    {
        println(Log.WARN, null, message, args);
    }

    /**
     * Send an {@link android.util.Log#ERROR} log message and log the exception.
     * @param ex An exception to log
     */
    public static void logException(Throwable ex)
    {
        println(Log.ERROR, ex, null);
    }

    /**
     * Send an {@link android.util.Log#ERROR} log message.
     * @param message Log message. Can contain %s for String arguments
     */
    public static void logError(String message, Object... args)
    {
        println(Log.ERROR, null, message, args);
    }

    /**
     * Log exception and/or message
     *
     * @param priority Log level. See {@link android.util.Log} for constants
     * @param ex       Exception. Can be null
     * @param message  Message. Can be null. Can contain %s for String arguments
     */
    private static void println(int priority, Throwable ex, String message, Object... args)
    {
        if (disabled) return;

        // Formats only when args are given, so a message containing a bare % but no args is logged
        // as it is.
        if (args.length > 0) message = String.format(message, args);

        if (ex != null)
        {
            // With an exception but no message, the exception's own message is used. The stack
            // trace is always appended after a newline.
            if (message == null) message = ex.getMessage();
            message = String.format(LOG_FORMAT, message, Log.getStackTraceString(ex));
        }

        // Every message goes out under ImageLoader.TAG.
        Log.println(priority, ImageLoader.TAG, message);
    }
}
