/*
 * Robolectric tests for the share history screen. Each test writes small files with chosen ages
 * into the app's internal "Send" folder and a named folder under public Downloads, opens the
 * screen with a "from" extra, and checks the send and receive tabs' lists, what tapping each entry
 * starts, the storage-permission panel and its dialog, and a recreate while loading. List loading
 * runs on a paused AsyncTask executor, so openHistory must run it and then idle the main looper
 * before any list is read. Before each test the AdManager singleton is cleared and the stub ad
 * config is saved.
 */
package filetransfer.sharefiles.shareapps.sharepic.sharemusic.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.VideoView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import filetransfer.sharefiles.shareapps.sharepic.sharemusic.Ads.AdsModel;
import filetransfer.sharefiles.shareapps.sharepic.sharemusic.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import unnamed.AdManager;
import unnamed.AppRepository;
import unnamed.FileItem;
import unnamed.ReceiveHistoryFragment;
import unnamed.SendHistoryFragment;

@RunWith(RobolectricTestRunner.class)
public class ShareHistoryActivityTest {
    /**
     * Granted together by tests that need the lists; tests that skip this see the permission panel
     * instead.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Installed as the AsyncTask executor in setUp, so queued loads run only when runAll is
     * called; this is what lets the rotation test recreate the screen before loading finishes.
     */
    private final PausedExecutorService loads = new PausedExecutorService();
    private Application app;
    /**
     * Roots for place: sent is the app's internal "Send" folder, received is the named folder
     * under public Downloads; files go into category subfolders of these.
     */
    private File sent, received;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Clears the singleton so each test starts from the config saved below, not from state
        // left by an earlier test.
        AdManager.instance = null;
        // A plain set-up activity serves only as the context that saveAdsData takes.
        Activity any = Robolectric.buildActivity(Activity.class).setup().get();
        // The stub path is relative to the test's working directory, so the config file must be
        // reachable from there.
        AdManager.saveAdsData(any, new Gson().fromJson(new String(Files.readAllBytes(Paths.get("stubs/ads-config.json")), "UTF-8"), AdsModel.class));
        // Must run before any ShareHistoryActivity is built, or its loads would go to the default
        // executor and runAll would find nothing.
        ShadowPausedAsyncTask.overrideExecutor(loads);
        // as on a device: Download/ under the external storage that FileProvider's external-path names
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        sent = new File(app.getFilesDir(), "Send");
        // The string resource is the same folder name the receiving screen uses in ConnectionTest,
        // so this points at where received files are stored.
        received = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), app.getString(R.string.external_storage_name));
    }

    /** Writes a file with the given age, so that the list order is known. */
    private File place(File root, String path, long minutesAgo) throws Exception {
        // Creates the category folder first; three bytes give a known size, shown as 3.00 B in the
        // first test.
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        // Age is set in minutes, e.g. 50 gives 3,000,000 ms before now; a larger minutesAgo lands
        // further down a newest-first list.
        file.setLastModified(System.currentTimeMillis() - minutesAgo * 60_000);
        return file;
    }

    private ShareHistoryActivity openHistory(String from) {
        // setup runs create, start and resume; the "from" extra picks the first tab, "Received"
        // giving tab 1.
        ShareHistoryActivity activity = Robolectric.buildActivity(ShareHistoryActivity.class,
                new Intent(app, ShareHistoryActivity.class).putExtra("from", from)).setup().get();
        // Runs the queued loads, then the idle delivers the results they post to the main thread;
        // reading the lists before both steps would see them empty.
        loads.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Searches the support fragment manager's fragments by class and throws an AssertionError if
     * that page is not attached.
     */
    private static <T extends Fragment> T page(ShareHistoryActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError(type + " not shown");
    }

    private RecyclerView list(Fragment page) {
        RecyclerView recycler = page.requireView().findViewById(R.id.recyclerHistory);
        // An exact 480 by 2000 size lets the recycler lay out its rows, which getChildCount and
        // findViewHolderForAdapterPosition then read.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 2000);
        return recycler;
    }

    /**
     * Builds "name:type" pairs joined by spaces with the trailing space trimmed, e.g. "a.jpg:0
     * b.mov:1"; an empty list gives "".
     */
    private static String kinds(List<FileItem> items) {
        StringBuilder text = new StringBuilder();
        for (FileItem item : items) text.append(item.getName()).append(':').append(item.getType()).append(' ');
        return text.toString().trim();
    }

    @Test
    public void sentAndReceivedFilesShowNewestFirstUnderTheirKinds() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        // Sent files get ages 50 down to 10 minutes, so the newest-first list reverses this order.
        place(sent, "Photos/beach.jpg", 50);
        place(sent, "Videos/clip.mp4", 40);
        place(sent, "Audios/song.mp3", 30);
        place(sent, "Files/notes.pdf", 20);
        place(sent, "Apps/game.apk", 10);
        // A video placed in the Files folder, and below a .jpg also placed there, show whether the
        // type follows the extension or the folder.
        place(received, "Files/movie.mov", 25);
        place(received, "Photos/cat.png", 5);
        place(received, "Files/scan.jpg", 15);

        ShareHistoryActivity activity = openHistory("Home");

        assertEquals(View.VISIBLE, activity.mainLayout.getVisibility());
        assertEquals(0, activity.viewPager.getCurrentItem());
        assertEquals("SEND", activity.tabLayout.getTabAt(0).getText().toString());
        ArrayList<FileItem> sentItems = page(activity, SendHistoryFragment.class).getAdapter().getItems();
        // Newest first, from game.apk (10 minutes) to beach.jpg (50); the asserted types are 3 for
        // apps and documents, 2 for audio, 1 for video and 0 for photos.
        assertEquals("game.apk:3 notes.pdf:3 song.mp3:2 clip.mp4:1 beach.jpg:0", kinds(sentItems));
        // Index 1 is notes.pdf, three bytes; formatting with the default locale keeps the decimal
        // separator the same as the app's.
        assertEquals(String.format("%.2f", 3.0) + " B", sentItems.get(1).getSizeText());
        ArrayList<FileItem> receivedItems = page(activity, ReceiveHistoryFragment.class).getAdapter().getFiles();
        // Ordered by age: cat.png 5, scan.jpg 15, movie.mov 25 minutes; scan.jpg counts as a photo
        // and movie.mov as a video although both sit in Files.
        assertEquals("cat.png:0 scan.jpg:0 movie.mov:1", kinds(receivedItems));
        // All five sent rows fit into the 2000-pixel height, so each is a laid-out child.
        assertEquals(5, list(page(activity, SendHistoryFragment.class)).getChildCount());
        // A second screen opened from "Received" starts on the second tab.
        assertEquals(1, openHistory("Received").viewPager.getCurrentItem());
    }

    @Test
    public void tappingAnEntryOpensItsViewerWithThatFile() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        // Ages 10 to 50 minutes put the received list in the order game.apk, song.mp3, clip.mp4,
        // cat.png, report.pdf, which the clicks below index.
        File photo = place(received, "Photos/cat.png", 40);
        File video = place(received, "Videos/clip.mp4", 30);
        File audio = place(received, "Audios/song.mp3", 20);
        File apk = place(received, "Apps/game.apk", 10);
        place(received, "Files/report.pdf", 50);
        place(sent, "Files/notes.pdf", 20);
        ShareHistoryActivity activity = openHistory("Received");
        ShadowActivity shadow = shadowOf(activity);
        RecyclerView recycler = list(page(activity, ReceiveHistoryFragment.class));

        // Position 0 is the newest, game.apk; it is started for a result rather than as a plain
        // activity.
        recycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowActivity.IntentForResult install = shadow.getNextStartedActivityForResult();
        assertEquals(4678, install.requestCode);
        assertEquals(Intent.ACTION_VIEW, install.intent.getAction());
        // The data must be the content URI FileProvider builds for the apk under this authority,
        // not a file path.
        assertEquals(FileProvider.getUriForFile(app, "filetransfer.sharefiles.shareapps.sharepic.sharemusic.fileProvider", apk), install.intent.getData());

        // Position 1 is song.mp3; the player gets the absolute path as "url" and only the file
        // name as "filePath".
        recycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent player = shadow.getNextStartedActivity();
        assertEquals(PlayAudioActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(audio.getAbsolutePath(), player.getStringExtra("url"));
        assertEquals("song.mp3", player.getStringExtra("filePath"));

        recycler.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent videoIntent = shadow.getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), videoIntent.getComponent().getClassName());
        // Builds the video screen from the started intent to check the path actually reaches its
        // VideoView.
        VideoView videoView = Robolectric.buildActivity(PlayVideoActivity.class, videoIntent).setup().get().videoView;
        assertEquals(video.getAbsolutePath(), shadowOf(videoView).getVideoURIString());

        // Position 3 is cat.png, opened in the image screen with its absolute path.
        recycler.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent image = shadow.getNextStartedActivity();
        assertEquals(ShowImageActivity.class.getName(), image.getComponent().getClassName());
        assertEquals(photo.getAbsolutePath(), image.getStringExtra("url"));

        // a document that no installed app views leaves the lists open
        shadowOf(app).checkActivities(true);
        // With checkActivities on, Robolectric throws when nothing resolves an intent, so these
        // two document taps pass only if the screen copes with that instead of letting the
        // exception escape.
        recycler.findViewHolderForAdapterPosition(4).itemView.performClick();
        list(page(activity, SendHistoryFragment.class)).findViewHolderForAdapterPosition(0).itemView.performClick();
    }

    @Test
    public void withoutStoragePermissionThePanelAsksForIt() {
        // No permission is granted here, so the screen opens on its panel.
        ShareHistoryActivity activity = openHistory("Home");
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(View.VISIBLE, activity.permissionLayout.getVisibility());
        assertEquals(View.GONE, activity.mainLayout.getVisibility());

        // Opening the screen asks for nothing; only the button does.
        assertNull(shadow.getLastRequestedPermission());
        activity.permissionButton.performClick();
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        assertEquals(AppRepository.companion.getPermissionRequestCode(), asked.requestCode);
        assertTrue(java.util.Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.READ_EXTERNAL_STORAGE));

        // denied once, the button asks again
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        // Grant results -1 are PERMISSION_DENIED; with the rationale flag set, the next press
        // requests again.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {-1, -1});
        activity.permissionButton.performClick();
        // A new request object shows that a second request was made.
        assertNotSame(asked, shadow.getLastRequestedPermission());

        // Granted first so the screen's own permission check agrees with the results, where 0 is
        // PERMISSION_GRANTED.
        shadowOf(app).grantPermissions(STORAGE);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {0, 0});
        assertEquals(View.GONE, activity.permissionLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.mainLayout.getVisibility());
    }

    @Test
    public void deniedForGoodTheDialogLeadsToAppSettings() {
        ShareHistoryActivity activity = openHistory("Home");
        activity.permissionButton.performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Denied without the rationale flag, which is what brings up the dialog used below.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {-1, -1});

        // declined, the button asks again and so brings the dialog back
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dont_allow).performClick();
        activity.permissionButton.performClick();
        assertNotSame(asked, shadowOf(activity).getLastRequestedPermission());
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {-1, -1});
        // Allow in the dialog leads to the app's details page, started for a result with the
        // permission request code.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_allow).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals(AppRepository.companion.getPermissionRequestCode(), settings.requestCode);

        // granted there, back on the screen the tabs show
        shadowOf(app).grantPermissions(STORAGE);
        // The result code is cancelled, yet the tabs show, so the screen checks the permission
        // itself on return.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertEquals(View.VISIBLE, activity.mainLayout.getVisibility());
    }

    @Test
    public void turningThePhoneWhileTheListsLoadShowsThemOnTheNewScreen() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        place(sent, "Photos/beach.jpg", 20);
        place(received, "Photos/cat.png", 10);
        ActivityController<ShareHistoryActivity> controller = Robolectric.buildActivity(ShareHistoryActivity.class,
                new Intent(app, ShareHistoryActivity.class).putExtra("from", "Home")).setup();

        // The screen is recreated before any queued load has run, so the results must reach the
        // new screen's pages.
        controller.recreate();
        loads.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        // Each page of the recreated screen holds its one file.
        assertEquals("beach.jpg:0", kinds(page(controller.get(), SendHistoryFragment.class).getAdapter().getItems()));
        assertEquals("cat.png:0", kinds(page(controller.get(), ReceiveHistoryFragment.class).getAdapter().getFiles()));
    }
}
