/*
 * Builds a title-less dialog from the dialog_agree layout but does not show it; the rate and later
 * buttons forward to a RatingDialogListener. The caller must call show() on the returned dialog.
 * Neither button closes it here, so the callbacks decide whether to dismiss it.
 */
package hd.girlsnumber.whatsnumber.nidhayechatapp.d;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import hd.girlsnumber.whatsnumber.R;
import hd.girlsnumber.whatsnumber.nidhayechatapp.b.RatingDialogListener;

public class RateDialogHelper {

    /**
     * Returns the dialog without showing it.
     */
    public static Dialog showRateDialog(Context context, final RatingDialogListener listener) {

        return buildRateDialog(context, listener);
    }

    private static Dialog buildRateDialog(Context context, final RatingDialogListener listener) {

        final Dialog dialog = new Dialog(context, R.style.RatingDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background lets the layout's own shape show in place of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        dialog.setContentView(R.layout.dialog_agree);
        final TextView rateButton = (TextView) dialog.findViewById(R.id.btn_rate);
        final TextView laterButton = (TextView) dialog.findViewById(R.id.btn_later);

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed. The buttons then do nothing and the dialog stays
                // open.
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
