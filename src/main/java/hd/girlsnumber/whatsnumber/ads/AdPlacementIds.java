package hd.girlsnumber.whatsnumber.ads;

/**
 * Ad network ids shared by the ad helpers.
 */
public class AdPlacementIds {
    public static String nativePlacementId = "native_placement_id";
    public static String interstitialPlacementId = "interstitial_placement_id";
    public static String startAppId = "startapp_app_id";
    public static String facebookAppId = "facebook_app_id";
}
