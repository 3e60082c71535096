package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import filetransfer.sharefiles.shareapps.sharepic.sharemusic.MyApplication;

/**
 * The app's settings ("profile" avatar index, "user_name", the ad-config URL), kept in the same
 * preferences file as the ad configuration. It takes no Context: it uses the application's.
 */
public class PrefsHelper {

    private static SharedPreferences prefs() {
        // The application context must already be set, so none of these methods can run before the
        // application starts.
        Context context = MyApplication.getAppContext();
        // The file is named after the package; this is the same file that holds the ad
        // configuration.
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        // apply() writes to disk in the background, but a read right after it already sees the new
        // value.
        prefs().edit().putInt(key, value).apply();
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
