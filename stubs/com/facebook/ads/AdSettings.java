// Stand-in for the Facebook Audience Network SDK settings: keeps the test device ids.
package com.facebook.ads;

import java.util.ArrayList;
import java.util.List;

public class AdSettings {

    static final List<String> testDevices = new ArrayList<String>();

    public static void addTestDevice(String deviceId) {
        testDevices.add(deviceId);
    }
}
