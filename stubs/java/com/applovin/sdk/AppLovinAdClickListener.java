// Stand-in for the AppLovin ad SDK, which is not served: it shows no ad, and a load answers the listener with "no fill".
package com.applovin.sdk;

public interface AppLovinAdClickListener {
    void adClicked(AppLovinAd ad);
}
