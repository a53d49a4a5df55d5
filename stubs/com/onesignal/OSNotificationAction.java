// Stand-in for the OneSignal push SDK: the action the user took on a notification.
package com.onesignal;

public class OSNotificationAction {

    public enum ActionType {
        Opened, ActionTaken
    }

    public ActionType type;
    /** The pressed button's id. */
    public String actionID;
}
