// Stand-in for the StartApp ad SDK, which is not served: it shows no ad.
package com.startapp.sdk.adsbase;

public class StartAppAd {

    public static void disableSplash() {
    }
}
