// Stand-in for the push SDK's entry class (obfuscated c.f.g0): there is no push service here. It
// records the subscription flag and the init builder handed to it, so a test can read them.
package c.f;

import android.content.Context;

public class g0 {
    /** The subscription flag last set through a(boolean); null until then. */
    public static Boolean subscribed;
    /** The builder whose a() (init) ran last; null until then. */
    public static g initialized;
    private static g current;

    public static void a(boolean subscribe) {
        subscribed = subscribe;
    }

    /** Starts an init builder for the context. */
    public static g d(Context context) {
        current = new g(context);
        return current;
    }

    /** The builder being set up. */
    public static g e() {
        if (current == null) {
            current = new g(null);
        }
        return current;
    }

    /** Init builder: handlers, display type and flags, applied by a(). */
    public static class g {
        public final Context context;
        public q c_4;
        public p b;
        public r i;
        public boolean f;
        public boolean h = true;

        g(Context context) {
            this.context = context;
        }

        public void a() {
            initialized = this;
        }
    }

    /** Handler for opened notifications. */
    public interface q {
    }

    /** Handler for received notifications. */
    public interface p {
    }

    /** How a notification that arrives in the foreground is shown. */
    public enum r {
        Notification
    }
}
