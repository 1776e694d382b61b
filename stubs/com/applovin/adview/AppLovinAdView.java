// Stand-in for the AppLovin ad SDK: an ad service is not rebuilt here. No network, no key, no ad.
package com.applovin.adview;

import android.app.Activity;
import android.view.View;

import com.applovin.sdk.AppLovinAdSize;

public class AppLovinAdView extends View {

	public AppLovinAdView(AppLovinAdSize size, Activity activity) {
		super(activity);
	}

	/**
	 * Empty in this stub; the SDK's view fetches an ad.
	 */
	public void loadNextAd() {
	}
}
