/*
 * Holds app-wide mutable state in static fields: request codes, two tag strings, a port, lists of
 * app, picture, folder, media and file-sharing entries, a counter, and the title and subtitle
 * strings. Code reaches this state in three ways: directly, through the getters and setters of the
 * single Companion instance, or through Companion's static getters, whose names differ from the
 * fields they return. All of it lives as long as the process, so every reader sees every writer's
 * changes.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AppRepository {
    /**
     * The seven request codes in this class are all different. Keep any new one different too, or
     * code that compares codes could not tell two requests apart.
     */
    public static final int enableBluetoothRequestCode = 2583;

    /**
     * Private, so other code can read it only through Companion.getPermissionRequestCode.
     */
    private static final int permissionRequestCode = 7772;
    public static final int transferRequestCode = 3464;
    public static final int installRequestCode = 4678;
    public static final int locationPermissionRequestCode = 5622;
    public static final int enableLocationRequestCode = 5632;
    public static final int enableWifiRequestCode = 8434;

    public static final String tagPrimary = "92727";
    public static final String tagSecondary = "72729";

    public static final int transferPort = 8080;

    /**
     * Final, so clear(), getApps and getQueuedEvents always return this same list; only its
     * contents change.
     */
    public static final ArrayList<AppInfo> queuedEvents = new ArrayList<>();
    public static final ArrayList<AppInfo> completedEvents = new ArrayList<>();

    /**
     * Non-final: setActiveTasks and the other list setters replace the list object. A reference
     * obtained earlier keeps pointing at the old list and misses later additions.
     */
    public static ArrayList<PicItem> activeTasks = new ArrayList();
    public static ArrayList<PicItem> pendingTasks = new ArrayList();
    public static ArrayList<FolderItem> statuses = new ArrayList();
    public static ArrayList<PicItem> secondaryTasks = new ArrayList();
    /**
     * Written by both setCounter and the static setSelectedCount, which have the same effect.
     */
    public static int counter = 0;
    /**
     * Final and without a setter, unlike the picture and folder lists.
     */
    public static final ArrayList<FileSharingModelClass> history = new ArrayList();
    public static ArrayList<PicItem> retryTasks = new ArrayList();
    /**
     * Null here, but the static block ends by setting it to an empty string. After class loading
     * it is therefore not null until a caller sets null.
     */
    public static String title = null;

    public static ArrayList<PicItem> filteredTasks = new ArrayList();
    public static ArrayList<FolderItem> filteredStatuses = new ArrayList();
    public static String subtitle = null;
    /**
     * The peer chosen to send to: JoinActivity keeps its device name in title. Its "address" is
     * subtitle, which JoinActivity fills with this device's own name when the system reports it.
     */
    public static final Receiver selectedReceiver = new Receiver();

    /**
     * Stores nothing itself. Each getter reads the static title or subtitle at call time, so a
     * later setTitle or setSubtitle changes what it returns.
     */
    public static final class Receiver {
        public String getDisplayName() {
            return title;
        }

        public String getAddress() {
            return subtitle;
        }
    }

    public static ArrayList<MediaModel> reports = new ArrayList<>();
    public static ArrayList<MediaFolder> notices = new ArrayList<>();


    public static ArrayList<AppInfo> getApps() {
        return queuedEvents;
    }

    /**
     * Empties only queuedEvents; completedEvents and every other list keep their entries.
     */
    public static void clear() {
        queuedEvents.clear();
    }

    /**
     * Created once in the static block. Its getters and setters act on the static fields, so it
     * carries no state of its own.
     */
    public static final Companion companion;

    public static final class Companion {
        /**
         * Shows the text with LENGTH_SHORT. Toast.makeText must be called on a thread with a
         * Looper, normally the main thread.
         */
        public final void showToast(Context $this$showToast, String text) {
            Toast.makeText($this$showToast, text, Toast.LENGTH_SHORT).show();
        }

        public final ArrayList<AppInfo> getQueuedEvents() {
            return queuedEvents;
        }

        public final ArrayList<AppInfo> getCompletedEvents() {
            return completedEvents;
        }

        public final ArrayList<PicItem> getActiveTasks() {
            return activeTasks;
        }

        public final void setActiveTasks(ArrayList<PicItem> value) {
            activeTasks = value;
        }

        public final ArrayList<PicItem> getPendingTasks() {
            return pendingTasks;
        }

        public final void setPendingTasks(ArrayList<PicItem> value) {
            pendingTasks = value;
        }

        public final ArrayList<FolderItem> getStatuses() {
            return statuses;
        }

        public final void setStatuses(ArrayList<FolderItem> value) {
            statuses = value;
        }

        public final ArrayList<PicItem> getSecondaryTasks() {
            return secondaryTasks;
        }

        public final void setSecondaryTasks(ArrayList<PicItem> value) {
            secondaryTasks = value;
        }

        public final int getCounter() {
            return counter;
        }

        public final void setCounter(int value) {
            counter = value;
        }

        public final ArrayList<FileSharingModelClass> getHistory() {
            return history;
        }

        public final ArrayList<PicItem> getRetryTasks() {
            return retryTasks;
        }

        public final void setRetryTasks(ArrayList<PicItem> value) {
            retryTasks = value;
        }

        public final String getTitle() {
            return title;
        }

        public final void setTitle(String value) {
            title = value;
        }

        public final ArrayList<PicItem> getFilteredTasks() {
            return filteredTasks;
        }

        public final void setFilteredTasks(ArrayList<PicItem> value) {
            filteredTasks = value;
        }

        public final ArrayList<FolderItem> getFilteredStatuses() {
            return filteredStatuses;
        }

        public final void setFilteredStatuses(ArrayList<FolderItem> value) {
            filteredStatuses = value;
        }

        public final String getSubtitle() {
            return subtitle;
        }

        public final void setSubtitle(String value) {
            subtitle = value;
        }

        public final int getPermissionRequestCode() {
            return permissionRequestCode;
        }

        /*
         * Static, for the callers that reach these through the class name. Each returns one of the
         * lists above.
         */

        public static ArrayList<AppInfo> getAppList() {
            return queuedEvents;
        }

        public static ArrayList<AppInfo> getSystemAppList() {
            return completedEvents;
        }

        /**
         * Example of the name mismatch: getAudioList and getActiveTasks return the same
         * activeTasks list, so an item added through either shows up in both.
         */
        public static ArrayList<PicItem> getAudioList() {
            return activeTasks;
        }

        public static ArrayList<PicItem> getArchiveList() {
            return pendingTasks;
        }

        public static ArrayList<PicItem> getEbookList() {
            return secondaryTasks;
        }

        public static ArrayList<PicItem> getLargeFileList() {
            return retryTasks;
        }

        public static ArrayList<PicItem> getDocumentList() {
            return filteredTasks;
        }

        /**
         * These two return the FolderItem lists statuses and filteredStatuses, not picture lists.
         */
        public static ArrayList<FolderItem> getSentFileList() {
            return statuses;
        }

        public static ArrayList<FolderItem> getPhotoList() {
            return filteredStatuses;
        }

        /**
         * getVideoList and getReports share reports, and getReceivedFileList and getNotices share
         * notices. The static getters read the field at call time, so after setReports they return
         * the new list.
         */
        public static ArrayList<MediaModel> getVideoList() {
            return reports;
        }

        public static ArrayList<MediaFolder> getReceivedFileList() {
            return notices;
        }

        public static void setSelectedCount(int value) {
            counter = value;
        }

        public final ArrayList<MediaModel> getReports() {
            return reports;
        }

        public final void setReports(ArrayList<MediaModel> value) {
            reports = value;
        }

        public final ArrayList<MediaFolder> getNotices() {
            return notices;
        }

        public final void setNotices(ArrayList<MediaFolder> value) {
            notices = value;
        }

        private Companion() {
        }

        /**
         * Ignores its marker and forwards to the private constructor. Any instance created this
         * way still reads and writes the same static fields as companion.
         */
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }


    }

    static {
        // Runs once when the class loads, after the field initializers. The last two assignments
        // leave title and subtitle as empty strings.
        Companion instance = new Companion();
        companion = instance;
        title = null;
        subtitle = null;
        title = "";
        subtitle = "";
    }

}
