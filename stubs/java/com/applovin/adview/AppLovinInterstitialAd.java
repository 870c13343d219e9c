// Stand-in for the AppLovin ad SDK, which is not served: it shows no ad, and a load answers the listener with "no fill".
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;

public class AppLovinInterstitialAd {

    /**
     * Both arguments are ignored, unlike the real SDK.
     */
    public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, Context context) {
        return new AppLovinInterstitialAdDialog();
    }
}
