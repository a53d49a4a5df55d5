/*
 * Asks which gender to search for with three radio buttons, preselected from a code in args, and
 * reports the choice to the callback when OK is pressed.
 */
package hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeutil;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;

import hd.girlsnumber.whatsnumber.R;

public class SearchGenderDialog extends DialogBuilder {

    public SearchGenderDialog(Context context, Object[] args, DialogCallback callback) {
        super(context, args, callback);
    }



    public Dialog create() {

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_procuro_sexo, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setView(view);

        builder.setTitle(context.getResources().getText(R.string.searching_title));

        final RadioButton radioMasculino = (RadioButton)view.findViewById(R.id.radioSexoHomem);
        final RadioButton radioFeminino  = (RadioButton)view.findViewById(R.id.radioSexoMulher);
        final RadioButton radioQualquer  = (RadioButton)view.findViewById(R.id.radioSexoQualquer);

        // args[0] must be a non-null String: H preselects the first button, M the second, and any
        // other value, such as A, the third.
        String searchGender = (String) args[0];
        if(searchGender.equalsIgnoreCase("H")){
            radioMasculino.setChecked(true);
        }else if(searchGender.equalsIgnoreCase("M")){
            radioFeminino.setChecked(true);
        }else{
            radioQualquer.setChecked(true);
        }

        builder.setCancelable(false).setPositiveButton(context.getResources().getText(R.string.btn_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Reports two Booleans, first then second button; {false, false} means the third
                // option was chosen, so callers decode three states from two flags.
                callback.onResult(new Object[]{radioMasculino.isChecked(),radioFeminino.isChecked()});
            }
        }).setNegativeButton(context.getResources().getText(R.string.btn_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        Dialog dialog = builder.create();

        // Replaces the builder's non-cancelable setting, so back press closes the dialog without a
        // result.
        dialog.setCancelable(true);

        // Shown here, so the returned dialog is already visible.
        dialog.show();

        return dialog;
    }
}
