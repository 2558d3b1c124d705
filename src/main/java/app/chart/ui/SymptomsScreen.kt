/*
 * Builds a native form screen for recording symptoms on top of BaseNative. The screen type picks
 * the request path and what the submit button sends. createWidget maps certain part component
 * names to the nested widget classes and passes every other name to BaseNative. bindWidget adds
 * date, click and spacing behavior to components it receives. Each nested widget inflates its
 * layout lazily and restores its value on createView. isVisible acts as its validation check and
 * shows or hides an error text. getLabel serializes its value with toPartJson, and apply resets
 * it.
 */
package app.chart.ui

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.GridLayout
import android.widget.ImageButton
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import app.base.BaseNative
import app.base.SnapshotHolder
import app.config.Source.Part
import app.config2.Icons
import app.form.ButtonWidget
import app.form.CheckBoxPart
import app.form.CheckboxGroupPart
import app.form.WSelect as DateTimePart
import app.form.IconLabelPart
import app.form.SectionPart
import app.res.R
import app.res.TaskCallback
import app.time.DateFormatter
import app.ui.binding.CheckBoxBinding
import app.ui.binding.FilterPanelBinding
import app.ui.binding.PlaybackControlsBinding
import app.ui.binding.RadioGroupBinding
import app.ui.binding.RadioIconBinding
import app.ui.binding.SettingsPanelBinding
import app.ui.binding.ToolbarBinding
import app.ui.binding.WidgetV0400CheckboxGroupBinding
import app.ui.ruby.LabelPartRenderer
import app.ui.ruby.TextPartRenderer
import app.web.Urls
import data.map.forEachChild
import data.map.getAnswers
import data.map.getBorderColor
import data.map.getCheckedColor
import data.map.getChild
import data.map.getCondition
import data.map.getErrorHighlightColor
import data.map.getExtra
import data.map.getFontColor
import data.map.getFontSize
import data.map.getIndicatorColor
import data.map.getIndicatorPointerColor
import data.map.getIndicatorRange
import data.map.getLabel
import data.map.getMessage
import data.map.getNestedStyle
import data.map.getPartIndex
import data.map.getPartMeasurementUnit
import data.map.getPartTypeComponentName
import data.map.getPartValue
import data.map.getPartValueReturnType
import data.map.getValidations
import data.map.isBold
import data.map.toPartJson
import ui.style.Component
import ui.style.Component.SimpleComponent
import ui.style.SpaceUtils
import ui.style.applyRoundedStyle
import ui.style.createStateColorList
import ui.style.inflateWith
import ui.style.inflater
import ui.style.setBold
import ui.style.setImageTintIfSet
import ui.style.setProgressTintIfSet
import ui.style.setTextColorIfSet
import ui.style.setTextSizeIfSet
import ui.style.setTextSizeWithOffset
import ui.style.setThumbTintIfSet
import java.util.Date

/**
 * Every constructor argument except type goes straight to BaseNative; type is kept to choose the
 * path and the submit extras.
 */
class SymptomsScreen(
    context: Context, appid: String, token: String,
    host: String, private val type: Int, callback: TaskCallback
) : BaseNative(context, appid, token, host, callback) {

    /**
     * Lazy, so it is computed once: type 1 gives "/ss/symptoms_record", any other value, such as
     * 3, gives "/ss/symptoms_record_3".
     */
    override val path by lazy { if (type == 1) "/ss/symptoms_record" else "/ss/symptoms_record_$type" }

    /**
     * Called from the text button's click listener set in bindWidget; screen.raw["id"] must be a
     * String, or the cast throws before anything is submitted.
     */
    private fun openSymptoms(v: View) {
        if (type == 2) {
            // Only type 2 sends the URL-encoded screen id as screen_id.
            submit("/symptoms", "&screen_id=${Urls.encode(screen.raw["id"] as String)}")
        } else {
            // Every type other than 2 submits with no extra query text.
            submit("/symptoms")
        }
    }

    /**
     * Dispatches on the component's runtime class; types without a matching branch, and the
     * CheckBoxPart and SectionPart branches, leave the component as it is.
     */
    override fun bindWidget(widget: Component, adapter: BaseNative.WidgetAdapter) {
        when (widget) {
            is DateTimePart.DateTimeField -> {
                // The "answered" argument must be present and follow this exact pattern; a missing
                // argument fails the String cast.
                val formatter = DateFormatter.create("yyyy-MM-dd_HH-mm-ss")
                // Casting the parse result to Date means a result that is not a Date throws here
                // instead of reaching selectDate.
                val date = formatter.parse(arguments().getString("answered") as String) as Date
                widget.selectDate(date)
            }
            is ButtonWidget.TextButtonWidget -> {
                // Every text button on this screen submits through openSymptoms.
                widget.setOnClickListener { openSymptoms(it) }
                SpaceUtils.addSpacing(widget, 28, 28)
            }
            is CheckBoxPart -> {

            }
            is SectionPart -> {

            }
            is IconLabelPart -> {
                // The listener goes on the binding's inner button rather than on the widget
                // itself, and it receives the screen callback.
                val binding = IconLabelPart.getBindingOf(widget)
                binding.button.setOnClickListener(TextClickListener(widget, callback))
            }
        }
    }

    /**
     * Returns a local widget for the component names handled here; any other name falls through to
     * BaseNative with dataset and shelved passed unchanged.
     */
    override fun createWidget(part: Part, dataset: Map<String, Any?>?, shelved: ArrayList<Part>): Component? {
        when (part.getPartTypeComponentName()) {
            "WCheckboxGroup" -> {
                // This local type is the part's value return type and shadows the screen's type
                // inside this branch only.
                val type = part.getPartValueReturnType()
                // A group whose value is "array_of_string" uses the shared CheckboxGroupPart; any
                // other return type uses the local grid-based CheckboxGroupWidget.
                return if (type == "array_of_string")
                    CheckboxGroupPart(context, part)
                else CheckboxGroupWidget(context, part)
            }
            "WRadioIcon" -> return RadioIconWidget(context, part)
            "WIndicator" -> return SliderWidget(context, part)
            "WIndicatorBodyParts" -> return CheckboxListWidget(context, part)
            "WIndicatorGroup" -> return DualSliderWidget(context, part)
            "WCount" -> return CounterWidget(context, part)
        }
        return super.createWidget(part, dataset, shelved)
    }

    /**
     * Shows one radio button per answer with an icon taken from the answer's extra data. The
     * answer's value sits in the button's tag, and the selected value is kept in selectionState.
     */
    class RadioIconWidget(context: Context, part: Part) : SimpleComponent(part) {

        /**
         * Inflated on first access, which happens in createView through applyStyle.
         */
        private val binding by lazy { inflateWith(context, RadioGroupBinding::inflate) }

        /**
         * current is null until a button is picked, and it goes back to null when the group is
         * cleared.
         */
        private val selectionState by lazy { SnapshotHolder<String?>(part) { null } }

        private fun bindRadioIcons() {
            val answers = part.getAnswers()
            // toFlow gives the indices to walk, and getAt fetches the answer map for each index;
            // value must be a String and extra_data a Map, or the casts throw.
            val range = Part.Items.toFlow(answers)
            for (i in range) {
                val item = Part.Items.getAt(answers, i)
                val value = item["value"] as String
                val extra = item["extra_data"] as Map<String, String?>
                // Only these icon names are accepted; any other name, including a missing
                // ex_text_1, throws and aborts building the view.
                val iconId = when (extra["ex_text_1"]) {
                    "FaceIcon_01_off.svg" -> R.drawable.face_icon_01_off
                    "FaceIcon_02_off.svg" -> R.drawable.face_icon_02_off
                    "FaceIcon_03_off.svg" -> R.drawable.face_icon_03_off
                    "FaceIcon_04_off.svg" -> R.drawable.face_icon_04_off
                    "FaceIcon_05_off.svg" -> R.drawable.face_icon_05_off
                    "btnFaceScale1_blank.svg" -> R.drawable.btn_face_scale1_blank
                    "btnFaceScale1_text_blank.svg" -> R.drawable.btn_face_scale1_text_blank
                    "btnFaceScale2_blank.svg" -> R.drawable.btn_face_scale2_blank
                    "btnFaceScale2_text_blank.svg" -> R.drawable.btn_face_scale2_text_blank
                    "btnFaceScale3_blank.svg" -> R.drawable.btn_face_scale3_blank
                    "btnFaceScale3_text_blank.svg" -> R.drawable.btn_face_scale3_text_blank
                    "btnFaceScale4_blank.svg" -> R.drawable.btn_face_scale4_blank
                    "btnFaceScale5_blank.svg" -> R.drawable.btn_face_scale5_blank
                    "btnFaceScale6_blank.svg" -> R.drawable.btn_face_scale6_blank
                    else -> throw RuntimeException("Unknown Icon")
                }
                // Each button is inflated against items, and bindSelection later finds it there by
                // tag, so it has to end up as a child of items.
                val radioButton = binding.items.inflater(RadioIconBinding::inflate).root
                val drawable = Icons.getIcon(radioButton.context, iconId)
                // The icon is drawn above the button's text at its own size.
                radioButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
                // The answer value is stored as the tag so a selection can be found and saved as a
                // plain String.
                radioButton.tag = value
            }
        }

        private fun bindCommon() {
            // Fills the shared text slot at index 0 and the label inside the inflated root.
            TextPartRenderer.renderTextAt(part, binding.root, 0)
            LabelPartRenderer.renderLabel(part, binding.root)
        }

        private fun applyStyle(style: Map<String, Any?>) {
            binding.validations.setTextColorIfSet(style.getErrorHighlightColor())
        }

        /**
         * The saved selection is applied before the listener is attached, so restoring the checked
         * button does not write the same value back.
         */
        private fun bindSelection() {
            val selection = selectionState.current
            if (selection != null) {
                binding.items.findViewWithTag<RadioButton>(selection)?.isChecked = true
            }
            binding.items.setOnCheckedChangeListener { group, checkedId ->
                // clearCheck() reports -1, which matches no button
                val selectedButton = group.findViewById<RadioButton>(checkedId)
                // The safe cast gives null when no button matches, so clearing the group resets
                // the saved selection to null.
                selectionState.set(selectedButton?.tag as? String)
            }
        }

        /**
         * A null childProperties yields no view. Icons must be bound before bindSelection, because
         * the selection lookup searches the buttons by tag.
         */
        override fun createView(): View? {
            val style = childProperties ?: return null
            applyStyle(style)
            bindRadioIcons()
            bindSelection()
            bindCommon()
            return binding.root
        }

        /**
         * Works as the validation check: with a "required" rule and nothing selected, it shows the
         * rule's message and returns false; otherwise it hides the message and returns true.
         */
        override fun isVisible(): Boolean {
            val validations = part.getValidations()
            val validation = Part.Labels.findByLabel(validations, "required")
            if (validation != null && selectionState.current == null) {
                binding.validations.text = validation.getMessage()
                binding.validations.visibility = View.VISIBLE
                return false
            }
            binding.validations.text = null
            binding.validations.visibility = View.GONE
            return true
        }

        /**
         * Serializes the current selection, which may be null when nothing is chosen.
         */
        override fun getLabel(): String? = part.toPartJson(selectionState.current)

        override fun apply() {
            // clearCheck fires the change listener with -1, which also sets the saved selection to
            // null.
            binding.items.clearCheck()
        }
    }

    /**
     * Lays out child checkboxes in a GridLayout whose column count comes from the style. It
     * validates minimum and maximum checked counts and serializes every kept child.
     */
    class CheckboxGroupWidget(private val context: Context, part: Part) :
        SimpleComponent(part) {

        private val binding by lazy { inflateWith(context, WidgetV0400CheckboxGroupBinding::inflate) }

        /**
         * Holds only the children whose view was built, so validation, getLabel and apply only see
         * these.
         */
        private val checkboxItems = ArrayList<CheckboxItem>()

        /**
         * Must run after applyStyle, because the padding below reads the column count that
         * applyStyle sets.
         */
        private fun populateGrid(style: Map<String, Any?>) {
            part.forEachChild { child ->
                val item = CheckboxItem(binding.grid, child, style)
                // Items with a null view, such as a child whose label is missing, are dropped and
                // never added to the grid through this list.
                if (item.view != null) {
                    checkboxItems.add(item)
                }
            }

            // Fill the last row with empty cells
            val columns = binding.grid.columnCount
            // With 3 columns and 7 items, 7 % 3 = 1 and 3 - 1 = 2 spacers are added; with 6 items
            // the result is 3, equal to the column count, so none are added.
            val snapSpace = columns - checkboxItems.size % columns
            if (snapSpace != columns) {
                for (i in 0 until snapSpace) {
                    val space = Space(context)
                    // Weight 1 on both specs lets each spacer take the same share of space as a
                    // real cell, so the last row keeps the grid's cell widths.
                    val columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f)
                    val rowSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f)
                    val params = GridLayout.LayoutParams(rowSpec, columnSpec)
                    space.layoutParams = params
                    binding.grid.addView(space)
                }
            }
        }

        private fun applyStyle(style: Map<String, Any?>) {
            binding.validations.setTextColorIfSet(style.getErrorHighlightColor())
            // A missing or non-numeric "columns" value falls back to 3.
            val columns = (style["columns"] as? Number)?.toInt() ?: 3
            binding.grid.columnCount = columns
        }

        override fun createView(): View? {
            val style = childProperties ?: return null
            applyStyle(style)
            populateGrid(style)
            return binding.root
        }

        /**
         * Checks the rules in order and stops at the first failure: "count_over_1" needs at least
         * one checked box, and "max_count" caps how many may be checked.
         */
        override fun isVisible(): Boolean {
            val validations = part.getValidations()
            var validation = Part.Labels.findByLabel(validations, "count_over_1")
            if (validation != null) {
                if (checkboxItems.none { it.isChecked() }) {
                    binding.validations.text = validation.getMessage()
                    binding.validations.visibility = View.VISIBLE
                    return false
                }
            }
            validation = Part.Labels.findByLabel(validations, "max_count")
            if (validation != null) {
                // The condition is a String; it is turned into a number for the comparison and
                // kept as text for the message.
                val maxCount = validation.getCondition()
                val count = checkboxItems.filter { it.isChecked() }.size
                // With a condition of "2" and three boxes checked, 3 > 2 fails, and "{$0}" in the
                // message becomes "2"; a non-numeric condition makes toInt throw.
                if (maxCount != null && count > maxCount.toInt()) {
                    binding.validations.text = validation.getMessage()
                        ?.replace("{\$0}", maxCount)
                    binding.validations.visibility = View.VISIBLE
                    return false
                }
            }
            binding.validations.text = null
            binding.validations.visibility = View.GONE
            return true
        }

        /**
         * Joins each kept item's JSON with the default ", " separator; an empty list gives null
         * instead of an empty string.
         */
        override fun getLabel(): String? {
            if (checkboxItems.isEmpty()) return null
            return checkboxItems.joinToString(transform = CheckboxItem::getLabel)
        }

        override fun apply() {
            // Each item unchecks its box, and each item's own listener then saves false.
            for (checkbox in checkboxItems) {
                checkbox.apply()
            }
        }

        /**
         * One checkbox in the grid, styled from the parent's style map, with its checked state
         * kept in a SnapshotHolder.
         */
        class CheckboxItem(parent: ViewGroup, part: Part, private val style: Map<String, Any?>) :
            SimpleComponent(part) {

            /**
             * Inflated against the parent grid passed to the constructor.
             */
            private val binding by lazy { parent.inflater(CheckBoxBinding::inflate) }

            /**
             * Starts as false when no state is held.
             */
            private val state by lazy { SnapshotHolder<Boolean>(part) { false } }

            private fun applyStyle() {
                binding.root.setBold(style.isBold())
                binding.root.setTextSizeIfSet(style.getFontSize())
                // The text color changes by check state between the style's font color and white.
                binding.root.setTextColor(createStateColorList(style.getFontColor(), Color.WHITE))
                val radius = (style["radius"] as? Number)?.toInt() ?: 4
                // If either state color list is null, the method returns early and skips the
                // rounded background; bold, size and text color are already applied by then. The
                // radius falls back to 4.
                val bgColor = createStateColorList(Color.WHITE, style.getCheckedColor())
                    ?: return
                val stroke = createStateColorList(style.getBorderColor(), Color.TRANSPARENT)
                    ?: return
                binding.root.applyRoundedStyle(radius, bgColor, stroke)
            }

            private fun onCheckedChanged(cb: CompoundButton, checked: Boolean) {
                saveState(checked)
            }

            private fun setupCheckBox(label: String) {
                // Every checkbox comes from the same layout, so each one gets a fresh id of its
                // own.
                binding.root.id = View.generateViewId()
                binding.root.text = label
                // The saved state is applied before the listener is attached, so restoring does
                // not save again.
                setChecked(state.current)
                binding.root.setOnCheckedChangeListener(this::onCheckedChanged)
            }

            fun isChecked(): Boolean {
                return binding.root.isChecked
            }

            fun setChecked(checked: Boolean) {
                binding.root.isChecked = checked
            }

            fun saveState(checked: Boolean) {
                state.set(checked)
            }

            override fun createView(): View? {
                // A part without a label gives no view, which makes the parent grid leave this
                // item out.
                val label = part.getLabel() ?: return null
                applyStyle()
                setupCheckBox(label)
                return binding.root
            }

            override fun apply() {
                // Unchecking fires onCheckedChanged, so the saved state also becomes false.
                setChecked(false)
            }

            /**
             * Reads the saved state rather than the view, giving "1" or "0".
             */
            override fun getLabel(): String {
                return part.toPartJson(if (state.current) "1" else "0")
            }
        }
    }

    /**
     * A plus/minus counter bounded by the part's indicator range. The minus and plus buttons' tags
     * hold the min and max, the count view's tag holds the current value, and countState keeps it
     * across rebuilds.
     */
    class CounterWidget(context: Context, part: Part) : SimpleComponent(part) {

        private val binding by lazy { inflateWith(context, ToolbarBinding::inflate) }

        private val countState by lazy { SnapshotHolder(part) { 0 } }

        /**
         * Needs bindCounter to have tagged both buttons first, or the Int casts fail. With a range
         * of 0..5, reaching 5 disables plus and reaching 0 disables minus; every call enables or
         * disables both buttons again.
         */
        private fun setCount(count: Int) {
            countState.set(count)
            binding.count.apply {
                tag = count
                text = count.toString()
            }
            binding.rightButton.apply {
                val maxLimit = tag as Int
                isEnabled = count < maxLimit
            }
            binding.leftButton.apply {
                val minLimit = tag as Int
                isEnabled = count > minLimit
            }
        }

        private fun bindCommon() {
            TextPartRenderer.renderTextAt(part, binding.root, 0)
            LabelPartRenderer.renderLabel(part, binding.root)
        }

        private fun applyStyle(style: Map<String, Any?>) {
            binding.count.setBold(style.isBold())
            binding.unit.setTextColorIfSet(style.getFontColor())
            val fontSize = style.getFontSize()
            // The unit text is drawn 2 below the style's font size, and the count 16 above it.
            binding.unit.setTextSizeWithOffset(fontSize, -2f)
            binding.count.setTextSizeWithOffset(fontSize, +16f)
            binding.count.setTextColorIfSet(style.getIndicatorPointerColor())
        }

        private fun bindCounter() {
            // The range's first value is the minimum and its last value is the maximum.
            val range = part.getExtra().getIndicatorRange()
            val min = range.first
            val max = range.last
            // Restores the saved count, or 0 when nothing is held.
            val count = countState.current
            binding.count.apply {
                text = count.toString()
                tag = count
            }
            binding.leftButton.tag = min
            binding.rightButton.tag = max
            val measurementUnit = part.getPartMeasurementUnit()
            // The unit view is only made visible when the part has a measurement unit; otherwise
            // it keeps its visibility from the layout.
            if (measurementUnit != null) {
                binding.unit.visibility = View.VISIBLE
                binding.unit.text = measurementUnit
            }
            // These two lines only disable a button; after that, enablement is updated by setCount
            // on each click.
            if (count >= max) binding.rightButton.isEnabled = false
            if (count <= min) binding.leftButton.isEnabled = false
            binding.rightButton.setOnClickListener(this::onPlusClick)
            binding.leftButton.setOnClickListener(this::onMinusClick)
        }

        private fun onPlusClick(v: View) {
            // The current value is read back from the count view's tag, which bindCounter and
            // setCount keep in step with countState.
            val count = binding.count.tag as Int
            setCount(count + 1)
        }

        private fun onMinusClick(v: View) {
            val count = binding.count.tag as Int
            setCount(count - 1)
        }

        override fun createView(): View? {
            val style = childProperties ?: return null
            applyStyle(style)
            bindCounter()
            bindCommon()
            return binding.root
        }

        override fun getLabel(): String? {
            return part.toPartJson(countState.current.toString())
        }


        override fun apply() {
            // Resets to zero and re-evaluates both buttons against the tagged limits.
            setCount(0)
        }
    }

    /**
     * A seek bar over the part's indicator range with plus and minus buttons stepping by 1. Every
     * progress change updates the count text and the saved value.
     */
    class SliderWidget(context: Context, part: Part) : SimpleComponent(part) {

        private val binding by lazy { inflateWith(context, PlaybackControlsBinding::inflate) }

        /**
         * Starts as 0 when no value is held.
         */
        private val state by lazy { SnapshotHolder<Int>(part) { 0 } }

        /**
         * Called from the seek bar listener, so drags, button steps and apply all pass through
         * here.
         */
        private fun updateProgress(progress: Int) {
            binding.count.text = progress.toString()
            state.set(progress)
        }

        private fun applyStyle(style: Map<String, Any?>) {
            val isBold = style.isBold()
            binding.label.setBold(isBold)
            binding.count.setBold(isBold)
            val fontSize = style.getFontSize()
            binding.label.setTextSizeIfSet(fontSize)
            // The count text is drawn 8 above the style's font size.
            binding.count.setTextSizeWithOffset(fontSize, +8f)
            val fontColor = style.getFontColor()
            binding.label.setTextColorIfSet(fontColor)
            binding.count.setTextColorIfSet(fontColor)
            val pointerColor = style.getIndicatorPointerColor()
            binding.plus.setImageTintIfSet(pointerColor)
            binding.minus.setImageTintIfSet(pointerColor)
            binding.seekbar.setThumbTintIfSet(pointerColor)
            val indicatorColor = style.getIndicatorColor()
            binding.seekbar.setProgressTintIfSet(indicatorColor)
        }

        private fun bindSeekBar() {
            binding.label.text = part.getLabel()
            val seekBar = binding.seekbar
            val extra = part.getExtra()
            val range = extra.getIndicatorRange()
            // The range is set before the progress, so the restored value is clamped into it by
            // SeekBar.
            seekBar.min = range.first
            seekBar.max = range.last
            // Progress is set before the listener is attached, so restoring does not save again;
            // the count text is filled from the state directly.
            seekBar.progress = state.current
            binding.count.text = state.current.toString()
            seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

                override fun onProgressChanged(
                    seekbar: SeekBar,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    updateProgress(progress)
                }

                override fun onStartTrackingTouch(seekbar: SeekBar) {}

                override fun onStopTrackingTouch(seekbar: SeekBar) {}

            })
            binding.plus.setOnClickListener { onPlusClick(seekBar, it) }
            binding.minus.setOnClickListener { onMinusClick(seekBar, it) }
        }

        private fun onPlusClick(seekbar: SeekBar, v: View) {
            // SeekBar clamps at max, and the listener fires only when the progress actually
            // changes.
            seekbar.progress += 1
        }

        private fun onMinusClick(seekbar: SeekBar, v: View) {
            seekbar.progress -= 1
        }

        override fun createView(): View? {
            val style = childProperties ?: return null
            applyStyle(style)
            bindSeekBar()
            return binding.root
        }

        override fun getLabel(): String? {
            return part.toPartJson(state.current.toString())
        }

        override fun apply() {
            // Resetting the progress (clamped to min) goes through the listener, which saves the
            // new value.
            binding.seekbar.progress = 0
        }
    }

    /**
     * Maps child parts by index onto prebuilt checkboxes in a two-panel layout switched by a radio
     * group. Each checkbox's tag holds an Int count that is edited in a dialog, and getLabel
     * serializes those counts.
     */
    class CheckboxListWidget(context: Context, part: Part) : SimpleComponent(part) {

        private val binding by lazy { inflateWith(context, FilterPanelBinding::inflate) }

        /**
         * A HashMap, so iteration order in bindChildren, getLabel and apply does not follow the
         * children's order.
         */
        private val checkBoxes = HashMap<CheckBox, Part>()

        private fun bindChildren() {
            binding.radioGroup.setOnCheckedChangeListener(this::onRadioChanged)
            part.forEachChild { child ->
                val index = child.getPartIndex()
                // Reveals the container tagged "<index>.group" and maps the checkbox tagged with
                // the bare index to the child; children without a matching checkbox are left out
                // of the map.
                binding.frameLayout.findViewWithTag<View>(index + ".group")?.visibility = View.VISIBLE
                binding.frameLayout.findViewWithTag<CheckBox>(index)
                    ?.also { checkBoxes[it] = child }
            }
            // Binding happens after the map is filled, once per mapped checkbox.
            for ((cb, part) in checkBoxes) {
                bindCheckBox(cb, part)
            }
            // Tapping the title resets every count through apply.
            binding.titleText.setOnClickListener(this::onResetClick)
        }

        private fun onRadioChanged(group: RadioGroup, checkedId: Int) {
            switchPanel(checkedId)
        }

        private fun onResetClick(v: View) {
            apply()
        }

        /**
         * With label "Head": value 3 gives "Head:3" and a checked box, and 0 gives "Head"
         * unchecked; a negative value is shown in the text but leaves the box unchecked.
         */
        private fun updateCheckBoxText(cb: CheckBox, label: String?) {
            val value = cb.tag as Int
            cb.isChecked = value > 0
            cb.text = if (value != 0) "$label:$value" else label
        }

        private fun onCheckBoxClick(cb: CheckBox, part: Part, v: View) {
            // A click toggles the box itself, so the checked state is set again from whether the
            // text shows a count, that is whether it differs from the plain label.
            cb.isChecked = cb.text != part.getLabel()
            showEditDialog(cb, part.getLabel())
        }

        /**
         * Keeps three views in step: typing sets the seek bar, and each seek bar change writes the
         * count to the checkbox tag and text and mirrors it into the input.
         */
        private fun showEditDialog(cb: CheckBox, label: String?) {
            val value = cb.tag as Int
            val dialog = AlertDialog.Builder(binding.root.context)
                .setView(R.layout.dialog_count_input)
                .show()
            // The dialog is shown before these lookups because its views exist only after show();
            // the layout must contain every id, or !! throws.
            val titleText = dialog.findViewById<TextView>(R.id.title)!!
            val editText = dialog.findViewById<EditText>(R.id.input)!!
            val seekBar = dialog.findViewById<SeekBar>(R.id.seekbar)!!
            val previousButton = dialog.findViewById<ImageButton>(R.id.minus)!!
            val nextButton = dialog.findViewById<ImageButton>(R.id.plus)!!
            val okButton = dialog.findViewById<TextView>(R.id.button)!!
            titleText.text = label
            // The dialog's seek bar and input start from the stored value before any listener is
            // attached, so opening does not rewrite the tag.
            seekBar.progress = value
            editText.setText(value.toString())
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // Empty or non-numeric input sets the seek bar to 0.
                    seekBar.progress = s?.toString()?.toIntOrNull() ?: 0
                }
            })
            seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekbar: SeekBar, progress: Int, fromUser: Boolean) {
                    cb.tag = progress
                    updateCheckBoxText(cb, label)
                    // The input is only rewritten when it differs, which avoids resetting text the
                    // user is typing and re-entering the watcher.
                    if (editText.text.toString() != progress.toString()) {
                        editText.setText(progress.toString())
                    }
                }

                override fun onStartTrackingTouch(seekbar: SeekBar) {}

                override fun onStopTrackingTouch(seekbar: SeekBar) {}
            })
            nextButton.setOnClickListener { onPlusClick(seekBar, it) }
            previousButton.setOnClickListener { onMinusClick(seekBar, it) }
            // OK only closes the dialog; the count was already written to the checkbox on each
            // change.
            okButton.setOnClickListener { dismissDialog(dialog, it) }
        }

        private fun onPlusClick(seekbar: SeekBar, v: View) {
            seekbar.progress += 1
        }

        private fun onMinusClick(seekbar: SeekBar, v: View) {
            seekbar.progress -= 1
        }

        private fun dismissDialog(dialog: AlertDialog, v: View) {
            dialog.dismiss()
        }

        /**
         * radioButton2 shows the second panel, and any other id, including -1 from a cleared
         * group, shows the first; INVISIBLE keeps each hidden panel's space in the layout.
         */
        private fun switchPanel(checkedId: Int) {
            if (checkedId == binding.radioButton2.id) {
                binding.constraintLayout2.visibility = View.VISIBLE
                binding.constraintLayout.visibility = View.INVISIBLE
            } else {
                binding.constraintLayout2.visibility = View.INVISIBLE
                binding.constraintLayout.visibility = View.VISIBLE
            }
        }

        private fun bindCheckBox(cb: CheckBox, part: Part) {
            // A String is parsed with toInt and throws if it is not an integer, a Number is
            // truncated (2.5 becomes 2), and null becomes 0.
            val value = when (val value = part.getPartValue()) {
                is String -> value.toInt()
                is Number -> value.toInt()
                null -> 0
                else -> value.toString().toInt()
            }
            cb.tag = value
            updateCheckBoxText(cb, part.getLabel())
            // The click handler also reads the part so the dialog title and the checked test use
            // its label.
            cb.setOnClickListener { onCheckBoxClick(cb, part, it) }
        }

        override fun createView(): View? {
            // No style is read here, so a view is always returned.
            bindChildren()
            return binding.root
        }

        /**
         * One JSON entry per mapped checkbox with its count, joined with ", "; with no mapped
         * boxes the result is an empty string, not null.
         */
        override fun getLabel(): String? {
            val checkboxList = ArrayList<String>()
            for ((cb, part) in checkBoxes) {
                checkboxList.add(part.toPartJson(cb.tag.toString()))
            }
            return checkboxList.joinToString()
        }

        override fun apply() {
            // Assigning the fields directly does not fire the click handler, so no dialog opens
            // during a reset.
            for ((cb, part) in checkBoxes) {
                cb.isChecked = false
                cb.text = part.getLabel()
                cb.tag = 0
            }
        }
    }

    /**
     * Two labeled seek bar rows, normal and diarrhea, each bound to one child part. Each seek
     * bar's tag holds its Part for getLabel, and isVisible requires the first value to be at least
     * the second.
     */
    class DualSliderWidget(context: Context, part: Part) : SimpleComponent(part) {

        private val binding by lazy { inflateWith(context, SettingsPanelBinding::inflate) }

        private fun onPlusClick(seekbar: AppCompatSeekBar, v: View) {
            seekbar.progress += 1
        }

        private fun onMinusClick(seekbar: AppCompatSeekBar, v: View) {
            seekbar.progress -= 1
        }

        override fun createView(): View? {
            // Both children and both nested styles must exist, or no view is built.
            val firstChild = part.getChild(0)?.let(Part::of) ?: return null
            val secondChild = part.getChild(1)?.let(Part::of) ?: return null
            bindRow(binding.normal, firstChild, firstChild.getNestedStyle() ?: return null)
            bindRow(binding.diarrhea, secondChild, secondChild.getNestedStyle() ?: return null)
            return binding.root
        }

        /**
         * The tag is set in bindRow; calling this before createView fails the cast.
         */
        private fun getPart(seekBar: AppCompatSeekBar) = seekBar.tag as Part

        /**
         * null becomes 0, a String is parsed, and a Number is truncated first (3.7 gives "3" and
         * then 3); a non-numeric String throws.
         */
        private fun parseValue(value: Part) = when (val v = value.getPartValue()) {
            null -> null
            is String -> v
            is Number -> v.toInt().toString()
            else -> v.toString()
        }?.toInt() ?: 0

        /**
         * The two JSON entries are joined with a bare "," and no space.
         */
        override fun getLabel(): String? {
            return getPart(binding.seekbar1).toPartJson(
                binding.seekbar1.progress.toString()
            ) + "," + getPart(binding.seekbar2).toPartJson(
                binding.seekbar2.progress.toString()
            )
        }

        /**
         * Finds the row's views by tag; only the validations view may be missing, and the others
         * must exist or the calls below throw.
         */
        private fun bindRow(row: ViewGroup, part: Part, style: Map<String, Any>) {
            val labelText = row.findViewWithTag<TextView>("label")
            val countText = row.findViewWithTag<TextView>("count")
            val unitText = row.findViewWithTag<TextView>("unit")
            val plusButton = row.findViewWithTag<ImageButton>("plus")
            val minusButton = row.findViewWithTag<ImageButton>("minus")
            val seekBar = row.findViewWithTag<AppCompatSeekBar>("seekbar")
            val validationsView = row.findViewWithTag<TextView?>("validations")

            labelText.text = part.getLabel()
            seekBar.tag = part
            val extra = part.getExtra()
            val range = extra.getIndicatorRange()
            seekBar.min = range.first
            seekBar.max = range.last
            val count = parseValue(part)
            // Set after the range so it is clamped, and before the listener, with the count text
            // filled directly.
            seekBar.progress = count
            countText.text = count.toString()
            seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekbar: SeekBar, progress: Int, fromUser: Boolean) {
                    // Only the text is updated here; no state is kept, and getLabel reads the
                    // progress straight from the seek bar.
                    countText.text = progress.toString()
                }

                override fun onStartTrackingTouch(seekbar: SeekBar) {}

                override fun onStopTrackingTouch(seekbar: SeekBar) {}
            })
            val measurementUnit = part.getPartMeasurementUnit()
            if (measurementUnit != null) {
                unitText.visibility = View.VISIBLE
                unitText.text = measurementUnit
            }
            plusButton.setOnClickListener { onPlusClick(seekBar, it) }
            minusButton.setOnClickListener { onMinusClick(seekBar, it) }

            val bold = style.isBold()
            labelText.setBold(bold)
            countText.setBold(bold)
            unitText.setBold(bold)

            val fontSize = style.getFontSize()
            labelText.setTextSizeIfSet(fontSize)
            countText.setTextSizeWithOffset(fontSize, +8f)
            unitText.setTextSizeIfSet(fontSize)

            val fontColor = style.getFontColor()
            labelText.setTextColorIfSet(fontColor)
            countText.setTextColorIfSet(fontColor)
            unitText.setTextColorIfSet(fontColor)

            val pointerColor = style.getIndicatorPointerColor()
            plusButton.setImageTintIfSet(pointerColor)
            minusButton.setImageTintIfSet(pointerColor)

            seekBar.setThumbTintIfSet(pointerColor)

            val indicatorColor = style.getIndicatorColor()
            seekBar.setProgressTintIfSet(indicatorColor)

            // A row without a validations view just skips the error color.
            if (validationsView != null) {
                val errorColor = style.getErrorHighlightColor()
                validationsView.setTextColorIfSet(errorColor)
            }
        }

        /**
         * With seekbar1 at 2 and seekbar2 at 5, 2 < 5 shows the label and fails; equal values
         * pass.
         */
        override fun isVisible(): Boolean {
            val left = binding.seekbar1.progress
            val right = binding.seekbar2.progress
            if (left < right) {
                binding.label.visibility = View.VISIBLE
                return false
            }
            binding.label.visibility = View.GONE
            return true
        }

        override fun apply() {
            // Both resets go through the row listeners, which update the count texts.
            binding.seekbar1.progress = 0
            binding.seekbar2.progress = 0
        }
    }
}
