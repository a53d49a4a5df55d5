/*
 * Stores the same kind of flags as RatePreferences, but in the separate file
 * SHARED_PREFERENCES_NEW under the key PRE_RATE_APP_NEW. Its rated state is therefore independent
 * of the other class. The single instance keeps the Context from its first getInstance call.
 */
package hd.girlsnumber.whatsnumber.nidhayechatapp.e;

import android.content.Context;
import android.content.SharedPreferences;

public class SmileRatePreferences {

    private static SmileRatePreferences instance = null;
    private Context context;

    public static SmileRatePreferences getInstance(Context context) {
        if(instance == null) {
            instance = new SmileRatePreferences();
            instance.context = context;
        }

        return instance;
    }

    public boolean isRated() {
        return getFlag("PRE_RATE_APP_NEW");
    }

    public void setRated(boolean isRated) {
        putFlag("PRE_RATE_APP_NEW", isRated);
    }


    public void putFlag(String key, Boolean value) {
        SharedPreferences.Editor editor = context
                .getSharedPreferences(
                        "SHARED_PREFERENCES_NEW",
                        Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

    /**
     * Returns false for any key that has never been written.
     */
    public boolean getFlag(String key) {
        return context.getSharedPreferences(
                "SHARED_PREFERENCES_NEW",
                Context.MODE_PRIVATE).getBoolean(key, false);
    }

}
