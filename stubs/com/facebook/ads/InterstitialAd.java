// Stand-in for the Facebook Audience Network SDK interstitial: no ad network here, every load
// reports an error to the listener, posted to the main looper; nothing is ever shown.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

    final Context context;
    final String placementId;
    private AdListener listener;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(InterstitialAd.this, new AdError("No ad network in this build"));
                }
            }
        });
    }

    /** Returns false: nothing was loaded. */
    public boolean show() {
        return false;
    }
}
