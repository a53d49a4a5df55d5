/*
 * Holds app-wide static values and reports connectivity for the Context given to the constructor.
 * isNetworkAvailable checks each network that the ConnectivityManager lists. It returns true at
 * the first one in the CONNECTED state.
 */
package hd.girlsnumber.whatsnumber.nidhayechatapp.f;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import hd.girlsnumber.whatsnumber.ads.AdPlacementIds;

/**
 * Static fields hold ad placement ids copied from AdPlacementIds when this class loads, this
 * user's and the partner's chat ids, and the count of joined chats.
 */
public class NetworkUtils {
    public static String nativePlacementId = AdPlacementIds.nativePlacementId;
    public static String interstitialPlacementId = AdPlacementIds.interstitialPlacementId;
    public static String startAppId = AdPlacementIds.startAppId;
    public static String userId;
    public static String partnerId;

    public static int chatCount = 0;

    /**
     * isNetworkAvailable calls getSystemService on this field, so constructing with null makes
     * that call throw.
     */
    Context context = null;

    public NetworkUtils(Context context) {
        this.context = context;
    }


    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // A null service, a null array or an empty array all fall through to false.
        if (connectivityManager != null) {
            NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
            }
        }
        return false;
    }
}
