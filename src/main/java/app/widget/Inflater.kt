package app.widget

import android.content.Context
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import ui.style.inflateWith

/**
 * Inflates a ViewBinding with this [Context]; the same as ui.style.inflateWith.
 */
inline fun <T : ViewBinding> Context.inflater(
    crossinline factory: (LayoutInflater) -> T
): T = inflateWith(factory)
