package ui.style

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space
import androidx.core.view.children
import kotlin.math.roundToInt

/**
 * Creates a [Space] view with given dimensions.
 */
fun createSpace(group: ViewGroup, height: Int, width: Int = ViewGroup.LayoutParams.MATCH_PARENT): Space =
    Space(group.context).apply {
        layoutParams = ViewGroup.LayoutParams(width, height)
    }

/**
 * Adds top and bottom spacing to the component.
 */
fun Component.addSpacing(top: Int, bottom: Int) {
    addTopSpace(top)
    addBottomSpace(bottom)
}

/**
 * Adds bottom space if last child is not already a Space.
 */
fun Component.addBottomSpace(size: Int) {
    (view as? LinearLayout)?.let { layout ->
        if (layout.children.lastOrNull() !is Space) {
            // Size is in dp, so 8 at density 2.0 gives 16px. Nothing is added when the last child
            // is already a Space, so repeated calls do not stack spacers.
            layout.addView(createSpace(layout, (size * layout.resources.displayMetrics.density).roundToInt()))
        }
    }
}

/**
 * Adds top space if first child is not already a Space.
 */
fun Component.addTopSpace(size: Int) {
    (view as? LinearLayout)?.let { layout ->
        if (layout.children.firstOrNull() !is Space) {
            // Index 0 puts the space above existing children. Views that are not a LinearLayout
            // are left untouched.
            layout.addView(createSpace(layout, (size * layout.resources.displayMetrics.density).roundToInt()), 0)
        }
    }
}
