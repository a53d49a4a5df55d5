/*
 * Application subclass that sets up the third-party SDKs once per process and keeps static
 * references that other code can reach. onCreate starts Firebase, stores the application context
 * and an AppPrefs built from it in static fields, sets the Facebook app id, and starts OneSignal
 * with a handler that logs data from opened notifications. attachBaseContext installs MultiDex
 * before onCreate runs. A second static context slot is set and read only through setSharedContext
 * and getSharedContext.
 */
package hd.girlsnumber.whatsnumber.nidhayechatapp;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.google.firebase.FirebaseApp;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import hd.girlsnumber.whatsnumber.ads.AdPlacementIds;
import hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeutil.AppPrefs;

import org.json.JSONObject;

public class Nidhaye_AppClass extends Application {
    public static Context appContext;
    public static AppPrefs appPrefs;

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);
        appContext = getApplicationContext();
        // Created after appContext is assigned, because AppPrefs is built from that context.
        appPrefs = new AppPrefs(appContext);
        FacebookSdk.setApplicationId(AdPlacementIds.facebookAppId);
        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new OneSignalNotificationHandler())
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();

    }

    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before onCreate, so classes in secondary dex files can load
        // when onCreate uses them.
        MultiDex.install(this);
    }

    /***
     * Notification handler for Onesignaling
     */
    private class OneSignalNotificationHandler implements OneSignal.NotificationOpenedHandler {

        @Override
        public void notificationOpened(OSNotificationOpenResult result) {

            OSNotificationAction.ActionType actionType = result.action.type;
            JSONObject data = result.notification.payload.additionalData;

            if (data != null) {
                // optString with a null fallback returns null when the key is absent. The log line
                // therefore runs only when the payload contains "customkey".
                String customKey = data.optString("customkey", null);
                if (customKey != null)
                    Log.i("OneSignalExample", "customkey set with value: " + customKey);
            }

            // Logs the action id only when a notification button was pressed, not when the
            // notification itself was opened.
            if (actionType == OSNotificationAction.ActionType.ActionTaken)
                Log.i("OneSignalExample", "Button pressed with id: " + result.action.actionID);

        }
    }

    /**
     * Kept apart from appContext. It stays null until setSharedContext is called.
     */
    private static Context sharedContext;

    public static void setSharedContext(Context context) {
        sharedContext = context;
    }

    public static Context getSharedContext() {
        return sharedContext;
    }
}
