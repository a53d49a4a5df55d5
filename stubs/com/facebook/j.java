// Stand-in for the Facebook SDK initialisation: remembers the app id and context.
package com.facebook;

import android.content.Context;

public class j {

    static String appId;
    static Context context;

    public static void a(String id) {
        appId = id;
    }

    public static void a(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
