/*
 * Drives the send screen (SelectFilesActivity) under Robolectric against a fixed set of files,
 * written under the emulated external storage root, and one package installed through the shadow
 * package manager. Each test opens the screen, switches ViewPager2 pages, taps RecyclerView rows
 * and then polls until the lists and counters show the expected text. The helpers all advance the
 * main looper and also sleep in real time, because the screen loads its lists off the main thread.
 * The tall qualifier gives every list room to lay out each of its rows, so row lookups by position
 * find a holder.
 */
package filetransfer.sharefiles.shareapps.sharepic.sharemusic.Send;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.AdManager;
import unnamed.AppRepository;
import unnamed.AudioFilesFragment;
import unnamed.FileSharingModelClass;
import unnamed.VideosFragment;

/** The send screen and its five tabs, on files a test puts on storage and an app it installs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class SelectFilesActivityTest {
    /**
     * Storage root that setUp fills and that tests add files to before calling open().
     */
    private File root;
    private SelectFilesActivity activity;
    /**
     * Kept so tests can pause and resume the same activity instance.
     */
    private ActivityController<SelectFilesActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Clears AdManager's static instance so none from an earlier test carries over into this
        // one.
        AdManager.instance = null;
        // A bare activity serves only as the context for saving the ads data before the screen
        // under test exists.
        Activity plain = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager.saveAdsData(plain, new Gson().fromJson(new String(Files.readAllBytes(Paths.get("stubs/ads-config.json")), "UTF-8"), AdsModel.class));
        root = Environment.getExternalStorageDirectory();
        // With 1000 blocks of which 400 are available, the used share is (1000 - 400) / 1000,
        // which is the 60% the files tab must show.
        ShadowStatFs.registerStats(root, 1000, 400, 400);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Five top-level folders result: DCIM, Documents, Download, Movies and Music, which is the
        // root listing the tests expect, in that order.
        for (String path : new String[] {"DCIM/Camera/one.jpg", "Movies/clip.mp4", "Music/song.mp3", "Music/talk.mp3", "Download/pack.zip", "Documents/book.pdf"}) {
            File file = new File(root, path);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), new byte[] {1, 2, 3});
        }
        // Setting the length makes a 200 MiB file without writing its content; it is the one file
        // the large-files count of (1) can include, since every other file here holds three bytes.
        try (RandomAccessFile big = new RandomAccessFile(new File(root, "Download/big.iso"), "rw")) {
            big.setLength(200L * 1024 * 1024);
        }
        PackageInfo notes = new PackageInfo();
        notes.packageName = "com.example.notes";
        notes.applicationInfo = new ApplicationInfo();
        notes.applicationInfo.packageName = notes.packageName;
        notes.applicationInfo.nonLocalizedLabel = "Notes";
        // The app's source points at the three-byte pack.zip, so the apps tab reports a size of 3
        // B for Notes.
        notes.applicationInfo.sourceDir = new File(root, "Download/pack.zip").getPath();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(notes);
    }

    /**
     * Polls up to 1000 rounds, each advancing the main looper by 50 ms and sleeping 10 ms so that
     * background work can post its results. The final assert fails the test if the condition never
     * held.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Opens the Videos tab with clip.mp4 in Movies and ride.mkv in Trips, both listed. */
    private Fragment videosInTwoFolders() throws Exception {
        // A second video folder, added before the screen opens so that its scan picks it up.
        File ride = new File(root, "Trips/ride.mkv");
        ride.getParentFile().mkdirs();
        Files.write(ride.toPath(), new byte[] {1});
        open();
        Fragment videos = tab(2);
        waitShown(list(videos, R.id.rv_videos), "clip.mp4", "ride.mkv");
        return videos;
    }

    private void open() throws InterruptedException {
        // setup() runs create, start and resume, and the idle then runs what those steps posted.
        controller = Robolectric.buildActivity(SelectFilesActivity.class).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Shows tab [index] and returns its page. */
    private Fragment tab(int index) throws InterruptedException {
        ((ViewPager2) activity.findViewById(R.id.pager)).setCurrentItem(index, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // ViewPager2's FragmentStateAdapter tags each page "f" plus its item id, which here equals
        // the position, so index 2 finds the Videos page.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_sending)
                .getChildFragmentManager().findFragmentByTag("f" + index);
    }

    /**
     * Looks the list up inside the page, because the same ids can occur on other pages.
     */
    private static RecyclerView list(Fragment page, int id) {
        return page.requireView().findViewById(id);
    }

    /** The names a list shows, row by row (null for a row not laid out). */
    private static List<String> shown(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            // Rows without a tv_name view, such as the path crumbs, are read as a TextView
            // themselves.
            TextView name = holder == null ? null : holder.itemView.findViewById(R.id.tv_name);
            names.add(holder == null ? null : (name != null ? name : (TextView) holder.itemView).getText().toString());
        }
        return names;
    }

    private void waitShown(RecyclerView list, String... names) throws InterruptedException {
        // Compares the whole list, order included, so an extra or missing row also keeps it
        // waiting.
        for (int i = 0; i < 1000 && !shown(list).equals(Arrays.asList(names)); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertEquals(Arrays.asList(names), shown(list));
    }

    /**
     * Fails with a NullPointerException if the row at that position is not laid out.
     */
    private static void tap(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void eachTabShowsWhatIsOnStorageOrInstalled() throws Exception {
        open();
        Fragment files = tab(0);
        // Folders list alphabetically; the archives count is awaited first because the category
        // counts fill in later than the folder list.
        waitShown(list(files, R.id.rv_files), "DCIM", "Documents", "Download", "Movies", "Music");
        waitFor(() -> "(1)".equals(((TextView) files.requireView().findViewById(R.id.tv_archives_size)).getText().toString()));
        assertEquals("60%", ((TextView) files.requireView().findViewById(R.id.tv_storage_percent)).getText().toString());
        assertEquals("(1)", ((TextView) files.requireView().findViewById(R.id.tv_ebook_size)).getText().toString());
        assertEquals("(1)", ((TextView) files.requireView().findViewById(R.id.tv_largfiles_size)).getText().toString());
        waitShown(list(tab(1), R.id.rv_pics), "one.jpg");
        waitShown(list(tab(2), R.id.rv_videos), "clip.mp4");
        waitShown(list(tab(3), R.id.rv_audios), "song.mp3", "talk.mp3");
        RecyclerView apps = list(tab(4), R.id.rv_apps_installed_apps);
        waitFor(() -> shown(apps).contains("Notes"));
        TextView size = apps.findViewHolderForAdapterPosition(shown(apps).indexOf("Notes")).itemView.findViewById(R.id.tv_info);
        // Formats with the default locale, as the expected text must match the app's own decimal
        // separator.
        assertEquals(String.format("%.2f", 3.0) + " B", size.getText().toString());
    }

    @Test
    public void allFilesBrowsesFoldersAndCategories() throws Exception {
        open();
        Fragment files = tab(0);
        RecyclerView folders = list(files, R.id.rv_files);
        waitShown(folders, "DCIM", "Documents", "Download", "Movies", "Music");
        // Position 4 is Music, so the list and the path crumbs then show its contents.
        tap(folders, 4);
        waitShown(folders, "song.mp3", "talk.mp3");
        waitShown(list(files, R.id.rv_file_path), "Internal Storage > ", "Music > ");
        // Back inside a folder climbs to its parent and drops the last crumb instead of leaving
        // the screen.
        activity.onBackPressed();
        waitShown(folders, "DCIM", "Documents", "Download", "Movies", "Music");
        waitShown(list(files, R.id.rv_file_path), "Internal Storage > ");

        // The category section only accepts the archive tap once it is visible.
        waitFor(() -> files.requireView().findViewById(R.id.sv_items_info).getVisibility() == View.VISIBLE);
        files.requireView().findViewById(R.id.cl_archive).performClick();
        waitShown(list(files, R.id.rv_archives), "pack.zip");
        // Back from a category view hides that view; the screen must stay open.
        activity.onBackPressed();
        assertEquals(View.GONE, files.requireView().findViewById(R.id.view_archives).getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pickingUpdatesTheCountAndTheSummary() throws Exception {
        open();
        RecyclerView pics = list(tab(1), R.id.rv_pics);
        waitShown(pics, "one.jpg");
        tap(pics, 0);
        // The summary line builds one ":count Type :" segment per picked kind.
        waitFor(() -> text(R.id.tv_detaiils_sharing_files).equals(":1 Photo :"));
        assertEquals("1", text(R.id.btn_total_selected_files));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cl_selection_sharing).getVisibility());

        Fragment audios = tab(3);
        waitShown(list(audios, R.id.rv_audios), "song.mp3", "talk.mp3");
        ((CheckBox) audios.requireView().findViewById(R.id.cb_selected_all_audios)).performClick();
        waitFor(() -> text(R.id.tv_detaiils_sharing_files).equals(":1 Photo :2 Audios :"));

        RecyclerView apps = list(tab(4), R.id.rv_apps_installed_apps);
        waitFor(() -> shown(apps).contains("Notes"));
        tap(apps, shown(apps).indexOf("Notes"));
        // The app segment is placed first and has a space after its colon, unlike the others; the
        // total becomes 4.
        waitFor(() -> text(R.id.tv_detaiils_sharing_files).equals(": 1 App :1 Photo :2 Audios :"));
        assertEquals("4", text(R.id.btn_total_selected_files));
    }

    @Test
    public void searchNarrowsTheListAndBackRestoresIt() throws Exception {
        open();
        AudioFilesFragment audios = (AudioFilesFragment) tab(3);
        RecyclerView list = list(audios, R.id.rv_audios);
        waitShown(list, "song.mp3", "talk.mp3");
        waitFor(() -> audios.getSearchView() != null);
        SearchView search = audios.getSearchView();
        search.setIconified(false);
        // The upper-case query still keeps song.mp3, so the filter ignores case.
        search.setQuery("SON", false);
        waitShown(list, "song.mp3");
        // With the search open, back first closes it and restores the full list.
        activity.onBackPressed();
        waitShown(list, "song.mp3", "talk.mp3");
        assertTrue(search.isIconified());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aFolderOpensInTheOverlayAndPicksThere() throws Exception {
        open();
        Fragment photos = tab(1);
        waitShown(list(photos, R.id.rv_pics), "one.jpg");
        // Switches the photos page to its folder view.
        photos.requireView().findViewById(R.id.lnFolder).performClick();
        RecyclerView folders = list(photos, R.id.rv_folders);
        waitShown(folders, "Camera");
        tap(folders, 0);
        // Runs the posted work that opens the overlay before its views are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.clShowAllData).getVisibility());
        assertEquals("Camera", text(R.id.tvFolderName));
        RecyclerView overlay = activity.findViewById(R.id.rv_pics_in_folders);
        waitShown(overlay, "one.jpg");
        tap(overlay, 0);
        waitFor(() -> text(R.id.btn_total_selected_files).equals("1"));
        waitFor(() -> folders.findViewHolderForAdapterPosition(0) != null);
        // A pick made in the overlay must also tick its folder's checkbox in the folder list.
        assertTrue(((CheckBox) folders.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cb_select)).isChecked());
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.clShowAllData).getVisibility());
    }

    @Test
    public void sendHandsThePicksOnAndOpensTheNextScreen() throws Exception {
        // Location is granted here as well, so the share tap proceeds without asking for
        // permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        open();
        RecyclerView pics = list(tab(1), R.id.rv_pics);
        waitShown(pics, "one.jpg");
        tap(pics, 0);
        RecyclerView videos = list(tab(2), R.id.rv_videos);
        waitShown(videos, "clip.mp4");
        tap(videos, 0);
        activity.findViewById(R.id.btn_share_files).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(JoinActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        List<String> sent = new ArrayList<>();
        // Reads each picked item's stored type and file name from the shared history that the next
        // screen uses.
        for (FileSharingModelClass item : AppRepository.history) sent.add(item.getType() + " " + new File(item.getPath()).getName());
        // The video is listed before the photo, although the photo was picked first.
        assertEquals(Arrays.asList("3 clip.mp4", "2 one.jpg"), sent);
    }

    @Test
    public void sendWithPermissionsRefusedShowsTheMessage() throws Exception {
        // Location stays ungranted here, so the share tap makes the screen request permissions.
        open();
        activity.findViewById(R.id.btn_share_files).performClick();
        assertEquals(5622, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Answers that request with its own code and permissions, each marked denied (-1), so the
        // refusal reaches the screen's handler.
        activity.onRequestPermissionsResult(5622, shadowOf(activity).getLastRequestedPermission().requestedPermissions, new int[] {-1, -1, -1});
        assertEquals("please allow all permission to transfer file", ShadowToast.getTextOfLatestToast());
        // A refused send hands nothing on.
        assertTrue(AppRepository.history.isEmpty());
    }

    @Test
    public void videosSelectAllOffDropsAFolderPickToo() throws Exception {
        Fragment videos = videosInTwoFolders();
        RecyclerView list = list(videos, R.id.rv_videos);
        // Picks clip.mp4 from the list, then ride.mkv through the Trips folder checkbox at
        // position 1.
        tap(list, 0);
        videos.requireView().findViewById(R.id.layoutFolder).performClick();
        RecyclerView folders = list(videos, R.id.rv_folders);
        waitShown(folders, "Movies", "Trips");
        folders.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cb_select).performClick();
        videos.requireView().findViewById(R.id.layoutVideo).performClick();
        CheckBox all = videos.requireView().findViewById(R.id.cb_selected_all_videos);
        // With both videos picked by either route, select-all shows as checked.
        assertTrue(all.isChecked());
        // Unchecking must drop the folder pick too, leaving the count at 0 and the static video
        // list empty.
        all.performClick();
        waitFor(() -> text(R.id.btn_total_selected_files).equals("0"));
        assertTrue(VideosFragment.Companion.getAllVideos().isEmpty());
    }

    @Test
    public void videosSelectAllPicksEveryVideoFromSomePicksOrNone() throws Exception {
        Fragment videos = videosInTwoFolders();
        RecyclerView list = list(videos, R.id.rv_videos);
        videos.requireView().findViewById(R.id.layoutFolder).performClick();
        waitShown(list(videos, R.id.rv_folders), "Movies", "Trips");
        CheckBox folders = videos.requireView().findViewById(R.id.cb_select_all_folders);
        // Folder select-all picks both videos, and a second click takes both back off.
        folders.performClick();
        waitFor(() -> text(R.id.btn_total_selected_files).equals("2"));
        folders.performClick();
        waitFor(() -> text(R.id.btn_total_selected_files).equals("0"));
        videos.requireView().findViewById(R.id.layoutVideo).performClick();
        waitShown(list, "clip.mp4", "ride.mkv");
        tap(list, 0);
        ((CheckBox) videos.requireView().findViewById(R.id.cb_selected_all_videos)).performClick();
        waitFor(() -> text(R.id.btn_total_selected_files).equals("2"));
        assertEquals(2, VideosFragment.Companion.getAllVideos().size());
    }

    @Test
    public void aResumeOnTheFoldersTabListsEachFileOnce() throws Exception {
        open();
        Fragment videos = tab(2);
        waitShown(list(videos, R.id.rv_videos), "clip.mp4");
        videos.requireView().findViewById(R.id.layoutFolder).performClick();
        // A resume while the folder view shows must reload without doubling, so the count stays at
        // (1).
        controller.pause().resume();
        waitFor(() -> videos.requireView().findViewById(R.id.view_pbar).getVisibility() == View.GONE);
        assertEquals("(1)", ((TextView) videos.requireView().findViewById(R.id.tv_videos_size)).getText().toString());
        Fragment audios = tab(3);
        waitShown(list(audios, R.id.rv_audios), "song.mp3", "talk.mp3");
        audios.requireView().findViewById(R.id.layoutFolder).performClick();
        // Same check for audios, whose count stays at (2).
        controller.pause().resume();
        waitFor(() -> audios.requireView().findViewById(R.id.view_pbar).getVisibility() == View.GONE);
        assertEquals("(2)", ((TextView) audios.requireView().findViewById(R.id.tv_audios_size)).getText().toString());
    }

    @Test
    public void appsSelectAllClearsOnceTheCountsWereCleared() throws Exception {
        open();
        Fragment apps = tab(4);
        RecyclerView list = list(apps, R.id.rv_apps_installed_apps);
        waitFor(() -> shown(list).contains("Notes"));
        CheckBox all = apps.requireView().findViewById(R.id.cb_select_all_installed_apps);
        all.performClick();
        assertTrue(all.isChecked());
        // Another screen clears the counts, as a finished transfer does, while this one waits.
        SelectFilesActivity.Companion.setAppCount(0);
        controller.pause().resume();
        // Resume must uncheck select-all to match the cleared count.
        assertFalse(all.isChecked());
    }

    @Test
    public void theOneSearchIconSearchesTheShownTab() throws Exception {
        open();
        Fragment files = tab(0);
        RecyclerView folders = list(files, R.id.rv_files);
        waitShown(folders, "DCIM", "Documents", "Download", "Movies", "Music");
        // Position 2 is Download, which holds big.iso and pack.zip.
        tap(folders, 2);
        waitShown(folders, "big.iso", "pack.zip");
        List<SearchView> icons = new ArrayList<>();
        collectShown(activity.getWindow().getDecorView(), icons);
        // Only one search view may be shown in the whole window, whichever tab is current.
        assertEquals(1, icons.size());
        icons.get(0).setIconified(false);
        icons.get(0).setQuery("PACK", false);
        // The query filters the folder currently open in the files tab.
        waitShown(folders, "pack.zip");
    }

    private static void collectShown(View view, List<SearchView> found) {
        // isShown() requires the view and every ancestor to be visible, so hidden tabs' search
        // views are skipped.
        if (view instanceof SearchView && view.isShown()) found.add((SearchView) view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectShown(((ViewGroup) view).getChildAt(i), found);
    }

    @Test
    public void backInASubfolderKeepsTheOtherPicksCounted() throws Exception {
        open();
        Fragment files = tab(0);
        RecyclerView folders = list(files, R.id.rv_files);
        waitShown(folders, "DCIM", "Documents", "Download", "Movies", "Music");
        waitFor(() -> "(1)".equals(((TextView) files.requireView().findViewById(R.id.tv_ebook_size)).getText().toString()));
        // Picks book.pdf through the ebooks category, then opens Documents (position 1) and goes
        // back to the root.
        files.requireView().findViewById(R.id.cl_ebook).performClick();
        RecyclerView ebooks = list(files, R.id.rv_ebooks);
        waitShown(ebooks, "book.pdf");
        tap(ebooks, 0);
        waitFor(() -> text(R.id.btn_total_selected_files).equals("1"));
        activity.onBackPressed();
        tap(folders, 1);
        waitShown(folders, "book.pdf");
        activity.onBackPressed();
        waitShown(folders, "DCIM", "Documents", "Download", "Movies", "Music");
        // Lets any posted updates run so that a late reset of the count would show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The pick made in the category must survive backing out of a subfolder.
        assertEquals("1", text(R.id.btn_total_selected_files));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cl_selection_sharing).getVisibility());
    }

    @Test
    public void photosShowOnceStorageIsGrantedAtTheirPrompt() throws Exception {
        // Starts with storage denied, so the photos page shows its permission view.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open();
        Fragment photos = tab(1);
        assertEquals(View.VISIBLE, photos.requireView().findViewById(R.id.view_permission_not_given).getVisibility());
        // The prompt's closing resumes the screen, which asks no more.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Pausing and resuming must not raise a new request; assertSame checks that the last
        // request is still the same object.
        controller.pause().resume();
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Grants first, then delivers a result with the app's own request code and 0, meaning
        // granted, so the page loads its photos.
        activity.onRequestPermissionsResult(AppRepository.companion.getPermissionRequestCode(), new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, new int[] {0});
        waitShown(list(photos, R.id.rv_pics), "one.jpg");
    }
}
