package app.config2

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources

/**
 * Loads the bundled icons (drawable resources).
 */
object Icons {
    fun getIcon(context: Context, id: Int): Drawable? = AppCompatResources.getDrawable(context, id)
}
