// Stand-in for the Facebook Audience Network SDK: banner sizes.
package com.facebook.ads;

public class AdSize {

    /** The 50dp high banner. */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    final int heightDp;

    AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
