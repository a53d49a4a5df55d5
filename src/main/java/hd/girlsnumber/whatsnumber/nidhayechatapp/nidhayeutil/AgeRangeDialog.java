/*
 * Shows a dialog with two number pickers, each limited to 18 through 100 and preset from args, and
 * reports the chosen age range to the callback when OK is pressed.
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

public class AgeRangeDialog extends DialogBuilder {

    public AgeRangeDialog(Context context, Object[] args, DialogCallback callback) {
        super(context, args, callback);
    }


    public Dialog create() {

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_procuro_idade, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setView(view);

        builder.setTitle(context.getResources().getText(R.string.age_range));

        final NumberPicker npDe  = (NumberPicker)view.findViewById(R.id.numberPickerDe);

        // args must hold two Long values, minimum age then maximum; an Integer fails the cast, and
        // a null fails when intValue is called on it.
        Long minAge = (Long) args[0];

        npDe.setMaxValue(100);
        npDe.setMinValue(18);
        npDe.setValue(minAge.intValue());

        Long maxAge = (Long) args[1];

        final NumberPicker npAte = (NumberPicker)view.findViewById(R.id.numberPickerAte);
        npAte.setMaxValue(100);
        npAte.setMinValue(18);
        npAte.setValue(maxAge.intValue());

        builder.setCancelable(false).setPositiveButton(context.getResources().getText(R.string.btn_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                // Reports autoboxed Integer values, not Long, in the order minimum then maximum,
                // for example {25, 40}; Cancel never calls the callback.
                callback.onResult(new Object[]{npDe.getValue(), npAte.getValue()});
            }
        }).setNegativeButton(context.getResources().getText(R.string.btn_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        Dialog dialog = builder.create();

        // Set on the built dialog after the builder's setCancelable(false), so this later value
        // applies and back press can dismiss the dialog.
        dialog.setCancelable(true);

        dialog.show();

        return dialog;
    }
}
