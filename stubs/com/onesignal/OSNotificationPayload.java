// Stand-in for the OneSignal push SDK: a notification's content.
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {

    /** The extra data. */
    public JSONObject additionalData;
}
