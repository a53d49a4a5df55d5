/*
 * Loads a com.facebook.ads banner into the fbadViewContainer layout inside the given view. On a
 * load error it hands the same container to StartAppHelper.attachAdView as a fallback. The last ad
 * view, container and context are kept in public static fields, so each call replaces the previous
 * ones.
 */
package hd.girlsnumber.whatsnumber.nidhayechatapp.f;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import hd.girlsnumber.whatsnumber.R;

public class FacebookAdHelper {

    public static AdView adView;
    public static RelativeLayout adContainer;
    public static Context appContext;

    public static void loadBannerAd(Context context, View view) {

        // Registers a device id with AdSettings so that device is served test ads.
        AdSettings.addTestDevice("b653e469-dde0-451d-a5bd-e7f921bcf098");

        // The view must contain a RelativeLayout with id fbadViewContainer, or the cast or the
        // addView call below fails.
        adContainer = (RelativeLayout) view.findViewById(R.id.fbadViewContainer);

        // Uses NetworkUtils.nativePlacementId as the banner placement id.
        adView = new AdView(context, NetworkUtils.nativePlacementId,
                AdSize.BANNER_HEIGHT_50);

        // Add the ad view to the container
        adContainer.addView(adView);

        adView.loadAd();

        appContext = context;
        adView.setAdListener(new FacebookAdListener(context, view));
    }

    /**
     * Only onError acts. It passes on the original context and view so the fallback fills the same
     * container; clicks, loads and impressions are ignored.
     */
    static class FacebookAdListener implements AdListener {

        final Context context;
        final View view;

        FacebookAdListener(Context context, View view) {
            this.context = context;
            this.view = view;
        }

        @Override
        public void onAdClicked(Ad ad) {

        }

        @Override
        public void onAdLoaded(Ad ad) {

        }

        @Override
        public void onError(Ad ad, AdError adError) {
            StartAppHelper.attachAdView(context, view, R.id.fbadViewContainer);

        }

        @Override
        public void onLoggingImpression(Ad ad) {

        }
    }


}
