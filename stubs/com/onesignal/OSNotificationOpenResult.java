// Stand-in for the OneSignal push SDK: an opened-notification result.
package com.onesignal;

public class OSNotificationOpenResult {

    public OSNotification notification;
    public OSNotificationAction action;
}
