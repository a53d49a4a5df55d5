/*
 * Turns incoming Firebase Cloud Messaging messages into a system notification that opens the home
 * activity. onMessageReceived reads the data payload first: a must_update_version entry is saved
 * to app preferences and decides whether anything is shown, and an image_url entry sends display
 * through ImageLoadTask, whose Glide load ends in ImageTarget. The image path and the plain path
 * both end in showNotification. A message with no notification payload never reaches either path.
 */
package hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayefcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import hd.girlsnumber.whatsnumber.R;
import hd.girlsnumber.whatsnumber.nidhayechatapp.Nidhaye_AppClass;
import hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeutil.AppUtils;
import hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeview.Nidhaye_HomeActivity;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Receives the loaded bitmap and posts the notification with the title and message kept since
     * scheduling; when the picture fails, the notification is posted without it.
     */
    private class ImageTarget extends SimpleTarget<Bitmap> {

        String title;
        String message;

        public ImageTarget(String title,String message) {
            this.title = title;
            this.message = message;
        }


        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
            showNotification(title,message,resource);
        }

        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
            showNotification(title,message,null);
        }
    }

    /**
     * Runnable that starts the Glide bitmap load; it carries the title, body and full data map so
     * the load can run later on the main looper.
     */
    class ImageLoadTask implements Runnable{

        final String title;
        final String message;
        final Map<String, String> data;

        ImageLoadTask(String title,String message, Map<String, String> data) {
            this.title = title;
            this.message = message;
            this.data = data;
        }

        @Override
        public void run() {
            // The application context ties the load to the application rather than to a component,
            // and the image_url key was checked to exist before this task was scheduled.
            Glide.with(MyFirebaseMessagingService.this.getApplicationContext()).load(data.get("image_url")).asBitmap().into(new ImageTarget(title,message));
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.i("MyFirebaseMsgService", "From: " + remoteMessage.getFrom());
        boolean hasImageUrl = false;
        boolean mustUpdate = false;
        // Data entries are read before the notification payload, since they set the two flags that
        // decide whether and how to show it.
        if (remoteMessage.getData().size() > 0) {
            Log.i("MyFirebaseMsgService", "Message data payload: " + remoteMessage.getData());
            Map<String, String> messageMap     = remoteMessage.getData();
            if(messageMap != null){
                if(messageMap.containsKey("must_update_version")){
                    // A non-numeric value makes Integer.valueOf throw NumberFormatException,
                    // ending this call before any notification is posted; a valid value is stored
                    // before the mustUpdate check below runs.
                    int version = Integer.valueOf(messageMap.get("must_update_version"));
                    Nidhaye_AppClass.appPrefs.setMustUpdateVersion(version);
                    mustUpdate = true;
                }
                if(messageMap.containsKey("image_url")){
                    hasImageUrl = true;
                }
            }
        }
        // Without an update version the notification always passes this check; with one, it is
        // shown only when mustUpdate returns true.
        if (!mustUpdate || AppUtils.mustUpdate(getApplicationContext())) {
            // A data-only message produces no notification and only stores the update version, if
            // it has one.
            if (remoteMessage.getNotification() != null) {
                Log.d("MyFirebaseMsgService", "Message Notification Body: " + remoteMessage.getNotification().getBody());
                String title   = remoteMessage.getNotification().getTitle();
                String message = remoteMessage.getNotification().getBody();
                // An image_url entry changes how the notification is shown, but the title and body
                // still come from the notification payload.
                if(hasImageUrl){
                    scheduleImageNotification(title,message,remoteMessage.getData());
                }else{
                    showNotification(title, message, null);
                }
            }
        }
    }

    private void scheduleImageNotification(String title, String text, Map<String, String> data){
        // Glide's into must be called on the main thread, and onMessageReceived runs on a
        // background thread, so the load is posted to the main looper.
        new Handler(Looper.getMainLooper()).post(new ImageLoadTask(title, text,data));

    }

    /**
     * Posts the notification; picture may be null, in which case no big-picture style is applied
     * and only the title and message show.
     */
    private void showNotification(String title, String message,Bitmap picture) {

        Intent intent = new Intent(getBaseContext(), Nidhaye_HomeActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so each new
        // notification updates it instead of creating another.
        PendingIntent pendingIntent = PendingIntent.getActivity(getBaseContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.BigPictureStyle bigPictureStyle = null;
        if(picture != null){
            bigPictureStyle = new NotificationCompat.BigPictureStyle().setSummaryText(message).bigPicture(picture);
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed ID 1 makes each new notification replace the one already shown, so two
        // messages in a row leave only the second visible.
        notificationManager.notify(1 /* ID of notification */,
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                        .setContentTitle(title)
                        .setContentText(message)
                        .setStyle(bigPictureStyle)
                        .setAutoCancel(true)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setContentIntent(pendingIntent)
                        .build());
    }

}
