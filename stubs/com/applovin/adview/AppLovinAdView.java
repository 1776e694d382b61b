// Stand-in for the AppLovin ad SDK: an ad service is not rebuilt here. No network, no key, no ad.
package com.applovin.adview;

import android.app.Activity;

import com.applovin.sdk.AppLovinAdSize;

public class AppLovinAdView {

	public AppLovinAdView(AppLovinAdSize size, Activity activity) {
	}

	public void loadNextAd() {
	}
}
