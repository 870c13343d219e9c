// Stand-in for the AppLovin ad SDK, which is not served: it shows no ad, and a load answers the listener with "no fill".
package com.applovin.adview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;

public class AppLovinAdView extends View {

    private AppLovinAdLoadListener adLoadListener;

    public AppLovinAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Size is ignored here, unlike the real view.
     */
    public AppLovinAdView(AppLovinAdSize size, Context context) {
        super(context);
    }

    public void setAdLoadListener(AppLovinAdLoadListener adLoadListener) {
        this.adLoadListener = adLoadListener;
    }

    public void loadNextAd() {
        if (adLoadListener != null) {
            adLoadListener.failedToReceiveAd(204); // no fill
        }
    }
}
