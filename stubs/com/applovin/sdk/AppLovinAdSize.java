// Stand-in for the AppLovin ad SDK: an ad service is not rebuilt here. No network, no key, no ad.
package com.applovin.sdk;

public class AppLovinAdSize {
	public static final AppLovinAdSize BANNER = new AppLovinAdSize();
}
