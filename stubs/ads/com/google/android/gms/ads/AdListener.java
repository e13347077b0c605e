package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's listener (the service is not served here). The app shows an
 * interstitial from d(), as the service's word that it has loaded; the stand-in never calls a()
 * or d().
 */
public class AdListener {

	public void a() {
	}

	public void d() {
	}
}
