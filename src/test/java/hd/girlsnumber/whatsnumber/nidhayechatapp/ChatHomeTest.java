/*
 * Drives the start screen, the topic list and the chat screen under Robolectric, checking the
 * greeting, navigation, the network check, the rate and update dialogs, storage refusal and the
 * topic-to-chat hand-off. setUp seeds the "user_data" preferences that the start screen reads, and
 * the helpers build activities, lay out the topic list and click rows. getNextStartedActivity
 * removes the intent it returns, so each check sees only what the last click started. A null from
 * it means the click started nothing.
 */
package hd.girlsnumber.whatsnumber.nidhayechatapp;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.codemybrainsout.ratingdialog.RatingDialog;

import hd.girlsnumber.whatsnumber.R;
import hd.girlsnumber.whatsnumber.nidhayechatapp.f.NetworkUtils;
import hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeutil.AppConstants;
import hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeutil.AppPrefs;
import hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeview.Nidhaye_EditProfileActivity;
import hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeview.Nidhaye_HomeActivity;
import hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeview.Nidhaye_InitActivity;
import hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeview.Nidhaye_TopicListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatHomeTest {
    private Application app;

    @Before
    public void setUp() {
        // Points the app's base address at the loopback host so any request the screens make stays
        // on this machine.
        AppConstants.baseUrl = "http://127.0.0.1";
        // The counter is static, so it is reset here to keep a value from an earlier test from
        // reaching this one.
        NetworkUtils.chatCount = 0;
        app = RuntimeEnvironment.getApplication();
        // commit rather than apply, so the values are written before the activity below reads
        // them.
        app.getSharedPreferences("user_data", 0).edit().putString("name", "Ann").putInt("count", 3).commit();
    }

    private Activity home() {
        // setup() runs create, start and resume and makes the activity visible, so its views and
        // any dialog shown on launch exist when it returns.
        return Robolectric.buildActivity(Nidhaye_InitActivity.class).setup().get();
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static String next(Activity a) {
        // Takes the intent off the shadow's queue; if the click started nothing this throws a
        // NullPointerException rather than failing an assertion.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    private static Activity topics(Intent intent) {
        Activity a = Robolectric.buildActivity(Nidhaye_TopicListActivity.class, intent).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_topics);
        // Robolectric does no real layout pass, so the list is measured and laid out by hand; 4000
        // px of height gives every one of the eleven rows a bound view holder.
        list.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(4000, EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return a;
    }

    private static View row(Activity a, int position) {
        // The holder is null for a position that was not laid out, so this relies on the layout
        // done in topics().
        return ((RecyclerView) a.findViewById(R.id.rv_topics)).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Returns null when the click started no activity, which the rating-gate test relies on.
     */
    private static Intent tap(Activity a, int position) {
        row(a, position).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void homeGreetsAndOpensScreens() {
        Activity a = home();
        assertEquals("Hello, Ann", text(a.findViewById(R.id.tv_name)));
        assertEquals("3", text(a.findViewById(R.id.tv_count)));
        a.findViewById(R.id.iv_setting).performClick();
        assertEquals(Nidhaye_EditProfileActivity.class.getName(), next(a));
        a.findViewById(R.id.iv_profile).performClick();
        assertEquals(Nidhaye_EditProfileActivity.class.getName(), next(a));
        a.findViewById(R.id.btn_start).performClick();
        assertEquals(Nidhaye_TopicListActivity.class.getName(), next(a));
        a.findViewById(R.id.btn_invite).performClick();
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(app.getPackageName()));
        // With the default network inactive, the same start button shows a toast and starts
        // nothing.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
        a.findViewById(R.id.btn_start).performClick();
        assertEquals("Oops! Check your Network Connection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void rateDialogShowsUntilRatedAndFeedbackAsksOnFourthVisit() {
        home();
        // The first launch shows the rate prompt; "later" closes it but leaves it due, so the
        // second launch shows a new dialog.
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.btn_later).performClick();
        assertFalse(rate.isShowing());
        home();
        assertNotSame(rate, ShadowDialog.getLatestDialog());
        rate = ShadowDialog.getLatestDialog();
        // Rating stops the prompt: the third launch shows no new dialog, so the latest is still
        // this one, and the fourth shows the RatingDialog feedback prompt instead.
        rate.findViewById(R.id.btn_rate).performClick();
        assertFalse(rate.isShowing());
        home();
        assertSame(rate, ShadowDialog.getLatestDialog());
        home();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RatingDialog);
    }

    @Test
    public void mustUpdateDialogShowsOnResumeAndLaterCloses() {
        // No must-update version is stored yet, so launch shows no AlertDialog.
        ActivityController<Nidhaye_InitActivity> controller = Robolectric.buildActivity(Nidhaye_InitActivity.class).setup();
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // The version is checked on resume, so pausing and resuming after storing 2 is enough to
        // bring up the update dialog.
        new AppPrefs(app).setMustUpdateVersion(2);
        controller.pause().resume();
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("You must update App.", text(update.findViewById(android.R.id.message)));
        update.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The click's work is posted to the main looper; idling runs it before the finishing
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void chatClosesWhenStorageIsRefusedForGood() {
        Nidhaye_HomeActivity chat = Robolectric.buildActivity(Nidhaye_HomeActivity.class).setup().get();
        // The chat screen asks for permissions on launch with request code 37.
        assertEquals(37, shadowOf(chat).getLastRequestedPermission().requestCode);
        // The same code and permission list are answered with both permissions denied, and the
        // screen finishes.
        chat.onRequestPermissionsResult(37, shadowOf(chat).getLastRequestedPermission().requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(chat.isFinishing());
    }

    @Test
    public void topicsOpenChatWithTheirTopic() {
        // A null intent opens the list with no extras.
        Activity a = topics(null);
        // Eleven rows: position 0 is "All", 9 is "Other", 10 is the share row, and the rows
        // between hold topics such as "Delhi" at 2.
        assertEquals(11, ((RecyclerView) a.findViewById(R.id.rv_topics)).getChildCount());
        assertEquals("Delhi", text(row(a, 2)));
        Intent chat = tap(a, 2);
        assertEquals(Nidhaye_HomeActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("Delhi", chat.getStringExtra("topic"));
        assertEquals("All", text(row(a, 0)));
        // "All" and "Other" open the chat with no topic extra at all, not an empty one.
        assertFalse(tap(a, 0).hasExtra("topic"));
        assertEquals("Other", text(row(a, 9)));
        assertFalse(tap(a, 9).hasExtra("topic"));
        // The last row shares the app instead of opening a chat.
        row(a, 10).performClick();
        assertEquals(Intent.ACTION_SEND, shadowOf(a).getNextStartedActivity().getAction());
    }

    @Test
    public void afterSevenChatsTopicsWaitForRating() {
        // A count of 8 overrides the 3 from setUp; with it the topic list holds back chats until
        // the user rates.
        app.getSharedPreferences("user_data", 0).edit().putInt("count", 8).commit();
        Activity h = home();
        assertEquals("8", text(h.findViewById(R.id.tv_count)));
        h.findViewById(R.id.btn_start).performClick();
        // The topic list is built from the intent the start screen actually sent, so any extras it
        // passes are kept.
        Activity a = topics(shadowOf(h).getNextStartedActivity());
        // A null here means the tap opened no chat and showed the rate dialog instead.
        assertNull(tap(a, 2));
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.btn_later).performClick();
        assertFalse(rate.isShowing());
        // "Later" only closed the dialog, so the next tap is still blocked and shows it again.
        assertNull(tap(a, 2));
        rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        // no app store on this device: the dialog still closes
        shadowOf(app).checkActivities(true);
        // checkActivities(true) makes Robolectric throw when a started intent resolves to no
        // activity, so the rate button's store intent fails here.
        rate.findViewById(R.id.btn_rate).performClick();
        assertFalse(rate.isShowing());
        // Once rated, taps open the chat again.
        Intent chat = tap(a, 2);
        assertEquals("Delhi", chat.getStringExtra("topic"));
        // Result code 21 coming back from the chat makes the topic list finish; the chat screen
        // returns 21 when it refuses a device with no id, as StrangerChatTest checks.
        shadowOf(a).receiveResult(chat, 21, null);
        assertTrue(a.isFinishing());
    }
}
