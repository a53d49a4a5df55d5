package hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeutil;

/**
 * The stored profile, mirrored by Nidhaye_InitActivity and sent with each partner search.
 */
public class UserProfile {
    public static String photoUrl;
    public static String name;
    public static int age;
    public static String gender;
}
