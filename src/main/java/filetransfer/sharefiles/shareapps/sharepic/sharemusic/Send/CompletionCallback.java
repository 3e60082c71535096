/*
 * Passes a completion event to WaitingDialogTask: onComplete hands the stored waiting dialog to
 * showCompletionDialog, which dismisses it and decides what follows.
 */
package filetransfer.sharefiles.shareapps.sharepic.sharemusic.Send;

import android.app.Dialog;

public class CompletionCallback implements SendingProgressActivity.CompletionListener {
  public final WaitingDialogTask task;
  public final Dialog dialog;

  public CompletionCallback(final WaitingDialogTask task, final Dialog dialog) {
    this.task = task;
    this.dialog = dialog;
  }

  @Override
  public final void onComplete() {
    task.showCompletionDialog(dialog);
  }
}
