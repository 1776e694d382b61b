// Stand-in for the AppLovin ad SDK: an ad service is not rebuilt here. No network, no key, no ad.
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;

public class AppLovinInterstitialAd {

	/**
	 * Ignores both arguments, unlike the SDK.
	 */
	public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, Context context) {
		return new AppLovinInterstitialAdDialog();
	}
}
