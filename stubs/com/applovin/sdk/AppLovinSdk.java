// Stand-in for the AppLovin ad SDK: an ad service is not rebuilt here. No network, no key, no ad.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {

	public static AppLovinSdk getInstance(Context context) {
		// New object per call here; the SDK shares one.
		return new AppLovinSdk();
	}
}
