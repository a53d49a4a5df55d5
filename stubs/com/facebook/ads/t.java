// Stand-in for the Facebook Audience Network SDK: native ad callbacks.
package com.facebook.ads;

public interface t {

    /** Loaded. */
    void a(Ad ad);

    void a(Ad ad, AdError adError);

    /** Clicked. */
    void b(Ad ad);

    /** Impression logged. */
    void c(Ad ad);

    /** Media downloaded. */
    void d(Ad ad);
}
