/*
 * Builds a title-less dialog from the dialog_rate_istar layout but does not show it. The dialog
 * holds a SmileRating widget preset to one face, plus rate and later buttons that forward to a
 * RatingDialogListener. The selected smile is not read back here, so the listener learns only
 * which button was tapped.
 */
package hd.girlsnumber.whatsnumber.nidhayechatapp.e;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.hsalf.smilerating.SmileRating;

import hd.girlsnumber.whatsnumber.R;
import hd.girlsnumber.whatsnumber.nidhayechatapp.b.RatingDialogListener;

public class SmileRateDialogHelper {

    public static Dialog showSmileRateDialog(Context context, final RatingDialogListener listener) {

        return buildSmileRateDialog(context, listener);
    }

    /*
    * Design dialog
    * */
    private static Dialog buildSmileRateDialog(Context context, final RatingDialogListener listener) {
        final Dialog dialog = new Dialog(context, R.style.RatingDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background lets the layout's own shape show in place of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        dialog.setContentView(R.layout.dialog_rate_istar);

        final TextView rateButton = (TextView) dialog.findViewById(R.id.btn_rate);
        final TextView laterButton = (TextView) dialog.findViewById(R.id.btn_later);
        final SmileRating smileRating = (SmileRating) dialog.findViewById(R.id.smile_rating);
        // Preselects smile index 4 in the SmileRating widget before the user touches it.
        smileRating.setSelectedSmile(4);

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener a tap is ignored and the dialog stays open; dismissing it
                // is left to the callback.
                if (listener != null) {
                    listener.onRateClicked(dialog);
                }
            }
        });

        laterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLaterClicked(dialog);
                }
            }
        });

        return dialog;
    }

}
