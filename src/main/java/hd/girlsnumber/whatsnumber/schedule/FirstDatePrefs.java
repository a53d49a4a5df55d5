/*
 * Static helpers over one private preferences file, "prefFirstDate", which holds the first-run
 * flag and the saved first date as text. Writes use apply, so they are saved asynchronously, while
 * reads through the same preferences see the new values at once.
 */
package hd.girlsnumber.whatsnumber.schedule;

import android.content.Context;
import android.content.SharedPreferences;

public class FirstDatePrefs {

    public static void saveFirstDate(Context mContext, String firstDate) {
        SharedPreferences prefs = mContext.getSharedPreferences("prefFirstDate", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("first_date", firstDate);
        editor.apply();
    }

    public static String getFirstDate(Context mContext) {
        SharedPreferences prefs = mContext.getSharedPreferences("prefFirstDate", Context.MODE_PRIVATE);
        // Returns an empty string when no date was ever saved.
        String firstDate = prefs.getString("first_date", "");
        return firstDate;
    }

    public static void setFirstRun(Context mContext, Boolean first) {
        SharedPreferences prefs = mContext.getSharedPreferences("prefFirstDate", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("first", first);
        editor.apply();
    }

    public static Boolean isFirstRun(Context mContext) {
        SharedPreferences prefs = mContext.getSharedPreferences("prefFirstDate", Context.MODE_PRIVATE);
        // Defaults to true, so a fresh install counts as a first run until setFirstRun stores
        // false.
        Boolean first = prefs.getBoolean("first", true);
        return first;
    }

}
