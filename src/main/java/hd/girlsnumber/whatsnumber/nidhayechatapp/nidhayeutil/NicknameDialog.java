/*
 * Shows a text field prefilled with the current nickname from args and passes the trimmed entry to
 * the callback when OK is pressed.
 */
package hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeutil;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import hd.girlsnumber.whatsnumber.R;

public class NicknameDialog extends DialogBuilder {

    private String nickname;

    public NicknameDialog(Context context, Object[] args, DialogCallback callback) {
        super(context, args, callback);
    }


    public Dialog create() {

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_name, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setView(view);

        builder.setTitle(context.getResources().getText(R.string.nick));

        nickname = (String) args[0];

        final EditText edittext = (EditText) view.findViewById(R.id.edittext);

        // args[0] must be a String, or the cast fails.
        edittext.setText((String) args[0]);

        builder.setCancelable(false).setPositiveButton(context.getResources().getText(R.string.btn_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Trimming means input such as "  abc  " is reported as "abc", and whitespace-only
                // input counts as empty.
                String name = edittext.getText().toString().trim();
                // Empty input skips the callback, but the dialog still closes, since AlertDialog
                // buttons dismiss it after the listener returns.
                if (name.length() <= 0) {
                    return;
                }
                callback.onResult(new Object[]{name});
            }
        }).setNegativeButton(context.getResources().getText(R.string.btn_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        Dialog dialog = builder.create();

        // Takes precedence over the builder's setCancelable(false), letting back press dismiss the
        // dialog.
        dialog.setCancelable(true);

        dialog.show();

        return dialog;
    }
}
