package hd.girlsnumber.whatsnumber.nidhayechatapp;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import chatserver.ChatServer;
import hd.girlsnumber.whatsnumber.R;
import hd.girlsnumber.whatsnumber.nidhayechatapp.f.NetworkUtils;
import hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeutil.SplashActivity;
import hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeview.Nidhaye_FirstActivity;
import hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeview.Nidhaye_InitActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import static hd.girlsnumber.whatsnumber.TestSupport.await;
import static hd.girlsnumber.whatsnumber.TestSupport.awaitShown;
import static hd.girlsnumber.whatsnumber.TestSupport.startServer;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatEntryTest {
    private ChatServer server;
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("user_data", 0);
        // chatCount is static, so it is reset here; each test then decides for itself whether the
        // rating gate applies.
        NetworkUtils.chatCount = 0;
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    private String startedClass(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    // Picasso hands its results over after a delay on the Android clock, so the clock is moved on
    @Test
    public void splashRoutesOnStoredName() {
        Activity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With no stored name, the splash opens the profile screen and finishes.
        assertEquals(Nidhaye_FirstActivity.class.getName(), startedClass(a));
        assertTrue(a.isFinishing());
        // commit() writes synchronously, so the next splash already sees the name and opens the
        // chat home.
        prefs.edit().putString("name", "Ann").commit();
        a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(Nidhaye_InitActivity.class.getName(), startedClass(a));
    }

    // grants the permissions asked for, picks a small PNG in a gallery and crops it, as the user does
    static void pickPicture(Activity a, View button) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        button.performClick();
        PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        // 101 is the request code the profile screen uses for its permission request.
        assertEquals(101, asked.requestCode);
        // Grants exactly the permissions that were asked for.
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "com.gallery";
        gallery.activityInfo.name = "com.gallery.Pick";
        // Registers a gallery for image GET_CONTENT intents, so the pick has an activity to
        // resolve to.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), gallery);
        // A fresh int array is all zeros, which equals PERMISSION_GRANTED for every permission.
        a.onRequestPermissionsResult(101, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        IntentForResult chooser = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(300, chooser.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        File png = new File(app.getCacheDir(), "picked.png");
        // A 60 by 40 red bitmap is saved as a PNG in the cache directory and returned as the
        // chooser's data Uri.
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xffff0000);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(203, crop.requestCode);
        // Runs the real crop activity on the crop intent, then passes its result code and intent
        // back, as the system would.
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        shadowOf(a).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    static void assertOnServer(String image) throws Exception {
        assertFalse(image.isEmpty());
        // Uploaded pictures are served under /uploadprofile/ on port 8080.
        URL url = new URL("http://127.0.0.1:8080/uploadprofile/" + image);
        assertEquals(200, ((HttpURLConnection) url.openConnection()).getResponseCode());
    }

    @Test
    public void profileWithPictureIsUploadedAndStored() throws Exception {
        server = startServer("{}");
        Activity a = Robolectric.buildActivity(Nidhaye_FirstActivity.class).setup().get();
        a.findViewById(R.id.btn_start).performClick();
        // Tapping start with an empty name only shows a toast.
        assertEquals("Please enter Nick Name!", ShadowToast.getTextOfLatestToast());
        ImageView picture = a.findViewById(R.id.imgbtn);
        pickPicture(a, picture);
        awaitShown(picture);
        ((EditText) a.findViewById(R.id.ed_name)).setText("Ann");
        // radioButton2 stores the gender "Female".
        a.findViewById(R.id.radioButton2).performClick();
        a.findViewById(R.id.btn_start).performClick();
        await(a::isFinishing);
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals(Nidhaye_InitActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("Ann", prefs.getString("name", null));
        // The age field was left empty, and 18 is what gets stored.
        assertEquals(18, prefs.getInt("age", 0));
        assertEquals("Female", prefs.getString("gender", null));
        assertOnServer(prefs.getString("image", ""));
        // Opens the chat home with the same intent the profile screen started.
        Activity h = Robolectric.buildActivity(Nidhaye_InitActivity.class, home).setup().get();
        assertEquals("Hello, Ann", ((TextView) h.findViewById(R.id.tv_name)).getText().toString());
        // The home screen loads the uploaded picture.
        awaitShown(h.findViewById(R.id.iv_profile));
    }

    @Test
    public void defaultsAreStoredWithoutUploadAfterTheRatingGate() throws Exception {
        server = startServer("{}");
        // Setting chatCount to 21 makes the start button show the rating dialog first.
        NetworkUtils.chatCount = 21;
        Activity a = Robolectric.buildActivity(Nidhaye_FirstActivity.class).setup().get();
        awaitShown(a.findViewById(R.id.imgbtn));
        ((EditText) a.findViewById(R.id.ed_name)).setText("Bob");
        ((EditText) a.findViewById(R.id.ed_age)).setText("30");
        a.findViewById(R.id.btn_start).performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        // Nothing is started while the rating dialog is showing.
        assertNull(shadowOf(a).getNextStartedActivity());
        rate.findViewById(R.id.btn_rate).performClick();
        // The rate button opens the app's market page.
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(a).getNextStartedActivity().getDataString());
        // A second tap on start goes past the gate.
        a.findViewById(R.id.btn_start).performClick();
        await(a::isFinishing);
        assertEquals(Nidhaye_InitActivity.class.getName(), startedClass(a));
        assertEquals(30, prefs.getInt("age", 0));
        assertEquals("Male", prefs.getString("gender", null));
        // The picture was never picked, so the stored image name is empty and nothing is uploaded.
        assertEquals("", prefs.getString("image", null));
    }
}
