/*
 * Starts the StartApp SDK with the id held in NetworkUtils. It also provides attachAdView, which
 * FacebookAdHelper calls with its banner container after a load error.
 */
package hd.girlsnumber.whatsnumber.nidhayechatapp.f;

import android.content.Context;
import android.view.View;

import com.startapp.android.publish.adsCommon.StartAppSDK;

public class StartAppHelper {

    public static void initStartApp(Context context) {
        // Initialises with the id held in NetworkUtils.startAppId.
        StartAppSDK.init(context, NetworkUtils.startAppId, false);
    }

    /**
     * FacebookAdListener.onError calls this with its context, its view and the fbadViewContainer
     * id.
     */
    public static void attachAdView(Context context, View view, int id) {
    }

}
