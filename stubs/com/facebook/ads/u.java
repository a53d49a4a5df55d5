// Stand-in for the Facebook Audience Network SDK native ad view: a plain empty view of the
// asked height.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class u {

    public enum a_2 {
        HEIGHT_300(300);

        final int heightDp;

        a_2(int heightDp) {
            this.heightDp = heightDp;
        }
    }

    public static View a(Context context, r nativeAd, a_2 type) {
        View view = new View(context);
        int height = (int) (type.heightDp * context.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return view;
    }
}
