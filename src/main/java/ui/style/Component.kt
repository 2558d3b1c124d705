package ui.style

import android.view.View
import app.config.Source
import data.map.getNestedStyle
import data.map.getPartIndex
import data.map.getPartType

interface Component {

    val nameHash: Int
    val name: String
    val view: View?

    abstract class ViewComponent : Component {
        // The hash is computed once from the first name read, so later name changes do not update
        // it.
        override val nameHash: Int by lazy { name.hashCode() }
        override var view: View? = null
    }

    abstract class PartComponent(
        val part: Map<String, Any?>
    ) : Component {

        private val displayName: String by lazy { part.getPartIndex() }
        private val nestedStyle: Source.Part.Style? by lazy { part.getNestedStyle()?.let(Source.Part.Style::of) }
        private val nameHashValue: Int by lazy { name.hashCode() }
        /**
         * The view is built on first access and then cached, so createView runs at most once and a
         * null result is cached too. "display" must be the String "1"; a numeric 1 does not match.
         */
        private val viewValue: View? by lazy { resolveView() }

        private val partType: String by lazy { part.getPartType() }

        override val nameHash: Int
            get() = nameHashValue

        open val childProperties: Map<String, Any?>?
            get() = nestedStyle?.raw

        /** The part's nested style map, the same as [childProperties]. */
        val raw: Map<String, Any?>?
            get() = childProperties

        override val name: String
            get() = displayName

        /**
         * Final, so every subclass gets its view only through resolveView and createView.
         */
        final override val view: View?
            get() = viewValue

        // The view is only created when the part's "display" flag is "1".
        fun resolveView(): View? =
            if (part["display"] == "1") createView() else null

        abstract fun createView(): View?
    }

    abstract class HashComponent : Component {
        override val nameHash: Int by lazy { name.hashCode() }

        /** The item's view, built by the subclass; [view] returns it. */
        abstract val content: View

        override val view: View?
            get() = content
    }

    abstract class SimpleComponent(
        part: Map<String, Any?>
    ) : PartComponent(part) {

        abstract fun apply()
        abstract fun getLabel(): String?

        /** Validates the input, showing any message; true when the part passes. */
        open fun isVisible(): Boolean = true
    }

    interface StyledComponent : Component {
        val attributes: Map<String, Any?>
    }
}
