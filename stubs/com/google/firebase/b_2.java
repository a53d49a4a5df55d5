// Stand-in for the Firebase app initialisation: keeps the application context.
package com.google.firebase;

import android.content.Context;

public class b_2 {

    private static b_2 instance;

    final Context context;

    private b_2(Context context) {
        this.context = context;
    }

    public static b_2 a(Context context) {
        if (instance == null) {
            instance = new b_2(context.getApplicationContext());
        }
        return instance;
    }
}
