/*
 * Click handler for the completion dialog's OK button; it forwards the click to the task's
 * onOkClick, which dismisses the dialog and continues.
 */
package filetransfer.sharefiles.shareapps.sharepic.sharemusic.Send;

import android.view.View;

public class OkClickListener implements View.OnClickListener {
  public final WaitingDialogTask task;

  public OkClickListener(final WaitingDialogTask task) {
    this.task = task;
  }

  @Override
  public final void onClick(View view) {
    task.onOkClick(view);
  }
}
