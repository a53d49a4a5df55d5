/*
 * Runs the chat screen against a local chat server, with a Socket.IO client in the test acting as
 * the stranger. The stranger's listeners put each event and its payload on a queue. hear() drains
 * that queue while idling the main looper, so the app's UI work keeps running while the test
 * waits. openChat() drives one pairing from search to online, and the tests then check messages,
 * ticks, typing, pictures, leaving, "next" and the refusal of a device with no id. Each test
 * starts and stops its own server.
 */
package hd.girlsnumber.whatsnumber.nidhayechatapp;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import chatserver.ChatServer;
import hd.girlsnumber.whatsnumber.R;
import hd.girlsnumber.whatsnumber.TestSupport;
import hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeview.Nidhaye_HomeActivity;
import hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeview.Nidhaye_InitActivity;
import hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeview.fragments.ChatFragment;
import hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeview.fragments.FullScreenImageFragment;
import hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeview.fragments.SearchFragment;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StrangerChatTest {
    private ChatServer server;
    private Socket stranger;
    /**
     * Filled from the socket's thread and read on the test thread, hence a blocking queue; each
     * entry is "event payload".
     */
    private final BlockingQueue<String> heard = new LinkedBlockingQueue<>();
    private Application app;
    private Nidhaye_HomeActivity home;
    private ActivityController<Nidhaye_HomeActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer("{}");
        app = RuntimeEnvironment.getApplication();
        // Storage permissions are granted up front so the chat screen does not take its refusal
        // path, which finishes it (see ChatHomeTest).
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app.getSharedPreferences("user_data", Context.MODE_PRIVATE).edit()
                .putString("name", "Ann").putInt("age", 22).putString("gender", "Female").commit();
        Robolectric.buildActivity(Nidhaye_InitActivity.class).setup();
    }

    @After
    public void tearDown() {
        if (stranger != null) stranger.disconnect();
        server.stop();
    }

    private void startStranger() throws Exception {
        stranger = IO.socket("http://127.0.0.1:6060");
        // Only these four events are recorded; anything else the server sends the stranger is
        // ignored.
        for (final String event : new String[]{"state", "chat message", "receipt", "typing"}) {
            stranger.on(event, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    // Only the first argument is kept, in its string form.
                    heard.add(event + " " + args[0]);
                }
            });
        }
        stranger.connect();
        // Authenticates as "stranger" and waits for the connected state before sending start.
        stranger.emit("authenticate", new JSONObject().put("id", "stranger"));
        assertTrue(hear("state").contains("connected"));
        // The profile the stranger asks to be paired with.
        stranger.emit("start", new JSONObject().put("id", "stranger").put("age", 30).put("name", "Bob").put("Gender", "M"));
    }

    private String hear(String event) throws Exception {
        // Polls for up to ten seconds in 20 ms steps, idling the main looper each round.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            shadowOf(app.getMainLooper()).idle();
            String line = heard.poll(20, TimeUnit.MILLISECONDS);
            // Lines for other events are taken off the queue and dropped, so events must be asked
            // for in the order they matter or they are lost.
            if (line != null && line.startsWith(event + " ")) return line.substring(event.length() + 1);
        }
        throw new AssertionError("no " + event);
    }

    private String status() {
        return ((TextView) home.findViewById(R.id.tv_status)).getText().toString();
    }

    private ChatFragment openChat() throws Exception {
        // Device id "me" becomes the app's user id, which the stranger later sees as userid.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "me");
        controller = Robolectric.buildActivity(Nidhaye_HomeActivity.class,
                new Intent(app, Nidhaye_HomeActivity.class).putExtra("topic", "Goa")).setup();
        home = controller.get();
        // The searching state is shown before any stranger exists.
        TestSupport.await(() -> status().equals("searching.."));
        assertTrue(((TextView) home.findViewById(R.id.tv_search_topic)).getText().toString().contains("Goa"));
        startStranger();
        assertTrue(hear("state").contains("\"userid\":\"me\""));
        // Online alone is not enough: the chat list must also exist before rows are read.
        TestSupport.await(() -> status().equals("online") && home.findViewById(R.id.rv_chat) != null);
        return (ChatFragment) home.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_holder);
    }

    private View row(int position) throws Exception {
        RecyclerView list = home.findViewById(R.id.rv_chat);
        // Rows bind after the adapter updates on the main looper, so the test waits for the
        // holder.
        TestSupport.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private int statusIcon(int position) throws Exception {
        return shadowOf(((ImageView) row(position).findViewById(R.id.iv_status_right)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Answers the newest alert, the confirmation that back and "next" show.
     */
    private void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void strangersAreJoinedAndChatBothWaysWithTicksTypingAndPictures() throws Exception {
        ChatFragment chat = openChat();
        // text from the app: sent tick from the server, read tick once the stranger reads it
        ((EditText) home.findViewById(R.id.et_message)).setText("hi");
        // "hi" becomes row 0; the rows then run 1 "two", 2 the stranger's "hello", 3 the app's
        // picture, 4 the stranger's picture.
        home.findViewById(R.id.btn_send).performClick();
        JSONObject sent = new JSONObject(hear("chat message"));
        assertEquals("hi", sent.getString("text"));
        // The message is addressed to the stranger's id.
        assertEquals("stranger", sent.getString("to_id"));
        TestSupport.await(() -> statusIcon(0) == R.drawable.ic_sent);
        // The read is keyed by the sent message's own id.
        stranger.emit("read", sent.getString("id"));
        TestSupport.await(() -> statusIcon(0) == R.drawable.ic_read);
        // a second message's sent receipt ticks only its own row
        ((EditText) home.findViewById(R.id.et_message)).setText("two");
        home.findViewById(R.id.btn_send).performClick();
        assertEquals("two", new JSONObject(hear("chat message")).getString("text"));
        TestSupport.await(() -> statusIcon(1) == R.drawable.ic_sent);
        assertEquals(R.drawable.ic_read, statusIcon(0));
        // the app tells the stranger it is typing two seconds after the first key
        shadowOf(app.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals("1", hear("typing"));
        // text from the stranger: shown on the left, read receipt back
        stranger.emit("typing", "1");
        // The stranger's typing flag shows as the status text.
        TestSupport.await(() -> status().equals("typing..."));
        // Id 41 comes back as messageid in the receipt.
        stranger.emit("chat message", new JSONObject().put("text", "hello").put("id", 41).put("type", 0));
        assertEquals(41, new JSONObject(hear("receipt")).getInt("messageid"));
        TestSupport.await(() -> ((TextView) row(2).findViewById(R.id.tv_left)).getText().toString().equals("hello"));
        // a picture from the app is uploaded and its stored name sent
        File picture = new File(app.getCacheDir(), "pick.png");
        // Writes a 40 by 40 PNG to the cache directory as the file the chooser returns.
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(picture));
        home.findViewById(R.id.iv_pick_image).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        // Answering the chooser with the file URI starts the upload; type 1 marks a picture
        // message whose text is the stored file name.
        shadowOf(home).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        JSONObject image = new JSONObject(hear("chat message"));
        assertEquals(1, image.getInt("type"));
        HttpURLConnection stored = (HttpURLConnection) new URL("http://127.0.0.1:8080/uploads/" + image.getString("text")).openConnection();
        // The stored name must be downloadable from the server.
        assertEquals(200, stored.getResponseCode());
        // the picture's own row gets its sent and read ticks
        TestSupport.await(() -> statusIcon(3) == R.drawable.ic_sent);
        stranger.emit("read", image.getString("id"));
        TestSupport.await(() -> statusIcon(3) == R.drawable.ic_read);
        // the stranger's picture is shown and opens full screen
        stranger.emit("chat message", image.put("id", 42));
        // The app's own picture message is sent back with id 42, so it arrives as the stranger's
        // picture in row 4.
        TestSupport.await(() -> row(4).findViewById(R.id.lay_iv_left).getVisibility() == View.VISIBLE);
        row(4).findViewById(R.id.lay_iv_left).performClick();
        shadowOf(app.getMainLooper()).idle();
        // The full-screen picture opens over the chat: the fragment tagged "" is shown, the
        // search-again button is absent and the chat fragment is still added.
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("") instanceof FullScreenImageFragment);
        assertNull(home.findViewById(R.id.btn_search_again));
        assertTrue(chat.isAdded());
        // closing the chat screen ends its connection, and the stranger is told
        controller.destroy();
        // Destroying the controller ends the connection.
        assertTrue(hear("state").contains("left"));
    }

    @Test
    public void leavingNextAndPartnerLeftGoBackToSearching() throws Exception {
        ChatFragment chat = openChat();
        // Back asks first; confirming leaves, the stranger hears "left", and the screen shows
        // disconnected with search-again.
        home.onBackPressed();
        confirm();
        assertTrue(hear("state").contains("left"));
        shadowOf(app.getMainLooper()).idle();
        assertEquals("disconnected", status());
        View again = home.findViewById(R.id.btn_search_again);
        assertEquals(View.VISIBLE, again.getVisibility());
        // The stranger asks to start before the app searches again, so it is waiting when the app
        // looks.
        stranger.emit("start", new JSONObject().put("id", "stranger"));
        again.performClick();
        assertTrue(hear("state").contains("joined"));
        TestSupport.await(() -> home.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_holder) instanceof ChatFragment);
        // next: the stranger is told, the app searches again and is paired with the waiting stranger
        ((ChatFragment) home.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_holder)).showNextStrangerDialog();
        confirm();
        assertTrue(hear("state").contains("left"));
        // After "next" the stranger starts again, to be paired a second time.
        stranger.emit("start", new JSONObject().put("id", "stranger"));
        assertTrue(hear("state").contains("joined"));
        TestSupport.await(() -> status().equals("online"));
        // the stranger leaves: the app shows the search-again screen
        stranger.emit("leave", "");
        TestSupport.await(() -> home.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_holder) instanceof SearchFragment
                && status().equals("disconnected"));
        // The chat fragment from openChat is no longer added.
        assertFalse(chat.isAdded());
    }

    @Test
    public void anUnknownDeviceIsRefused() throws Exception {
        // An empty device id is refused: the screen shows a toast, finishes and sets result code
        // 21, the code the topic list answers by finishing (see ChatHomeTest).
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "");
        ActivityController<Nidhaye_HomeActivity> controller = Robolectric.buildActivity(Nidhaye_HomeActivity.class).setup();
        TestSupport.await(() -> controller.get().isFinishing() && ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Please try once again!", ShadowToast.getTextOfLatestToast());
        assertEquals(21, shadowOf(controller.get()).getResultCode());
    }
}
