/*
 * Provides two activity helpers. One records the window's root view. The other counts its own
 * calls in the default SharedPreferences and, from the third call on, shows a RatingDialog until
 * feedback has been submitted. Submitting the feedback form opens an email chooser with the
 * comment and device details and sets the rateit flag, which stops later prompts.
 */
package hd.girlsnumber.whatsnumber.nidhayechatapp.f;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.codemybrainsout.ratingdialog.RatingDialog;

import hd.girlsnumber.whatsnumber.R;

public class FeedbackActivity extends AppCompatActivity {

    /**
     * The window root last captured by this activity.
     */
    public View decorView;


    /**
     * Overwrites decorView each time it is called.
     */
    public void captureDecorView() {
        decorView = getWindow().getDecorView().getRootView();
    }


    /**
     * Each call raises the stored firstTime counter, so it counts calls, not installs. For
     * example, a stored 1 becomes 2 and nothing shows; a stored 2 becomes 3 and the dialog is
     * built.
     */
    protected void showRatePromptIfNeeded() {
        final SharedPreferences showWelcomeScreenPrefs=PreferenceManager.getDefaultSharedPreferences(this);
        int currentVersionCode=showWelcomeScreenPrefs.getInt("firstTime",0);
        currentVersionCode++;
        SharedPreferences.Editor sharedPreferencesEdit=showWelcomeScreenPrefs.edit();
        sharedPreferencesEdit.putInt("firstTime",currentVersionCode);
        // The count is committed before the check, so it advances even when no dialog appears.
        sharedPreferencesEdit.commit();

        // Every value of 3 or more passes, so each later call checks again while rateit is absent.
        if(currentVersionCode >= 3) {
            // This code writes rateit only after a form submission. session and threshold go to
            // the RatingDialog library, which applies its own rules on top of this counter.
            if (!showWelcomeScreenPrefs.contains("rateit")) {
                new RatingDialog.Builder(this)
                        .session(2)
                        .threshold(4.0F)
                        .title("How was your experience with us? Please rate the app.")
                        .titleTextColor(R.color.black)
                        .positiveButtonText("Not Now")
                        .negativeButtonText("Never")
                        .positiveButtonTextColor(R.color.white)
                        .negativeButtonTextColor(R.color.grey_500)
                        .formTitle("Submit Feedback")
                        .formHint("Tell us where we can improve")
                        .formSubmitText("Submit")
                        .formCancelText("Cancel")
                        .ratingBarColor(R.color.accent)
                        .positiveButtonBackgroundColor(R.drawable.button_selector_positive)
                        .negativeButtonBackgroundColor(R.drawable.button_selector_negative)
                        .onRatingChanged(new RatingDialog.Builder.RatingDialogListener() {
                            // Rating changes are ignored; only the form submission below has an
                            // effect.
                            @Override
                            public void onRatingSelected(float rating, boolean thresholdCleared) {
                            }
                        })
                        .onRatingBarFormSumbit(new RatingDialog.Builder.RatingDialogFormListener() {
                            @Override
                            public void onFormSubmitted(String comment) {
                                String appName = getString(R.string.app_name);
                                // Builds a multi-line footer from os.version, the build
                                // incremental, the SDK level, the device, the model and the
                                // product.
                                String deviceInfo = "Device Info:\n OS Version: " + System.getProperty("os.version") + "(" + Build.VERSION.INCREMENTAL + ")"
                                        + "\n OS API Level: " + Build.VERSION.SDK_INT
                                        + "\n Device: " + Build.DEVICE
                                        + "\n Model (and Product): " + Build.MODEL + " (" + Build.PRODUCT + ")";
                                // ACTION_SENDTO with a mailto URI limits the chooser to apps that
                                // handle email.
                                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "feedback@mail.example", null));
                                intent.putExtra(Intent.EXTRA_SUBJECT, appName + "-Feedback");
                                intent.putExtra(Intent.EXTRA_TEXT, comment + "\n\n_______________________________________" + deviceInfo);
                                startActivity(Intent.createChooser(intent, "Send email..."));
                                // rateit is set once the chooser starts, whether or not the email
                                // is actually sent.
                                SharedPreferences.Editor editor=showWelcomeScreenPrefs.edit();
                                editor.putBoolean("rateit", true);
                                editor.commit();
                            }
                        }).build().show();


            }
        }

    }
}
