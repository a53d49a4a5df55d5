// Stand-in for the SpotsDialog busy dialog: a plain dialog saying "Loading...".
package dmax.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class SpotsDialog extends AlertDialog {

    public SpotsDialog(Context context) {
        super(context);
        setMessage("Loading...");
        setCancelable(false);
    }
}
