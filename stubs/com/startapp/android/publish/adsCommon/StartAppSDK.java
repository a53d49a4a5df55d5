// Stand-in for the StartApp ad SDK: no ad network here, init only remembers the app id.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {

    static String appId;

    public static void init(Context context, String id, boolean returnAds) {
        appId = id;
    }
}
