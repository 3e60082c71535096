package unnamed

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

class KeyboardHelper {
    companion object {
        /**
         * "input_method" is the input method service name. A null view gives a null window token.
         */
        fun hideKeyboard(context: Context, view: View?) {
            val inputMethodManager = context.getSystemService("input_method") as InputMethodManager
            val prefix = "hideKeyboard: "
            val windowToken = view?.windowToken
            val message = prefix + inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
        }

        /**
         * Throws if context is null.
         */
        fun hideKeyboardFor(view: View?, context: Context?) {
            hideKeyboard(context!!, view)
        }
    }
}
