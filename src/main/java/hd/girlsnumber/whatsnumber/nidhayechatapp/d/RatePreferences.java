/*
 * Stores boolean flags, among them whether the app was rated, in the private SharedPreferences
 * file SHARED_PREFERENCES. One lazily created instance keeps the Context it first received. Every
 * read and write opens that file again by name.
 */
package hd.girlsnumber.whatsnumber.nidhayechatapp.d;

import android.content.Context;
import android.content.SharedPreferences;

public class RatePreferences {
    private static RatePreferences instance = null;
    private Context context;

    public static RatePreferences getInstance(Context context) {
        if (instance == null) {
            instance = new RatePreferences();
            instance.context = context;
        }
        return instance;
    }

    public boolean isRated() {
        return getFlag("PRE_RATE_APP");
    }

    public void setRated(boolean isRated) {
        putFlag("PRE_RATE_APP", isRated);
    }

    public void putFlag(String key, Boolean value) {
        SharedPreferences.Editor editor = context
                .getSharedPreferences(
                        "SHARED_PREFERENCES",
                        Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        // commit blocks until the value is written to disk, unlike apply.
        editor.commit();
    }

    /**
     * Keys that were never written read as false, so isRated stays false until setRated(true)
     * runs.
     */
    public boolean getFlag(String key) {
        return context.getSharedPreferences(
                "SHARED_PREFERENCES",
                Context.MODE_PRIVATE).getBoolean(key, false);
    }

}
