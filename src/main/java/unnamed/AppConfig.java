/*
 * Holds the app-wide settings that other classes read: ad unit IDs, the ads switch, the image
 * cache folder name and the server base paths.
 */
package unnamed;

public class AppConfig {

	    public static String interstitialAdUnitId = "ca-app-pub-0000000000000000/0000000000";
	    public static String bannerAdUnitId = "ca-app-pub-0000000000000000/0000000001";
    
	    // Whether ads are requested and shown
	    public static boolean adsEnabled = true;
	    
	    public static final String STRING_SDCARD_IMG_FLD = "mehndilightdesign";


    public static final String HOST_URL = "http://apps.example/";
    public static final String HOST_URL_ADD = "http://apps.example/studio/";

    /**
     * Resolves to HOST_URL_ADD with "catalog/" appended.
     */
    public static final String HOST_URL_PHP = HOST_URL_ADD+"catalog/";
}
