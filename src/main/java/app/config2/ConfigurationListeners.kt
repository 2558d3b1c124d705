package app.config2

import android.content.res.Configuration
import app.base2.Listener

/**
 * Registry of Listener<Configuration> callbacks; removeListener takes the instance given to
 * addListener.
 */
interface ConfigurationListeners {

    fun addListener(listener: Listener<Configuration>)
    fun removeListener(listener: Listener<Configuration>)

}
