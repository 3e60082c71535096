/*
 * Builds and shows the app's modal dialogs and opens the app's store listing. Callers reach the
 * instance methods through the shared helper instance. Each show method inflates a layout into a
 * new Dialog, makes the window background transparent so the layout's own shape shows, and wires
 * its buttons to one of the static callback methods. Those callbacks pair dismissing the dialog
 * with a call on the caller's listener, and the explanation callbacks also clear the shared
 * PermissionHelper.explanationShown flag. Dialogs are built only when the activity is not
 * finishing, except for the back-press and error dialogs.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import filetransfer.sharefiles.shareapps.sharepic.sharemusic.R;

import java.util.Objects;

/**
 * Utility class for Creating and managing Dialogs
 */
public final class DialogUtils {

    /**
     * Single shared instance through which callers reach the show methods, since the Dialogs
     * constructor is private.
     */
    public static final Dialogs helper = new Dialogs();

    /**
     * Helper Class to manage creation of all  Dialogues
     */
    public static final class Dialogs {
        private Dialogs() {
        }

        /**************************/
        /**** Callbacks of Default Dialogs ****/
        /**************************/

        public static void dismissAndNotifyOk(Dialog dialog, DialogClickListener dialogClickListener, View view) {
            // Dismisses first, then calls onOkClicked; a null listener just dismisses.
            dialog.dismiss();
            if (dialogClickListener != null) {
                dialogClickListener.onOkClicked();
            }
        }

        /**
         * Used only by the exit button of the back-press dialog.
         */
        public static void dismissAndNotifyExit(Dialog dialog, DialogClickListener dialogClickListener, View view) {
            dialog.dismiss();
            dialogClickListener.onExitClicked();
        }

        /**
         * Reports onErrorOkClicked after dismissing; it is used by the error dialog's button and,
         * like dismissAndNotifyOk, skips the call for a null listener.
         */
        public static void dismissAndNotifyRetry(Dialog dialog, DialogClickListener dialogClickListener, View view) {
            dialog.dismiss();
            if (dialogClickListener != null) {
                dialogClickListener.onErrorOkClicked();
            }
        }

        /**************************/
        /**** Callbacks of DenialDialog ****/
        /**************************/

        public static void dismissAndNotifyDenied(Dialog dialog, PermissionHelper.PermissionDeniedCallback permissionsDeniedCallBack, View view) {
            // On the retry path the dialog is dismissed before onRetryClicked runs, so this dialog
            // is already closed when the callback starts.
            dialog.dismiss();
            permissionsDeniedCallBack.onRetryClicked();
        }

        /**
         * The cancel paths notify before dismissing, which is the reverse of the retry path's
         * order.
         */
        public static void notifyDeniedAndDismiss(PermissionHelper.PermissionDeniedCallback permissionsDeniedCallBack, Dialog dialog, View view) {
            permissionsDeniedCallBack.onCancelClicked();
            dialog.dismiss();
        }

        /**
         * Reached through the cancel listener, which fires on cancel() rather than from a button,
         * because the dialog is set non-cancelable for the user.
         */
        public static void notifyDeniedOnCancel(PermissionHelper.PermissionDeniedCallback permissionsDeniedCallBack, DialogInterface dialogInterface) {
            permissionsDeniedCallBack.onCancelClicked();
            dialogInterface.dismiss();
        }


        /**************************/
        /**** RationalCallbacks of Dialog ****/
        /**************************/

        public static void dismissAndNotifyRationale(Dialog dialog, PermissionHelper.RationaleCallback rationalCallback, View view) {
            // Accept path of the rationale dialog: dismiss, then onRationaleAccepted.
            dialog.dismiss();
            rationalCallback.onRationaleAccepted();
        }

        /**
         * A decline from the button and a cancel both end in onRationaleDeclined, which is called
         * before the dialog is dismissed.
         */
        public static void notifyRationaleAndDismiss(PermissionHelper.RationaleCallback rationalCallback, Dialog dialog, View view) {
            rationalCallback.onRationaleDeclined();
            dialog.dismiss();
        }

        public static void notifyRationaleOnCancel(PermissionHelper.RationaleCallback rationalCallback, DialogInterface dialogInterface) {
            rationalCallback.onRationaleDeclined();
            dialogInterface.dismiss();
        }


        /**************************/
        /**** Callbacks of Explanation Dialog ****/
        /**************************/

        public static void dismissAndNotifyExplanation(Dialog dialog, PermissionHelper.ExplanationCallback explanationCallBack, View view) {
            // Each of the three explanation callbacks clears PermissionHelper.explanationShown
            // before anything else, so the flag is false again whichever way the dialog closes.
            PermissionHelper.explanationShown = false;
            dialog.dismiss();
            explanationCallBack.onExplanationAccepted();
        }

        public static void notifyExplanationAndDismiss(PermissionHelper.ExplanationCallback explanationCallBack, Dialog dialog, View view) {
            PermissionHelper.explanationShown = false;
            explanationCallBack.onExplanationDeclined();
            dialog.dismiss();
        }

        public static void notifyExplanationOnCancel(PermissionHelper.ExplanationCallback explanationCallBack, DialogInterface dialogInterface) {
            PermissionHelper.explanationShown = false;
            explanationCallBack.onExplanationDeclined();
            dialogInterface.dismiss();
        }


        /**
         * Builds an ACTION_VIEW intent for the given URI string; the context is only checked for
         * null, and a null context throws NullPointerException.
         */
        private Intent buildViewIntent(String uri, Context context) {
            Objects.requireNonNull(context);
            final Intent playStore = new Intent(Intent.ACTION_VIEW, Uri.parse("" + uri));
            // NO_HISTORY keeps the opened screen out of the back stack, and NEW_DOCUMENT with
            // MULTIPLE_TASK opens it in a separate task.
            playStore.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            return playStore;
        }

        /**
         * Tries the store app's market scheme first. When no activity can handle it,
         * ActivityNotFoundException triggers the web listing URL for the same package. The context
         * must be an Activity or the cast throws ClassCastException, and a failure of the fallback
         * propagates to the caller.
         */
        public final void openStoreListing(Context context) {
            try {
                ((Activity) context).startActivity(buildViewIntent("market://details?id=" + context.getPackageName(), context));
            } catch (ActivityNotFoundException e) {
                ((Activity) context).startActivity(buildViewIntent("https://play.google.com/store/apps/details?id=" + context.getPackageName(), context));
            }
        }


        /******************** Default Dialogs *************************/

        public final void showTransferCompletedDialog(Activity activity, DialogClickListener dialogClickListener) {
            // Skipped entirely when the activity is finishing. Any exception while building or
            // showing is swallowed, so in that case the caller gets no callback.
            if (!activity.isFinishing()) {
                try {
                    final Dialog dialog = new Dialog(activity);
                    // Non-cancelable, so the OK button is the only way the user can close it, and
                    // that button reports onOkClicked.
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.db_transfer_completed);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    MaterialButton btn_ok = dialog.findViewById(R.id.btn_error_ok);
                    btn_ok.setOnClickListener(view -> dismissAndNotifyOk(dialog, dialogClickListener, view));
                    dialog.setOnCancelListener(dialogInterface -> dialogInterface.cancel());
                    dialog.show();
                } catch (Exception e) {
                    // ignore
                }
            }
        }


        public final void showBackPressedDialog(Activity activity, final DialogClickListener dialogClickListener) {
            try {
                final Dialog dialog = new Dialog(activity);
                // Cancelable, so the back key closes this dialog without any callback. No
                // finishing check is made, but exceptions are swallowed.
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.db_backpressed);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                // The button with id btn_error_ok serves as the cancel button here and only
                // dismisses; only the exit button reaches the listener.
                MaterialButton btn_cancel = dialog.findViewById(R.id.btn_error_ok);
                MaterialButton btn_exit = dialog.findViewById(R.id.btn_exit);

                btn_cancel.setOnClickListener(view -> dialog.dismiss());
                btn_exit.setOnClickListener(view -> dismissAndNotifyExit(dialog, dialogClickListener, view));
                dialog.setOnCancelListener(dialogInterface -> dialogInterface.cancel());
                dialog.show();
            } catch (Exception e) {
                // ignore
            }
        }

        /**
         * No finishing check is made; any exception during setup is swallowed.
         */
        public final void showErrorDialog(Activity activity, DialogClickListener dialogClickListener) {
            try {
                final Dialog dialog = new Dialog(activity);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.db_error_occoured);
                Window window = dialog.getWindow();
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Full width, with the height sized to the content.
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                MaterialButton btn_retry = dialog.findViewById(R.id.btn_error_ok);
                btn_retry.setOnClickListener(view -> dismissAndNotifyRetry(dialog, dialogClickListener, view));
                dialog.setOnCancelListener(dialogInterface -> dialogInterface.cancel());
                dialog.show();
            } catch (Exception e) {
                // ignore
            }
        }

        /**
         * @param activity Activity where dialog is to show
         */
        public final void showPermissionDeniedDialog(Activity activity, String msg, final PermissionHelper.PermissionDeniedCallback permissionsDeniedCallBack) {
            // Not wrapped in try, so any exception from building or showing reaches the caller.
            if (!activity.isFinishing()) {
                final Dialog dialog = new Dialog(activity);
                dialog.setCancelable(false);
                // Reuses the rationale layout and overwrites its button labels and title with
                // fixed text; only the message comes from the caller.
                dialog.setContentView(R.layout.db_permissions_rationals);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                Button btn_retry = dialog.findViewById(R.id.btn_allow);
                Button btn_dismiss = dialog.findViewById(R.id.btn_dont_allow);
                TextView tv_title = dialog.findViewById(R.id.tv_title);
                TextView tv_message = dialog.findViewById(R.id.tv_msg);
                btn_retry.setText("Retry");
                btn_dismiss.setText("Cancel");
                tv_title.setText("Permissions Denied");
                tv_message.setText(msg);
                // Retry dismisses then calls onRetryClicked; Cancel calls onCancelClicked then
                // dismisses.
                btn_retry.setOnClickListener(view -> dismissAndNotifyDenied(dialog, permissionsDeniedCallBack, view));
                btn_dismiss.setOnClickListener(view -> notifyDeniedAndDismiss(permissionsDeniedCallBack, dialog, view));
                // The cancel listener also routes to onCancelClicked, so a programmatic cancel
                // counts as a denial.
                dialog.setOnCancelListener(dialogInterface -> notifyDeniedOnCancel(permissionsDeniedCallBack, dialogInterface));
                dialog.show();
            }
        }


        /**
         * @param activity Activity where dialog is to show
         */
        public final void showPermissionRationaleDialog(Activity activity, String titleTxt, String subTitleTxt, String msg, final PermissionHelper.RationaleCallback rationalCallback) {
            // When the activity is finishing, nothing is shown and no callback runs.
            if (!activity.isFinishing()) {
                final Dialog dialog = new Dialog(activity);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.db_permissions_rationals);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                View btn_allow = dialog.findViewById(R.id.btn_allow);
                View btn_disallow = dialog.findViewById(R.id.btn_dont_allow);
                TextView tv_title = dialog.findViewById(R.id.tv_title);
                TextView tv_message = dialog.findViewById(R.id.tv_msg);
                tv_message.setText(msg);
                // The title view receives subTitleTxt, and the button labels stay as the layout
                // defines them.
                tv_title.setText(subTitleTxt);
                btn_allow.setOnClickListener(view -> dismissAndNotifyRationale(dialog, rationalCallback, view));
                btn_disallow.setOnClickListener(view -> notifyRationaleAndDismiss(rationalCallback, dialog, view));
                dialog.setOnCancelListener(dialogInterface -> notifyRationaleOnCancel(rationalCallback, dialogInterface));
                dialog.show();

            }
        }


        /**
         * @param activity Activity where dialog is to show
         */
        public final void showExplanationDialog(Activity activity, String titleTxt, String subTitleTxt, String msg, final PermissionHelper.ExplanationCallback explanationCallBack) {
            // Uses the same layout and wiring as the rationale dialog, but with explanation
            // callbacks. When the activity is finishing no dialog appears, and the shared flag is
            // still cleared so it does not stay set.
            if (!activity.isFinishing()) {
                final Dialog dialog = new Dialog(activity);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.db_permissions_rationals);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                View btn_allow = dialog.findViewById(R.id.btn_allow);
                View btn_disallow = dialog.findViewById(R.id.btn_dont_allow);
                TextView tv_title = dialog.findViewById(R.id.tv_title);
                TextView tv_message = dialog.findViewById(R.id.tv_msg);
                tv_message.setText(msg);
                tv_title.setText(subTitleTxt);
                btn_allow.setOnClickListener(view -> dismissAndNotifyExplanation(dialog, explanationCallBack, view));
                btn_disallow.setOnClickListener(view -> notifyExplanationAndDismiss(explanationCallBack, dialog, view));
                dialog.setOnCancelListener(dialogInterface -> notifyExplanationOnCancel(explanationCallBack, dialogInterface));
                dialog.show();
            } else {
                // Dialog not shown: reset the flag
                PermissionHelper.explanationShown = false;
            }
        }
    }
}
