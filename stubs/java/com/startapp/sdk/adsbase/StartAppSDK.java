// Stand-in for the StartApp ad SDK, which is not served: it shows no ad.
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppSDK {

    /**
     * Ignores every argument; the real call sets up the SDK.
     */
    public static void init(Context context, String appId, boolean returnAdsEnabled) {
    }
}
