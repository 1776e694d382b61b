// Stand-in for the AppLovin ad SDK: an ad service is not rebuilt here. No network, no key, no ad.
package com.applovin.adview;

import android.util.Log;

public class AppLovinInterstitialAdDialog {

	/**
	 * Shows no ad; one log line tells that the app asked for one.
	 */
	public void show() {
		Log.i("AppLovin", "interstitial requested");
	}
}
