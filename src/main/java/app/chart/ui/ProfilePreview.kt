/*
 * Shows a profile preview whose button opens a UserProfileEditPart in the same parent, while
 * icon-label rows report their item's id through the callback. The editPart reference routes token
 * updates and back presses to the editor until back leaves its first page.
 */
package app.chart.ui

import app.base.BaseNative
import app.form.ButtonWidget.TertiaryButtonWidget
import app.form.IconLabelPart
import android.content.Context
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import data.map.getId
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import ui.style.Component
import ui.style.addSpacing
import app.res.TaskCallback
import app.res.sendNoInternet
import network.getConnectivityManager

class ProfilePreview(
    context: Context,
    appid: String,
    token: String,
    host: String,
    callback: TaskCallback
) : BaseNative(context, appid, token, host, callback) {

    override val path = "/ss/user_profile_view"

    override fun bindWidget(widget: Component, adapter: BaseNative.WidgetAdapter) {
        // Widgets of any other type are left without a click handler.
        when (widget) {
            is TertiaryButtonWidget -> widget.apply {
                addSpacing(28, 28)
                setOnClickListener {
                    onSubmit()
                }
            }

            is IconLabelPart -> IconLabelPart.getBindingOf(widget).button.setOnClickListener {
                callback.onIdReceived(IconLabelPart.getDataOf(widget).getId())
            }
        }
    }

    /**
     * This is non-null only while the editor is open: onSubmit sets it and goBack clears it.
     */
    private var editPart: UserProfileEditPart? = null

    fun onSubmit() {
        // Without a Wi-Fi, cellular or ethernet transport the user is told there is no connection
        val manager = getConnectivityManager(context)
        // If no connectivity manager is returned, the transport check is skipped and the editor
        // opens anyway.
        if (manager != null) {
            val capabilities = manager.getNetworkCapabilities(manager.activeNetwork)
            if (capabilities == null ||
                !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) &&
                !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) &&
                !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
            ) {
                callback.sendNoInternet()
                return
            }
        }

        // The root must already be attached to a ViewGroup, or this cast throws.
        val parent = binding.root.parent as ViewGroup
        val frame = UserProfileEditPart(context, appid, token, host, callback).also {
            editPart = it
        }

        // The preview is hidden at once, while adding the editor view is posted to the main scope.
        binding.root.visibility = View.GONE
        MainScope().launch {
            parent.addView(frame.render())
        }
    }

    /** The editor opened from here is the shown screen, so it takes the new token too. */
    override fun updateToken(token: String) {
        super.updateToken(token)
        editPart?.updateToken(token)
    }

    override fun goBack() {
        val editPart = editPart
        if (editPart == null) {
            super.goBack()
            return
        }

        // The nested edit part handles back first; once it has no page left, this view is shown again
        MainScope().launch {
            if (editPart.hasNextPage()) {
                editPart.goBack()
            } else {
                val parent = binding.root.parent as ViewGroup
                binding.root.visibility = View.VISIBLE
                // Index 1 is expected to hold the editor view that onSubmit added after this root
                // in the same parent.
                parent.removeViewAt(1)
                // Once this is cleared, later back presses and token updates go to the base class
                // again.
                this@ProfilePreview.editPart = null
            }
        }
    }
}
