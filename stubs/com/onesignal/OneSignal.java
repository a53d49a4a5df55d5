// Stand-in for the OneSignal push SDK: no push service here, init only keeps the handler.
package com.onesignal;

import android.content.Context;

public class OneSignal {

    /** Called when the user opens a notification. */
    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public static class Builder {

        final Context context;
        NotificationOpenedHandler handler;
        boolean unsubscribeWhenDisabled;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            this.handler = handler;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            this.unsubscribeWhenDisabled = unsubscribe;
            return this;
        }

        public void init() {
            openedHandler = handler;
        }
    }

    static NotificationOpenedHandler openedHandler;

    public static Builder startInit(Context context) {
        return new Builder(context.getApplicationContext());
    }
}
