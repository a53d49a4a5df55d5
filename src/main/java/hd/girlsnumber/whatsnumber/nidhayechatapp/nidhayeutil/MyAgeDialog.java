/*
 * Shows a single number picker, limited to 18 through 100 and preset from args, and passes the
 * selected age to the callback when OK is pressed.
 */
package hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeutil;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import hd.girlsnumber.whatsnumber.R;

public class MyAgeDialog extends DialogBuilder {

    public MyAgeDialog(Context context, Object[] args, DialogCallback callback) {
        super(context, args, callback);
    }

    public Dialog create() {

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_minha_idade, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setView(view);

        builder.setTitle(context.getResources().getText(R.string.my_age));

        // args[0] must be a non-null Long; an Integer fails the cast.
        Long age = (Long) args[0];

        final NumberPicker npIdade  = (NumberPicker)view.findViewById(R.id.numberPicker);
        npIdade.setMaxValue(100);
        npIdade.setMinValue(18);
        npIdade.setValue(age.intValue());

        builder.setCancelable(false).setPositiveButton(context.getResources().getText(R.string.btn_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The age is reported as an autoboxed Integer, for example {30}, even though a
                // Long was passed in.
                callback.onResult(new Object[]{npIdade.getValue()});
            }
        }).setNegativeButton(context.getResources().getText(R.string.btn_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        Dialog dialog = builder.create();

        // Overrides the builder's non-cancelable setting, so back press still dismisses the dialog
        // without calling the callback.
        dialog.setCancelable(true);

        // create also shows the dialog, so callers receive it already visible.
        dialog.show();

        return dialog;
    }
}
