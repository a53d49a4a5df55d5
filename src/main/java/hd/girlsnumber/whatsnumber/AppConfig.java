/*
 * Holds app-wide settings: a private preferences file with its editor, opened per instance, plus
 * static strings that the splash screen's config task overwrites from a downloaded JSON document
 * and that the other screens read. Static fields are shared by every instance and last only as
 * long as the process, and the class also offers a connectivity check.
 */
package hd.girlsnumber.whatsnumber;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AppConfig {
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public static String configUrlEncoded = "aHR0cHM6Ly9wYXN0ZWJpbi5jb20vcmF3L3p3elQ0NzZN";
    /**
     * Defaults apply when the config fetch fails; the empty flags never equal "true", so
     * flag-dependent features stay off.
     */
    public static String urlCheckFlag = "",adsManageFlag="",chatButtonFlag="",latestVersion="1.0",updateLink="";
    public String cipherMode = "BIT128";
    Context context = null;

    public AppConfig(Context context) {
        prefs = context.getSharedPreferences("USER PREFS", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        this.context = context;
    }

    //network checking function
    public boolean isNetworkAvailable() {
        // Returns true as soon as any listed network reports CONNECTED. A null service or null
        // array gives false.
        ConnectivityManager connectivity = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] allInfos = connectivity.getAllNetworkInfo();
            if (allInfos != null) {
                for (int i = 0; i < allInfos.length; i++) {
                    if (allInfos[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


}
