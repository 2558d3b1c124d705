package app.chart.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.BaseNative
import app.base.BaseNative.WidgetAdapter
import app.ui.binding.WidgetV0221BreadcrumbBinding
import kotlinx.coroutines.CoroutineScope
import ui.style.Component

class HospitalNative {
    /**
     * The widget must be a HospitalListWidget, or the cast throws. Loaded widgets are appended
     * only after load() finishes.
     */
    class BodyAttachedLoader2(private val adapter: WidgetAdapter, private val widget: Component): suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {

            val list= (widget as HospitalListWidget).load()
            adapter.appendWidgets(list)
        }
    }

    /**
     * The value passed in is ignored. Any change moves the owner to the next default step.
     */
    class ReloadCallback(private val owner: BaseNative): Function1<Any, Unit> {
        override fun invoke(p1: Any) {
            onChanged(p1)
        }
        fun onChanged(value: Any) {
            owner.goNextDefault()
        }
    }

    /**
     * Same signature as the binding's inflate, so it can be passed as a binding factory.
     */
    object BreadcrumbInflater: (LayoutInflater, ViewGroup?, Boolean) -> WidgetV0221BreadcrumbBinding {
        override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): WidgetV0221BreadcrumbBinding {
            return WidgetV0221BreadcrumbBinding.inflate(p1,p2,p3)
        }
    }
}
