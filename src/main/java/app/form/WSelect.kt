/*
 * Builds the form's pick-one widgets, each of which keeps its current choice in a SnapshotHolder
 * called valueState and writes that choice back into its part map through attributes and getLabel.
 * WSelect draws the choices from part.answers and shows them in a single-choice AlertDialog. Its
 * nested subclasses swap in other option lists and value types: dates or times from pickers,
 * numbers from a float range, and times from a time range. YmdField is a separate component that
 * uses three dialogs, one each for year, month and day. createView runs the steps in a fixed
 * order: style, then click wiring, then hints. isVisible works as the validation step, tinting the
 * border and showing a message and returning false on the first rule that fails.
 */
package app.form

import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.base.SnapshotHolder
import app.res.Colors
import app.time.*
import app.ui.binding.WidgetSelectBinding
import app.ui.binding.WidgetSelectDateBinding
import app.ui.dialog.createDatePicker
import app.ui.dialog.createTimePicker
import app.ui.keyboard.hideKeyboard
import app.ui.keyboard.inputMethodManager
import app.ui.ruby.LabelPartRenderer
import app.ui.ruby.TextPartRenderer
import data.map.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import ui.style.*

// ========================================
// Base Field
// ========================================

open class WSelect(
    val context: Context,
    part: Map<String, Any?>
) : Component.SimpleComponent(part), Component.StyledComponent {

    // Inflated on first use, so createView, setValue, showError and isVisible all work on the same
    // single view tree.
    open val binding: WidgetSelectBinding by lazy { context.inflateWith(WidgetSelectBinding::inflate) }

    /** The part's nested style map, the same as [childProperties]. */
    val style: Map<String, Any?>? get() = childProperties

    // ----------------------------------------
    // Lazy Properties
    // ----------------------------------------

    open val options: Array<CharSequence>
        by lazy {
            // Each answer becomes a Value, which shows answerText in the dialog and keeps answerId
            // for serialisation.
            val answers = part.answers
            Array<CharSequence>(answers.size) { index ->
                Value(answers[index].answerId, answers[index].answerText)
            }
        }

    // Holds either null or one of the Value objects in options, found by id.
    open val valueState: SnapshotHolder<CharSequence?>
        by lazy {
            // The raw value is turned into an id string so it can match answerId; a Number is
            // truncated through toInt, so 3.0 and 3.7 both look for "3".
            val raw = part.value
            val id = when (raw) {
                null -> null
                is String -> raw
                is Number -> raw.toInt().toString()
                else -> raw.toString()
            }
            // If no option has that id, the selection starts out empty (null).
            SnapshotHolder<CharSequence?>(options.firstOrNull { (it as Value).id == id })
        }

    // ----------------------------------------
    // Value Accessors
    // ----------------------------------------

    override val attributes get() = part.withValue((valueState.value as Value?)?.id)
    // Both attributes and getLabel write the selected id into the part, or null when nothing is
    // picked.
    override fun getLabel() = part.toJSONString(value = (valueState.value as Value?)?.id)

    // Keeps the shown label and the stored state in step; subclasses override this to also notify
    // a listener.
    open fun setValue(value: CharSequence?) {
        binding.label.text = value
        valueState.value = value
    }

    // Shows the message and tints the border layer (layer 1) with the error colour. It returns
    // false so that validators can write return showError(...).
    fun showError(message: String): Boolean {
        binding.validations.text = message
        binding.validations.visibility = View.VISIBLE
        (binding.content.background as LayerDrawable).getItem(1)
            .setTint(style?.errorHighlightColor ?: context.getColor(Colors.error))
        return false
    }

    // ----------------------------------------
    // Bind Template Methods
    // ----------------------------------------

    open fun applyStyle(style: Map<String, Any?>) {
        // Layer 0 of the content background is the fill and layer 1 is the border; showError and
        // isVisible later retint only layer 1.
        binding.label.setBold(style.isBold)
        binding.label.setTextSizeIfSet(style.fontSize)
        binding.label.setTextColorIfSet(style.fontColor)
        binding.drawable.setImageTintIfSet(style.arrowColor)
        binding.validations.setTextColorIfSet(style.errorHighlightColor)

        val layers = binding.content.background as LayerDrawable
        layers.getItem(0).applyTint(style.backgroundColor)
        layers.getItem(1).applyTint(style.borderColor)
    }

    // The same Builder is reused on every click; setSingleChoiceItems replaces its items each time
    // before a new dialog is created.
    open fun bindClick() {
        binding.label.text = valueState.value
        val dlg = AlertDialog.Builder(context)

        binding.content.setOnClickListener {
            // The state is read at click time, so the checked row follows the latest choice. Value
            // does not override equals, so indexOf finds the stored option by reference. The
            // listener stores options[which] itself, which is why the match succeeds.
            val current = valueState.value
            dlg.setSingleChoiceItems(
                /* items = */ options,
                /* checkedItem = */ if (current != null) options.indexOf(current) else -1,
                /* listener = */ { dialog, which: Int ->
                    setValue(options[which])
                    // Picking an item closes the dialog right away, with no confirm step.
                    dialog.dismiss()
                }
            ).create().show()
        }

        (binding.content.background as LayerDrawable).getItem(1)
            .setTint(style?.borderColor ?: context.getColor(Colors.border))
    }

    open fun bindHints() {
        TextPartRenderer.render(part, binding.root, 0)
        LabelPartRenderer.render(part, binding.root)
    }

    // A part with no nested style map gets no view (null) and none of the bind steps run.
    override fun createView(): View? {
        val properties = style ?: return null

        applyStyle(properties)
        bindClick()
        bindHints()
        return binding.root
    }

    // ----------------------------------------
    // View Lifecycle
    // ----------------------------------------

    override fun apply() {
        // Resets the selection to none and clears the label.
        setValue(null)
    }

    override fun isVisible(): Boolean {
        // A widget whose root is not VISIBLE passes validation without any rule being checked.
        if (binding.root.visibility != View.VISIBLE) return true

        // An option id of "-1" counts as no selection
        part.labels.findByLabel("required")?.also { msg ->
            val selected = valueState.value as Value?
            if (selected == null || selected.id == "-1")
                // Only the "required" label is checked here, and its message becomes the error
                // text.
                return showError(msg.message)
        }

        // Clear error indicators
        binding.validations.text = null
        // Reaching this point means the check passed, so any earlier error text and border tint
        // are cleared.
        binding.validations.visibility = View.GONE
        (binding.content.background as LayerDrawable).getItem(1)
            .setTint(style?.borderColor ?: context.getColor(Colors.border))
        return true
    }

    // ----------------------------------------
    // Nested Field Classes
    // ----------------------------------------

    open class DateField(
        context: Context,
        part: Map<String, Any?>
    ) : WSelect(context, part) {

        /**
         * The date the picker opens on when nothing is selected. It starts as the current time and
         * can be replaced by selectDate or loadDefaultDate.
         */
        open var date: Date = Date()

        /**
         * toJson is the format sent out in attributes and getLabel. parseFormat reads part.value
         * and the "default" extra. jsonDisplay is the format the label shows, and the nested
         * "format" style can replace it.
         */
        open val toJson: SimpleDateFormat = "yyyy-MM-dd".simpleDateFormat()

        open val parseFormat: SimpleDateFormat = "yyyy-MM-dd".simpleDateFormat()

        open val jsonDisplay: SimpleDateFormat =
            (part.childProperties?.format ?: "yyyy/MM/dd").simpleDateFormat()

        /**
         * Because this is lazy, it reads parseFormat after construction, when a subclass's
         * override (such as the date-time pattern) is already in place. A non-string value gives
         * an empty selection.
         */
        override val valueState: SnapshotHolder<CharSequence?> by lazy {
            val initialValue = (part.value as? String)?.let { parseFormat.parse(it) }
            SnapshotHolder<CharSequence?>(initialValue?.let { DateValue(it) })
        }

        /**
         * Only one listener is kept; setting a new one replaces the last.
         */
        private var listener: (CharSequence?) -> Unit = {}

        open fun getValue(): CharSequence? = valueState.value

        /** The shown value; the same as [getValue]. */
        val valueText: CharSequence? get() = getValue()

        /**
         * The value is serialised with toJson, not with the display format. For example, a date
         * shown as 2024/03/05 is written as 2024-03-05.
         */
        override val attributes get() = part.withValue((valueState.value as DateValue?)?.toJSONString())
        override fun getLabel() = part.toJSONString(value = (valueState.value as DateValue?)?.toJSONString())

        /**
         * Every change, including the reset through apply(), calls the listener after the label
         * and state are updated, so apply() passes null to it.
         */
        override fun setValue(value: CharSequence?) {
            super.setValue(value)
            listener(value)
        }

        open fun setOnChangeListener(callback: (CharSequence?) -> Unit) {
            listener = callback
        }

        /** The same as [setOnChangeListener]. */
        fun setListener(callback: (CharSequence?) -> Unit) = setOnChangeListener(callback)

        /**
         * The chosen date is wrapped in a DateValue, so it shows with this instance's jsonDisplay.
         */
        open fun showPicker(context: Context, current: Date) {
            createDatePicker(context, 0, current) { _, newDate -> setValue(DateValue(newDate)) }.show()
        }

        open fun selectDate(date: Date) {
            this.date = date
        }

        /**
         * The "default" extra only moves the picker's starting date; it does not set a value. Text
         * that parseFormat cannot read makes parse throw a ParseException.
         */
        open fun loadDefaultDate() {
            val defStr = part.extras["default"] as? String ?: return
            val parsed = parseFormat.parse(defStr) ?: return
            date = parsed
        }

        /**
         * The soft keyboard is hidden first so it does not sit over the picker. The picker starts
         * at the current value, or at date when nothing is picked.
         */
        private fun onOpenPicker(v: View) {
            v.context.inputMethodManager()?.hideKeyboard(v)
            showPicker(v.context, (valueState.value as DateValue?)?.date ?: date)
        }

        /**
         * An inner class, so its text comes from the enclosing field's formats. The subclasses'
         * display and JSON patterns apply without the class being redefined. length and get format
         * the date again on every call.
         */
        inner class DateValue(val date: Date) : CharSequence {
            override val length: Int get() = toString().length
            override fun get(index: Int): Char = toString()[index]
            override fun subSequence(startIndex: Int, endIndex: Int): CharSequence =
                toString().subSequence(startIndex, endIndex)
            override fun toString(): String = jsonDisplay.format(date)
            fun toJSONString(): String = toJson.format(date)
        }

        /**
         * Replaces the list dialog with a picker. It loads the default date before the first click
         * can open the picker.
         */
        override fun bindClick() {
            loadDefaultDate()
            binding.label.text = valueState.value
            binding.content.setOnClickListener { onOpenPicker(it) }
        }

        /**
         * The labels are checked in their listed order, and the first rule that fails sets the
         * message.
         */
        override fun isVisible(): Boolean {
            val labels = part.labels
            for (index in labels.indices) {
                val msg = labels[index]
                when (msg.label) {
                    "required" -> {
                        // A date field has no "-1" sentinel; only null counts as missing.
                        if (valueState.value == null) return showError(msg.message)
                    }
                    "date_today_or_after" -> {
                        val ref = (valueState.value as? DateValue)?.date
                        // The value's day number is compared with today's. An empty value skips
                        // this rule and is left to "required".
                        if (ref != null && ref.time.toCalendar().toDayNumber() < today().toDayNumber())
                            return showError(msg.message)
                    }
                    "date_today_or_before" -> {
                        val ref = (valueState.value as? DateValue)?.date
                        if (ref != null && ref.time.toCalendar().toDayNumber() > today().toDayNumber())
                            return showError(msg.message)
                    }
                }
            }

            // Clear error indicators
            binding.validations.text = null
            binding.validations.visibility = View.GONE
            (binding.content.background as LayerDrawable).getItem(1)
                .setTint(style?.borderColor ?: context.getColor(Colors.border))
            return true
        }
    }

    // Uses ISO-style patterns with a literal Z for both reading and writing; the display default
    // also shows hours and minutes.
    class DateTimeField(
        context: Context,
        part: Map<String, Any?>
    ) : DateField(context, part) {

        override val toJson: SimpleDateFormat = "yyyy-MM-dd'T'HH:mm:ss'Z'".simpleDateFormat()
        override val parseFormat: SimpleDateFormat = "yyyy-MM-dd'T'HH:mm:ss'Z'".simpleDateFormat()
        override val jsonDisplay: SimpleDateFormat =
            (part.childProperties?.format ?: "yyyy/MM/dd HH:mm").simpleDateFormat()

        // Picks the date first, then the time of day starting from that date
        override fun showPicker(context: Context, current: Date) {
            // The time picker starts from the date just chosen, so the final value holds both the
            // picked day and the picked time.
            createDatePicker(context, 0, current) { _, newDate ->
                createTimePicker(context, 0, newDate) { _, newTime -> setValue(DateValue(newTime)) }.show()
            }.show()
        }
    }

    // Reuses DateField's value handling, label and validation, but opens only a time picker.
    class TimeField(
        context: Context,
        part: Map<String, Any?>
    ) : DateField(context, part) {

        override val toJson: SimpleDateFormat = "HH:mm:ss".simpleDateFormat()
        /**
         * The read pattern is HH:mm while the write pattern is HH:mm:ss; for example, a stored
         * "09:30" is written back as "09:30:00".
         */
        override val parseFormat: SimpleDateFormat = "HH:mm".simpleDateFormat()
        override val jsonDisplay: SimpleDateFormat = "HH:mm".simpleDateFormat()

        override fun showPicker(context: Context, current: Date) {
            createTimePicker(context, 0, current) { _, newTime -> setValue(DateValue(newTime)) }.show()
        }
    }

    // Unlike the other fields, it is not a WSelect. It has its own three-part layout and its own
    // state type, where a missing unit is null instead of the whole value being null.
    class YmdField(
        private val context: Context,
        part: Map<String, Any?>
    ) : Component.SimpleComponent(part), Component.StyledComponent {

        val binding: WidgetSelectDateBinding by lazy { context.inflateWith(WidgetSelectDateBinding::inflate) }

        /** The part's nested style map, the same as [childProperties]. */
        val style: Map<String, Any?>? get() = childProperties

        /**
         * The state is never null; an absent or non-string value gives YmdValue() with all three
         * units null.
         */
        private val valueState by lazy {
            SnapshotHolder(
                (part.value as? String)
                    ?.let { "yyyy-MM-dd".simpleDateFormat().parse(it) }
                    ?.let { YmdValue(it.time.toCalendar()) }
                    ?: YmdValue()
            )
        }

        /**
         * attributes uses the slash form and getLabel uses the hyphen form. A missing unit prints
         * as the word null, for example "null/05/09".
         */
        override val attributes get() = part.withValue(valueState.value.toString())
        override fun getLabel() = part.toJSONString(value = valueState.value.toIsoString())

        class YmdValue(
            val year: YearUnit? = null,
            val month: MonthUnit? = null,
            val day: DayUnit? = null
        ) {
            // Builds the three units from the calendar's year, month and day properties.
            constructor(calendar: Calendar) : this(calendar.year, calendar.month, calendar.day)

            constructor(
                year: Int,
                month: Int,
                day: Int
            ) : this(
                year = YearUnit(year),
                month = MonthUnit(month),
                day = DayUnit(day)
            )

            override fun toString(): String = "$year/$month/$day"
            fun toIsoString(): String = "$year-$month-$day"

            // Starts from today() and overwrites year, then month, then day. The return inside
            // each also leaves toCalendar with null as soon as a unit is missing.
            fun toCalendar(): Calendar? = today()
                .also { it.year = year?.value ?: return null }
                .also { it.month = month?.value ?: return null }
                .also { it.day = day?.value ?: return null }

            // Lets a padded unit be handed straight to TextView.text and to dialog item arrays as
            // a CharSequence.
            interface PaddedUnit : CharSequence {
                override val length: Int get() = toString().length
                override fun get(index: Int): Char = toString()[index]
                override fun subSequence(startIndex: Int, endIndex: Int): CharSequence =
                    toString().subSequence(startIndex, endIndex)
            }

            // Value classes compare by value, so indexOf in the year picker finds the current year
            // even though it is a different instance; 5 shows as "0005".
            @JvmInline
            value class YearUnit(val value: Int) : PaddedUnit {
                override fun toString(): String = String.format(Locale.getDefault(), "%04d", value)
            }

            // Two digits with zero padding, so 3 shows as "03".
            @JvmInline
            value class MonthUnit(val value: Int) : PaddedUnit {
                override fun toString(): String = String.format(Locale.getDefault(), "%02d", value)
            }

            @JvmInline
            value class DayUnit(val value: Int) : PaddedUnit {
                override fun toString(): String = String.format(Locale.getDefault(), "%02d", value)
            }
        }

        override fun createView(): View? {
            // As in WSelect, a part with no nested style map gets no view.
            val properties = style ?: return null

            bindStyle(properties)
            bindPickers()
            bindHints()
            return binding.root
        }

        private fun bindStyle(style: Map<String, Any?>) {
            styleUnit(binding.year, binding.tvYear, style)
            styleUnit(binding.month, binding.tvMonth, style)
            styleUnit(binding.day, binding.tvDay, style)
            binding.validations.setTextColorIfSet(style.errorHighlightColor)
        }

        /**
         * Each of the three boxes is styled on its own. Its unit caption uses the font colour and
         * the font size shifted by -2.
         */
        fun styleUnit(view: TextView, unit: TextView, style: Map<String, Any?>) {
            view.setBold(style.isBold)
            view.setTextSizeIfSet(style.fontSize)
            view.setTextColorIfSet(style.fontColor)
            // arrowColor is applied to the text here, because these boxes have no separate arrow
            // image.
            view.setTextTintIfSet(style.arrowColor)

            (view.background as LayerDrawable).run {
                getItem(0).applyTint(style.backgroundColor)
                getItem(1).applyTint(style.borderColor)
            }

            unit.setTextColorIfSet(style.fontColor)
            unit.setTextSizeWithOffset(style.fontSize, -2.0f)
        }

        private fun bindPickers() {
            // Units that are null leave their box empty.
            binding.year.text = valueState.value.year
            binding.month.text = valueState.value.month
            binding.day.text = valueState.value.day

            // One Builder is shared by the year, month and day dialogs; each click sets its own
            // items before creating the dialog.
            val dlg = AlertDialog.Builder(context)

            // Lazy, so today() is only read when either end of the range falls back to a default.
            val currentYear by lazy { today().year }

            // Year range comes from the extras, defaulting to 100 years either side of the current year
            val range = part.extras.range
            // Range ends are read from strings, and toInt throws on text that is not a number.
            // Without them, with the current year Y, the list runs from Y-100 to Y+100, which is
            // 201 entries.
            val end = (range?.get("end") as? String)?.toInt() ?: (currentYear + 100)
            val start = (range?.get("start") as? String)?.toInt() ?: (currentYear - 100)

            // Holds end - start + 1 years; for example, start 1990 and end 2000 give 11 entries.
            val years = Array(end - start + 1) { YmdValue.YearUnit(start + it) }

            // Each listener reads the state when clicked and builds a new YmdValue that changes
            // only its own unit, keeping the other two. A year outside the list opens with no row
            // checked.
            binding.year.setOnClickListener {
                val current = valueState.value
                dlg.setSingleChoiceItems(
                    years, current.year?.let { years.indexOf(it) } ?: -1
                ) { dialog, index ->
                    valueState.value = YmdValue(years[index], current.month, current.day)
                    binding.year.text = years[index]
                    dialog.dismiss()
                }.create().show()
            }

            // Months run from 1 to 12 and days from 1 to 31 for every month. An impossible day
            // such as the 31st in a 30-day month is only caught by the "invalid_date" rule.
            val months = Array(12) { YmdValue.MonthUnit(it + 1) }

            binding.month.setOnClickListener {
                val current = valueState.value
                dlg.setSingleChoiceItems(
                    months, current.month?.let { months.indexOf(it) } ?: -1
                ) { dialog, index ->
                    valueState.value = YmdValue(current.year, months[index], current.day)
                    binding.month.text = months[index]
                    dialog.dismiss()
                }.create().show()
            }

            val days = Array(31) { YmdValue.DayUnit(it + 1) }

            binding.day.setOnClickListener {
                val current = valueState.value
                dlg.setSingleChoiceItems(
                    days, current.day?.let { days.indexOf(it) } ?: -1
                ) { dialog, index ->
                    valueState.value = YmdValue(current.year, current.month, days[index])
                    binding.day.text = days[index]
                    dialog.dismiss()
                }.create().show()
            }
        }

        private fun bindHints() {
            TextPartRenderer.render(part, binding.root, 0)
            LabelPartRenderer.render(part, binding.root)
        }

        /**
         * Clears all three boxes and sets the state to all-null.
         */
        override fun apply() {
            binding.day.text = null
            binding.month.text = null
            binding.year.text = null
            valueState.value = YmdValue()
        }

        override fun isVisible(): Boolean {
            // As in WSelect, a hidden widget passes; the tints are reset to the border colour
            // before any rule runs.
            if (binding.root.visibility != View.VISIBLE) return true
            binding.validations.text = null
            binding.validations.visibility = View.GONE

            // Clear error indicators
            val color = style?.borderColor ?: context.getColor(Colors.border)
            (binding.year.background as LayerDrawable).getItem(1).setTint(color)
            (binding.month.background as LayerDrawable).getItem(1).setTint(color)
            (binding.day.background as LayerDrawable).getItem(1).setTint(color)

            // Any failure tints all three boxes, since a rule does not point to a single unit.
            fun showInvalid(msg: Map<String, Any?>): Boolean {
                val color = style?.errorHighlightColor ?: context.getColor(Colors.error)
                // Highlight error indicators
                (binding.year.background as LayerDrawable).getItem(1).setTint(color)
                (binding.month.background as LayerDrawable).getItem(1).setTint(color)
                (binding.day.background as LayerDrawable).getItem(1).setTint(color)

                binding.validations.text = msg.message
                binding.validations.visibility = View.VISIBLE
                return false
            }

            // The labels run in their listed order, so if "date_today_or_before" comes before
            // "required", a partial date skips the first rule (toCalendar gives null) and then
            // fails as required.
            val labels = part.labels
            for (index in labels.indices) {
                val msg = labels[index]
                when (msg.label) {
                    "date_today_or_before" -> {
                        val now = today()
                        val calendar = valueState.value.toCalendar()
                        if (calendar != null && calendar.toDayNumber() > now.toDayNumber())
                            return showInvalid(msg)
                    }
                    "date_today_or_after" -> {
                        val now = today()
                        val calendar = valueState.value.toCalendar()
                        if (calendar != null && calendar.toDayNumber() < now.toDayNumber())
                            return showInvalid(msg)
                    }
                    "required" -> {
                        val current = valueState.value
                        if (current.year == null || current.month == null || current.day == null)
                            return showInvalid(msg)
                    }
                    "invalid_date" -> {
                        // A day past the month's end rolls the calendar over, so the days no longer match
                        val current = valueState.value
                        // For example, day 30 with February rolls the calendar into March, so
                        // calendar.day no longer equals 30 and the date is marked invalid.
                        val calendar = current.toCalendar()
                        if (calendar != null) {
                            val day = current.day
                            if (day == null || calendar.day != day.value) return showInvalid(msg)
                        }
                    }
                }
            }

            return true
        }
    }

    // Its options are plain number strings, so here the shown text is also the stored value.
    class SelectField(
        context: Context,
        part: Map<String, Any?>
    ) : WSelect(context, part) {

        override val options: Array<CharSequence>
            by lazy {
                // The count is ((end - start) / step).toInt() + 1. For example, start 1, end 2 and
                // step 0.5 give 3 options: "1", "1.5", "2".
                part.extras.mapFloatRange { start, end, step ->
                    Array<CharSequence>(((end - start) / step).toInt() + 1) {
                        optionText(it * step + start)
                    }
                }
            }

        /** An option's text: the number with trailing zeros and a bare dot trimmed, "10.0" → "10", "1.5" → "1.5". */
        private fun optionText(number: Float) = number.toString()
            .trimEnd('0')
            .trimEnd('.')

        /**
         * Strings are matched exactly as given, so "2.0" does not select the option "2".
         */
        override val valueState: SnapshotHolder<CharSequence?> by lazy {
            val raw = part.value
            val text = when (raw) {
                null -> null
                is String -> raw
                is Number -> optionText(raw.toFloat())
                else -> raw.toString()
            }
            // A Number is written as the options are, so 2.0 becomes "2" and 1.5 stays "1.5". The
            // text must equal an option exactly to be selected.
            SnapshotHolder<CharSequence?>(
                options.firstOrNull { it == text }
            )
        }

        /**
         * Writes the chosen text itself, or null, rather than an id.
         */
        override val attributes get() = part.withValue(valueState.value)
        override fun getLabel() = part.toJSONString(value = valueState.value)

        /**
         * Only "required" is checked, and the check runs whatever the root's visibility.
         */
        override fun isVisible(): Boolean {
            part.labels.findByLabel("required")?.also { msg ->
                if (valueState.value == null)
                    return showError(msg.message)
            }

            // Clear error indicators
            binding.validations.text = null
            binding.validations.visibility = View.GONE
            (binding.content.background as LayerDrawable).getItem(1)
                .setTint(style?.borderColor ?: context.getColor(Colors.border))
            return true
        }
    }

    // Offers a fixed list of times as Value items in WSelect's list dialog; the base bindClick and
    // setValue drive the dialog.
    class TimeRange(
        context: Context,
        part: Map<String, Any?>
    ) : WSelect(context, part) {

        /**
         * All three formats are private to this class. Inside it, Value means the inner class
         * below, so the casts in attributes and getLabel refer to that class.
         */
        private val toJson = "HH:mm:ss".simpleDateFormat()

        private val parseFormat = "HH:mm:ss".simpleDateFormat()

        private val jsonDisplay = "HH:mm".simpleDateFormat()

        override val options: Array<CharSequence>
            by lazy {
                // Each option is a Date at start + it * step milliseconds, which gives ((end -
                // start) / step).toInt() + 1 entries, the last one falling at or before end.
                part.extras.mapTimeRange { start, end, step ->
                    Array<CharSequence>(((end - start) / step).toInt() + 1) {
                        Value(Date(it * step + start))
                    }
                }
            }

        /**
         * part.value is read as HH:mm:ss and matched to an option by its exact millisecond value,
         * so a time between two steps selects nothing.
         */
        override val valueState: SnapshotHolder<CharSequence?> by lazy {
            val target = (part.value as? String)?.let { parseFormat.parse(it) }
            SnapshotHolder<CharSequence?>(
                options.firstOrNull { target != null && (it as Value).date.time == target.time }
            )
        }

        /**
         * Has a single listener, which setValue calls after every change, including the null sent
         * by apply().
         */
        private var listener: (CharSequence?) -> Unit = {}

        fun getValue(): CharSequence? = valueState.value

        /** The shown value; the same as [getValue]. */
        val valueText: CharSequence? get() = getValue()

        fun setOnChangeListener(callback: (CharSequence?) -> Unit) {
            listener = callback
        }

        /** The same as [setOnChangeListener]. */
        fun setListener(callback: (CharSequence?) -> Unit) = setOnChangeListener(callback)

        /**
         * The choice is written in the HH:mm:ss form, while the label shows HH:mm.
         */
        override val attributes get() = part.withValue((valueState.value as Value?)?.toJSONString())
        override fun getLabel() = part.toJSONString(value = (valueState.value as Value?)?.toJSONString())

        override fun setValue(value: CharSequence?) {
            super.setValue(value)
            listener(value)
        }

        /**
         * It does not override equals, so the base dialog's indexOf finds the stored option only
         * because the stored option is that same object.
         */
        inner class Value(val date: Date) : CharSequence {
            override val length: Int get() = toString().length
            override fun get(index: Int): Char = toString()[index]
            override fun subSequence(startIndex: Int, endIndex: Int): CharSequence =
                toString().subSequence(startIndex, endIndex)
            override fun toString(): String = jsonDisplay.format(date)
            fun toJSONString(): String = toJson.format(date)
        }

        /**
         * Apart from the message source, it matches SelectField's check: only "required" counts.
         */
        override fun isVisible(): Boolean {
            part.labels.findByLabel("required")?.also { msg ->
                if (valueState.value == null)
                    return showError(msg.message)
            }

            // Clear error indicators
            binding.validations.text = null
            binding.validations.visibility = View.GONE
            (binding.content.background as LayerDrawable).getItem(1)
                .setTint(style?.borderColor ?: context.getColor(Colors.border))
            return true
        }
    }

    // ----------------------------------------
    // Standalone Data Class
    // ----------------------------------------

    class Value(val id: String, private val text: String) : CharSequence {
        /**
         * Shows text while keeping id for attributes and getLabel. Equality is by reference,
         * because neither equals nor hashCode is overridden.
         */
        override val length: Int get() = text.length
        override fun get(index: Int): Char = text[index]
        override fun subSequence(startIndex: Int, endIndex: Int): CharSequence =
            text.subSequence(startIndex, endIndex)
        /**
         * The dialog and the label show this text.
         */
        override fun toString(): String = text
    }
}
