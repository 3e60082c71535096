/*
 * Hides the soft keyboard through InputMethodManager for the window of a given view;
 * hideKeyboardFor swaps the argument order and throws NullPointerException on a null context.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

class KeyboardHelper {
    companion object {
        /**
         * A null view gives a null window token.
         */
        fun hideKeyboard(context: Context, view: View?) {
            val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view?.windowToken, 0)
        }

        fun hideKeyboardFor(view: View?, context: Context?) {
            hideKeyboard(context!!, view)
        }
    }
}
