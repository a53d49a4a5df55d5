// Stand-in for the Firebase messaging service: turns the extras of the intent that starts it
// into a RemoteMessage, as the push service would deliver it, and hands it to onMessageReceived.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle extras = intent != null ? intent.getExtras() : null;
        String from = null;
        String title = null;
        String body = null;
        Map<String, String> data = new HashMap<String, String>();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (!(value instanceof String)) {
                    continue;
                }
                if (key.equals("from")) {
                    from = (String) value;
                } else if (key.equals("gcm.notification.title")) {
                    title = (String) value;
                } else if (key.equals("gcm.notification.body")) {
                    body = (String) value;
                } else {
                    // Every other string extra goes into data in this stub, including keys that
                    // start with google. or gcm., unlike the Firebase SDK, which leaves those keys
                    // out of getData().
                    data.put(key, (String) value);
                }
            }
        }
        RemoteMessage.Notification notification = null;
        if (title != null || body != null) {
            notification = new RemoteMessage.Notification(title, body);
        }
        onMessageReceived(new RemoteMessage(from, data, notification));
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
