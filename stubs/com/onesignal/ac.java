// Stand-in for the OneSignal push SDK: an opened-notification result.
package com.onesignal;

import org.json.JSONObject;

public class ac {

    public static class Notification {
        public Payload d;
    }

    public static class Payload {
        /** The extra data. */
        public JSONObject f;
    }

    public Notification a;
    public ab b;
}
