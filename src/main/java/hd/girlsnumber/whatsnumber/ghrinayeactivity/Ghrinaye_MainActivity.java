/*
 * Shows a swipeable pager of profile pages, opened at the page index passed in the launching
 * intent's "id" extra. onCreate reads that index before calling setupViews, so setCurrentItem
 * receives it. setupViews also registers a connectivity receiver, and onDestroy unregisters it.
 * initAds may show an interstitial, but only when the config flag is the string "true".
 */
package hd.girlsnumber.whatsnumber.ghrinayeactivity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.RelativeLayout;

import hd.girlsnumber.whatsnumber.AppConfig;
import hd.girlsnumber.whatsnumber.R;
import hd.girlsnumber.whatsnumber.adapters.ProfilePagerAdapter;
import hd.girlsnumber.whatsnumber.ads.InterstitialAdHelper;
import hd.girlsnumber.whatsnumber.receivers.NetworkChangeReceiver;

public class Ghrinaye_MainActivity extends AppCompatActivity {
    /**
     * Page index to open first. It defaults to 0 and is replaced in onCreate by the "id" extra,
     * which the grid screen sets to the tapped cell's position.
     */
    private int selectedPage = 0;
    private ViewPager dataPager;
    FragmentPagerAdapter pagerAdapter;
    NetworkChangeReceiver connectivityReceiver;
    RelativeLayout tipLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ghrinaye_layout_main_activity);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Read before setupViews because setupViews passes this value to setCurrentItem. A missing
        // "id" key yields 0, the first page.
        selectedPage = extras.getInt("id", 0);
        setupViews();
        initAds();
    }

    public void initAds() {
        // The flag is compared as text, so only the exact string "true" enables the interstitial.
        if (AppConfig.adsManageFlag.equals("true")) {
            InterstitialAdHelper.maybeShowInterstitial(getApplicationContext());
        }
    }

    public void setupViews() {
        connectivityReceiver = new NetworkChangeReceiver();
        // Each onCreate registers one receiver instance, kept in connectivityReceiver so that
        // onDestroy can unregister that same object.
        registerReceiver(connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        tipLayout = (RelativeLayout) findViewById(R.id.tip_layout);
        dataPager = (ViewPager) findViewById(R.id.dataPager);
        pagerAdapter = new ProfilePagerAdapter(getSupportFragmentManager());

        dataPager.setAdapter(pagerAdapter);
        // Called after setAdapter so the pager already has pages to select from.
        dataPager.setCurrentItem(selectedPage);
        dataPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onDestroy() {
        unregisterReceiver(connectivityReceiver); // Unregister for changes in connectivity
        super.onDestroy();
    }

}
