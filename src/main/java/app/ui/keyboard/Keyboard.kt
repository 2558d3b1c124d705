package app.ui.keyboard

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * The system [InputMethodManager], or null when the context has none.
 */
fun Context.inputMethodManager(): InputMethodManager? =
    getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager

/**
 * Hides the soft keyboard shown for the window of [view].
 */
fun InputMethodManager.hideKeyboard(view: View): Boolean =
    hideSoftInputFromWindow(view.windowToken, 0)
