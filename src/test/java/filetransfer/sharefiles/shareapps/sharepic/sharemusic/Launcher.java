package filetransfer.sharefiles.shareapps.sharepic.sharemusic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import unnamed.PrefsHelper;

/**
 * Not a test: README's start command. It serves the ad-config stand-in (stubs/ads-config.json) on
 * this machine and points the "ads_config_url" setting at it, then does a phone launcher's part:
 * starts the activity that the manifest's launcher intent resolves to. It follows the screens the
 * app opens and prints the one it arrives at, with its texts.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    /** Serves stubs/ads-config.json on this machine and points the "ads_config_url" setting at it. */
    public static HttpServer serveConfig() throws IOException {
        // The file is read once, so every request gets the same bytes, and changes to it need a
        // restart.
        byte[] config = Files.readAllBytes(Paths.get("stubs/ads-config.json"));
        // Port 0 lets the system pick a free port. The setting below reads the chosen port back,
        // so the URL always matches it.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // The context "/" answers every path, so the "/ads-config.json" part of the URL is never
        // checked.
        server.createContext("/", exchange -> {
            // A positive length sends a fixed-length body, so the client knows where the JSON
            // ends.
            exchange.sendResponseHeaders(200, config.length);
            exchange.getResponseBody().write(config);
            exchange.close();
        });
        server.start();
        // Written before any activity starts, so the app's first read of the setting already finds
        // this server.
        PrefsHelper.putString("ads_config_url", "http://localhost:" + server.getAddress().getPort() + "/ads-config.json");
        return server;
    }

    @Test
    public void start() throws Exception {
        HttpServer server = serveConfig();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        // There are 100 ticks of about 120 ms each. Every activity the current screen starts is
        // built and set up in turn, so screen ends as the last one opened.
        for (int tick = 0; tick < 100; tick++) {
            if (intent != null) {
                screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            }
            // Real sleep gives background threads, such as the config fetch, wall-clock time.
            // idleFor only moves the main looper's clock.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Null when nothing new was started during this tick, so the current screen stays as
            // it is.
            intent = shadowOf(app).getNextStartedActivity();
        }
        server.stop(0);
        System.out.println("Arrived at " + screen.getClass().getSimpleName() + ":");
        printTexts(screen.getWindow().getDecorView());
    }

    /**
     * Walks the tree depth-first, so texts print in view order and empty TextViews are skipped.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
