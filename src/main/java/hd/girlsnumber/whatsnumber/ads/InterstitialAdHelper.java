/*
 * Requests a full-screen ad for the shared interstitial placement id and shows it from the load
 * callback, so the ad appears as soon as loading finishes, whenever that is.
 */
package hd.girlsnumber.whatsnumber.ads;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAd;

/**
 * Loads an interstitial and shows it as soon as it has loaded.
 */
public class InterstitialAdHelper {

    public static void maybeShowInterstitial(Context context) {
        final InterstitialAd interstitialAd = new InterstitialAd(context, AdPlacementIds.interstitialPlacementId);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // Display is tied to a successful load; the click, impression and error callbacks
                // are empty, so a load error simply shows nothing.
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }
        });
        interstitialAd.loadAd();
    }
}
