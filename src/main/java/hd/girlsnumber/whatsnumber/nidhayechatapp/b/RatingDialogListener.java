/*
 * Callbacks that rating dialogs fire from their rate and later buttons, each receiving the dialog.
 */
package hd.girlsnumber.whatsnumber.nidhayechatapp.b;

import android.app.Dialog;

public interface RatingDialogListener {
    void onLaterClicked(Dialog dialog);
    void onRateClicked(Dialog dialog);

}
