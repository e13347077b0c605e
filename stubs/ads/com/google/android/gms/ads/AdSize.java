package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's banner size (the service is not served here).
 */
public class AdSize {

	/**
	 * Unlike the library's sizes, this one carries no width or height.
	 */
	public static final AdSize f = new AdSize();
}
