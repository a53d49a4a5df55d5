/*
 * Runs a one-to-one chat with random strangers over a Socket.IO connection: once storage
 * permissions are granted, startChat shows a search fragment, takes the device ANDROID_ID as the
 * user id and opens the socket. Server "state" events move the screen between connected, joined
 * and left, which start a search, swap in a ChatFragment, or return to a SearchFragment. "chat
 * message", "receipt" and "typing" events are passed to the current ChatFragment. The listener
 * methods implemented here emit messages, read receipts, typing, leave and next on the same
 * socket. Message and event counters decide when interstitial ads and the rate-us dialog appear,
 * and notifications are posted while the activity is paused.
 */
package hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeview;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import hd.girlsnumber.whatsnumber.AppConfig;
import hd.girlsnumber.whatsnumber.R;
import hd.girlsnumber.whatsnumber.ads.InterstitialAdHelper;
import hd.girlsnumber.whatsnumber.nidhayechatapp.Nidhaye_AppClass;
import hd.girlsnumber.whatsnumber.nidhayechatapp.f.FeedbackActivity;
import hd.girlsnumber.whatsnumber.nidhayechatapp.f.NetworkUtils;
import hd.girlsnumber.whatsnumber.nidhayechatapp.c.MessageStore;
import hd.girlsnumber.whatsnumber.nidhayechatapp.listeners.ChatActionListener;
import hd.girlsnumber.whatsnumber.nidhayechatapp.listeners.StrangerActionListener;
import hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeutil.AppConstants;
import hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeutil.UserProfile;
import hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeview.fragments.ChatFragment;
import hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeview.fragments.RateUsFragment;
import hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeview.fragments.SearchFragment;

import java.net.URISyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class Nidhaye_HomeActivity extends FeedbackActivity implements ChatActionListener, StrangerActionListener {

    /**
     * Log tag shared by every Log call in this activity, including those made from socket
     * listeners.
     */
    private static final String TAG = Nidhaye_HomeActivity.class.getSimpleName();
    /**
     * Public static so other code can read the address built in connectToServer; it is only set
     * once the socket is about to be created.
     */
    public static String serverUrl;
    private TextView statusView;
    private Socket socket;
    /**
     * Set true in onPause and false in onResume; socket listeners read it to decide whether to
     * post notifications and whether ads may show.
     */
    private boolean inBackground = false;
    private boolean isSkipping = false;
    /**
     * Counts "state" events for maybeShowAd; reset to 0 each time an ad is attempted.
     */
    private int adCounter = 0;
    private Handler handler;
    /**
     * Whichever fragment was last placed in fl_fragment_holder; socket listeners check it with
     * instanceof ChatFragment before forwarding events, so events arriving during a search are
     * dropped.
     */
    private Fragment currentFragment;
    private FragmentManager fragmentManager;
    /**
     * Counts sent plus received chat messages since the last "state" event; maybeShowInterstitial
     * tries an ad once it passes 18.
     */
    private int interstitialCounter = 0;
    /**
     * Counts messages in both directions for the rate-us dialog; cleared by every call to
     * maybeShowRatingDialog.
     */
    private int messagesSent = 0;
    private Toolbar toolbar;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Guards onBackPressed from finishing during the first second after connectToServer starts a
     * connection.
     */
    private boolean canExit = true;
    /**
     * Private and never reassigned here, so onCreate always sets FLAG_SECURE and ChatFragment
     * always receives false.
     */
    private boolean allowScreenshots = false;
    private boolean liveCamEnabled = true;
    private Activity activity;
    /**
     * Both storage permissions are checked and requested as one group; the same array is passed
     * with request code 37 from both request paths.
     */
    private static String[] permissions = new String[] {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE };

    /**
     * Optional "topic" intent extra, passed unchanged to every SearchFragment this activity
     * creates; stays null when the extra is absent.
     */
    private String topic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(!allowScreenshots) {
            // FLAG_SECURE blocks screenshots and hides the window content in the recent-apps
            // preview.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.nidhaye_activity_home);
        activity = this;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("topic")) {
                topic = extras.getString("topic");
            }
        }
        // Alpha 60 out of 255 leaves the holder background mostly transparent.
        findViewById(R.id.fl_fragment_holder).getBackground().setAlpha(60);

        // Below API 23 permissions are granted at install time, so the chat starts straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            checkPermissions();
        }
        else
        {
            startChat();
        }
    }
    /**
     * Either starts the chat now or starts a request whose answer arrives in
     * onRequestPermissionsResult, which may call this method again.
     */
    private void checkPermissions()
    {
        if (hasPermissions(activity,permissions))
        {
            startChat();
        }
        else
        {
            requestPermissions(activity);
        }
    }
    /**
     * Returns true without checking below API 23 or when context or permissions is null, and also
     * for an empty array; otherwise it returns false at the first permission not granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Positive button of the rationale dialog; the context must be an Activity because it is cast
     * for the request.
     */
    static class PermissionYesListener implements DialogInterface.OnClickListener
    {
        final Context context;
        PermissionYesListener(Context context)
        {
            this.context =context;
        }
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Uses the class's static permissions array and the same request code 37 that
            // onRequestPermissionsResult matches.
            ActivityCompat.requestPermissions((Activity) context, permissions, 37);


        }
    }
    /**
     * Negative button of the rationale dialog: refusing closes the activity, so no chat is
     * started.
     */
    static class PermissionNoListener implements DialogInterface.OnClickListener
    {
        final Context context;
        PermissionNoListener(Context context)
        {
            this.context =context;
        }
        @Override
        public void onClick(DialogInterface dialog, int which) {
            ((Activity)context).finish();
        }
    }


    /**
     * Shows an explanation dialog first when Android says a rationale is due for any of the
     * permissions; otherwise asks the system directly.
     */
    private static void requestPermissions(Context context)
    {if(shouldShowRationale(context))
    {
        new AlertDialog.Builder(context).setMessage("We require requested permissions to in order to function correctly.").setPositiveButton("Yes", new PermissionYesListener(context)).setNegativeButton("No", new PermissionNoListener(context)).show();
    }
    else
    {
        ActivityCompat.requestPermissions((Activity) context, permissions, 37);
    }

    }
    /**
     * True if at least one permission needs a rationale, which Android reports after an earlier
     * denial that was not marked as permanent.
     */
    private static boolean shouldShowRationale(Context context) {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission)) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        // The permissions parameter shadows the static field, so the checks below use the array
        // the system reports back rather than the class's own list.
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        Log.i(TAG, "onRequestPermissionsResult()");
        if (requestCode==37)
        {
            // Asks again only while the user may still be asked; refused for good, the chat closes
            // as it does on No.
            if (hasPermissions(activity, permissions) || shouldShowRationale(activity)) {
                checkPermissions();
            } else {
                finish();
            }
        }
    }

    /**
     * Called on every "state" event; the ad is attempted on the sixth foreground event, e.g.
     * counts 1 to 5 do nothing and count 6 resets to 0. While in background the counter keeps
     * rising without reset, so the first foreground event afterwards triggers the attempt.
     */
    private void maybeShowAd() {
        adCounter++;

        Log.i(TAG, "counter is" + adCounter);
        if (!inBackground) {
            if (adCounter > 5) {
                adCounter = 0;
                // The socket listener that calls this is not on the UI thread, so the ad call is
                // posted to it.
                this.runOnUiThread(new Runnable() {
                    public void run() {
                        // Ads are gated at show time by the string flag, so changing
                        // AppConfig.adsManageFlag takes effect on the next attempt.
                        if (AppConfig.adsManageFlag.equals("true")) {
                            InterstitialAdHelper.maybeShowInterstitial(getApplicationContext());
                        }
                    }
                });
            }
        }
    }

    /**
     * Fires on the nineteenth message since the last "state" event, counting both sent and
     * received; "state" events reset the count, so a short chat may never reach it.
     */
    private void maybeShowInterstitial() {
        if (!inBackground) {
            if (interstitialCounter > 18) {
                interstitialCounter = 0;
                this.runOnUiThread(new Runnable() {
                    public void run() {
                        if (AppConfig.adsManageFlag.equals("true")) {
                            InterstitialAdHelper.maybeShowInterstitial(getApplicationContext());
                        }
                    }
                });
            }
        }
    }

    /**
     * Must run after permissions are settled; it creates the handler and fragmentManager that the
     * socket listeners and onLeave/onNext rely on, so connectToServer is called last.
     */
    public void startChat() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        if (AppConfig.adsManageFlag.equals("true")) {
            InterstitialAdHelper.maybeShowInterstitial(getApplicationContext());
        }
        statusView = ((TextView)findViewById(R.id.tv_status));
        handler = new Handler();

        fragmentManager = getSupportFragmentManager();
        // A null first argument marks a first search, as opposed to the "again" search shown after
        // a stranger leaves.
        currentFragment = SearchFragment.newInstance(null,topic);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fl_fragment_holder, currentFragment);
        // commitAllowingStateLoss lets the swap go through even if it runs after the activity
        // state has been saved.
        transaction.commitAllowingStateLoss();

        // The ANDROID_ID is stored in the shared NetworkUtils.userId and sent both on
        // "authenticate" and with each "start" request.
        NetworkUtils.userId = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        connectToServer();
    }

    /**
     * Registers every server event on one chained socket, then connects; canExit stays false for
     * one second so a quick back press does not close the screen mid-connect.
     */
    private void connectToServer() {
        try {
            // The server address is the base URL with port 6060 appended.
            serverUrl = AppConstants.baseUrl + ":6060/";
            canExit = false;
            IO.Options options = new IO.Options();

            // Sent as a query string with the connection handshake.
            options.query = "version_code=6";
            socket = IO.socket(serverUrl, options);
            socket.on("connect", new Emitter.Listener() {
                        @Override
                        public void call(Object... args) {
                            Log.i(TAG, "connected");
                            JSONObject idData = null;
                            try {
                                idData = new JSONObject().put("id", NetworkUtils.userId);
                                socket.emit("authenticate", idData);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                finish();
                            }
                        }
                    }
            ).on("state", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    Log.i(TAG, "status " + args[0].toString());
                    maybeShowAd();
                    // Any state change restarts the per-conversation message count used by
                    // maybeShowInterstitial.
                    interstitialCounter = 0;
                    try {
                        final JSONObject data = new JSONObject(args[0].toString());
                        final String status = data.getString("status");
                        //If activity is finished, return
                        if(isFinishing()) {
                            Log.i(TAG, "activity finishing, return");
                            return;
                        }
                        // On API levels where isDestroyed is unavailable this check never stops
                        // anything, leaving only the isFinishing guard.
                        if(isActivityDestroyed()) {
                            return;
                        }
                        if (status.equals("connected")) {
                            try {
                                // liveCamEnabled becomes true only when the server sends a boolean
                                // true; a missing key or a value that is not a boolean leaves it
                                // false.
                                if (data.has("liveCamStatus")) {
                                    liveCamEnabled = data.getBoolean("liveCamStatus");
                                } else {
                                    liveCamEnabled = false;
                                }
                            } catch (Exception ex) {
                                liveCamEnabled = false;
                            }
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    startSearch();
                                }
                            });
                        } else if (status.equals("joined")) {
                            // The running chat total is written to the "user_data" preferences
                            // under "count" each time a partner joins.
                            NetworkUtils.chatCount+=1;
                            prefs = getSharedPreferences("user_data", MODE_PRIVATE);
                            prefsEditor = prefs.edit();
                            prefsEditor.putInt("count", NetworkUtils.chatCount);
                            prefsEditor.apply();
                            // The partner's id from the "userid" field goes into shared static
                            // state for use elsewhere.
                            NetworkUtils.partnerId = data.getString("userid");
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    statusView.setText("online");
                                    if (inBackground) {
                                        showNotification(getString(R.string.app_name), "connected to new Stranger!", null);
                                    }
                                }
                            });
                            // Earlier messages are cleared before the new ChatFragment is created,
                            // so each stranger starts from an empty history.
                            MessageStore.getInstance(Nidhaye_HomeActivity.this).deleteAll();
                            currentFragment = ChatFragment.newInstance(liveCamEnabled, allowScreenshots);
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            transaction.replace(R.id.fl_fragment_holder,currentFragment);
                            if(!isFinishing() && !isActivityDestroyed()) {
                                transaction.commitAllowingStateLoss();
                            }
                        } else if (status.equals("left")) {
                            // Drops any pending switch back to "online" from a recent typing
                            // event, so the "disconnected" text set below is not overwritten.
                            handler.removeCallbacks(onlineRunnable);
                            MessageStore.getInstance(Nidhaye_HomeActivity.this).deleteAll();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    statusView.setText("disconnected");
                                    maybeShowRatingDialog();
                                }
                            });
                            // "again" marks this as a search after a partner left, unlike the null
                            // passed for a first search.
                            currentFragment = SearchFragment.newInstance("again",topic);
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            transaction.replace(R.id.fl_fragment_holder,currentFragment);
                            if(!isFinishing() && !isActivityDestroyed()) {
                                transaction.commitAllowingStateLoss();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }).on("chat message", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    Log.i(TAG, "event msg :::"+args[0].toString());
                    interstitialCounter++;
                    messagesSent++;
                    maybeShowInterstitial();
                    if (currentFragment != null) {
                        if (currentFragment instanceof ChatFragment) {
                            ((ChatFragment)currentFragment).handleIncomingMessage(args[0].toString());
                            if (inBackground) {
                                try {
                                    JSONObject json = new JSONObject(args[0].toString());
                                    // Types 1 and 2 get a fixed picture notification; any other
                                    // type shows its "text" field, and a missing field throws and
                                    // skips the notification.
                                    if(json.getInt("type") == 1 || json.getInt("type") == 2) {
                                        showNotification("Stranger", "Stranger sent you a picture!", null);
                                    } else {
                                        showNotification("Stranger", json.getString("text"), null);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }).on("receipt", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    Log.i(TAG, "receipt EVENT_RECEIPT" + args[0].toString());
                    if (currentFragment != null) {
                        if (currentFragment instanceof ChatFragment) {
                            ((ChatFragment)currentFragment).handleDeliveryStatus(args[0].toString());
                            if (inBackground) {
                            }
                        }
                    }
                }
            }).on("typing", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    Log.i(TAG, "receipt " + args[0].toString());

                    if (currentFragment != null) {
                        if (currentFragment instanceof ChatFragment) {
                            // Only the value "1" counts as typing; the text is then reset to
                            // "online" two seconds later by onlineRunnable.
                            if (args[0].toString().equals("1")) {
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        statusView.setText("typing...");
                                    }
                                });
                                // The handler was created on the UI thread in startChat, so
                                // onlineRunnable runs there even though it is posted from the
                                // socket thread.
                                handler.postDelayed(onlineRunnable, 2000);
                            }
                        }
                    }
                }
            }).on("unauthorized", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    Log.i(TAG, "client is unauthorized");
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(Nidhaye_HomeActivity.this,"Please try once again!",Toast.LENGTH_LONG).show();
                        }
                    });
                    // Result code 21 is handed back to whichever activity started this one for a
                    // result.
                    setResult(21);
                    finish();
                }
            }).on("disconnect", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    Log.i(TAG, "disconnect");
                    // Losing the connection clears stored messages and ends the screen.
                    MessageStore.getInstance(Nidhaye_HomeActivity.this).deleteAll();
                    finish();
                }
            });
            // Only a socket not yet connected is told to connect.
            if (socket.connected()) {
                Log.i(TAG, "already skipping");
            } else  {
                Log.i(TAG, "new connecting");
                socket.connect();
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    canExit = true;
                }
            }, 1000);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        inBackground = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        inBackground = true;
    }

    @Override
    protected void onDestroy() {
        // Disconnecting and then removing all listeners keeps late socket events from reaching a
        // destroyed activity.
        if (socket != null) {
            socket.disconnect();
            socket.off();
        }
        super.onDestroy();
    }

    /**
     * Restores the status text after a typing indicator; it is removed whenever a chat ends so it
     * cannot overwrite "disconnected" or "searching..".
     */
    Runnable onlineRunnable = new Runnable() {
        @Override
        public void run() {
            statusView.setText("online");
        }
    };

    @Override
    public void sendMessage(JSONObject data) {
        interstitialCounter++;
        messagesSent++;
        maybeShowInterstitial();
        socket.emit("chat message", data);
    }
    @Override
    public void sendReadReceipt(String id){
        socket.emit("read", id);
    }
    @Override
    public void sendTyping() {
        // Emits the character '1'; the "typing" listener here treats the string "1" as a typing
        // signal.
        socket.emit("typing", '1');
    }
    @Override
    public void startSearch() {
        try {
            if (UserProfile.gender == null) {
                UserProfile.gender = "Female";
            }
            JSONObject data = new JSONObject()
                    .put("id", NetworkUtils.userId)
                    .put("age", UserProfile.age)
                    .put("name", UserProfile.name)
                    .put("Gender", String.valueOf(UserProfile.gender.charAt(0)))
                    .put("p_photo", UserProfile.photoUrl);
            socket.emit("start", data);
            statusView.setText("searching..");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onLeave() {
        socket.emit("leave", "");
        handler.removeCallbacks(onlineRunnable);
        statusView.setText("disconnected");
        maybeShowRatingDialog();
        currentFragment = SearchFragment.newInstance("again",topic);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fl_fragment_holder,currentFragment);
        // Plain commit is used here since the call comes from the UI rather than a socket event.
        transaction.commit();
    }
    @Override
    public void onNext() {
        socket.emit("next", "");
        handler.removeCallbacks(onlineRunnable);
        statusView.setText("searching..");
        maybeShowRatingDialog();
        currentFragment = SearchFragment.newInstance(null,topic);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fl_fragment_holder,currentFragment);
        transaction.commit();
    }

    /**
     * isDestroyed exists only from API 17, so older devices always report false.
     */
    private boolean isActivityDestroyed() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            return isDestroyed();
        } else {
            return false;
        }
    }

    /**
     * Shows the rate-us dialog only after more than 80 messages, e.g. 81, and only if rating is
     * neither finished nor declined for good; the count is cleared on every call, so it must build
     * up again within one conversation.
     */
    private void maybeShowRatingDialog() {
        if(messagesSent > 80) {
            if(!Nidhaye_AppClass.appPrefs.isRateFinished()) {
                if(!Nidhaye_AppClass.appPrefs.isRateNever()) {
                    RateUsFragment rateUsFragment = RateUsFragment.newInstance("",false);
                    rateUsFragment.show(getSupportFragmentManager().beginTransaction(),"");
                }
            }
        }
        messagesSent = 0;
    }

    @Override
    public void onBackPressed() {
        // During a chat, back opens the leave dialog instead of closing the screen.
        if (currentFragment != null) {
            if(currentFragment instanceof ChatFragment) {
                ((ChatFragment)currentFragment).showLeaveDialog();
                return;
            }
        }
        // Outside a chat, back closes the socket, but the activity only finishes once canExit has
        // been set.
        if (socket != null) {
            Log.i(TAG, "disconnecting..");
            socket.disconnect();
            socket.off();
        }
        if(canExit) {
            finish();
        }
    }

    /**
     * Every call uses notification id 0, so each new notification replaces the previous one;
     * tapping it opens this activity, and the picture style is only used when a bitmap is given,
     * which no call here does.
     */
    private void showNotification(String title, String desc, Bitmap bmp) {
        Intent intent = new Intent(this, Nidhaye_HomeActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.BigPictureStyle style = null;
        if (bmp != null) {
            style = new NotificationCompat.BigPictureStyle().setSummaryText(desc).bigPicture(bmp);
        }
        NotificationManager mgr = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        mgr.notify(0, new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setContentTitle(title)
                .setContentText(desc)
                .setStyle(style)
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentIntent(pendingIntent)
                .build());
    }
}
