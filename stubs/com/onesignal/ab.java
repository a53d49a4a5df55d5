// Stand-in for the OneSignal push SDK: the action the user took on a notification.
package com.onesignal;

public class ab {

    public enum a_2 {
        Opened, ActionTaken
    }

    public a_2 a;
    /** The pressed button's id. */
    public String b;
}
