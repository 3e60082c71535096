/*
 * Ad callback for the OK step of the completion dialog; its onComplete opens the share history
 * screen through the task.
 */
package filetransfer.sharefiles.shareapps.sharepic.sharemusic.Send;

import unnamed.AdManager;

public class HistoryNavigationCallback implements AdManager.AdCallback {
  public final WaitingDialogTask task;

  public HistoryNavigationCallback(final WaitingDialogTask task) {
    this.task = task;
  }

  @Override
  public void onComplete() {
    WaitingDialogTask.openHistory(task);
  }
}
