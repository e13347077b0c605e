/*
 * Matches a uri against the http and https prefixes, ignoring case; null or any other scheme gives
 * UNKNOWN.
 */
package unnamed;

/**
 * The scheme of an image uri.
 */
public enum Scheme {
    HTTP("http"), HTTPS("https"), UNKNOWN("");

    private final String prefix;

    Scheme(String scheme) {
        prefix = scheme + "://";
    }

    public static Scheme ofUri(String uri) {
        if (uri != null) {
            // UNKNOWN stays out of the loop and is only the fallback.
            for (Scheme scheme : new Scheme[] {HTTP, HTTPS}) {
                if (uri.toLowerCase().startsWith(scheme.prefix)) {
                    return scheme;
                }
            }
        }
        return UNKNOWN;
    }
}
