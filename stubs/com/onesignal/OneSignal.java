// Stand-in for the push SDK's entry class (OneSignal 3.x, which isn't served here): there is no push
// service here. It records the subscription flag and the init builder handed to it, so a test can
// read them.
package com.onesignal;

import android.content.Context;

public class OneSignal {
    /** The subscription flag last set through setSubscription(boolean); null until then. */
    public static Boolean subscribed;
    /** The builder whose init() ran last; null until then. */
    public static Builder initialized;
    private static Builder current;

    public static void setSubscription(boolean subscribe) {
        subscribed = subscribe;
    }

    /** Starts an init builder for the context. */
    public static Builder startInit(Context context) {
        current = new Builder(context);
        return current;
    }

    /** The builder being set up. */
    public static Builder getCurrentOrNewInitBuilder() {
        if (current == null) {
            current = new Builder(null);
        }
        return current;
    }

    /** Init builder: handlers, display type and flags, applied by init(). */
    public static class Builder {
        public final Context context;
        public NotificationOpenedHandler notificationOpenedHandler;
        public NotificationReceivedHandler notificationReceivedHandler;
        public OSInFocusDisplayOption displayOption;
        public boolean unsubscribeWhenNotificationsAreDisabled;
        public boolean displayOptionCarryOver = true;

        Builder(Context context) {
            this.context = context;
        }

        public void init() {
            initialized = this;
        }
    }

    /** Handler for opened notifications. */
    public interface NotificationOpenedHandler {
    }

    /** Handler for received notifications. */
    public interface NotificationReceivedHandler {
    }

    /** How a notification that arrives in the foreground is shown. */
    public enum OSInFocusDisplayOption {
        Notification
    }
}
