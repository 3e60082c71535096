/*
 * Loads the files under one base folder, split by type across the Apps, Audios, Files, Photos and
 * Videos subfolders, into static lists shared by every instance and the Companion. startLoading
 * runs a LoadTask whose doInBackground replaces all six lists, calls the five loaders in a fixed
 * order and returns the combined list. onPostExecute then hands that list to
 * callbacks.onLoadComplete unless the loader was cancelled. Each loader adds nonzero-length files
 * to its own list and to allFiles, then sorts its own list newest first, and loadVideos, called
 * last, also sorts allFiles.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import filetransfer.sharefiles.shareapps.sharepic.sharemusic.R;

import java.io.File;
import java.util.ArrayList;

public final class SharedFilesLoader {
    /**
     * The only Companion instance, since its constructor is private; it gives static-style access
     * to the shared lists and the loading flag.
     */
    public static final Companion companion = new Companion();

    /**
     * Static, so one flag covers every loader instance. doInBackground sets it and onPostExecute
     * clears it.
     */
    public static boolean loading;
    private Context context;
    /**
     * Set by cancel() and read by onPostExecute, which resets it to false after each finished task
     * so that a later startLoading can deliver again.
     */
    private boolean cancelled;
    /**
     * Holds only the task from the latest startLoading, so cancel() stops only that one; tasks
     * started earlier keep running.
     */
    private LoadTask loadTask;
    /**
     * Public and set to null by cancel(); onPostExecute checks it for null before calling
     * onLoadComplete.
     */
    public HistoryCallbacks callbacks;

    /**
     * Both constructor paths end with '/', because the loaders append folder names such as "Apps/"
     * straight onto it.
     */
    private String basePath;

    /**
     * Static and replaced at the start of every load. allFiles holds the same FileItem objects as
     * the five type lists, but the lists themselves are separate, so removing an item from one
     * leaves it in the others.
     */
    public static ArrayList<FileItem> appFiles = new ArrayList<>();
    public static ArrayList<FileItem> photoFiles = new ArrayList<>();
    public static ArrayList<FileItem> videoFiles = new ArrayList<>();
    public static ArrayList<FileItem> documentFiles = new ArrayList<>();
    public static ArrayList<FileItem> audioFiles = new ArrayList<>();
    public static ArrayList<FileItem> allFiles = new ArrayList<>();

    public SharedFilesLoader(Context context, HistoryCallbacks callbacks, boolean sender) {
        super();
        // Assigned before the path is built because getContext() below reads this field; with the
        // order swapped, the resource lookup would run on null.
        this.context = context;
        String downloadsPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        StringBuilder pathBuilder = new StringBuilder();
        // The default base is the public Downloads folder, then the external_storage_name string
        // resource, then a trailing slash. It is built even for a sender and then overwritten.
        String path = pathBuilder.append(downloadsPath).append('/').append(this.getContext().getResources().getString(R.string.external_storage_name)).append('/').toString();
        this.basePath = path;
        // A sender reads from the app's private files directory instead, under Send/.
        if (sender) {
            path = this.getContext().getFilesDir() + "/Send/";
            this.basePath = path;
        }

        this.callbacks = callbacks;
    }

    /**
     * Clears the callbacks before cancelling the task, so a late onPostExecute finds nothing to
     * notify. The flag also makes onPostExecute skip onLoadComplete.
     */
    public final void cancel() {
        this.cancelled = true;
        this.callbacks = null;
        if (this.loadTask != null) {
            this.loadTask.cancel(true);
        }

    }

    /**
     * Reads the five folders on a background task; callbacks then gets the combined list.
     */
    public final void startLoading() {
        // Each call makes a new task because an AsyncTask instance can run only once; the field
        // then points to the newest task.
        this.loadTask = new LoadTask();
        this.loadTask.execute();
    }

    public final Context getContext() {
        return this.context;
    }

    public final boolean isCancelled() {
        return this.cancelled;
    }

    public final String getBasePath() {
        return this.basePath;
    }

    public final void loadApps() {
        // A missing folder, a null listing or an empty listing adds nothing, and the sort below
        // still runs over whatever appFiles already holds.
        File file = new File(this.basePath + "Apps/");
        if (file.exists()) {
            File[] fileArray = file.listFiles();
            if (fileArray != null && fileArray.length != 0) {
                File[] files = fileArray;
                int fileCount = fileArray.length;

                for(int index = 0; index < fileCount; ++index) {
                    File child = files[index];
                    if (child.length() != 0L) {
                        // Each kept file becomes one FileItem tagged "app". The same object, not a
                        // copy, goes into both appFiles and allFiles.
                        FileItem item = new FileItem(this.context, child, "app");
                        SharedFilesLoader.appFiles.add(item);
                        SharedFilesLoader.allFiles.add(item);
                    }
                }
            }
        }

        // Sort newest first by last-modified time
        int size = SharedFilesLoader.appFiles.size();

        // Exchange sort: for each position first, any later item that is newer is swapped into it.
        // For times [10, 30, 20], first=0 swaps with 30 to give [30, 10, 20], and 20 is not newer
        // than 30. Then first=1 swaps with 20 to give [30, 20, 10]. second starts at first, so the
        // comparison of an item with itself never swaps, and n items take about n²/2 comparisons.
        for(int first = 0; first < size - 1; ++first) {
            int count = SharedFilesLoader.appFiles.size();

            for(int second = first; second < count; ++second) {
                File firstFile = SharedFilesLoader.appFiles.get(first).getFile();

                long firstModified = firstFile != null ? firstFile.lastModified() : null;
                File secondFile = SharedFilesLoader.appFiles.get(second).getFile();

                // Equal times never cause a swap because the test is a strict less-than.
                if (firstModified < (secondFile != null ? secondFile.lastModified() : null)) {
                    FileItem f = SharedFilesLoader.appFiles.get(first);
                    SharedFilesLoader.appFiles.set(first, SharedFilesLoader.appFiles.get(second));
                    SharedFilesLoader.appFiles.set(second, f);
                }
            }
        }
    }

    public final void loadAudios() {
        // Same steps as loadApps, run over Audios/, tagging items "audio" and filling audioFiles.
        File file = new File(this.basePath + "Audios/");
        if (file.exists()) {
            File[] fileArray = file.listFiles();
            if (fileArray != null && fileArray.length != 0) {
                File[] files = fileArray;
                int fileCount = fileArray.length;

                for(int index = 0; index < fileCount; ++index) {
                    File child = files[index];
                    if (child.length() != 0L) {
                        FileItem item = new FileItem(this.context, child, "audio");
                        SharedFilesLoader.audioFiles.add(item);
                        SharedFilesLoader.allFiles.add(item);
                    }
                }
            }
        }

        // Sort newest first by last-modified time
        int size = SharedFilesLoader.audioFiles.size();

        for(int first = 0; first < size - 1; ++first) {
            int count = SharedFilesLoader.audioFiles.size();

            for(int second = first; second < count; ++second) {
                File firstFile = SharedFilesLoader.audioFiles.get(first).getFile();

                long firstModified = firstFile != null ? firstFile.lastModified() : null;
                File secondFile = SharedFilesLoader.audioFiles.get(second).getFile();

                if (firstModified < (secondFile != null ? secondFile.lastModified() : null)) {
                    FileItem f = SharedFilesLoader.audioFiles.get(first);
                    SharedFilesLoader.audioFiles.set(first, SharedFilesLoader.audioFiles.get(second));
                    SharedFilesLoader.audioFiles.set(second, f);
                }
            }
        }
    }

    public final void loadFiles() {
        // The folder name Files/ feeds documentFiles, and its items are tagged "file".
        File file = new File(this.basePath + "Files/");
        if (file.exists()) {
            File[] fileArray = file.listFiles();
            if (fileArray != null && fileArray.length != 0) {
                File[] files = fileArray;
                int fileCount = fileArray.length;

                for(int index = 0; index < fileCount; ++index) {
                    File child = files[index];
                    if (child.length() != 0L) {
                        FileItem item = new FileItem(this.context, child, "file");
                        SharedFilesLoader.documentFiles.add(item);
                        SharedFilesLoader.allFiles.add(item);
                    }
                }
            }
        }

        // Sort newest first by last-modified time
        int size = SharedFilesLoader.documentFiles.size();

        for(int first = 0; first < size - 1; ++first) {
            int count = SharedFilesLoader.documentFiles.size();

            for(int second = first; second < count; ++second) {
                File firstFile = SharedFilesLoader.documentFiles.get(first).getFile();

                long firstModified = firstFile != null ? firstFile.lastModified() : null;
                File secondFile = SharedFilesLoader.documentFiles.get(second).getFile();

                if (firstModified < (secondFile != null ? secondFile.lastModified() : null)) {
                    FileItem f = SharedFilesLoader.documentFiles.get(first);
                    SharedFilesLoader.documentFiles.set(first, SharedFilesLoader.documentFiles.get(second));
                    SharedFilesLoader.documentFiles.set(second, f);
                }
            }
        }
    }

    public final void loadPhotos() {
        // Same steps as loadApps, run over Photos/, with the tag "photo".
        File file = new File(this.basePath + "Photos/");
        if (file.exists()) {
            File[] fileArray = file.listFiles();
            if (fileArray != null && fileArray.length != 0) {
                File[] files = fileArray;
                int fileCount = fileArray.length;

                for(int index = 0; index < fileCount; ++index) {
                    File child = files[index];
                    if (child.length() != 0L) {
                        FileItem item = new FileItem(this.context, child, "photo");
                        SharedFilesLoader.photoFiles.add(item);
                        SharedFilesLoader.allFiles.add(item);
                    }
                }
            }
        }

        // Sort newest first by last-modified time
        int size = SharedFilesLoader.photoFiles.size();

        for(int first = 0; first < size - 1; ++first) {
            int count = SharedFilesLoader.photoFiles.size();

            for(int second = first; second < count; ++second) {
                File firstFile = SharedFilesLoader.photoFiles.get(first).getFile();

                long firstModified = firstFile != null ? firstFile.lastModified() : null;
                File secondFile = SharedFilesLoader.photoFiles.get(second).getFile();

                if (firstModified < (secondFile != null ? secondFile.lastModified() : null)) {
                    FileItem f = SharedFilesLoader.photoFiles.get(first);
                    SharedFilesLoader.photoFiles.set(first, SharedFilesLoader.photoFiles.get(second));
                    SharedFilesLoader.photoFiles.set(second, f);
                }
            }
        }
    }

    public final boolean loadVideos() {
        // Lists and sorts Videos/ like the other loaders, then also sorts allFiles. Items that a
        // loader added after this call would therefore sit unsorted at the end of the combined
        // list.
        File file = new File(this.basePath + "Videos/");

        if (file.exists()) {

            File[] fileArray = file.listFiles();
            if (fileArray != null && fileArray.length != 0) {
                File[] files = fileArray;
                int fileCount = fileArray.length;

                int index = 0;
                while(index < fileCount) {
                    File child = files[index];
                    if (child.length() != 0L) {
                        FileItem item = new FileItem(this.context, child, "video");
                        SharedFilesLoader.videoFiles.add(item);
                        SharedFilesLoader.allFiles.add(item);
                    }

                    ++index;
                }
            }
        }

        // Sort newest first by last-modified time
        int videoSize = SharedFilesLoader.videoFiles.size();

        for(int first = 0; first < videoSize - 1; ++first) {
            int count = SharedFilesLoader.videoFiles.size();

            for(int second = first; second < count; ++second) {
                File firstFile = SharedFilesLoader.videoFiles.get(first).getFile();
                long firstModified = firstFile != null ? firstFile.lastModified() : null;
                File secondFile = SharedFilesLoader.videoFiles.get(second).getFile();
                if (firstModified < (secondFile != null ? secondFile.lastModified() : null)) {
                    FileItem f = SharedFilesLoader.videoFiles.get(first);
                    SharedFilesLoader.videoFiles.set(first, SharedFilesLoader.videoFiles.get(second));
                    SharedFilesLoader.videoFiles.set(second, f);
                }
            }
        }

        // Sort all loaded items newest first; any failure stops the sort
        int allSize = allFiles.size();

        // allFiles arrives grouped in loader order (apps, audios, files, photos, videos), each
        // group already newest first. This pass interleaves the groups by time across types.
        for(int first = 0; first < allSize - 1; ++first) {
            int count = allFiles.size();

            for(int second = first; second < count; ++second) {
                File firstFile = allFiles.get(first).getFile();
                try {
                    long firstModified = firstFile != null ? firstFile.lastModified() : null;
                    File secondFile = allFiles.get(second).getFile();
                    if (firstModified < (secondFile != null ? secondFile.lastModified() : null)) {
                        FileItem f = allFiles.get(first);
                        allFiles.set(first, allFiles.get(second));
                        allFiles.set(second, f);
                    }
                } catch (Exception e) {
                    // Both exits return true, and doInBackground ignores the result, so an
                    // interrupted sort leaves allFiles partly ordered with no signal to the
                    // caller.
                    return true;
                }
            }
        }

        return true;
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    /**
     * onPostExecute uses this to clear the flag once a task finishes.
     */
    public final void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    /**
     * Takes effect on the next load only, and callers must keep the trailing '/' that the loaders
     * rely on.
     */
    public final void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    /**
     * Runs the five loaders off the main thread, then delivers the combined list on the main
     * thread, as AsyncTask does for doInBackground and onPostExecute.
     */
    public final class LoadTask extends AsyncTask<Void, Void, ArrayList<FileItem>> {

        @Override
        public ArrayList<FileItem> doInBackground(Void... voids) {
            // Set before any list is touched, so Companion.isLoading() reports true for the whole
            // scan.
            SharedFilesLoader.companion.setLoading(true);
            // Tasks run one at a time, so fresh lists made here hold this load's files only, even
            // when the other history tab loads at the same moment.
            appFiles = new ArrayList<>();
            photoFiles = new ArrayList<>();
            videoFiles = new ArrayList<>();
            documentFiles = new ArrayList<>();
            audioFiles = new ArrayList<>();
            allFiles = new ArrayList<>();
            SharedFilesLoader.this.loadApps();
            SharedFilesLoader.this.loadAudios();
            SharedFilesLoader.this.loadFiles();
            SharedFilesLoader.this.loadPhotos();
            // Must stay last, because it also sorts the combined list that the earlier calls
            // filled.
            SharedFilesLoader.this.loadVideos();
            // Returns the list object the static field holds right now; a later load replaces the
            // field but not this object.
            return allFiles;
        }

        @Override
        public void onPostExecute(ArrayList<FileItem> files) {
            super.onPostExecute(files);
            // Cleared even when the load was flagged cancelled; a task stopped by cancel() does not
            // get here.
            SharedFilesLoader.companion.setLoading(false);
            // The cancelled flag blocks delivery even if callbacks was assigned again after
            // cancel().
            if (!SharedFilesLoader.this.isCancelled()) {
                HistoryCallbacks callbacks = SharedFilesLoader.this.callbacks;
                if (callbacks != null) {
                    callbacks.onLoadComplete(files);
                }
            }

            // Resetting here means one cancel() blocks only the delivery of the task that finishes
            // next.
            SharedFilesLoader.this.setCancelled(false);
        }
    }

    /**
     * The setters replace the list objects. The loaders read the static fields at each use, so a
     * list set during a load receives that load's later items.
     */
    static public final class Companion {
        private Companion() {}

        public final ArrayList<FileItem> getAppFiles() {
            return SharedFilesLoader.appFiles;
        }

        public final void setAppFiles(ArrayList<FileItem> list) {

            SharedFilesLoader.appFiles = list;
        }

        public final ArrayList<FileItem> getPhotoFiles() {
            return SharedFilesLoader.photoFiles;
        }

        public final void setPhotoFiles(ArrayList<FileItem> list) {

            SharedFilesLoader.photoFiles = list;
        }

        public final ArrayList<FileItem> getVideoFiles() {
            return SharedFilesLoader.videoFiles;
        }

        public final void setVideoFiles(ArrayList<FileItem> list) {

            SharedFilesLoader.videoFiles = list;
        }

        public final ArrayList<FileItem> getDocumentFiles() {
            return SharedFilesLoader.documentFiles;
        }

        public final void setDocumentFiles(ArrayList<FileItem> list) {

            SharedFilesLoader.documentFiles = list;
        }

        public final ArrayList<FileItem> getAudioFiles() {
            return SharedFilesLoader.audioFiles;
        }

        public final void setAudioFiles(ArrayList<FileItem> list) {

            SharedFilesLoader.audioFiles = list;
        }

        public final ArrayList<FileItem> getAllFiles() {
            return SharedFilesLoader.allFiles;
        }

        public final void setAllFiles(ArrayList<FileItem> list) {

            SharedFilesLoader.allFiles = list;
        }

        /**
         * Reads the static flag, which is true from the start of doInBackground until
         * onPostExecute runs.
         */
        public final boolean isLoading() {
            return SharedFilesLoader.loading;
        }

        public final void setLoading(boolean loading) {
            SharedFilesLoader.loading = loading;
        }
    }
}
