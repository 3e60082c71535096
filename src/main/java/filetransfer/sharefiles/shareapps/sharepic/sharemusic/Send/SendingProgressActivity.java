/*
 * Screen that shows a file send in progress and reacts to the sender's callbacks. onCreate binds
 * the views, builds a TransferDetails for the selected receiver and starts a FileSendClient with
 * it. That client reports back through onProgressUpdate, onTransferComplete and onTransferFailed,
 * and each of these moves its work onto the UI thread. onProgressUpdate records the latest overall
 * percent in sendProgress, which WaitingDialogTask later checks to choose between the completion
 * dialog and the failure path. The paused, completionPending and completionDialog fields are
 * shared with WaitingDialogTask, so a completion dialog built while the activity is paused is held
 * until onResume.
 */
package filetransfer.sharefiles.shareapps.sharepic.sharemusic.Send;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

import kotlin.jvm.internal.Ref;

import filetransfer.sharefiles.shareapps.sharepic.sharemusic.R;

import unnamed.AdManager;
import unnamed.AppRepository;
import unnamed.BackPressAction;
import unnamed.BaseActivity;
import unnamed.FileSendClient;
import unnamed.ProgressListener;
import unnamed.SendFailureAction;
import unnamed.WifiDirectController;
import unnamed.TransferDetails;

public final class SendingProgressActivity extends BaseActivity implements ProgressListener {
    /**
     * Set true when WaitingDialogTask builds the completion dialog, and cleared when onResume
     * shows it or the OK button is pressed, so onResume does not show it again.
     */
    public boolean completionPending = false;
    /**
     * True from onPause until onResume; while true, the completion dialog is built but not shown.
     */
    public boolean paused = false;

    /**
     * Built by WaitingDialogTask.showCompletionDialog and null until then; onResume checks for
     * null before showing it.
     */
    public Dialog completionDialog;
    /**
     * Created in setupTransferDetails and passed to the FileSendClient; the count and size labels
     * read from it.
     */
    private TransferDetails transferDetails;

    private FileSendClient fileSendClient;

    /**
     * Last overall percent from onProgressUpdate. It stays 0 if no update arrives, and any value
     * below 98 sends the completion step down the failure path.
     */
    public int sendProgress = 0;

    public ProgressBar overallProgressBar;

    public ProgressBar videosProgressBar;
    public ProgressBar audiosProgressBar;
    public ProgressBar photosProgressBar;
    public ProgressBar filesProgressBar;
    public ProgressBar appsProgressBar;
    public TextView progressDetailsText;
    public TextView percentProgressText;
    public TextView detailsText;
    public TextView infoText;
    public TextView audiosDetailsText;
    public TextView videosDetailsText;
    public TextView photosDetailsText;
    public ConstraintLayout dataLoadingView;
    public ConstraintLayout progressView;
    public TextView filesDetailsText;
    public TextView appsDetailsText;

    @Override
    public void onProgressUpdate(final TransferDetails details) {
        // All view changes are posted with runOnUiThread; a null details object leaves the screen
        // unchanged.
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if (details != null) {
                    SendingProgressActivity.this.infoText.setText(details.getTotalFileCount() + " Files," + details.getTotalSize());
                    SendingProgressActivity.this.progressDetailsText.setText((details.getTransferredSize() + "\n            |of\n            |" + details.getTotalSize()).trim());
                    // Stored for WaitingDialogTask, which compares it with 98 when the transfer
                    // completes.
                    SendingProgressActivity.this.sendProgress = details.getProgressPercent();
                    SendingProgressActivity.this.overallProgressBar.setProgress(details.getProgressPercent());
                    // Reads the percent back from the bar, so the text matches the value the bar
                    // kept after clamping it to its range.
                    SendingProgressActivity.this.percentProgressText.setText(SendingProgressActivity.this.overallProgressBar.getProgress() + "%");
                    SendingProgressActivity.this.videosProgressBar.setProgress(details.getVideoProgress());
                    SendingProgressActivity.this.audiosProgressBar.setProgress(details.getAudioProgress());
                    SendingProgressActivity.this.photosProgressBar.setProgress(details.getPhotoProgress());
                    SendingProgressActivity.this.filesProgressBar.setProgress(details.getFileProgress());
                    SendingProgressActivity.this.appsProgressBar.setProgress(details.getAppProgress());
                }
            }
        });
    }

    @Override
    public void onTransferComplete() {
        // Closes and clears the group, server and client sockets held by WifiDirectController,
        // then posts WaitingDialogTask on the UI thread with an empty dialog reference that the
        // task fills in.
        try {
            WifiDirectController.Companion socketObject = WifiDirectController.Companion;
            Socket groupSocket = socketObject.getGroupSocket();
            if (groupSocket != null) {
                groupSocket.close();
            }
            ServerSocket serverSocket = socketObject.getServerSocket();
            if (serverSocket != null) {
                serverSocket.close();
            }
            Socket clientSocket = socketObject.getClientSocket();
            if (clientSocket != null) {
                clientSocket.close();
            }
            // The shared fields are set to null so later reads see no socket instead of a closed
            // one.
            socketObject.setGroupSocket(null);
            socketObject.setServerSocket(null);
            socketObject.setClientSocket(null);
            Ref.ObjectRef<Dialog> dialogRef = new Ref.ObjectRef<>();
            dialogRef.element = null;
            this.runOnUiThread(new WaitingDialogTask(this, dialogRef));

        } catch (IOException e) {
            // An IOException from any close skips the remaining closes, the clearing and the
            // waiting dialog; the exception is only printed.
            e.printStackTrace();
        }
    }

    @Override
    public void onTransferFailed() {
        // Also reached from WaitingDialogTask when sendProgress is below 98 at completion.
        runOnUiThread(new SendFailureAction(this));
    }

    @Override
    public void onBackPressed() {
        // The back press goes to BackPressAction on the UI thread, and super.onBackPressed is not
        // called, so this method does not do the default finish.
        runOnUiThread(new BackPressAction(this));
    }

    /**
     * Implemented by CompletionCallback, whose onComplete runs the completion step of
     * WaitingDialogTask.
     */
    public interface CompletionListener {
        void onComplete();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_sending_progress);
        loadNativeAd();
        // Views must be bound before the resets below and before any label is set, since those
        // calls use the fields that bindViews fills.
        bindViews();
        this.overallProgressBar.setProgress(0);
        this.videosProgressBar.setProgress(0);
        this.audiosProgressBar.setProgress(0);
        this.photosProgressBar.setProgress(0);
        this.filesProgressBar.setProgress(0);
        this.appsProgressBar.setProgress(0);
        // Must come before showInitialDetails and startFileSender, which both read
        // transferDetails; without it the labels would show null and no sender would start.
        setupTransferDetails();
        showInitialDetails();
        // Started last, after all views are bound and the labels are set, which onProgressUpdate
        // relies on.
        startFileSender();
    }

    private void showInitialDetails() {
        // Each label shows its count in parentheses, for example 3 photos gives Photo(3); a null
        // transferDetails would print Photo(null).
        this.photosDetailsText.setText("Photo(" + (this.transferDetails != null ? this.transferDetails.getPhotoCount() : null) + ")");
        this.videosDetailsText.setText("Video(" + (this.transferDetails != null ? this.transferDetails.getVideoCount() : null) + ")");
        this.appsDetailsText.setText("App(" + (this.transferDetails != null ? this.transferDetails.getAppCount() : null) + ")");
        this.audiosDetailsText.setText("Audio(" + (this.transferDetails != null ? this.transferDetails.getAudioCount() : null) + ")");
        this.filesDetailsText.setText("File(" + (this.transferDetails != null ? this.transferDetails.getFileCount() : null) + ")");
        this.infoText.setText((this.transferDetails != null ? this.transferDetails.getTotalFileCount() : null) + " Files,"
                + (this.transferDetails != null ? this.transferDetails.getTotalSize() : null));
        // Swaps the loading view for the progress view once the labels are filled.
        this.dataLoadingView.setVisibility(View.GONE);
        this.progressView.setVisibility(View.VISIBLE);
        // Before any update arrives, the left side reads 0 KB against the total size.
        this.progressDetailsText.setText(("0 KB | " + (this.transferDetails != null ? this.transferDetails.getTotalSize() : null)).trim());
        this.percentProgressText.setText("0%");
    }

    private void loadNativeAd() {
        AdManager adManager = AdManager.getInstance(this);
        // The native ad unit comes from the loaded ads data; R.id.ad_native must be a LinearLayout
        // or the cast throws.
        adManager.showNativeAd((LinearLayout) findViewById(R.id.ad_native),AdManager.loadAdsData(this).getAds().getOther().getSenderNative());
    }

    private void bindViews() {
        this.overallProgressBar = (ProgressBar) findViewById(R.id.pbar_progress);
        this.videosProgressBar = (ProgressBar) findViewById(R.id.videos_pbarr);
        this.audiosProgressBar = (ProgressBar) findViewById(R.id.audios_pbarr);
        this.photosProgressBar = (ProgressBar) findViewById(R.id.photos_pbarr);
        this.filesProgressBar = (ProgressBar) findViewById(R.id.files_pbarr);
        this.appsProgressBar = (ProgressBar) findViewById(R.id.apps_pbarr);
        this.photosDetailsText = (TextView) findViewById(R.id.photos_details);
        this.infoText = (TextView) findViewById(R.id.tv_info);
        this.videosDetailsText = (TextView) findViewById(R.id.videos_details);
        this.appsDetailsText = (TextView) findViewById(R.id.apps_details);
        this.audiosDetailsText = (TextView) findViewById(R.id.audios_details);
        this.filesDetailsText = (TextView) findViewById(R.id.files_details);
        this.dataLoadingView = (ConstraintLayout) findViewById(R.id.view_data_loading);
        this.progressView = (ConstraintLayout) findViewById(R.id.view_progress);
        this.progressDetailsText = (TextView) findViewById(R.id.tv_progress_details);
        this.percentProgressText = (TextView) findViewById(R.id.tv_percent_progress);
        this.detailsText = (TextView) findViewById(R.id.tv_details);
    }

    private void setupTransferDetails() {
        // Drops the last character of the display name for the label (an empty name stays empty);
        // the full name is still stored as the sender below.
        this.detailsText.setText("Sending to " + AppRepository.selectedReceiver.getDisplayName().substring(0, Math.max(0, AppRepository.selectedReceiver.getDisplayName().length() - 1)));
        // Requires AppRepository.selectedReceiver to be set; a null receiver throws on the
        // display-name read above.
        TransferDetails details = new TransferDetails();
        this.transferDetails = details;
        details.setSender(AppRepository.selectedReceiver.getDisplayName());
        this.transferDetails.setIp(AppRepository.selectedReceiver.getAddress());
        // reset and then start are called on the new details before startFileSender passes them to
        // the FileSendClient.
        this.transferDetails.reset();
        this.transferDetails.start();
    }

    private void startFileSender(){
        if (this.transferDetails != null) {
            this.fileSendClient = new FileSendClient(this, this.transferDetails);
        } else {
            this.fileSendClient = null;
        }
        // With the owner extra true the group socket is shared, and with false the client socket;
        // without the extra the shared socket is left as it was. In every case this happens before
        // startSending is called.
        if (getIntent().hasExtra("owner")) {
            if (getIntent().getBooleanExtra("owner", false)) {
                FileSendClient.sharedState.setSocket(WifiDirectController.Companion.getGroupSocket());
            } else {
                FileSendClient.sharedState.setSocket(WifiDirectController.Companion.getClientSocket());
            }
        }
        if (this.fileSendClient != null) {
            this.fileSendClient.startSending();
        }
    }

    @Override
    public void onResume() {
        // Show the completion dialog that was held back while the activity was paused
        if (completionPending && completionDialog != null && paused) {
            // Cleared before show, so a later resume does not show the same dialog again.
            completionPending = false;
            completionDialog.show();
        }
        // paused is cleared on every resume, whether or not a dialog was shown.
        paused = false;
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Bars are reset inside try, so an exception is only printed and super.onDestroy still
        // runs.
        try {
            this.videosProgressBar.setProgress(0);
            this.photosProgressBar.setProgress(0);
            this.audiosProgressBar.setProgress(0);
            this.appsProgressBar.setProgress(0);
            this.filesProgressBar.setProgress(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // While this is true, showCompletionDialog builds the dialog and leaves it pending for
        // onResume.
        paused = true;
        super.onPause();
    }
}
