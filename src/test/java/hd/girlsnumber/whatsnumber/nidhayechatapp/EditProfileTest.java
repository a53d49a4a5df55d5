/*
 * Exercises the profile editor: each field is changed through its own dialog, the Done menu item
 * saves to the "user_data" preferences and closes the screen, and Back asks before discarding. A
 * dialog is reached by clicking the row that holds the shown value and is answered through its
 * AlertDialog buttons. The main looper is idled after each press so posted work runs. Saving
 * finishes asynchronously, so tests wait for the activity to finish before reading preferences,
 * and a reopened editor confirms that the saved values reload.
 */
package hd.girlsnumber.whatsnumber.nidhayechatapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import chatserver.ChatServer;
import hd.girlsnumber.whatsnumber.R;
import hd.girlsnumber.whatsnumber.TestSupport;
import hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeutil.AppConstants;
import hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeview.Nidhaye_EditProfileActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static hd.girlsnumber.whatsnumber.TestSupport.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {
    private SharedPreferences prefs;
    private Activity a;
    private ChatServer server;

    @Before
    public void setUp() {
        // Loopback base address, so the editor's requests stay on this machine.
        AppConstants.baseUrl = "http://127.0.0.1";
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("user_data", 0);
        prefs.edit().putString("name", "Ann").putInt("age", 25).putString("gender", "Female").commit();
        a = Robolectric.buildActivity(Nidhaye_EditProfileActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Only the upload test starts a server; stopping it here keeps it from outliving that
        // test.
        if (server != null) server.stop();
    }

    /**
     * The shown text or icon sits inside a row, and clicking that parent opens the dialog; the
     * newest shown dialog is returned.
     */
    private Dialog open(int shownId) {
        ((View) a.findViewById(shownId).getParent()).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Clicks the dialog button, then idles the main looper so the dismissal and the screen update
     * have run before the caller checks them.
     */
    private static void press(Dialog dialog, int button) {
        ((AlertDialog) dialog).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Sets both range pickers and confirms; the test feeds the ends in either order to check how
     * the range is shown.
     */
    private void pick(Dialog dialog, int from, int to) {
        ((NumberPicker) dialog.findViewById(R.id.numberPickerDe)).setValue(from);
        ((NumberPicker) dialog.findViewById(R.id.numberPickerAte)).setValue(to);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    private int sexIcon() {
        // The resource id the icon drawable was created from, so male and female icons can be told
        // apart without comparing images.
        return shadowOf(((ImageView) a.findViewById(R.id.imageSexo)).getDrawable()).getCreatedFromResId();
    }

    private void assertSearchesAnyGender() {
        assertEquals(View.VISIBLE, a.findViewById(R.id.imageSearchMale).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.imageSearchFemale).getVisibility());
    }

    @Test
    public void dialogsChangeTheProfileAndDoneSavesIt() throws Exception {
        assertEquals("Ann", text(R.id.textViewApelido));
        assertEquals("25", text(R.id.textViewAge));
        assertEquals(R.drawable.female, sexIcon());
        Dialog d = open(R.id.textViewApelido);
        ((EditText) d.findViewById(R.id.edittext)).setText("Bob");
        press(d, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Bob", text(R.id.textViewApelido));
        d = open(R.id.textViewAge);
        ((NumberPicker) d.findViewById(R.id.numberPicker)).setValue(30);
        press(d, DialogInterface.BUTTON_POSITIVE);
        assertEquals("30", text(R.id.textViewAge));
        d = open(R.id.imageSexo);
        d.findViewById(R.id.radioSexoHomem).performClick();
        press(d, DialogInterface.BUTTON_POSITIVE);
        assertEquals(R.drawable.male, sexIcon());
        // Ends given high first, 40 then 25, are still shown low to high as "25 - 40".
        pick(open(R.id.textViewAgeRange), 40, 25);
        assertEquals("25 - 40", text(R.id.textViewAgeRange));
        pick(open(R.id.textViewAgeRange), 20, 30);
        assertEquals("20 - 30", text(R.id.textViewAgeRange));
        d = open(R.id.imageSearchMale);
        // Choosing "any" makes both search icons visible at once.
        d.findViewById(R.id.radioSexoQualquer).performClick();
        press(d, DialogInterface.BUTTON_POSITIVE);
        assertSearchesAnyGender();

        // Waits for the profile picture view to be shown before saving, the same order the upload
        // test follows.
        TestSupport.awaitShown(a.findViewById(R.id.imageProfile));
        shadowOf(a).clickMenuItem(R.id.action_done);
        // Copied to a local because a is reassigned below; the wait polls the editor that was
        // saved.
        Activity saved = a;
        await(saved::isFinishing);
        assertEquals("Bob", prefs.getString("name", null));
        assertEquals(30, prefs.getInt("age", 0));
        assertEquals("Male", prefs.getString("gender", null));
        // No picture was picked, so the saved image is the empty string, not a missing key.
        assertEquals("", prefs.getString("image", null));
        // A fresh editor reads the saved preferences back, including the search range and gender,
        // which are not read from prefs above.
        a = Robolectric.buildActivity(Nidhaye_EditProfileActivity.class).setup().get();
        assertEquals(R.drawable.male, sexIcon());
        assertEquals("20 - 30", text(R.id.textViewAgeRange));
        assertSearchesAnyGender();
        assertTrue(((RadioButton) open(R.id.imageSexo).findViewById(R.id.radioSexoHomem)).isChecked());
    }

    @Test
    public void blankNickAndCancelKeepTheProfileAndBackDiscardsOnlyOnYes() {
        Dialog d = open(R.id.textViewApelido);
        ((EditText) d.findViewById(R.id.edittext)).setText("  ");
        // A whitespace-only nickname is rejected, and OK leaves the old name.
        press(d, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Ann", text(R.id.textViewApelido));
        d = open(R.id.textViewAge);
        ((NumberPicker) d.findViewById(R.id.numberPicker)).setValue(40);
        // Cancel drops the picker's value.
        press(d, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("25", text(R.id.textViewAge));

        d = open(R.id.textViewApelido);
        ((EditText) d.findViewById(R.id.edittext)).setText("Bob");
        press(d, DialogInterface.BUTTON_POSITIVE);
        // Back after an edit asks first, and the dialog's title is compared with the string
        // resource.
        a.onBackPressed();
        d = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.discard_changes_dialog_title), ((TextView) d.findViewById(R.id.alertTitle)).getText().toString());
        // "No" keeps the editor open with its edits.
        press(d, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(a.isFinishing());
        a.onBackPressed();
        // "Yes" closes without saving, so the stored name is still Ann.
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(a.isFinishing());
        assertEquals("Ann", prefs.getString("name", null));
    }

    @Test
    public void changedPictureIsUploadedOnDone() throws Exception {
        ImageView picture = a.findViewById(R.id.imageProfile);
        // Picks a picture through ChatEntryTest's helper, which is given the picture's parent row.
        ChatEntryTest.pickPicture(a, (View) picture.getParent());
        TestSupport.awaitShown(picture);
        // with the server down the upload fails: the user is told and stays to try again
        shadowOf(a).clickMenuItem(R.id.action_done);
        // The upload fails off the main thread, so the test waits for the toast to appear.
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Picture upload failed! Please try once again!", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // With a server now running, the same Done succeeds and the editor closes.
        server = TestSupport.startServer("{}");
        shadowOf(a).clickMenuItem(R.id.action_done);
        Activity saved = a;
        await(saved::isFinishing);
        // The image name saved to preferences must exist on the server.
        ChatEntryTest.assertOnServer(prefs.getString("image", ""));
        // A new editor shows the uploaded picture.
        a = Robolectric.buildActivity(Nidhaye_EditProfileActivity.class).setup().get();
        TestSupport.awaitShown(a.findViewById(R.id.imageProfile));
    }
}
