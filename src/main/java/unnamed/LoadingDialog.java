package unnamed;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.ProgressBar;

/**
 * Progress dialog that AdManager shows, through the activity's framework fragment manager, while
 * a full-screen ad loads.
 */
public class LoadingDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The whole content is a bare ProgressBar, with no title and no buttons.
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(new ProgressBar(getActivity()));
        return dialog;
    }

    /**
     * AdManager's rewarded preload dismisses a dialog that it never showed, which has no fragment
     * manager to dismiss it from.
     */
    @Override
    public void dismiss() {
        // A dialog that was never shown has no fragment manager, so the call returns without doing
        // anything.
        if (getFragmentManager() != null) {
            super.dismiss();
        }
    }
}
