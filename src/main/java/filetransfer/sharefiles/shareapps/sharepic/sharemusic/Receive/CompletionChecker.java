/*
 * Runs on the UI thread after the receiver reports the end of a transfer and picks between the
 * error dialog and a non-cancelable completion dialog. It reads and writes the activity's public
 * fields progressPercent, paused, dialogPending and completionDialog. The dialog's OK button,
 * through OkClickListener, clears the history and the selection counts and then shows an
 * interstitial ad. That ad's AdCloseCallback calls launchHistory, which opens share history and
 * finishes the activity.
 */
package filetransfer.sharefiles.shareapps.sharepic.sharemusic.Receive;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.google.android.material.button.MaterialButton;

import filetransfer.sharefiles.shareapps.sharepic.sharemusic.Activity.ShareHistoryActivity;
import filetransfer.sharefiles.shareapps.sharepic.sharemusic.R;
import filetransfer.sharefiles.shareapps.sharepic.sharemusic.Send.SelectFilesActivity;

import unnamed.AdManager;
import unnamed.AppRepository;
import unnamed.DialogCancelListener;

public class CompletionChecker implements Runnable {
   public final ReceivingProgressActivity receivingActivity;

   public CompletionChecker(final ReceivingProgressActivity receivingActivity) {
      this.receivingActivity = receivingActivity;
   }

   /**
    * Static entry point that AdCloseCallback uses to reach the private openShareHistory.
    */
   public static void launchHistory(CompletionChecker checker) {
      checker.openShareHistory();
   }

   private void openShareHistory() {
      Intent intent = new Intent(this.receivingActivity, ShareHistoryActivity.class);
      intent.putExtra("show_ad", true);
      intent.putExtra("from", "Received");
      this.receivingActivity.startActivity(intent);
      // Finishing after the start removes the receiving screen, so going back from history does
      // not return here.
      this.receivingActivity.finish();
   }

   public void onOkClicked(View view) {
      ReceivingProgressActivity activity = this.receivingActivity;
      // Cleared before dismissing so onResume cannot show the dialog again.
      activity.dialogPending = false;
      activity.completionDialog.dismiss();
      AppRepository.history.clear();
      SelectFilesActivity.Companion counts = SelectFilesActivity.Companion;
      counts.setAppCount(0);
      counts.setAudioCount(0);
      counts.setFileCount(0);
      counts.setPhotoCount(0);
      counts.setVideoCount(0);

      AdManager adManager = AdManager.getInstance(this.receivingActivity);
      AdManager.AdCallback adCallback = new AdCloseCallback(this);
      String adId = AdManager.loadAdsData(this.receivingActivity).getAds().getOther().getReceivingProcessFa();

      // Share history opens only when this ad reports completion through AdCloseCallback.
      adManager.showInterstitialByPlatform(adCallback, adId);
   }

   @Override
   public final void run() {

      // Below 98% the transfer counts as interrupted
      if (this.receivingActivity.progressPercent < 98) {
         this.receivingActivity.onTransferInterrupted();
      } else {
         ReceivingProgressActivity activity = this.receivingActivity;
         // A finishing activity gets no dialog, so the transfer result is not shown at all.
         if (!activity.isFinishing()) {
            try {
               this.receivingActivity.completionDialog = new Dialog(this.receivingActivity);
               // Not cancelable, so the OK button is the only way out of the dialog.
               this.receivingActivity.completionDialog.setCancelable(false);
               this.receivingActivity.completionDialog.setContentView(R.layout.db_transfer_completed);
               this.receivingActivity.completionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

               MaterialButton okButton = this.receivingActivity.completionDialog.findViewById(R.id.btn_error_ok);
               okButton.setOnClickListener(new OkClickListener(this));
               this.receivingActivity.completionDialog.setOnCancelListener(DialogCancelListener.INSTANCE);


               activity = this.receivingActivity;
               // Set whether or not the dialog is shown now, so onResume can still show it after a
               // pause.
               activity.dialogPending = true;
               // While paused the dialog is shown later from onResume
               if (!activity.paused) {
                  this.receivingActivity.completionDialog.show();
               }
            } catch (Exception e) {
            }
         }

      }
   }


}
