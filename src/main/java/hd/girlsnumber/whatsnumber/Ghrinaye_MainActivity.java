/*
 * Main screen of the app. On create it loads a native ad and a banner ad into layout containers,
 * asks for a set of runtime permissions on Android 6.0 and later, and wires two buttons to other
 * screens, showing the second only when the remote chat flag is "true". When a network is
 * available it compares the installed version name with the remote latest version and may show a
 * blocking update dialog. It reads AppConfig statics, which Ghrinaye_SplashActivity fills
 * beforehand; without that the defaults apply. Pressing back asks for confirmation before
 * finishing.
 */
package hd.girlsnumber.whatsnumber;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;

import hd.girlsnumber.whatsnumber.ads.AdPlacementIds;
import hd.girlsnumber.whatsnumber.ghrinayeactivity.Ghrinaye_firstActivity;
import hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeutil.SplashActivity;

public class Ghrinaye_MainActivity extends AppCompatActivity {

    public AdView adView;
    Button fullScreenButton;
    Button editButton;
    private AppConfig appConfig;
    private String currentVersion;

    public RelativeLayout adContainer;

/**
 * Must run after setContentView, because it looks up the fbadsview container; the listener
 * callbacks are empty, so a failed load just leaves the empty banner view in place.
 */
public void loadBannerAd(){
    adContainer=(RelativeLayout) findViewById(R.id.fbadsview);

       // adView and adContainer belong to this activity instance and are set each time onCreate
       // runs.
       adView = new AdView(getApplicationContext(), AdPlacementIds.nativePlacementId, AdSize.BANNER_HEIGHT_50);
        // The view is added before loading, so a loaded ad appears in place without further layout
        // work.
        adContainer.addView(adView);
        adView.loadAd();
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }



        });

    }

    /**
     * Kept as a field so the update button's listener, created later, can reach and cancel the
     * dialog.
     */
    AlertDialog updateDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nidhaye_activity_main);

        // Both ad loaders look up container views, so they depend on the layout set just above.
        loadNativeAd(this);
        loadBannerAd();

        // A request is made only when at least one of the nine permissions is missing, and then
        // all nine are asked for together with request code 10. This class has no result handler,
        // so the answer does not change what this screen does.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE)
                        != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_CONTACTS)
                        != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_CONTACTS)
                        != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS},
                    10);
        }

        fullScreenButton = (Button) findViewById(R.id.fullscreendata);
        fullScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                  startActivity(new Intent(getApplicationContext(), Ghrinaye_firstActivity.class));
            }
        });


         editButton = (Button) findViewById(R.id.editdata);
        // chatButtonFlag is never null, since it starts as "" and is only set from JSON strings,
        // so equals is safe to call; any value other than exactly "true" hides the button.
        if(AppConfig.chatButtonFlag.equals("true")) {
            editButton.setVisibility(View.VISIBLE);
        }

        else
        {
            editButton.setVisibility(View.GONE);
        }

        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), SplashActivity.class));
            }


        });



        // Used here only for the network check below.
        appConfig = new AppConfig(Ghrinaye_MainActivity.this);

        try {
            currentVersion = Ghrinaye_MainActivity.this.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (appConfig.isNetworkAvailable()) {
            // Both values must parse as floats, e.g. "1.2" < "1.3". A name like "1.2.1", or an
            // empty latestVersion, does not parse and shows no dialog. The default latestVersion
            // is "1.0", so with no remote value a current version of 1.0 shows no dialog.
            boolean newerVersion = false;
            try {
                newerVersion = Float.parseFloat(currentVersion) < Float.parseFloat(AppConfig.latestVersion);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (newerVersion){

                // The dialog layout is inflated with no parent, and the whole layout becomes the
                // dialog's view.
                final LayoutInflater layoutInflaterAndroid = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                final View confirmDialog = layoutInflaterAndroid.inflate(R.layout.nidhaye_update, null);
                TextView btn = (TextView ) confirmDialog.findViewById(R.id.dialog_button_positive);

                AlertDialog.Builder alert = new AlertDialog.Builder(Ghrinaye_MainActivity.this);
                alert.setView(confirmDialog);
                updateDialog = alert.create();
                // Not cancelable, so the only way out is the update button, which opens updateLink
                // when a handler exists and then dismisses the dialog.
                updateDialog.setCancelable(false);

                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.updateLink)));
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                        updateDialog.cancel();
                    }
                });

                updateDialog.show();
            }
        }
    }




    /**
     * The placement id comes from a string resource. The container is shown only once an ad
     * arrives; on error nothing changes.
     */
    public void loadNativeAd(final Activity activity){
        final LinearLayout nativeContainer=(LinearLayout) activity.findViewById(R.id.native_ad_container);
        final NativeAd nativeAd=new NativeAd(activity,getResources().getString(R.string.native_fb));
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {


                // Ignores callbacks that are not for this ad instance.
                if(ad!=nativeAd){
                    return;
                }

              nativeContainer.setVisibility(View.VISIBLE);
                View adView= NativeAdView.render(activity,nativeAd, NativeAdView.Type.HEIGHT_300);
                // Clears the container first, so a repeated load replaces the ad instead of
                // stacking a second one.
                nativeContainer.removeAllViews();
                nativeContainer.addView(adView);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }


            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }
        });

        nativeAd.loadAd();

    }

    /**
     * Replaces the default back behaviour. The dialog is not cancelable, so the user must pick Yes
     * or No.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setMessage("Do you want to Exit?");
        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(
                            DialogInterface dialog,
                            int which) {
                        finish();
                    }
                });
        builder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(
                            DialogInterface dialog,
                            int which) {
                        // Closes only the dialog; the activity stays open.
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

}
