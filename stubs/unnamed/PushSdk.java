/* Stand-in for the push-notification SDK, a service that cannot be had here: it registers nothing and delivers no notification. */
package unnamed;

import android.content.Context;

public class PushSdk {
    public enum LogLevel { NONE, VERBOSE }

    /** What the app runs when the user opens one of its notifications. */
    public interface EventHandler {
        void onNotificationOpened();
    }

    public static void setLogLevel(LogLevel logLevel, LogLevel visualLevel) {
    }

    public static void init(Context context) {
    }

    public static void setAppId(String appId) {
    }

    public static void setEventHandler(EventHandler handler) {
    }
}
