package hd.girlsnumber.whatsnumber;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import chatserver.ChatServer;
import hd.girlsnumber.whatsnumber.ghrinayeactivity.Ghrinaye_firstActivity;
import hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeutil.SplashActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    /**
     * The order is write, then read; answer() passes its two results in this same order.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private Application app;
    private ChatServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The chained assignment empties all four string flags and sets the version to "1.0", so
        // each test starts from the same defaults.
        AppConfig.urlCheckFlag = AppConfig.adsManageFlag = AppConfig.chatButtonFlag = AppConfig.updateLink = "";
        AppConfig.latestVersion = "1.0";
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    private void offline() {
        // Marks every network the connectivity manager reports as disconnected, so the app's
        // availability checks find none.
        for (NetworkInfo n : app.getSystemService(ConnectivityManager.class).getAllNetworkInfo()) {
            shadowOf(n).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
    }

    private Ghrinaye_SplashActivity launch(String config) throws Exception {
        // A null config starts no server, which leaves the config address at whatever the test set
        // before.
        if (config != null) {
            server = TestSupport.startServer(config);
        }
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Checks that the manifest's launcher really is this splash, so the tests go through the
        // app's actual entry point.
        assertEquals(Ghrinaye_SplashActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(Ghrinaye_SplashActivity.class, intent).setup().get();
    }

    private static String flags() {
        // Order: url check, ads, chat button, version, update link; right after setUp this gives
        // "|||1.0|".
        return String.join("|", AppConfig.urlCheckFlag, AppConfig.adsManageFlag, AppConfig.chatButtonFlag, AppConfig.latestVersion, AppConfig.updateLink);
    }

    private Intent next() {
        Intent i = shadowOf(app).getNextStartedActivity();
        // Starting a permission request opens an intent with this action, so such intents are
        // skipped to reach the next real screen.
        while (i != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(i.getAction())) {
            i = shadowOf(app).getNextStartedActivity();
        }
        return i;
    }

    private Intent started(Class<?> c) {
        Intent i = next();
        // Fails when the next screen the app opened is of a different class.
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private GridView grid() {
        // Each call builds a fresh contacts activity, which also runs its first-date logic, and
        // returns that activity's grid.
        return Robolectric.buildActivity(Ghrinaye_firstActivity.class).setup().get().findViewById(R.id.grid_view);
    }

    private void answer(Ghrinaye_SplashActivity splash, int write, int read) {
        // The pending permission request must be the next started intent; its result is delivered
        // as the platform would, with permission names and results in matching positions.
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        shadowOf(splash).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, STORAGE)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{write, read}));
    }

    private static String page(FragmentActivity pager) {
        int item = ((ViewPager) pager.findViewById(R.id.dataPager)).getCurrentItem();
        // FragmentPagerAdapter tags each fragment "android:switcher:<pager id>:<position>", which
        // is how the page on screen is found.
        View page = pager.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.dataPager + ":" + item).getView();
        StringBuilder texts = new StringBuilder();
        for (int id : new int[]{R.id.tv_profile_name, R.id.tv_profile_age, R.id.tv_profile_city, R.id.tv_profile_description, R.id.tv_profile_phone}) {
            // Texts are joined with "|", e.g. "elise|Age: 20|…".
            texts.append(texts.length() > 0 ? "|" : "").append(((TextView) page.findViewById(id)).getText());
        }
        return texts.toString();
    }

    @Test
    public void launchWithoutNetworkShowsDialogWhoseOkClosesSplash() throws Exception {
        offline();
        Ghrinaye_SplashActivity splash = launch(null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Network Not Available! Please Check your Internet Connection!!", shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(splash.isFinishing());
        // After OK, the splash finishes without opening any other screen.
        assertNull(next());
    }

    @Test
    public void launchAppliesRemoteConfigAndOpensChatWhenUrlCheckTrue() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        Ghrinaye_SplashActivity splash = launch("{\"Chat_Url_Check\":\"true\",\"Chat_Ads_Manage\":\"true\",\"Chat_ChatBtn\":\"true\","
                + "\"Chat_App_Version\":\"1.5\",\"Chat_Update_link\":\"http://127.0.0.1/app\"}");
        TestSupport.await(splash::isFinishing);
        // Every config key is copied into its flag.
        assertEquals("true|true|true|1.5|http://127.0.0.1/app", flags());
        // A url check of "true" sends the splash to the chat splash instead of the contacts home.
        started(SplashActivity.class);
    }

    @Test
    public void launchAsksStorageUntilGrantedThenOpensHomeAndPartialConfigKeepsRemainingFlags() throws Exception {
        // The body lacks Chat_ChatBtn and Chat_Update_link.
        Ghrinaye_SplashActivity splash = launch("{\"Chat_Url_Check\":\"false\",\"Chat_Ads_Manage\":\"true\",\"Chat_App_Version\":\"2.0\"}");
        TestSupport.await(() -> shadowOf(splash).getLastRequestedPermission() != null);
        assertEquals(201, shadowOf(splash).getLastRequestedPermission().requestCode);
        // Only the first two keys take effect: although the body carries version 2.0, the expected
        // string keeps "1.0" and leaves the chat button and link empty.
        assertEquals("false|true||1.0|", flags());
        // With the rationale flag set, a denial isn't final, so the splash shows a toast and keeps
        // running.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
        answer(splash, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED);
        assertEquals("Permission not granted...", ShadowToast.getTextOfLatestToast());
        assertFalse(splash.isFinishing());
        // granting one of the two is enough
        shadowOf(app).grantPermissions(STORAGE[0]);
        // The write permission is granted and the read permission denied; this is still enough for
        // the splash to finish and open home.
        answer(splash, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED);
        assertTrue(splash.isFinishing());
        started(Ghrinaye_MainActivity.class);
    }

    @Test
    public void storageRefusedForGoodClosesSplash() throws Exception {
        // No rationale flag is set here, so the denial counts as final.
        Ghrinaye_SplashActivity splash = launch("{}");
        TestSupport.await(() -> shadowOf(splash).getLastRequestedPermission() != null);
        answer(splash, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED);
        assertTrue(splash.isFinishing());
        assertNull(next());
    }

    @Test
    public void unreachableConfigKeepsDefaultsAndOpensHome() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        // Nothing listens on port 1, so the fetch fails; the address is Base64-encoded the way
        // TestSupport stores it.
        AppConfig.configUrlEncoded = Base64.encodeToString("http://127.0.0.1:1/config".getBytes("UTF-8"), Base64.NO_WRAP);
        Ghrinaye_SplashActivity splash = launch(null);
        TestSupport.await(splash::isFinishing);
        // A failed fetch leaves every default untouched.
        assertEquals("|||1.0|", flags());
        started(Ghrinaye_MainActivity.class);
    }

    @Test
    public void homeOpensContactsChatAndUpdateLinkAndAsksBeforeExit() {
        // The flags are set directly here, since home reads them without any server.
        AppConfig.chatButtonFlag = "true";
        // A decimal latest version of 1.1 makes home show the update dialog.
        AppConfig.latestVersion = "1.1";
        AppConfig.updateLink = "market://details?id=hd.girlsnumber.whatsnumber";
        Ghrinaye_MainActivity home = Robolectric.buildActivity(Ghrinaye_MainActivity.class).setup().get();
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(update.isShowing());
        // The positive button is a view in the dialog's own layout, not a standard AlertDialog
        // button.
        update.findViewById(R.id.dialog_button_positive).performClick();
        assertFalse(update.isShowing());
        Intent view = next();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(AppConfig.updateLink), view.getData());
        // fullscreendata opens the contact grid; editdata is the chat button.
        home.findViewById(R.id.fullscreendata).performClick();
        started(Ghrinaye_firstActivity.class);
        View chat = home.findViewById(R.id.editdata);
        assertEquals(View.VISIBLE, chat.getVisibility());
        chat.performClick();
        started(SplashActivity.class);
        // Negative first, then positive: each back press shows the exit dialog, and only the
        // positive button finishes home.
        for (int button : new int[]{AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            home.onBackPressed();
            AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Do you want to Exit?", shadowOf(exit).getMessage());
            exit.getButton(button).performClick();
            idle();
            assertEquals(button == AlertDialog.BUTTON_POSITIVE, home.isFinishing());
        }
    }

    @Test
    public void homeHidesChatAndUpdateByDefaultAndOnVersionsThatAreNotDecimals() {
        // With the setUp defaults, the chat button is hidden and no update dialog is shown.
        Ghrinaye_MainActivity home = Robolectric.buildActivity(Ghrinaye_MainActivity.class).setup().get();
        assertEquals(View.GONE, home.findViewById(R.id.editdata).getVisibility());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // "1.2.1" isn't a decimal number, so no update dialog is shown.
        AppConfig.latestVersion = "1.2.1";
        Robolectric.buildActivity(Ghrinaye_MainActivity.class).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void gridShowsNineContactsInOrderAndStoresFirstDateOnce() {
        String[] names = {"anya", "bela", "chaya", "dora", "elise", "fiona", "gemma", "hilda", "ines"};
        GridView grid = grid();
        assertEquals(names.length, grid.getCount());
        for (int i = 0; i < names.length; i++) {
            TextView cell = grid.getAdapter().getView(i, null, grid).findViewById(R.id.tv_contact_name);
            assertEquals(names[i], cell.getText().toString());
        }
        SharedPreferences prefs = app.getSharedPreferences("prefFirstDate", 0);
        // The first launch stores today's date, in yyyy-MM-dd format, under "first_date" in
        // "prefFirstDate".
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()), prefs.getString("first_date", null));
        // commit() writes synchronously, so the next grid build already sees the stored date.
        prefs.edit().putString("first_date", "2020-01-05").commit();
        grid();
        // An existing date is kept, never overwritten.
        assertEquals("2020-01-05", prefs.getString("first_date", null));
    }

    @Test
    public void tappedCellOpensPagerAtThatContactAndSwipeShowsNext() {
        GridView grid = grid();
        // Taps cell 4, passing position 4 and id 4.
        grid.performItemClick(grid.getAdapter().getView(4, null, grid), 4, 4);
        // The pager activity shares its simple name with the home activity but lives in another
        // package, hence the full name.
        Intent intent = started(hd.girlsnumber.whatsnumber.ghrinayeactivity.Ghrinaye_MainActivity.class);
        // The extra "id" carries the tapped grid position.
        assertEquals(4, intent.getIntExtra("id", -1));
        FragmentActivity pager = Robolectric.buildActivity(
                hd.girlsnumber.whatsnumber.ghrinayeactivity.Ghrinaye_MainActivity.class, intent).setup().get();
        assertEquals("elise|Age: 20|City: new york|Whatsapp friend|Phone: 1 555 010 0005", page(pager));
        ((ViewPager) pager.findViewById(R.id.dataPager)).setCurrentItem(5);
        // Idling lets the fragment transaction for page 5 run before its texts are read.
        idle();
        // Contact 5's phone text is literally "number removed".
        assertEquals("fiona|Age: 18|City: channai|Pay and online fun|Phone: number removed", page(pager));
    }

    @Test
    public void connectivityChangeToastsOnlyWhenNoNetworkRemains() {
        // The grid activity is built first; while networks are still connected, the broadcast
        // shows no toast.
        grid();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertNull(ShadowToast.getLatestToast());
        offline();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals("No Internet Connection!", ShadowToast.getTextOfLatestToast());
    }
}
