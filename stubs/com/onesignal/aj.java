// Stand-in for the OneSignal push SDK: no push service here, init only keeps the handler.
package com.onesignal;

import android.content.Context;

public class aj {

    /** Called when the user opens a notification. */
    public interface j {
        void a(ac result);
    }

    public static class Builder {

        final Context context;
        j handler;
        boolean flag;

        Builder(Context context) {
            this.context = context;
        }

        public Builder a(j handler) {
            this.handler = handler;
            return this;
        }

        public Builder a(boolean flag) {
            this.flag = flag;
            return this;
        }

        /** Finishes init. */
        public void a() {
            openedHandler = handler;
        }
    }

    static j openedHandler;

    public static Builder b(Context context) {
        return new Builder(context.getApplicationContext());
    }
}
