/*
 * Reacts to each broadcast it receives by asking AppConfig whether a network is available, and
 * shows a long "No Internet Connection!" toast only when none is; while a network is up it does
 * nothing.
 */
package hd.girlsnumber.whatsnumber.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import hd.girlsnumber.whatsnumber.AppConfig;

/**
 * Tells the user when a connectivity change leaves no connected network.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!new AppConfig(context).isNetworkAvailable()) {
            Toast.makeText(context, "No Internet Connection!", Toast.LENGTH_LONG).show();
        }
    }
}
