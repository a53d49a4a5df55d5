/*
 * Asks for the user's own gender with two radio buttons, preselected from the user_data
 * preferences, and reports the choice to the callback when OK is pressed; args is not read.
 */
package hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeutil;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;

import hd.girlsnumber.whatsnumber.R;

public class GenderDialog extends DialogBuilder {

    /**
     * Reassigned on each create call and only used there to read the stored gender.
     */
    SharedPreferences prefs ;

    public GenderDialog(Context context, Object[] args, DialogCallback callback) {
        super(context, args, callback);
    }


    public Dialog create() {

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_meu_sexo, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setView(view);

        builder.setTitle(context.getResources().getText(R.string.im_a));

        final RadioButton radioMasculino = (RadioButton)view.findViewById(R.id.radioSexoHomem);
        RadioButton radioFeminino  = (RadioButton)view.findViewById(R.id.radioSexoMulher);

        prefs = context.getSharedPreferences(
                "user_data", Context.MODE_PRIVATE);



        // A missing gender entry defaults to Male; any stored value other than Male, ignoring
        // case, preselects the second button.
        String genero = prefs.getString("gender","Male");
        if(genero.equalsIgnoreCase("Male")){
            radioMasculino.setChecked(true);
        }else{
            radioFeminino.setChecked(true);
        }

        builder.setCancelable(false).setPositiveButton(context.getResources().getText(R.string.btn_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Reports a one-letter code, H when the first button is checked and M otherwise,
                // which is not the same form as the stored Male value read above.
                callback.onResult(new Object[]{radioMasculino.isChecked() ? "H" : "M"});
            }
        }).setNegativeButton(context.getResources().getText(R.string.btn_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        Dialog dialog = builder.create();

        dialog.setCancelable(true);

        dialog.show();

        return dialog;
    }
}
