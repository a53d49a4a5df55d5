package hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayefcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.c.a.e_2;
import com.c.a.h.a.c_2;
import com.c.a.h.b.g_2;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import hd.girlsnumber.whatsnumber.R;
import hd.girlsnumber.whatsnumber.nidhayechatapp.Nidhaye_AppClass;
import hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeutil.UpdateUtils;
import hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeview.Nidhaye_HomeActivity;

import java.util.Map;

/**
 * Turns an incoming push into a notification, with an optional downloaded picture. It also stores
 * a forced-update version when the data payload carries one.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Receives the loaded bitmap and posts the notification with the title and message kept since
     * scheduling.
     */
    private class ImageTarget extends g_2<Bitmap> {

        String title;
        String message;

        public ImageTarget(String title,String message) {
            this.title = title;
            this.message = message;
        }


        @Override
        public void a(Bitmap resource, c_2<? super Bitmap> glideAnimation) {
            showNotification(title,message,resource);
        }
    }

    /**
     * Starts loading the picture named by the "image_url" entry of data; scheduleImageNotification
     * posts it to the main looper.
     */
    class ImageLoadTask implements Runnable{

        final String title;
        final String message;
        final Map data;

        ImageLoadTask(String title,String message, Map data) {
            this.title = title;
            this.message = message;
            this.data = data;
        }

        @Override
        public void run() {
            e_2.b(MyFirebaseMessagingService.this.getApplicationContext()).a((String) data.get("image_url")).a(new ImageTarget(title,message));
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.i("MyFirebaseMsgService", "From: " + remoteMessage.a());
        boolean imageUrl = false;
        boolean mustUpdate = false;
        // The data payload is read first, so an update version is stored even when no notification
        // follows.
        if (remoteMessage.getData().size() > 0) {
            Log.i("MyFirebaseMsgService", "Message data payload: " + remoteMessage.getData());
            Map<String, String> messageMap     = remoteMessage.getData();
            if(messageMap != null){
                if(messageMap.containsKey("must_update_version")){
                    // A non-numeric value throws NumberFormatException here, and no notification
                    // is shown.
                    int version = Integer.valueOf(messageMap.get("must_update_version"));
                    Nidhaye_AppClass.appUtils.setMustUpdateVersion(version);
                    mustUpdate = true;
                }
                if(messageMap.containsKey("image_url")){
                    imageUrl = true;
                }
            }
        }
        // Without an update version the notification always passes this check; with one, it is
        // shown only when isUpdateRequired returns true.
        if (!mustUpdate || UpdateUtils.isUpdateRequired(MyFirebaseMessagingService.this.getApplicationContext())) {
            // Data-only messages never produce a notification.
            if (remoteMessage.getNotification() != null) {
                Log.d("MyFirebaseMsgService", "Message Notification Body: " + remoteMessage.getNotification().b());
                String title   = remoteMessage.getNotification().a();
                String message = remoteMessage.getNotification().b();
                // With an image_url the notification waits for the picture; otherwise it is posted
                // at once without one.
                if(imageUrl){
                    scheduleImageNotification(title,message,remoteMessage.getData());
                }else{
                    showNotification(title, message, (Bitmap) null);
                }
            }
        }
    }

    private void scheduleImageNotification(String title, String text, Map data){
        new Handler(Looper.getMainLooper()).post(new ImageLoadTask(title, text,data));

    }

    /**
     * Every notification uses ID 1, so each one replaces the previous one; tapping it opens
     * Nidhaye_HomeActivity.
     */
    private void showNotification(String title, String message,Bitmap imageUrl) {

        Intent intent = new Intent(getBaseContext(), Nidhaye_HomeActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses a single PendingIntent and updates it in
        // place.
        PendingIntent pendingIntent = PendingIntent.getActivity(getBaseContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.BigPictureStyle bigPictureStyle = null;
        if(imageUrl != null){
            bigPictureStyle = new NotificationCompat.BigPictureStyle().a(message).a(imageUrl);
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(1 /* ID of notification */,
                new NotificationCompat.Builder(this)
                        .a(R.mipmap.ic_launcher)
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                        .a((CharSequence) title)
                        .b(message)
                        .setStyle(bigPictureStyle)
                        .c(true)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .a(pendingIntent)
                        .b());
    }

}
