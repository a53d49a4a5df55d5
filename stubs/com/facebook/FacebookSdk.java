// Stand-in for the Facebook SDK initialisation: remembers the app id and context.
package com.facebook;

import android.content.Context;

public class FacebookSdk {

    static String appId;
    static Context context;

    public static void setApplicationId(String id) {
        appId = id;
    }

    public static void sdkInitialize(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
