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

/** Receiver-first form of [Component.addSpacing]. */
@JvmName("addSpacingTo")
fun addSpacing(component: Component, top: Int, bottom: Int) = component.addSpacing(top, bottom)

/** Receiver-first form of [Component.addTopSpace]. */
@JvmName("addTopSpaceTo")
fun addTopSpace(component: Component, size: Int) = component.addTopSpace(size)

/** Receiver-first form of [Component.addBottomSpace]. */
@JvmName("addBottomSpaceTo")
fun addBottomSpace(component: Component, size: Int) = component.addBottomSpace(size)

/** Adds top and bottom spacing, as [addSpacing] does. */
fun Component.addSpaceStart(top: Int, bottom: Int) = addSpacing(top, bottom)

/** Adds bottom spacing, as [addBottomSpace] does. */
fun Component.addSpaceEnd(size: Int) = addBottomSpace(size)

/**
 * The spacing helpers of this file called through their file name.
 */
object SpaceUtils {
    fun addSpacing(component: Component, top: Int, bottom: Int) = component.addSpacing(top, bottom)
}
