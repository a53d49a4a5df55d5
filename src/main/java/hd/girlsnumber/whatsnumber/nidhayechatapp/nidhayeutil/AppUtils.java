/*
 * Small helpers for the chat side: a plain-text share intent that invites others to the app's
 * store page, a network check handed to NetworkUtils, and a forced-update test that compares the
 * installed version code with the must-update version kept in AppPrefs.
 */
package hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeutil;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import hd.girlsnumber.whatsnumber.R;
import hd.girlsnumber.whatsnumber.nidhayechatapp.f.NetworkUtils;

public class AppUtils {

    /**
     * A share intent inviting a friend to the app's store page.
     */
    public static Intent getInviteIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        // The store link ends with the running package's own name, so the invite always points at
        // this app's page.
        intent.putExtra(Intent.EXTRA_TEXT, "Chat with strangers on " + context.getString(R.string.app_name)
                + ": https://play.google.com/store/apps/details?id=" + context.getPackageName());
        return intent;
    }

    public static boolean isNetworkConnected(Context context) {
        return new NetworkUtils(context).isNetworkAvailable();
    }

    /**
     * True when the must-update version pushed to AppPrefs is above this app's version code.
     */
    public static boolean mustUpdate(Context context) {
        try {
            int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            // The comparison is strict: with an installed version code of 3, a stored value of 4
            // forces an update, while 3 does not.
            return new AppPrefs(context).getMustUpdateVersion() > versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package info can't be read, no update is forced.
            return false;
        }
    }
}
