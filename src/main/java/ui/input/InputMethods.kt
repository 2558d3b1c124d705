package ui.input

import android.content.Context
import android.view.inputmethod.InputMethodManager

/**
 * The system [InputMethodManager], or null when the context has none.
 */
val Context.inputMethodManager: InputMethodManager?
    get() = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
