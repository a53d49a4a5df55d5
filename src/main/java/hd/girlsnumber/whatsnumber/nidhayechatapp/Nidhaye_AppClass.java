package hd.girlsnumber.whatsnumber.nidhayechatapp;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.facebook.j;
import com.google.firebase.b_2;
import com.onesignal.ab;
import com.onesignal.ac;
import com.onesignal.aj;

import hd.girlsnumber.whatsnumber.ads.AdPlacementIds;
import hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeutil.AppPrefs;

import org.json.JSONObject;

public class Nidhaye_AppClass extends Application {
    public static Context appContext;
    public static AppPrefs appUtils;

    @Override
    public void onCreate() {
        super.onCreate();
        // Library initialisation runs before appContext is set, so it must not depend on these
        // static fields.
        b_2.a(this);
        appContext = getApplicationContext();
        appUtils = new AppPrefs(appContext);
        j.a(AdPlacementIds.facebookAppId);
        aj.b(this)
                .a(new OneSignalNotificationHandler())
                .a(true)
                .a();

    }

    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so setup done here precedes everything in onCreate.
        android.support.multidex.MultiDex.install(this);
    }

    /***
     * Notification handler for Onesignaling
     */
    private class OneSignalNotificationHandler implements aj.j {

        @Override
        public void a(ac result) {

            ab.a_2 actionType = result.b.a;
            // Payload may be absent; optString with a null fallback yields null for a missing key,
            // which skips the log.
            JSONObject data = result.a.d.f;

            if (data != null) {
                String customKey = data.optString("customkey", null);
                if (customKey != null)
                    Log.i("OneSignalExample", "customkey set with value: " + customKey);
            }

            if (actionType == ab.a_2.ActionTaken)
                Log.i("OneSignalExample", "Button pressed with id: " + result.b.b);

        }
    }

    /**
     * Held statically for the whole process; whatever context is stored here stays reachable until
     * it is replaced.
     */
    private static Context sharedContext;

    public static void setSharedContext(Context context) {
        sharedContext = context;
    }

    public static Context getSharedContext() {
        return sharedContext;
    }
}
