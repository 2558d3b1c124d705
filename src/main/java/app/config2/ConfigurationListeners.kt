/*
 * Declares how configuration-change listeners are registered and unregistered, each one a Consumer
 * of Configuration.
 */
package app.config2

import android.content.res.Configuration
import androidx.core.util.Consumer as Listener

interface ConfigurationListeners {

    fun addListener(listener: Listener<Configuration>)
    fun removeListener(listener: Listener<Configuration>)

}
