/*
 * Shows the progress of files being received. onCreate binds the views and starts a FileReceiver
 * on a socket that WifiDirectController holds. The receiver's TransferListener callbacks first
 * fill in per-type counts and sizes, then update the overall and per-type progress bars. When the
 * transfer ends, all three stored sockets are closed and cleared, and a CompletionChecker chooses
 * between the error dialog and the completion dialog. onPause and onResume use paused and
 * dialogPending to hold the completion dialog back until the screen is visible again. The back
 * button and the error dialog both offer an exit that closes the sockets and finishes the screen.
 */
package filetransfer.sharefiles.shareapps.sharepic.sharemusic.Receive;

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

import filetransfer.sharefiles.shareapps.sharepic.sharemusic.R;

import unnamed.AdManager;
import unnamed.BaseActivity;
import unnamed.DialogClickListener;
import unnamed.DialogUtils;
import unnamed.FileReceiver;
import unnamed.WifiDirectController;
import unnamed.TransferDetails;
import unnamed.TransferListener;

/**
 * Screen on the receiving side of a transfer. FileReceiver reports back through the
 * TransferListener callbacks, which may arrive off the UI thread, so each one that touches views
 * posts to runOnUiThread.
 */
public final class ReceivingProgressActivity extends BaseActivity implements TransferListener {
    /**
     * Built in initController with this activity passed in, then started there with
     * startListening.
     */
    private FileReceiver fileReceiver;
    public ConstraintLayout progressView;
    public ConstraintLayout dataLoadingView;
    public TextView filesDetails;
    public TextView audiosDetails;
    public TextView percentText;
    public TextView receivingFromText;
    public TextView infoText;
    public TextView progressDetails;
    public ProgressBar progressBar;
    public TextView photosDetails;
    public TextView videosDetails;
    public TextView appsDetails;
    public ProgressBar videosProgressBar;
    public ProgressBar audiosProgressBar;
    public ProgressBar photosProgressBar;
    public ProgressBar filesProgressBar;
    public ProgressBar appsProgressBar;
    /**
     * Set only through applyDetailsInfo and read by showDetails; updateProgress works from the
     * object passed to it and leaves this field as it was.
     */
    private TransferDetails detailsInfo;
    /**
     * Built by CompletionChecker.run when the transfer finishes and null until then, which is why
     * onResume checks it before showing it.
     */
    public Dialog completionDialog;
    /**
     * Set true by CompletionChecker.run when the dialog is built, and cleared either by OK or by
     * onResume after it shows a dialog that was held back.
     */
    public boolean dialogPending = false;
    /**
     * True between onPause and the next onResume; CompletionChecker.run checks it to decide
     * whether to show the dialog now or leave it for onResume.
     */
    public boolean paused = false;
    /**
     * Last overall percent from updateProgress, checked once the transfer ends: for example 97
     * brings the error dialog, while 98, 99 or 100 bring the completion dialog.
     */
    public int progressPercent = 0;


    private final TransferDetails getDetailsInfo() {
        return this.detailsInfo;
    }

    /**
     * Hands the socket the connection was made on to the receiver's static connection handler,
     * then starts listening.
     */
    private final void initController() {
        this.fileReceiver = new FileReceiver(this);
        // The group owner passes on its accepted socket, the other side its client socket
        if (getIntent().hasExtra("owner"))
            if (getIntent().getBooleanExtra("owner", false)) {
                FileReceiver.ConnectionHandler handler = FileReceiver.connectionHandler;
                if (handler != null) {
                    Socket socket = WifiDirectController.Companion.getGroupSocket();
                    handler.setSocket(socket);
                }
            } else {
                FileReceiver.ConnectionHandler handler = FileReceiver.connectionHandler;
                if (handler != null) {
                    Socket socket = WifiDirectController.Companion.getClientSocket();
                    handler.setSocket(socket);
                }
            }
        // Reached with or without the owner extra; when the extra is absent or connectionHandler
        // is null, no socket is set before listening starts.
        fileReceiver.startListening();


    }

    /**
     * Must run after setContentView, because each lookup searches the inflated
     * activity_receiving_progress layout.
     */
    private final void bindViews() {
        this.receivingFromText = findViewById(R.id.tv_details);
        this.progressView = findViewById(R.id.view_progress);
        this.dataLoadingView = findViewById(R.id.view_data_loading);
        this.filesDetails = findViewById(R.id.files_details);
        this.audiosDetails = findViewById(R.id.audios_details);
        this.infoText = findViewById(R.id.tv_info);
        this.progressDetails = findViewById(R.id.tv_progress_details);
        this.progressBar = findViewById(R.id.pbar_progress);
        this.percentText = findViewById(R.id.tv_percent_progress);

        this.videosProgressBar = findViewById(R.id.videos_pbar);
        this.audiosProgressBar = findViewById(R.id.audios_pbar);
        this.photosProgressBar = findViewById(R.id.photos_pbar);
        this.filesProgressBar = findViewById(R.id.files_pbar);
        this.appsProgressBar = findViewById(R.id.apps_pbar);
        this.photosDetails = findViewById(R.id.photos_details);
        this.videosDetails = findViewById(R.id.videos_details);
        this.appsDetails = findViewById(R.id.apps_details);
    }

    /**
     * Fills the per-type count labels, the total line and the sender line from detailsInfo. It
     * then swaps the loading view for the progress view and sets every progress label and bar to
     * zero until the first updateProgress.
     */
    private final void showDetails() {
        String noSender = null;
        TextView textView = this.photosDetails;
        StringBuilder builder = new StringBuilder();
        TransferDetails details = this.detailsInfo;
        textView.setText(builder.append("Photo(").append(details != null ? details.getPhotoCount() : null).append(')').toString());

        textView = this.videosDetails;
        builder = new StringBuilder();
        details = this.detailsInfo;
        textView.setText(builder.append("Video(").append(details != null ? details.getVideoCount() : null).append(')').toString());

        textView = this.appsDetails;
        builder = new StringBuilder();
        textView.setText(builder.append("App(").append(detailsInfo != null ? detailsInfo.getAppCount() : null).append(')').toString());

        textView = this.audiosDetails;
        builder = new StringBuilder();
        textView.setText(builder.append("Audio(").append(detailsInfo != null ? detailsInfo.getAudioCount() : null).append(')').toString());

        textView = filesDetails;
        builder = new StringBuilder();
        textView.setText(builder.append("File(").append(detailsInfo != null ? detailsInfo.getFileCount() : null).append(')').toString());

        infoText.setText(new StringBuilder().append(detailsInfo != null ? detailsInfo.getTotalFileCount() : null).append(" Files,").append(detailsInfo != null ? detailsInfo.getTotalSize() : null).toString());
        dataLoadingView.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
        // The progress text starts at 0 KB of the total until updateProgress replaces it.
        progressDetails.setText(new StringBuilder().append("0 KB |").append(detailsInfo != null ? detailsInfo.getTotalSize() : null).toString().trim());
        receivingFromText.setText(new StringBuilder().append("Receiving from ").append(detailsInfo != null ? detailsInfo.getIp() : noSender).toString());
        percentText.setText("0%");
        progressBar.setProgress(0);
        videosProgressBar.setProgress(0);
        audiosProgressBar.setProgress(0);
        photosProgressBar.setProgress(0);
        filesProgressBar.setProgress(0);
        appsProgressBar.setProgress(0);
    }

    /**
     * Looks up the receiver native ad id in the ad data and asks AdManager to show the ad in the
     * ad_native container, which exists only once the layout is set.
     */
    private final void loadNativeAd() {
        AdManager adManager = AdManager.getInstance(this);
        LinearLayout nativeAdPlaceholder = findViewById(R.id.ad_native);
        String uid = AdManager.loadAdsData(this).getAds().getOther().getReceiverNative();
        adManager.showNativeAd(nativeAdPlaceholder, uid);
    }

    private final void setDetailsInfo(TransferDetails detailsInfo) {
        this.detailsInfo = detailsInfo;
    }

    /**
     * Stores the details, fills the sender text from getSender, then redraws the labels through
     * showDetails; onDetailsReceived calls it on the UI thread.
     */
    public void applyDetailsInfo(TransferDetails detailsInfo) {

        this.setDetailsInfo(detailsInfo);
        String ip = this.getDetailsInfo() != null ? this.getDetailsInfo().getIp() : null;
        if (this.getDetailsInfo() != null) {
            this.getDetailsInfo().setSenderText(String.valueOf(this.getDetailsInfo().getSender()));
        }
        if (ip != null) {
            if (this.getDetailsInfo() != null) {
                this.getDetailsInfo().setIp(ip);
            }
        }

        this.showDetails();
    }

    /**
     * Redraws the totals, the transferred size and all six bars from one progress report; a null
     * report changes nothing, including progressPercent.
     */
    public void updateProgress(TransferDetails detailsInfo) {
        if (detailsInfo != null) {
            this.infoText.setText(new StringBuilder().append(detailsInfo.getTotalFileCount()).append(" Files,").append(detailsInfo.getTotalSize()).toString());
            String progressText = new StringBuilder()
                    .append(detailsInfo.getTransferredSize())
                    .append("\n            |of\n            |")
                    .append(detailsInfo.getTotalSize())
                    .toString();
            // trim strips only the ends, so the inner line breaks, spaces and bars stay:
            // transferred X and total Y give X, a line break, spaces, |of, a line break, spaces,
            // then |Y.
            progressText = progressText.trim();
            this.progressDetails.setText(progressText);

            // Stored so CompletionChecker.run can read it after the transfer ends.
            progressPercent = detailsInfo.getProgressPercent();
            progressBar.setProgress(detailsInfo.getProgressPercent());
            // The label reads the value back from the bar, and a bar clamps to its range, so the
            // label never shows more than the bar's maximum.
            percentText.setText(new StringBuilder().append(progressBar.getProgress()).append('%').toString());
            videosProgressBar.setProgress(detailsInfo.getVideoProgress());
            audiosProgressBar.setProgress(detailsInfo.getAudioProgress());
            photosProgressBar.setProgress(detailsInfo.getPhotoProgress());
            filesProgressBar.setProgress(detailsInfo.getFileProgress());
            appsProgressBar.setProgress(detailsInfo.getAppProgress());
        }
    }


    /**
     * Replaces the default back action with a confirmation dialog, and super is not called, so
     * back alone never finishes the screen. OK keeps the transfer going, while exit closes and
     * clears the group, server and client sockets and then finishes.
     */
    @Override
    public void onBackPressed() {

        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                DialogUtils.helper.showBackPressedDialog(ReceivingProgressActivity.this, new DialogClickListener() {
                    @Override
                    public void onOkClicked() {
                    }

                    @Override
                    public void onExitClicked() {
                        // Each close failure is printed and skipped, so the remaining sockets
                        // still close and all three references are cleared.
                        Object socket = WifiDirectController.Companion.getGroupSocket();
                        if (socket != null) {
                            try {
                                ((Socket) socket).close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        socket = WifiDirectController.Companion.getServerSocket();
                        if (socket != null) {
                            try {
                                ((ServerSocket) socket).close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        socket = WifiDirectController.Companion.getClientSocket();
                        if (socket != null) {
                            try {
                                ((Socket) socket).close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        WifiDirectController.Companion sockets = WifiDirectController.Companion;
                        sockets.setGroupSocket(null);
                        sockets.setServerSocket(null);
                        sockets.setClientSocket(null);
                        ReceivingProgressActivity.this.finish();
                    }

                    @Override
                    public void onErrorOkClicked() {
                    }
                });
            }
        });
    }

    /**
     * Shows the error dialog; only its OK button acts, closing and clearing the three sockets and
     * finishing the screen in the same way as the back exit.
     */
    @Override
    public void onTransferInterrupted() {
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                DialogUtils.Dialogs dialogHelper = DialogUtils.helper;
                DialogClickListener callback = new DialogClickListener() {
                    @Override
                    public void onOkClicked() {

                    }

                    @Override
                    public void onExitClicked() {

                    }

                    @Override
                    public void onErrorOkClicked() {
                        Object socket = WifiDirectController.Companion.getGroupSocket();
                        if (socket != null) {
                            try {
                                ((Socket) socket).close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        socket = WifiDirectController.Companion.getServerSocket();
                        if (socket != null) {
                            try {
                                ((ServerSocket) socket).close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        socket = WifiDirectController.Companion.getClientSocket();
                        if (socket != null) {
                            try {
                                ((Socket) socket).close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        WifiDirectController.Companion sockets = WifiDirectController.Companion;
                        sockets.setGroupSocket(null);
                        sockets.setServerSocket(null);
                        sockets.setClientSocket(null);
                        ReceivingProgressActivity.this.finish();
                    }
                };
                dialogHelper.showErrorDialog(ReceivingProgressActivity.this, callback);
            }
        });
    }

    /**
     * Closes and clears all three sockets on the calling thread, then posts a CompletionChecker to
     * the UI thread, which reads progressPercent to pick the dialog.
     */
    @Override
    public void onTransferEnded() {

        Object socket = WifiDirectController.Companion.getGroupSocket();
        if (socket != null) {
            try {
                ((Socket) socket).close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        socket = WifiDirectController.Companion.getServerSocket();
        if (socket != null) {
            try {
                ((ServerSocket) socket).close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        socket = WifiDirectController.Companion.getClientSocket();
        if (socket != null) {
            try {
                ((Socket) socket).close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        WifiDirectController.Companion sockets = WifiDirectController.Companion;
        sockets.setGroupSocket(null);
        sockets.setServerSocket(null);
        sockets.setClientSocket(null);
        // Posted after the sockets are closed and cleared, so either dialog appears only once the
        // connection is torn down.
        runOnUiThread(new CompletionChecker(this));
    }

    @Override
    public void onDetailsReceived(TransferDetails data) {

        this.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                ReceivingProgressActivity.this.applyDetailsInfo(data);
            }
        });
    }

    @Override
    public void onProgressUpdate(TransferDetails data) {

        this.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                ReceivingProgressActivity.this.updateProgress(data);
            }
        });
    }

    /**
     * Order matters: setContentView comes first so loadNativeAd and bindViews can find their
     * views, and bindViews comes before initController so the views are set before listening
     * starts and callbacks write to them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_receiving_progress);
        this.loadNativeAd();
        this.bindViews();
        this.initController();
    }

    /**
     * Sets the five per-type bars to zero; any exception is printed so that super.onDestroy still
     * runs.
     */
    @Override
    public void onDestroy() {
        try {
            videosProgressBar.setProgress(0);
            photosProgressBar.setProgress(0);
            audiosProgressBar.setProgress(0);
            appsProgressBar.setProgress(0);
            filesProgressBar.setProgress(0);
        } catch (Exception e) {
           e.printStackTrace();
        }

        super.onDestroy();
    }



    /**
     * Set first so that a CompletionChecker running while paused leaves the dialog for onResume.
     */
    @Override
    public void onPause() {
        this.paused = true;

        super.onPause();
    }

    @Override
    public void onResume() {
        // Show a completion dialog that was held back while paused
        if (this.dialogPending && this.completionDialog != null && this.paused) {
            // Cleared before showing, so a later resume does not show the same dialog again.
            this.dialogPending = false;
            this.completionDialog.show();
        }
        // Cleared only after the check above, because that check needs paused to still be true.
        this.paused = false;

        super.onResume();
    }
}
