/*
 * Ad callback passed to the interstitial shown after the completion dialog's OK; when the ad
 * completes it opens share history through CompletionChecker.launchHistory.
 */
package filetransfer.sharefiles.shareapps.sharepic.sharemusic.Receive;

import unnamed.AdManager;

public class AdCloseCallback implements AdManager.AdCallback {
   public final CompletionChecker completionChecker;

   public AdCloseCallback(final CompletionChecker completionChecker) {
      this.completionChecker = completionChecker;
   }

   @Override
   public void onComplete() {
      CompletionChecker.launchHistory(this.completionChecker);
   }
}
