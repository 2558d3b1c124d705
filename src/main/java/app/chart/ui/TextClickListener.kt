/*
 * On each click, reads the id of the label widget's partOf value and passes it to the callback's
 * onIdReceived.
 */
package app.chart.ui

import android.view.View
import data.map.id
import app.form.IconLabelPart
import app.res.TaskCallback

internal class TextClickListener(
    private val labelWidget: IconLabelPart,
    private val listener: TaskCallback,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val idValue = labelWidget.partOf.id
        listener.onIdReceived(idValue)
    }
}
