/*
 * Runs the start screen: it reads the chat count and profile from the "user_data" preferences,
 * shows them, and sends taps to the profile editor, the topic list or an invite intent. onCreate
 * wires the views and shows the rating dialog until RatePreferences records a rating. It also
 * loads a banner ad into the inherited decor view and warns with a dialog when no network is
 * available. onResume re-reads the profile on every return, so profile edits show up at once, and
 * copies it into static UserProfile fields. The static NetworkUtils.chatCount set here is shared
 * with the topic list, which uses it to decide whether a tap needs a rating first.
 */
package hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeview;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.squareup.picasso.Picasso;

import hd.girlsnumber.whatsnumber.AppConfig;
import hd.girlsnumber.whatsnumber.R;
import hd.girlsnumber.whatsnumber.ads.InterstitialAdHelper;
import hd.girlsnumber.whatsnumber.nidhayechatapp.f.FacebookAdHelper;
import hd.girlsnumber.whatsnumber.nidhayechatapp.f.FeedbackActivity;
import hd.girlsnumber.whatsnumber.nidhayechatapp.f.NetworkUtils;
import hd.girlsnumber.whatsnumber.nidhayechatapp.b.RatingDialogListener;
import hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeutil.AppUtils;
import hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeutil.AppConstants;
import hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeutil.UserProfile;
import hd.girlsnumber.whatsnumber.nidhayechatapp.d.RateDialogHelper;
import hd.girlsnumber.whatsnumber.nidhayechatapp.d.RatePreferences;

/**
 * The decorView and captureDecorView used for the banner ad are inherited, since they are not
 * declared in this class.
 */
public class Nidhaye_InitActivity extends FeedbackActivity {

    private static final String TAG = "Nidhaye_InitActivity";

    private Button startButton;
    TextView countView,nameView;
    ImageView profileView,settingView;
    /**
     * Opened in onCreate and opened again in onResume, both times on the "user_data" file.
     */
    SharedPreferences prefs;
    protected RatePreferences ratePrefs;
    /**
     * Assigned partway through onCreate; the click handlers and onResume that read it only run
     * after onCreate has returned.
     */
    private Context context;


    private NetworkUtils connectivityChecker;
    Handler handler;

    /**
     * Created only when the stored count is zero.
     */
    SharedPreferences.Editor prefsEditor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nidhaye_activity_init);

        profileView = (ImageView) findViewById(R.id.iv_profile);

        profileView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(Nidhaye_InitActivity.this,Nidhaye_EditProfileActivity.class));
            }
        });

        prefs = getSharedPreferences("user_data", MODE_PRIVATE);

        // The stored "count" is copied into the static NetworkUtils.chatCount, which the topic
        // list reads to decide whether a tap needs the rating gate. It defaults to 0 when the key
        // is absent.
        NetworkUtils.chatCount = prefs.getInt("count", 0);

        // A count of 0 also covers a missing key, so writing 0 back makes sure the key exists;
        // apply() saves in the background without blocking the UI thread.
        if (NetworkUtils.chatCount==0){

            prefsEditor = prefs.edit();

            prefsEditor.putInt("count", NetworkUtils.chatCount);

            prefsEditor.apply();
        }

        countView = (TextView) findViewById(R.id.tv_count);

        // Concatenating with "" turns the int into text; passing the int itself to setText would
        // be read as a string resource id.
        countView.setText(""+NetworkUtils.chatCount);

        ratePrefs = RatePreferences.getInstance(this);
        // Only "Rate" stores the flag; "Later" just dismisses, so the dialog comes back each time
        // this activity is created.
        if (!ratePrefs.isRated()) {
            RateDialogHelper.showRateDialog(this, new RatingDialogListener() {

                @Override
                public void onRateClicked(Dialog dialog) {
                    ratePrefs.setRated(true);
                    dialog.dismiss();
                }

                @Override
                public void onLaterClicked(Dialog dialog) {
                    dialog.dismiss();
                }
            }).show(); //show dialog
        }


        // The SDK is initialised before the banner ad request below.
        FacebookSdk.sdkInitialize(getApplicationContext());

        showRatePromptIfNeeded();
        captureDecorView();
        FacebookAdHelper.loadBannerAd(getApplicationContext(), decorView);
        initAds(this);

        context = this;
        settingView = (ImageView) findViewById(R.id.iv_setting);
        // The settings icon opens the same edit-profile screen as the profile image, with a
        // possible interstitial first.
        findViewById(R.id.iv_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // String.equals is case-sensitive, so any value other than exactly "true" skips
                // the interstitial.
                if (AppConfig.adsManageFlag.equals("true")) {
                    InterstitialAdHelper.maybeShowInterstitial(getApplicationContext());
                }

                startActivity(new Intent(getApplicationContext(),Nidhaye_EditProfileActivity.class));
            }
        });

        startButton = (Button) findViewById(R.id.btn_start);
        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (AppConfig.adsManageFlag.equals("true")) {
                    InterstitialAdHelper.maybeShowInterstitial(getApplicationContext());
                }

                openTopicList();
            }
        });

        findViewById(R.id.btn_invite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppConfig.adsManageFlag.equals("true")) {
                    InterstitialAdHelper.maybeShowInterstitial(getApplicationContext());
                }
                // If no app can handle the invite intent, the exception is only logged and the tap
                // has no visible effect.
                try {
                    startActivity(AppUtils.getInviteIntent(context));
                }catch (ActivityNotFoundException ec){
                    Log.i(TAG,ec.getMessage());
                }
            }
        });


        handler = new Handler();
        connectivityChecker = new NetworkUtils(this);
        // This check runs once, at creation; openTopicList checks the network again on each tap.
        if (!connectivityChecker.isNetworkAvailable()){
            showNetworkDialog();
        }


    }


    /**
     * The dialog is not cancelable, so Back does not close it; the OK listener does nothing, and
     * the dialog closes because AlertDialog dismisses itself on a button press.
     */
    void showNetworkDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.app_name));
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setMessage("Network Not Available! Please Check your Internet Connection!!");
        builder.setPositiveButton("OK", new NoOpClickListener());
        builder.setCancelable(false);
        builder.show();
    }

    class NoOpClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
        }
    }



    /**
     * When offline, a toast is shown instead of navigating.
     */
    private void openTopicList() {

        if (!AppUtils.isNetworkConnected(context)){
            Toast.makeText(context,"Oops! Check your Network Connection",Toast.LENGTH_SHORT).show();
        }else {
            final Intent intent = new Intent(context, Nidhaye_TopicListActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "checking must update");
        // Checked on every resume, so the forced-update dialog keeps coming back for as long as
        // mustUpdate returns true.
        if (AppUtils.mustUpdate(context)){
            Log.i(TAG, "yes! must update it");
            showUpdateDialog();

            readAndroidId();


        }
        // Redraws the label from the static count, so a change made to it while this screen was
        // hidden shows up.
        countView.setText(""+NetworkUtils.chatCount);

        prefs = getSharedPreferences("user_data", MODE_PRIVATE);

        // The stored image value is appended to baseUrl, port 8080 and the upload path; Picasso
        // loads it asynchronously and sets the bitmap on profileView when it arrives.
        String imagePath=prefs.getString("image","");

        // load the stored profile image into the profile view
        Picasso.with(getApplicationContext()).load(AppConstants.baseUrl + ":8080/uploadprofile/"+imagePath).into(profileView);

        String nameOfUser = prefs.getString("name","");

        nameView = (TextView) findViewById(R.id.tv_name);

        nameView.setText("Hello, "+nameOfUser);

        // Missing values default to age 18 and empty name and gender strings.
        int ageOfUser = prefs.getInt("age",18);
        String genderOfUser = prefs.getString("gender", "");

        // These static UserProfile fields mirror the stored profile for other screens. They are
        // refreshed only in this method.
        UserProfile.photoUrl = imagePath;
        UserProfile.name=nameOfUser;
        UserProfile.age=ageOfUser;
        UserProfile.gender=genderOfUser;


    }

    /**
     * Not cancelable: "Update Now" tries the store app's market URI and falls back to the web
     * store page if nothing handles that scheme. "Later" closes this screen.
     */
    private void showUpdateDialog() {
        new android.support.v7.app.AlertDialog.Builder(context)
                .setMessage("You must update App.")
                .setCancelable(false)
                .setPositiveButton("Update Now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String packageName = getPackageName();

                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + packageName)));
                        } catch (ActivityNotFoundException ex) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                        }
                    }
                })
                .setNegativeButton("Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Closes the start screen instead of letting the user carry on without
                        // updating.
                        finish();
                        dialog.dismiss();
                    }
                })
                .show();
    }


    private void readAndroidId() {
        String android_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);

        String android_id2 = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);

    }

    public void initAds(Activity activity) {
    }
}
