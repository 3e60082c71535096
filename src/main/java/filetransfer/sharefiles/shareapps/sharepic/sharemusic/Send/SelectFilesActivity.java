/*
 * A send screen where the user picks apps, photos, videos, audio and files to share. Callers
 * report counts per category through the FilesSelectionListener setters, which write static
 * counters and call updateTotalCount; that shows or hides the selection bar, shows the total, and
 * starts a SummaryTask that fills the details text. The share button checks permissions, then runs
 * PrepareDataTask, which turns the companion lists of the picker fragments into
 * FileSharingModelClass entries in AppRepository.history and then opens JoinActivity after an
 * interstitial ad. All of that static state is cleared when the activity is created and when it is
 * destroyed, and a SendHomeCallBack, if set, is sent resume, back, permission and activity-result
 * events.
 */
package filetransfer.sharefiles.shareapps.sharepic.sharemusic.Send;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import filetransfer.sharefiles.shareapps.sharepic.sharemusic.R;
import unnamed.BaseActivity;
import unnamed.FilesSelectionListener;
import unnamed.FilesFragment;
import unnamed.VideosFragment;
import unnamed.PermissionHelper;
import unnamed.VideoFolderListener;
import unnamed.ShowAllDataListener;
import unnamed.VideoFolderAdapter;
import unnamed.AudioFolderListener;
import unnamed.AudioFolderAdapter;
import unnamed.InstalledAppsFragment;
import unnamed.AppInfo;
import unnamed.PicItem;
import unnamed.FileSharingModelClass;
import unnamed.AudioFilesFragment;
import unnamed.PhotoPickerFragment;
import unnamed.AppRepository;
import unnamed.AdManager;
import unnamed.MediaModel;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.PhotoFolderListener;
import unnamed.PhotoFolderAdapter;
import unnamed.MixModelClass;

/**
 * The activity is the FilesSelectionListener and ShowAllDataListener that setSendHomeCallBack
 * passes on, so count changes and folder-detail requests from the callback side come back here.
 */
public final class SelectFilesActivity extends BaseActivity implements FilesSelectionListener, ShowAllDataListener {
    /**
     * Set by PrepareDataTask.onPreExecute and cancelled in onResume when the user returns, so it
     * is not left open over this screen.
     */
    private Dialog progressDialog;
    /**
     * Stays null until setSendHomeCallBack is called; each forwarding site checks for null, so the
     * screen still runs without a callback.
     */
    private SendHomeCallBack sendHomeCallBack;

    public ConstraintLayout permissionNotGivenView;
    public TextView sharingDetailsText;
    public TextView shareButton;

    public LinearLayout selectionBar;

    public TextView totalFilesSelected;

    public RelativeLayout showAllDataLayout;
    public ImageView backAllImage; public TextView tvFolderName;
    public RecyclerView recyclerView;

    /**
     * The counters are static, so every instance and anyone using Companion sees the same values.
     * reIntializeData sets them back to zero.
     */
    public static int appCount = 0;
    public static int videoCount = 0;
    public static int photoCount = 0;
    public static int audioCount = 0;
    public static int fileCount = 0;

    /**
     * Kotlin-style companion accessors that read and write the same static counters as the
     * instance setters. Unlike those setters, they do not refresh the bar or the summary.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public int getAppCount() {
            return appCount;
        }

        public void setAppCount(int i) {
            appCount = i;
        }

        public int getVideoCount() {
            return videoCount;
        }

        public void setVideoCount(int i) {
            videoCount = i;
        }

        public int getPhotoCount() {
            return photoCount;
        }

        public void setPhotoCount(int i) {
            photoCount = i;
        }

        public int getAudioCount() {
            return audioCount;
        }

        public void setAudioCount(int i) {
            audioCount = i;
        }

        public int getFileCount() {
            return fileCount;
        }

        public void setFileCount(int i) {
            fileCount = i;
        }
    }

    /**
     * Run after every counter setter. A total of zero hides the selection bar, and any other total
     * shows it; the bar is null-checked, but totalFilesSelected must already be bound.
     */
    private void updateTotalCount() {
        int total = appCount + audioCount + photoCount + videoCount + fileCount;
        if (total == 0) {
            if (selectionBar != null) selectionBar.setVisibility(View.GONE);
        } else if (selectionBar != null) selectionBar.setVisibility(View.VISIBLE);

        // Both branches give the same text, the plain total from getTotalCount, for example "3"
        // for two apps and one photo.
        String text = "";
        if (total == 1) text += "" + (getTotalCount());
        else text += "" + (getTotalCount());
        totalFilesSelected.setText(text);

        // The summary string is built off the main thread, and SummaryTask.onPostExecute writes it
        // back on the UI thread. A new task starts for each count change.
        new SummaryTask().execute();
    }

    /**
     * The large-file, archive, archives and file setters all write the same fileCount field, so
     * the value from the most recent call is the one that counts toward the total.
     */
    @Override
    public void setLargeFileCount(int count) {
        fileCount = count;
        updateTotalCount();
    }

    @Override
    public void setAppCount(int count) {
        appCount = count;
        updateTotalCount();
    }

    @Override
    public void setVideoCount(int count) {
        videoCount = count;
        updateTotalCount();
    }


    @Override
    public void setArchiveCount(int count) {
        fileCount = count;
        updateTotalCount();
    }

    @Override
    public void setArchivesCount(int count) {
        fileCount = count;
        updateTotalCount();
    }
    @Override
    public void setAudioCount(int count) {
        audioCount = count;
        updateTotalCount();
    }

    @Override
    public void setPhotoCount(int count) {
        photoCount = count;
        updateTotalCount();
    }

    /**
     * Resets the counters, the on-screen total and every static list in AppRepository and the
     * fragment companions. Called from initialize and from onDestroy, so no selection carries over
     * from an earlier visit.
     */
    private void reIntializeData() {
        totalFilesSelected.setText("0");
        appCount =0;
        audioCount = 0;
        fileCount = 0;
        photoCount = 0;
        videoCount = 0;

        // history is the outgoing list that PrepareDataTask fills; clearing it keeps entries from
        // an earlier session out of the next send.
        AppRepository.history.clear();

        AppRepository.Companion.getAppList().clear();
        AppRepository.Companion.getAudioList().clear();
        AppRepository.Companion.getSystemAppList().clear();

        AppRepository.Companion.getSentFileList().clear();
        AppRepository.Companion.getVideoList().clear();
        AppRepository.Companion.getReceivedFileList().clear();

        AppRepository.Companion.getArchiveList().clear();
        AppRepository.Companion.getEbookList().clear();
        AppRepository.Companion.getLargeFileList().clear();
        AppRepository.Companion.getPhotoList().clear();
        AppRepository.Companion.getDocumentList().clear();

        // The repository's own selection counter is reset along with the lists, so it agrees with
        // the zeroed static counters.
        AppRepository.Companion.setSelectedCount(0);

        InstalledAppsFragment.Companion.getInstalledApps().clear();
        InstalledAppsFragment.Companion.getSelectedApps().clear();

        AudioFilesFragment.Companion.getAllAudios().clear();
        AudioFilesFragment.Companion.getSelectedAudios().clear();

        FilesFragment.Companion.getSelectedFiles().clear();
        FilesFragment.Companion.getSelectedArchives().clear();
        FilesFragment.Companion.getSelectedEbooks().clear();
        FilesFragment.Companion.getSelectedLargeFiles().clear();

        PhotoPickerFragment.Companion.getAllPics().clear();
        PhotoPickerFragment.Companion.getSelectedPics().clear();

        VideosFragment.Companion.getAllVideos().clear();
        VideosFragment.Companion.getAllFolders().clear();
    }


    /**
     * JoinActivity is not started here directly; the intent is launched from the ad manager's
     * completion callback, using the ad slot configured for this screen.
     */
    public void launchWithInterstitial(Intent intent) {

        AdManager.getInstance(this).showInterstitialByPlatform(
                () -> {
                    launchIntent(intent);
                },
                AdManager.loadAdsData(this).getAds().getOther().getSelectFilesShareFa()
        );

    }

    /**
     * Adds the five static counters; updateTotalCount uses it for the displayed total, for example
     * 1 app plus 4 photos gives 5.
     */
    private int getTotalCount() {
        int i=0;
        i += appCount;
        i += fileCount;
        i += audioCount;
        i += photoCount;
        i += videoCount;
        return i;
    }

    /**
     * Must run after setContentView and before initialize, because initialize and the count
     * handlers use these fields straight away.
     */
    private void bindViews() {
        this.sharingDetailsText = findViewById(R.id.tv_detaiils_sharing_files);
        this.shareButton = findViewById(R.id.btn_share_files);
        this.selectionBar = findViewById(R.id.cl_selection_sharing);
        this.totalFilesSelected = findViewById(R.id.btn_total_selected_files);
        this.showAllDataLayout = findViewById(R.id.clShowAllData);
        this.backAllImage = findViewById(R.id.ivBackAll);
        this.tvFolderName = findViewById(R.id.tvFolderName);
        this.recyclerView = findViewById(R.id.rv_pics_in_folders);
        this.permissionNotGivenView = findViewById(R.id.view_permission_not_given);
    }

    private void launchIntent(Intent intent) {
        startActivity(intent);
    }
    /**
     * Called from each onResume, so the native banner is requested again whenever the screen comes
     * back to the foreground.
     */
    private void loadNativeBanner() {
        LinearLayout adContainer = findViewById(R.id.ad_native_banner);

        AdManager.getInstance(this)
                .showNativeBannerAd(
                        adContainer,
                        AdManager
                                .loadAdsData(this)
                                .getAds()
                                .getOther()
                                .getSelectFilesNativeBanner()
                );
    }



    /**
     * Opens the full-screen folder overlay for photos, a four-column grid, and hands the caller's
     * listener to the adapter so that taps go back to the caller.
     */
    @Override
    public void showAllDataPhoto(String folderName, ArrayList<PicItem> folderList, PhotoFolderListener folderlistner) {
        this.showAllDataLayout.setVisibility(View.VISIBLE);
        // The back arrow only hides the overlay; the adapter and list stay in place until the next
        // showAllData call replaces them.
        this.backAllImage.setOnClickListener((v) -> { showAllDataLayout.setVisibility(View.GONE); });
        this.tvFolderName.setText(folderName);
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        this.recyclerView.setAdapter(new PhotoFolderAdapter(this, folderList, folderlistner));

    }

    /**
     * Same overlay as for photos, but audio items are shown in a vertical list, not a grid.
     */
    @Override
    public void showAllDataAudio(String folderName, ArrayList<PicItem> folderList, AudioFolderListener folderlistner) {
        this.showAllDataLayout.setVisibility(View.VISIBLE);
        this.backAllImage.setOnClickListener((v) -> { showAllDataLayout.setVisibility(View.GONE); });
        this.tvFolderName.setText(folderName);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        this.recyclerView.setAdapter(new AudioFolderAdapter(this, folderList, folderlistner));
    }

    /**
     * Same overlay again, for video items in a vertical list built with VideoFolderAdapter.
     */
    @Override
    public void showAllDataVideo(String folderName, ArrayList<MediaModel> folderList, VideoFolderListener folderListener) {
        this.showAllDataLayout.setVisibility(View.VISIBLE);
        this.backAllImage.setOnClickListener((v) -> { showAllDataLayout.setVisibility(View.GONE); });
        this.tvFolderName.setText(folderName);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        this.recyclerView.setAdapter(new VideoFolderAdapter(this, folderList, folderListener));
    }

    /**
     * On return, for example back from JoinActivity, any preparation dialog is cancelled. When
     * nothing is selected the bar is hidden and the callback is told about the resume.
     */
    @Override
    public void onResume() {
        super.onResume();

        this.loadNativeBanner();

        if (this.progressDialog != null) {
            this.progressDialog.cancel();
            this.progressDialog = null;
        }
        // Same sum as getTotalCount, worked out inline; with all five counters at zero the branch
        // runs.
        int totalCount = appCount + audioCount + photoCount + videoCount + fileCount;
        if (totalCount == 0) {
            this.selectionBar.setVisibility(View.GONE);
            if (this.sendHomeCallBack != null) {
                this.sendHomeCallBack.onResume();
            }
        }
    }

    /**
     * Clears the shared state first, so the screen opens with an empty selection, and then wires
     * the back and share buttons.
     */
    private void initialize() {
        reIntializeData();
        this.findViewById(R.id.ivBack).setOnClickListener((e) -> { this.finish(); });
        // Marking the details text as selected lets a marquee-style TextView scroll a long
        // summary.
        this.sharingDetailsText.setSelected(true);
        this.shareButton.setOnClickListener((v) -> {
            // With both permission checks passing, sharing starts right away; otherwise the
            // request below runs, and onRequestPermissionsResult starts the same task once it is
            // granted.
            if (PermissionHelper.helper.hasPermission(this) && PermissionHelper.helper.hasStoragePermission(this)) {
                new PrepareDataTask().execute();
            } else {
                // Request code 5622 marks this request as the activity's own;
                // onRequestPermissionsResult tells it apart from requests that belong to the
                // callback.
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE}, 5622);
            }
        });
    }

    /**
     * Clears the static selection so that a later instance of this screen starts empty.
     */
    @Override
    public void onDestroy() {
        reIntializeData();
        // A preparation dialog still showing goes with the screen, so its window does not leak.
        if (this.progressDialog != null) this.progressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_select_files);
        bindViews();
        this.initialize();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (this.sendHomeCallBack != null) {
            this.sendHomeCallBack.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Results for any request code other than 5622 go to the callback. For 5622 the first two
     * results must be granted before preparation starts; otherwise a toast asks for all
     * permissions.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 5622) {
            if (this.sendHomeCallBack != null) {
                this.sendHomeCallBack.onPermissionsResult(requestCode, permissions, grantResults);
            }
        } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            new PrepareDataTask().execute();
        } else {
            Toast.makeText(this, "please allow all permission to transfer file", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The folder overlay is closed first. Otherwise the event goes to the callback, and super is
     * never called here, so the activity only closes if the callback closes it.
     */
    @Override
    public void onBackPressed() {
        if (this.showAllDataLayout.getVisibility() == View.VISIBLE) {
            this.showAllDataLayout.setVisibility(View.GONE);
        } else if (this.sendHomeCallBack != null) {
            this.sendHomeCallBack.onBackPressed();
        }
    }

    /**
     * Runs buildSelectionSummary on a worker thread, and onPostExecute puts the result into the
     * details text on the UI thread.
     */
    public final class SummaryTask extends AsyncTask<Void, Void, String> {
        @Override
        public String doInBackground(Void... arg0) {
            return buildSelectionSummary();
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            sharingDetailsText.setText(result);
        }
    }


    /**
     * Shows a progress dialog, fills AppRepository.history in the background, then opens
     * JoinActivity. The dialog is cleared in onResume or in onDestroy.
     */
    public final class PrepareDataTask extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog is created on the UI thread in onPreExecute, so it exists before the
            // background work begins.
            progressDialog = new Dialog(SelectFilesActivity.this);
            progressDialog.setContentView(R.layout.db_prepare_data_for_sharing);
            // A transparent background and a full-width window let the custom layout set how the
            // dialog looks.
            if (progressDialog.getWindow() != null) {
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            // The dialog is shown only if the activity is still alive, and any error from show is
            // ignored so the preparation still goes ahead.
            if (!isFinishing() && !isDestroyed()) {
                try {
                    progressDialog.show();
                } catch (Exception ignored) { }
            }
        }

        /**
         * This rebuilds the outgoing list from the fragments' static selections. The second
         * argument to FileSharingModelClass is a type code: 0 for apps, 1 for large files, ebooks, archives
         * and documents, 2 for photos, 3 for videos and 4 for audio. Items are added in that
         * order, apps first.
         */
        @Override
        public Void doInBackground(Void... params) {
            // Emptying history first means pressing share again, or granting permission after a
            // failed attempt, does not add the same items twice.
            AppRepository.history.clear();

            // Each app entry also gets a reference to this activity.
            ArrayList<AppInfo> myApp = InstalledAppsFragment.Companion.getSelectedApps();
            if (myApp != null) {
                for (AppInfo appInfo : myApp) {
                    FileSharingModelClass itemselect = new FileSharingModelClass(appInfo, 0);
                    itemselect.setActivity(SelectFilesActivity.this);
                    AppRepository.history.add(itemselect);
                }
            }

            ArrayList<AppInfo> allApp = InstalledAppsFragment.Companion.getInstalledApps();
            if (allApp != null) {
                for (AppInfo appInfo : allApp) {
                    FileSharingModelClass itemselect = new FileSharingModelClass(appInfo, 0);
                    itemselect.setActivity(SelectFilesActivity.this);
                    AppRepository.history.add(itemselect);
                }
            }

            ArrayList<PicItem> itemsAudio = AudioFilesFragment.Companion.getAllAudios();
            if (itemsAudio != null) {
                for (PicItem itm : itemsAudio) {
                    FileSharingModelClass sl = new FileSharingModelClass(itm.getPath(), 4);
                    AppRepository.history.add(sl);
                }
            }

            ArrayList<MediaModel> videoItems = VideosFragment.Companion.getAllVideos();
            if (videoItems != null) {
                for (MediaModel itm : videoItems) {
                    FileSharingModelClass sl = new FileSharingModelClass(itm.getPath(), 3);
                    AppRepository.history.add(sl);
                }
            }

            ArrayList<PicItem> photoItems = PhotoPickerFragment.Companion.getAllPics();
            if (photoItems != null) {
                for (PicItem itm : photoItems) {
                    FileSharingModelClass sl = new FileSharingModelClass(itm.getPath(), 2);
                    AppRepository.history.add(sl);
                }
            }

            // Large files, ebooks, archives and general files all use type code 1, so they go
            // through the same path on the receiving side of the model.
            ArrayList<PicItem> largeFiles = FilesFragment.Companion.getSelectedLargeFiles();
            if (largeFiles != null) {
                for (PicItem item : largeFiles) {
                    FileSharingModelClass sl = new FileSharingModelClass(item.getPath(), 1);
                    AppRepository.history.add(sl);
                }
            }
            ArrayList<PicItem> ebooks = FilesFragment.Companion.getSelectedEbooks();
            if (ebooks != null) {
                for (PicItem item : ebooks) {
                    FileSharingModelClass sl = new FileSharingModelClass(item.getPath(), 1);
                    AppRepository.history.add(sl);
                }
            }
            ArrayList<PicItem> archives = FilesFragment.Companion.getSelectedArchives();
            if (archives != null) {
                for (PicItem item : archives) {
                    FileSharingModelClass sl = new FileSharingModelClass(item.getPath(), 1);
                    AppRepository.history.add(sl);
                }
            }
            // The general file selection holds MixModelClass items, not PicItem, but only the path
            // is used, just as for the other file groups.
            ArrayList<MixModelClass> files = FilesFragment.Companion.getSelectedFiles();
            if (files != null) {
                for (MixModelClass item : files) {
                    FileSharingModelClass sl = new FileSharingModelClass(item.getPath(), 1);
                    AppRepository.history.add(sl);
                }
            }

            return null;
        }

        /**
         * Back on the UI thread after history is filled; the dialog stays open until onResume
         * cancels it.
         */
        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            Intent intent = new Intent(SelectFilesActivity.this, JoinActivity.class);
            launchWithInterstitial(intent);
        }
    }


    /**
     * Like the other file setters, this writes fileCount and refreshes the bar and the summary.
     */
    @Override
    public void setFileCount(int count) {
        fileCount = count;
        updateTotalCount();
    }

    /**
     * Joins the parts in a fixed order: apps, photos, videos, audio, files. Singular and plural
     * words depend on each count. For example, 2 apps, 1 photo and 3 files give ": 2 Apps :1 Photo
     * :3 Files :".
     */
    public String buildSelectionSummary() {
        String appInfo = "";
        // The app part always starts the string: a bare ":" when no apps are selected, otherwise
        // the count and the word set between colons.
        if (appCount == 0)  appInfo += ":";
        else if (appCount == 1) appInfo += ": "+appCount+" App :";
        else appInfo += ": "+appCount+" Apps :";

        String fileInfo = "";
        // A category with a count of zero adds nothing, so only non-zero categories appear after
        // the app part.
        if (fileCount == 0) fileInfo += "";
        else if (fileCount == 1) fileInfo += fileCount +" File :";
        else fileInfo += fileCount +" Files :";

        String imageInfo = "";
        if (photoCount == 0) imageInfo += "";
        else if (photoCount == 1) imageInfo += photoCount +" Photo :";
        else imageInfo += photoCount +" Photos :";

        String videoInfo = "";
        if (videoCount == 0) videoInfo += "";
        else if (videoCount == 1) videoInfo += videoCount +" Video :";
        else videoInfo += videoCount +" Videos :";

        String audioInfo = "";
        if (audioCount == 0) audioInfo += "";
        else if (audioCount == 1) audioInfo += audioCount +"  Audio :";
        else audioInfo += audioCount +" Audios :";
        // When every count is zero the result is just ":".
        return appInfo + imageInfo + videoInfo + audioInfo + fileInfo;
    }

    /**
     * Lets outside code read or replace the preparation dialog; onResume and onDestroy act on
     * whatever this field holds at that moment.
     */
    public final Dialog getProgressDialog() {
        return this.progressDialog;
    }

    public final void setProgressDialog(Dialog dialog) {
        this.progressDialog = dialog;
    }

    /**
     * Besides storing the callback, it registers this activity as the callback's selection and
     * show-all listener, so the callback can report counts and open the folder overlay. Passing
     * null removes forwarding but does not unregister anything.
     */
    public final void setSendHomeCallBack(SendHomeCallBack sendHomeCallBack) {
        this.sendHomeCallBack = sendHomeCallBack;
        if (sendHomeCallBack != null) {
            sendHomeCallBack.setFilesSelectionListener(this);
            sendHomeCallBack.setShowAllDataListener(this);
        }
    }


    /**
     * Implemented by the component that hosts the pickers. The activity forwards its lifecycle,
     * back, permission and activity-result events to it and passes itself in through the two
     * listener setters.
     */
    public interface SendHomeCallBack {
        void setTitle(String title);

        void onPermissionsResult(int requestCode, String[] permissions, int[] grantResult);

        void onBackPressed();


        void setShowAllDataListener(ShowAllDataListener showAllDataListener);

        void setFilesSelectionListener(FilesSelectionListener filesSelectionListener);

        void onResume();

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
