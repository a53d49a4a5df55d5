/*
 * Holds process-wide static settings and session values, plus two shared date formatters: a
 * compact year-month-day format and an ISO-style timestamp format.
 */
package hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeutil;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class AppConstants {

    public static String playStoreUrl =  "https://play.google.com/store/apps/details?id=com.br.corechat";
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    public static SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

    static {
        // Only the ISO format is fixed to UTC; dateFormat keeps the device's default time zone.
        isoDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }


    public static boolean isDebug = false;
    public static boolean isTestMode = false;
    public static boolean isOffline = false;
    public static String baseUrl =  "http://10.0.2.2";

    public static String sessionToken;
    public static int appVersion = 1;
    public static String userId;
    public static int minAge = 18;
    public static String userName;
    public static String userGender;

}
