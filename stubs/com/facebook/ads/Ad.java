// Stand-in for the Facebook Audience Network SDK: no ad network here, every load reports an error.
package com.facebook.ads;

public interface Ad {
}
