/*
 * Click listener for the completion dialog's OK button that forwards each click, with its view, to
 * the CompletionChecker it was built with.
 */
package filetransfer.sharefiles.shareapps.sharepic.sharemusic.Receive;

import android.view.View;

public class OkClickListener implements View.OnClickListener {
   public final CompletionChecker completionChecker;

   public OkClickListener(final CompletionChecker completionChecker) {
      this.completionChecker = completionChecker;
   }


   @Override
   public final void onClick(View view) {
      this.completionChecker.onOkClicked(view);
   }
}
