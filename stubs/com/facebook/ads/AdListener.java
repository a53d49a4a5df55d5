// Stand-in for the Facebook Audience Network SDK: banner and interstitial callbacks.
package com.facebook.ads;

public interface AdListener {

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);

    void onError(Ad ad, AdError adError);
}
