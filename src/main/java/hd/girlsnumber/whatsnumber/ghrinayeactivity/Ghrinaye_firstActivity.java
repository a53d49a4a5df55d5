/*
 * Home screen that stores the date of the first launch, fills a shared static contact list, shows
 * it in a grid and loads two banner ads. Tapping a grid cell starts Ghrinaye_MainActivity with the
 * cell position as "id", so the pager opens at the matching page. onCreate runs setupViews first,
 * then the bottom banner loader and then the top one. setupViews registers a connectivity
 * receiver, and onDestroy unregisters it.
 */
package hd.girlsnumber.whatsnumber.ghrinayeactivity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import hd.girlsnumber.whatsnumber.AppConfig;
import hd.girlsnumber.whatsnumber.R;
import hd.girlsnumber.whatsnumber.ads.AdPlacementIds;
import hd.girlsnumber.whatsnumber.ads.InterstitialAdHelper;
import hd.girlsnumber.whatsnumber.adapters.ItemListAdapter;
import hd.girlsnumber.whatsnumber.model.ContactItem;
import hd.girlsnumber.whatsnumber.receivers.NetworkChangeReceiver;
import hd.girlsnumber.whatsnumber.schedule.FirstDatePrefs;
import hd.girlsnumber.whatsnumber.utils.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class Ghrinaye_firstActivity extends AppCompatActivity {
    /**
     * Both banner loaders assign these fields, so after onCreate they refer to the top banner only.
     */
    public AdView bannerAd;
    public RelativeLayout adContainer;
    NetworkChangeReceiver connectivityReceiver;
    /**
     * Static, so it is shared by every instance and reachable from other classes. loadContacts
     * clears and refills it each time setupViews runs.
     */
    public static ArrayList<ContactItem> contacts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ghrinaye_activity_first);

        // isFirstRun defaults to true when no flag is stored. This block therefore runs on the
        // first launch only, because setFirstRun(false) is saved right after.
        if (FirstDatePrefs.isFirstRun(this)) {
            // A Joda DateTime built from the current time in milliseconds. Only its java.util.Date
            // form reaches DateUtils.formatDate, and the formatted text is what gets stored.
            org.joda.time.DateTime day = new org.joda.time.DateTime(Calendar.getInstance().getTimeInMillis());

            FirstDatePrefs.saveFirstDate(this, DateUtils.formatDate(day.toDate()));
            FirstDatePrefs.setFirstRun(this, false);
        }

        setupViews();
        // The bottom banner loads first and may also trigger the interstitial. The top banner
        // loads second.
        loadBottomAd();
        loadTopAd();
    }

    public void loadTopAd() {
        adContainer = (RelativeLayout) findViewById(R.id.ads);
        // Both banner loaders use the same placement id and the 50-dp banner height.
        bannerAd = new AdView(getApplicationContext(), AdPlacementIds.nativePlacementId, AdSize.BANNER_HEIGHT_50);
        // The view is added to its container before loadAd is called, and the listener is attached
        // after loadAd. Every callback in the listener is empty.
        adContainer.addView(bannerAd);
        bannerAd.loadAd();

        bannerAd.setAdListener(new AdListener() {


                                   @Override
                                   public void onAdLoaded(Ad ad) {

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
                               }
        );
    }

    public void loadBottomAd() {
        adContainer = (RelativeLayout) findViewById(R.id.adViewbh);
        bannerAd = new AdView(getApplicationContext(), AdPlacementIds.nativePlacementId, AdSize.BANNER_HEIGHT_50);
        adContainer.addView(bannerAd);
        bannerAd.loadAd();
        bannerAd.setAdListener(new AdListener() {

                                   @Override
                                   public void onAdLoaded(Ad ad) {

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
                               }
        );

        // The same string check as in Ghrinaye_MainActivity: only the exact text "true" shows the
        // interstitial, and only this loader asks for one.
        if (AppConfig.adsManageFlag.equals("true")) {
            InterstitialAdHelper.maybeShowInterstitial(getApplicationContext());
        }
    }

    public void setupViews() {
        connectivityReceiver = new NetworkChangeReceiver();
        registerReceiver(connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));

        // The list is filled before the grid adapter is set, so it is complete when the grid is
        // built.
        loadContacts();

        GridView gridview = (GridView) findViewById(R.id.grid_view);
        gridview.setAdapter(new ItemListAdapter(this));

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                Intent intent = new Intent(Ghrinaye_firstActivity.this, Ghrinaye_MainActivity.class);
                // The grid position is passed unchanged as the pager index. For example, tapping
                // the third cell sends 2, and Ghrinaye_MainActivity opens its third page.
                intent.putExtra("id", position);
                startActivity(intent);

            }
        });
    }

    public void loadContacts() {
        // The list is static, so drop entries left from an earlier instance
        contacts.clear();
        // Arguments follow the ContactItem constructor order: name, phone, city, drawable id, age
        // and description. Age is kept as text. Nine entries are added, so grid positions run from
        // 0 to 8.
        contacts.add(new ContactItem("anya", "5550100001", "mumbai", R.drawable.ind1, "20", "Online Dating"));
        contacts.add(new ContactItem("bela", "5550100002", "delhi", R.drawable.ind2, "22", "Friendship"));
        contacts.add(new ContactItem("chaya", "5550100003", "surat", R.drawable.ind4, "21", "Dating partner"));
        contacts.add(new ContactItem("dora", "5550100004", "mumbai", R.drawable.ind5, "19", "Online Dating"));
        contacts.add(new ContactItem("elise", "1 555 010 0005", "new york", R.drawable.ind8, "20", "Whatsapp friend"));
        contacts.add(new ContactItem("fiona", "number removed", "channai", R.drawable.ind7, "18", "Pay and online fun"));
        // Phone values are not unique. This entry repeats the first entry's phone string, and two
        // entries hold a text placeholder instead of digits.
        contacts.add(new ContactItem("gemma", "5550100001", "delhi", R.drawable.ind6, "24", "Whatsapp friend"));
        contacts.add(new ContactItem("hilda", "1 555 010 0006", "london", R.drawable.ind9, "23", "Dating fun"));
        contacts.add(new ContactItem("ines", "number removed", "mumbai", R.drawable.ind10, "18", "Online friend"));
    }

    @Override
    public void onBackPressed() {
        // Only forwards to the default back handling.
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(connectivityReceiver); // Unregister for changes in connectivity
        super.onDestroy();
    }

}
