// Stand-in for the Facebook Audience Network SDK native ad: no ad network here, every load
// reports an error to the listener, posted to the main looper.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class r implements Ad {

    final Context context;
    final String placementId;
    private t listener;

    public r(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void a(t listener) {
        this.listener = listener;
    }

    /** Load: reports that no ad is available. */
    public void j() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a(r.this, new AdError("No ad network in this build"));
                }
            }
        });
    }
}
