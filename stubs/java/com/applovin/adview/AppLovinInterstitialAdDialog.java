// Stand-in for the AppLovin ad SDK, which is not served: it shows no ad, and a load answers the listener with "no fill".
package com.applovin.adview;

import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdLoadListener;

public class AppLovinInterstitialAdDialog {

    private AppLovinAdLoadListener adLoadListener;

    public void setAdLoadListener(AppLovinAdLoadListener adLoadListener) {
        this.adLoadListener = adLoadListener;
    }

    // no ad is ever shown, so it is never clicked
    public void setAdClickListener(AppLovinAdClickListener adClickListener) {
    }

    public void show() {
        if (adLoadListener != null) {
            adLoadListener.failedToReceiveAd(204); // no fill
        }
    }
}
