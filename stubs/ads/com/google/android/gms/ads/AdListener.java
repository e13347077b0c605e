package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's listener (the service is not served here). a() would tell of a
 * loaded ad and d() of a closed one; the stand-in never calls either.
 */
public class AdListener {

	public void a() {
	}

	public void d() {
	}
}
