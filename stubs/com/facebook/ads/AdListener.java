// Stand-in for the Facebook Audience Network SDK: banner and interstitial callbacks.
package com.facebook.ads;

public interface AdListener {

    /** Loaded. */
    void a(Ad ad);

    /** Clicked. */
    void b(Ad ad);

    /** Impression logged. */
    void c(Ad ad);

    void onError(Ad ad, AdError adError);
}
