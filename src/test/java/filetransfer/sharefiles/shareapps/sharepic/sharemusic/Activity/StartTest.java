/*
 * Robolectric tests for the app's start: the launcher's splash screen with its ad-config download,
 * the profile screen, the home screen's drawer and the exit flow. Launcher.serveConfig starts a
 * local HTTP server for the config before each test and tearDown stops it. startFromLauncher
 * builds the splash screen and then polls, because the download finishes on a real thread. A test
 * either ends with the next started screen or with a toast, and the stub config bytes are saved
 * directly wherever a test needs a saved config.
 */
package filetransfer.sharefiles.shareapps.sharepic.sharemusic.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import filetransfer.sharefiles.shareapps.sharepic.sharemusic.Ads.AdsModel;
import filetransfer.sharefiles.shareapps.sharepic.sharemusic.Launcher;
import filetransfer.sharefiles.shareapps.sharepic.sharemusic.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import unnamed.AdManager;
import unnamed.PrefsHelper;

/** The start: launcher, splash, profile, home, exit. The ad config is served on this machine. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Application app;
    /**
     * The stub config's raw bytes, saved as the stored config by saveConfig.
     */
    private byte[] config;
    /**
     * Started fresh for each test; it must be stopped in tearDown so the next test can serve
     * again.
     */
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // Clears the ad singleton so no test sees ads state from another.
        AdManager.instance = null;
        app = RuntimeEnvironment.getApplication();
        config = Files.readAllBytes(Paths.get("stubs/ads-config.json"));
        server = Launcher.serveConfig();
    }

    @After
    public void tearDown() {
        // Zero means no wait for open exchanges before closing.
        server.stop(0);
    }

    /**
     * Starts what the launcher intent resolves to and returns the next screen it opens, or null
     * once it shows a toast instead. The download runs on a real thread, so this waits up to 10 s.
     */
    private Intent startFromLauncher() throws Exception {
        // Resolves the package's launch intent through the package manager, so the manifest's
        // launcher entry is checked too.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        // The toast count before the start; a new toast ends the loop, and the method then returns
        // null.
        int toasts = ShadowToast.shownToastCount();
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        long deadline = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < deadline && ShadowToast.shownToastCount() == toasts) {
            // The sleep gives the download thread time, and idleFor advances the main looper clock
            // by 100 ms so delayed posts, such as a splash delay, can run.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Each round consumes one started intent; the first one found is returned.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    private void saveConfig() {
        // The activity is built without setup, as it is only used as the context for saving.
        AdManager.saveAdsData(Robolectric.buildActivity(Activity.class).get(), new Gson().fromJson(new String(config), AdsModel.class));
    }

    private HomeActivity home() {
        // The config is saved first, as the home screen is opened with a stored config in every
        // test that uses it.
        saveConfig();
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @Test
    public void firstStartSavesTheServedConfigAndReachesProfile() throws Exception {
        Intent next = startFromLauncher();
        assertEquals(ProfileActivity.class.getName(), next.getComponent().getClassName());
        // The profile screen is told it was opened from the splash.
        assertEquals("splash", next.getStringExtra("from"));
        // Reading the value back from storage shows the downloaded config was saved.
        assertEquals("ai", AdManager.loadAdsData(app).getAds().getOther().getIsShowSplashFa());
    }

    @Test
    public void failedDownloadStopsWithoutSavedConfigAndGoesOnWithOne() throws Exception {
        // With the server stopped the download fails; with nothing saved, the start ends in a
        // toast instead of a screen.
        server.stop(0);
        assertNull(startFromLauncher());
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());

        // Once a config is saved, the same failed download still leads on to the profile screen.
        saveConfig();
        assertEquals(ProfileActivity.class.getName(), startFromLauncher().getComponent().getClassName());
    }

    @Test
    public void aServedPageThatIsNoConfigGoesOnWithTheSavedOne() throws Exception {
        // Serves an HTML page with status 200 at a path the config URL pref is pointed at below.
        server.createContext("/sign-in", exchange -> {
            byte[] page = "<html><body>Sign in</body></html>".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        PrefsHelper.putString("ads_config_url", "http://localhost:" + server.getAddress().getPort() + "/sign-in");
        saveConfig();
        assertEquals(ProfileActivity.class.getName(), startFromLauncher().getComponent().getClassName());
        // The stored value is unchanged, so the page did not replace the saved config.
        assertEquals("ai", AdManager.loadAdsData(app).getAds().getOther().getIsShowSplashFa());

        server.createContext("/empty", exchange -> {
            // A length of -1 tells HttpServer to send no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        PrefsHelper.putString("ads_config_url", "http://localhost:" + server.getAddress().getPort() + "/empty");
        assertEquals(ProfileActivity.class.getName(), startFromLauncher().getComponent().getClassName());
    }

    @Test
    public void secondStartReachesHomeThroughTheSplashAdGate() throws Exception {
        // With a stored profile value the start goes to home instead of the profile screen.
        PrefsHelper.putInt("profile", 2);
        assertEquals(HomeActivity.class.getName(), startFromLauncher().getComponent().getClassName());
    }

    @Test
    public void savingTheProfileOpensHomeWithNameAndAvatarAndAnEmptyNameIsRefused() {
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class,
                new Intent(app, ProfileActivity.class).putExtra("from", "splash")).setup().get();
        // An empty name is refused with a toast and opens nothing.
        profile.edDeviceName.setText("");
        profile.btnSave.performClick();
        assertEquals("Name is empty", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        RecyclerView grid = profile.rvIcon;
        // Unspecified measure specs and a 400 by 400 layout make the grid create its view holders.
        grid.measure(0, 0);
        grid.layout(0, 0, 400, 400);
        // Position 3 is the avatar the home screen should show later as avatar_3.
        grid.findViewHolderForAdapterPosition(3).itemView.performClick();
        profile.edDeviceName.setText("Alice");
        profile.btnSave.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // Saving from the splash flow opens home and closes the profile screen.
        assertTrue(profile.isFinishing());

        // A fresh home screen reads the saved name and avatar.
        HomeActivity home = home();
        assertEquals("Alice", ((TextView) home.findViewById(R.id.tvProfileName)).getText().toString());
        assertEquals(R.drawable.avatar_3, shadowOf(((ImageView) home.findViewById(R.id.ivProfile)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void drawerEditProfileReloadsTheProfileOnReturn() {
        PrefsHelper.putString("user_name", "Bob");
        PrefsHelper.putInt("profile", 1);
        HomeActivity home = home();
        home.findViewById(R.id.ivEdit).performClick();
        // Editing from the drawer starts the profile screen for a result, marked as opened from
        // home.
        Intent edit = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals("home", edit.getStringExtra("from"));
        // Started intents are recorded in a shared queue, so it is emptied here to keep the later
        // null check about what saving starts.
        shadowOf(app).clearNextStartedActivities();

        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, edit).setup().get();
        assertEquals("Bob", profile.edDeviceName.getText().toString());
        profile.edDeviceName.setText("Carol");
        profile.btnSave.performClick();
        // Opened from home, saving finishes the profile screen without starting another.
        assertTrue(profile.isFinishing());
        assertNull(shadowOf(profile).getNextStartedActivity());

        // Delivering the result makes home reload the profile, showing the new name.
        shadowOf(home).receiveResult(edit, Activity.RESULT_OK, null);
        assertEquals("Carol", ((TextView) home.findViewById(R.id.tvProfileName)).getText().toString());
    }

    /** Runs the drawer's slide to its end: it moves only while the screen is drawn. */
    private void settleDrawer(HomeActivity home) {
        // A 1 by 1 bitmap is enough for a canvas to draw the window into.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // Sixty frames of 16 ms each, about a second, with a draw per frame to drive the slide.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            home.getWindow().getDecorView().draw(canvas);
        }
    }

    @Test
    public void backClosesAnOpenDrawerElseAsksAndYesOpensExit() {
        HomeActivity home = home();
        home.findViewById(R.id.ivMenu).performClick();
        settleDrawer(home);
        assertTrue(home.drawerLayout.isDrawerOpen(8388611));
        // With the drawer open, Back only closes it and shows no dialog.
        home.onBackPressed();
        settleDrawer(home);
        assertFalse(home.drawerLayout.isDrawerOpen(8388611));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // With the drawer closed, Back asks through a dialog.
        home.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Yes dismisses the dialog and starts the exit screen.
        dialog.findViewById(R.id.bt_yes).performClick();
        assertFalse(dialog.isShowing());
        Intent exit = shadowOf(home).getNextStartedActivity();
        assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());
        // The exit screen finishes itself as soon as it is set up.
        assertTrue(Robolectric.buildActivity(ExitActivity.class, exit).setup().get().isFinishing());
    }
}
