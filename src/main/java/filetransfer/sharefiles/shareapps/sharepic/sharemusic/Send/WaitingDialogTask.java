/*
 * Runs on the UI thread after a transfer ends: run shows a non-cancelable waiting dialog, stores
 * it in the shared reference and starts a DelayedTask with a CompletionCallback for it. When that
 * callback fires, showCompletionDialog dismisses the waiting dialog. It then either calls the
 * activity's onTransferFailed when sendProgress is below 98, or builds the completion dialog and
 * holds it pending while the activity is paused. The dialog's OK button leads through onOkClick to
 * an interstitial request whose callback, HistoryNavigationCallback, opens the share history and
 * finishes the activity.
 */
package filetransfer.sharefiles.shareapps.sharepic.sharemusic.Send;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import com.google.android.material.button.MaterialButton;

import filetransfer.sharefiles.shareapps.sharepic.sharemusic.Activity.ShareHistoryActivity;
import filetransfer.sharefiles.shareapps.sharepic.sharemusic.R;

import unnamed.AdManager;
import kotlin.jvm.internal.Ref;

import unnamed.DelayedTask;
import unnamed.DialogCancelListener;

public class WaitingDialogTask implements Runnable {
  public final SendingProgressActivity activity;
  /**
   * Passed in empty by the caller; run fills it with the waiting dialog.
   */
  public final Ref.ObjectRef<Dialog> dialogRef;

  public WaitingDialogTask(final SendingProgressActivity activity, final Ref.ObjectRef<Dialog> dialogRef) {
    this.activity = activity;
    this.dialogRef = dialogRef;
  }

  /**
   * Entry point used by HistoryNavigationCallback.
   */
  public static void openHistory(WaitingDialogTask task) {
    task.startHistory();
  }

  private void startHistory() {
    Intent intent = new Intent(activity, ShareHistoryActivity.class);
    intent.putExtra("from", "Send");
    activity.startActivity(intent);
    // The sending activity is finished after starting history, which removes it from the back
    // stack.
    activity.finish();
  }

  public void onOkClick(View v) {
    try {
      // Cleared first so onResume will not show the dialog again after it is dismissed here.
      activity.completionPending = false;
      activity.completionDialog.dismiss();

      AdManager adManager = AdManager.getInstance(activity);

      final AdManager.AdCallback callback = new HistoryNavigationCallback(this);

      // The ad unit comes from the loaded ads data; navigation happens in the callback, not here.
      adManager.showInterstitialByPlatform(
              callback,
              AdManager.loadAdsData(activity).getAds().getOther().getSendingProcessFa()
      );
    } catch (Exception e) {
      e.printStackTrace();
      // The dialog is already gone, so history opens without the ad.
      startHistory();
    }
  }

  public void onCancel(DialogInterface dialog) {
    // A null dialog is ignored; otherwise the given dialog is cancelled.
    if (dialog != null) {
      dialog.cancel();
    }
  }

  /**
   * Dismisses the waiting dialog, then either routes back through onTransferFailed or shows the
   * completion dialog.
   */
  public void showCompletionDialog(Dialog dialog) {
    // The waiting dialog is dismissed on both paths below.
    if (dialog != null) {
      dialog.dismiss();
    }

    // The completion dialog is only shown once the transfer reached at least 98%
    if (activity.sendProgress < 98) {
      // Below 98% the failure path is taken again through the activity rather than showing
      // completion.
      activity.onTransferFailed();
    } else if (!activity.isFinishing()) {
      // For example, sendProgress 98 or 100 reaches here while 97 goes to onTransferFailed; a
      // finishing activity gets no dialog at all.
      try {
        activity.completionDialog = new Dialog(activity);
        // Not cancelable, so the OK button is the way out of the dialog.
        activity.completionDialog.setCancelable(false);
        activity.completionDialog.setContentView(R.layout.db_transfer_completed);
        activity.completionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final MaterialButton materialButton = activity.completionDialog.findViewById(R.id.btn_error_ok);
        materialButton.setOnClickListener(new OkClickListener(this));

        activity.completionDialog.setOnCancelListener(DialogCancelListener.INSTANCE);

        // Marked pending before the paused check, so a dialog that is not shown here is shown
        // later by onResume.
        activity.completionPending = true;

        if(!activity.paused){
          activity.completionDialog.show();
        }
      } catch (Exception e) {
      }
    }
  }

  @Override
  public final void run() {
    // A new dialog is stored in the shared reference, so dialog below is never null in this
    // method.
    dialogRef.element = new Dialog(activity);

    Dialog dialog = dialogRef.element;
    if (dialog != null) {
      dialog.setCancelable(false);
    }

    if (dialog != null) {
      dialog.setContentView(R.layout.db_waiting_message);
    }

    Window window = dialog != null ? dialog.getWindow() : null;
    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    if (dialog != null) {
      dialog.setOnCancelListener(DialogCancelListener.INSTANCE);
    }

    if (dialog != null) {
      dialog.show();
    }

    // The callback carries this waiting dialog so showCompletionDialog can dismiss it.
    new DelayedTask(new CompletionCallback(this, dialog)).execute();
  }
}
