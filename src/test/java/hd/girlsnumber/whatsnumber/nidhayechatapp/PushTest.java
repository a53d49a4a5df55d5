/*
 * Feeds push messages to the Firebase messaging service under Robolectric and reads back what the
 * notification manager posts. Each push is an intent with a fixed title and body plus optional
 * key/value data. The tests cover a plain notification, storing a must-update version, and a
 * notification that appears only after its picture is downloaded from the test server.
 */
package hd.girlsnumber.whatsnumber.nidhayechatapp;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import chatserver.ChatServer;
import hd.girlsnumber.whatsnumber.TestSupport;
import hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayefcm.MyFirebaseMessagingService;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Base64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Base64 of the PNG image that the image test uploads.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";
    private ChatServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    /**
     * Data comes as key, value pairs, so an odd count throws ArrayIndexOutOfBoundsException at the
     * last key.
     */
    private void push(String... data) {
        // The title and body travel in the gcm.notification extras and are checked by assertPosted
        // on every posted notification.
        Intent intent = new Intent().putExtra("from", "server")
                .putExtra("gcm.notification.title", "Hello").putExtra("gcm.notification.body", "A stranger is online");
        for (int i = 0; i < data.length; i += 2) intent.putExtra(data[i], data[i + 1]);
        // startCommand hands the intent to a newly built service as a delivered message.
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private void assertPosted(Notification n) {
        assertEquals("Hello", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("A stranger is online", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void plainNotificationIsPosted() {
        push();
        // Notifications are read back by id 1, the id every posting test finds them under.
        assertPosted(notifications().getNotification(1));
        assertNull(notifications().getNotification(1).extras.getParcelable(Notification.EXTRA_PICTURE));
    }

    @Test
    public void updateVersionIsStoredAndNotifiesOnlyAboveAppVersion() {
        // Version 0 is stored but posts nothing, while 2 is stored and posts, so notifying depends
        // on the value pushed.
        push("must_update_version", "0");
        assertEquals(0, Nidhaye_AppClass.appPrefs.getMustUpdateVersion());
        assertEquals(0, notifications().size());
        push("must_update_version", "2");
        assertEquals(2, Nidhaye_AppClass.appPrefs.getMustUpdateVersion());
        assertPosted(notifications().getNotification(1));
    }

    @Test
    public void imageNotificationWaitsForPicture() throws Exception {
        server = TestSupport.startServer("{}");
        // A multipart form with a message id and the PNG as post_image.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("messageid", "1")
                .addFormDataPart("post_image", "p.png", RequestBody.create(MediaType.parse("image/png"), Base64.getDecoder().decode(PNG)))
                .build();
        // The response body is read as the stored file name, which forms the picture's download
        // path.
        String name = new OkHttpClient().newCall(new Request.Builder().url("http://127.0.0.1:8080/upload").post(body).build())
                .execute().body().string();
        push("image_url", "http://127.0.0.1:8080/uploads/" + name);
        // Nothing is posted straight after the push; the notification appears only once the
        // picture has been fetched.
        assertEquals(0, notifications().size());
        TestSupport.await(() -> notifications().size() > 0);
        assertPosted(notifications().getNotification(1));
        // The posted notification carries the downloaded picture.
        assertNotNull(notifications().getNotification(1).extras.getParcelable(Notification.EXTRA_PICTURE));
    }
}
