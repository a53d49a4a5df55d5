/*
 * Tests the rate-us fragment. Submitting needs a rating, marks rating finished and sends higher
 * ratings to the store page, while "later" is counted and eventually offers "never ask". A
 * separate test checks that the start screen's feedback prompt appears only on a later launch. The
 * fragment is shown in a bare AppCompatActivity, and its outcomes are read from
 * Nidhaye_AppClass.appPrefs.
 */
package hd.girlsnumber.whatsnumber.nidhayechatapp;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RatingBar;

import com.codemybrainsout.ratingdialog.RatingDialog;

import hd.girlsnumber.whatsnumber.R;
import hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeutil.AppConstants;
import hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeview.Nidhaye_InitActivity;
import hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeview.fragments.RateUsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RateUsTest {

    private AppCompatActivity activity;

    @Before
    public void setUp() {
        // A bare activity is enough to host the fragment.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private View show(float rating) {
        RateUsFragment fragment = RateUsFragment.newInstance("", false);
        // show() commits its fragment transaction asynchronously.
        fragment.show(activity.getSupportFragmentManager(), "");
        // Idling the main looper runs the commit so getView() is not null; the rating is then set,
        // with 0 meaning none chosen.
        shadowOf(Looper.getMainLooper()).idle();
        ((RatingBar) fragment.getView().findViewById(R.id.rb_RateUs)).setRating(rating);
        return fragment.getView();
    }

    @Test
    public void submitNeedsRatingStoresItAndSendsGoodRatingsToStore() {
        View view = show(0);
        view.findViewById(R.id.btn_rate_submit).performClick();
        // With no rating, a toast is shown and nothing is stored.
        assertEquals("Please provide us Rating", ShadowToast.getTextOfLatestToast());
        assertFalse(Nidhaye_AppClass.appPrefs.isRateFinished());
        ((RatingBar) view.findViewById(R.id.rb_RateUs)).setRating(2);
        // A rating of 2 marks rating finished but opens no store page.
        view.findViewById(R.id.btn_rate_submit).performClick();
        assertTrue(Nidhaye_AppClass.appPrefs.isRateFinished());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A rating of 4 opens the store details page for the app's package.
        show(4).findViewById(R.id.btn_rate_submit).performClick();
        assertEquals("market://details?id=hd.girlsnumber.whatsnumber",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void laterIsCountedAndNeverAskAppearsAfterThreeLaters() {
        // Four rounds of "later", with never-ask hidden on each show, including the fourth, which
        // comes after three laters.
        for (int i = 0; i < 4; i++) {
            View view = show(0);
            assertEquals(View.GONE, view.findViewById(R.id.tv_never_ask).getVisibility());
            view.findViewById(R.id.btn_rate_later).performClick();
        }
        assertEquals(4, Nidhaye_AppClass.appPrefs.getNoCount());
        // After four laters the fifth show makes never-ask visible.
        View view = show(0);
        assertEquals(View.VISIBLE, view.findViewById(R.id.tv_never_ask).getVisibility());
        view.findViewById(R.id.tv_never_ask).performClick();
        // Never-ask sets its own flag and leaves rating unfinished.
        assertTrue(Nidhaye_AppClass.appPrefs.isRateNever());
        assertFalse(Nidhaye_AppClass.appPrefs.isRateFinished());
    }

    @Test
    public void feedbackPromptAppearsOnLaterLaunches() {
        AppConstants.baseUrl = "http://127.0.0.1";
        for (int i = 1; i <= 4; i++) {
            Robolectric.buildActivity(Nidhaye_InitActivity.class).setup();
            int shown = 0;
            // getShownDialogs keeps the dialogs from every launch in this test, so the count is
            // cumulative: none after launches one to three and one after the fourth.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) if (dialog instanceof RatingDialog) shown++;
            assertEquals(i < 4 ? 0 : 1, shown);
        }
    }
}
