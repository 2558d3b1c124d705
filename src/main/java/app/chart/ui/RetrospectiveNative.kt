/*
 * Builds a native screen for a date period: it fetches a screen definition for the period, groups
 * its parts into sections ordered by page number, and turns chart and calendar parts into views.
 * load sends the period and grid flag to the server and wraps the reply in a Source. buildSections
 * then walks each section's parts and asks createWidget for a component per part, passing that
 * part's dataset. The weekly calendar table and the line chart both read the shared lazy range, so
 * the from and to arguments must parse before either view is built. The line chart plots series
 * against days since the epoch, with custom axis renderers and formatters, a hand-built legend and
 * an optional base line.
 */
package app.chart.ui

import app.base.BaseNative
import kotlinx.coroutines.Dispatchers
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import app.config.Source
import app.config.Source.Part
import app.util.ColorParser
import com.bumptech.glide.Glide
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.LegendEntry
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.renderer.YAxisRenderer
import app.dataset.findDataset
import data.map.forEachChild
import data.map.getBorderColor
import data.map.getColor
import data.map.getId
import data.map.getPartType
import data.map.getPartTypeComponentName
import data.map.getPointBackgroundColor
import data.map.getPointBorderColor
import data.map.getStyle
import data.map.getTheme
import app.form.IconLabelPart
import app.form.SectionPart
import ui.style.Component
import ui.style.applyTint
import ui.style.getLayerDrawable
import ui.style.inflater
import ui.style.setBackgroundColorIfSet
import app.ui.ruby.LabelPartRenderer
import app.ui.ruby.TextPartRenderer
import java.util.Date
import java.util.TreeMap
import kotlinx.coroutines.withContext
import nh.dateFormat
import app.res.ChartIcons
import app.res.ChartStrings
import app.res.TaskCallback
import app.ui.binding.WidgetGraphInfoBinding
import app.ui.binding.WidgetLineChartBinding
import app.ui.binding.WidgetRecordingBadgeBinding
import app.ui.binding.WidgetRecordingCalendarBinding
import app.ui.binding.WidgetRecordingImageBinding
import app.ui.binding.WidgetRecordingTextBinding

class RetrospectiveNative(
    context: Context,
    appid: String,
    token: String,
    host: String,
    callback: TaskCallback
) : BaseNative(context, appid, token, host, callback) {

    override val path = "/ss/retrospective?mode=2"

    /**
     * Read once, on first use. A missing argument makes the cast throw at that point, and later
     * reads reuse the stored value.
     */
    private val fromDate by lazy { arguments().getString("from_date") as String }
    private val toDate by lazy { arguments().getString("to_date") as String }

    /**
     * Start and end of the period in epoch milliseconds, read through first and last.
     */
    private val range by lazy {
        // Both ends are parsed with a day-only pattern, so they carry day precision only. A from
        // and a to six days apart give last − first = 6 × 86400000.
        val fmt = dateFormat("yyyy-MM-dd")
        LongRange(
            (fmt.parse(fromDate) as Date).time,
            (fmt.parse(toDate) as Date).time
        )
    }

    override suspend fun load(): Result<Source> {
        // The body is built by hand. The two dates are quoted, while show_grid is inserted
        // unquoted as given, so the argument "true" yields
        // {"from_date":"…","to_date":"…","show_grid":true}. A missing show_grid argument is
        // rendered by the string template as null.
        val config = """
            "from_date":"${fromDate}","to_date":"${toDate}"
        """.trimIndent().let {
            val showGrid = """"show_grid":${arguments().getString("show_grid")}"""
            "{$it,${showGrid}}"
        }
        // The network call runs on the IO dispatcher. mapCatching turns an exception thrown while
        // building the Source into a failed Result instead of letting it escape.
        return withContext(Dispatchers.IO) { client.request(path, config) }.mapCatching { Source(it) }
    }

    override fun bindWidget(
        widget: Component,
        adapter: BaseNative.WidgetAdapter
    ) {
        // Only IconLabelPart widgets get behaviour here: a tap on their button reports the part's
        // id through callback.onIdReceived. Every other widget is left as built.
        when (widget) {
            is IconLabelPart -> {
                widget.binding.button.setOnClickListener { callback.onIdReceived(widget.part.getId()) }
            }
            else -> {}
        }
    }

    override fun createWidget(
        part: Part,
        dataset: Map<String, Any?>?,
        shelved: ArrayList<Part>
    ): Component? {
        // Chooses a component by the part's component name. A null return makes buildSections
        // shelve the part, and any name not handled here falls back to BaseNative.
        return when (part.getPartTypeComponentName()) {
            "WLineChart" -> LineChartWidget(context, part, dataset)
            "WFixedView" -> when (part.getPartType()) {
                "fixed_gsk_graph_info" -> GraphInfoWidget(context, part)
                else -> null
            }
            "WRecordingCalendar" -> range.let {
                val from = it.first
                val to = it.last
                // The calendar table is built only when the period's ends are exactly six days
                // apart, that is a seven-day week: (last − first) / 86400000 = 6. Any other span,
                // such as 13 for two weeks, yields null and the part is shelved.
                when ((to - from) / 86400_000L) {
                    6L -> TableWidget(context, part, dataset)
                    else -> null
                }
            }
            else -> super.createWidget(part, dataset, shelved)
        }
    }

    override fun buildSections(source: Source): List<List<Component>> {
        // Sections are keyed by page_no in a TreeMap, so the values come out in ascending page
        // order. Sections sharing a page number are merged into one list in the order they arrive.
        // Sections without page_no all go under -1, which sorts before any page number of zero or
        // more.
        return TreeMap<Int, ArrayList<Component>>().also { sectionParts ->
            val shelved = ArrayList<Part>()
            val theme = source.theme.value
            (source.raw["screen_structures"] as? List<Map<String, *>>)?.forEach { node ->
                val section = HashMap<String, Any?>(node["section"] as Map<String, *>)
                val no = (section["page_no"] as? String)?.toInt() ?: -1
                section["child_nodes"] = node["parts"]
                section["part_type_component_name"] = "WSection"
                section["default_theme"] = theme
                val root = Part(section)
                val parts = ArrayList<Component>()
                parts.add(SectionPart(context, root))
                // shelved is one list for the whole call, so parts shelved in earlier sections are
                // still in it when later parts are created.
                root.forEachChild { child ->
                    // Parts whose widget yields no view are shelved
                    val widget = createWidget(child, findDataset(source.datasets, child.getId()), shelved)
                        ?.takeIf { it.view != null }
                    if (widget != null) {
                        parts.add(widget)
                    } else {
                        shelved.add(child)
                    }
                }
                // parts always starts with the SectionPart header. A size of 1 therefore means no
                // child produced a view, and the section is left out entirely.
                if (parts.size > 1) {
                    sectionParts[no] = (sectionParts[no] ?: ArrayList()).apply { addAll(parts) }
                }
            }
        }.values.toList()
    }

    // region Class:TableWidget

    inner class TableWidget(
        context: Context,
        part: Part,
        val values: Map<String, Any?>?
    ) : Component.PartComponent(part) {

        /**
         * The weekday header, guide badges and all rows are added into this single inflated
         * layout, which createView returns.
         */
        val binding: WidgetRecordingCalendarBinding by lazy {
            WidgetRecordingCalendarBinding.inflate(LayoutInflater.from(context))
        }

        override fun createView(): View? {
            // Without a dataset there is no view, and buildSections shelves the part.
            val dataset = values ?: return null
            val headers = dataset.map["header"] as? List<String>
            // columns lists, in week order, the 1-based positions of the days named in headers.
            // Each row's values are matched to these positions by index, not by date. For example,
            // headers for only the second and fourth days give [2, 4], so a row's first value goes
            // to the cell tagged item-2 and its second to item-4.
            val columns = collectWeekDates(headers ?: ArrayList())
            // "0" hides the guide, "1" draws it in the top container, and any other value draws it
            // in the bottom one.
            val guidePosition = part.map["guide_position"] as? String ?: "0"
            // Row backgrounds alternate. Counting rows from one, the first row (index 0) takes
            // odd_lines_color and the second takes even_lines_color.
            val zebra = part.getColor("odd_lines_color") to part.getColor("even_lines_color")
            (dataset.map["datas"] as List<Map<String, Any?>>).forEachIndexed { i, obj ->
                val label = obj["label"] as String
                val bg = when (i % 2) {
                    0 -> zebra.first
                    else -> zebra.second
                }
                val props = obj["properties"] as Map<String, Any>
                // A row labelled "メモ" is always drawn as a clickable icon row, whatever its
                // display_type; the display_type branch is not consulted for it.
                if (label == "メモ") {
                    val icon = props["display_character"] as String
                    drawGuide(guidePosition, label, icon)
                    val texts = obj["val"] as? List<String?> ?: ArrayList()
                    drawClickableIconRow(label, icon, columns, texts, bg)
                } else
                    when ((props["display_type"] as Number).toInt()) {
                        1 -> {
                            val icon = props["display_character"] as String
                            drawGuide(guidePosition, label, icon)
                            val texts = obj["val"] as? List<String?> ?: ArrayList()
                            drawFlagRow(label, icon, columns, texts, bg)
                        }

                        2 -> {
                            val icon = props["display_character"] as String
                            // For text rows the symbol is folded into the guide text itself, and
                            // no icon string is passed.
                            drawGuide(guidePosition, "$icon $label", "")
                            val texts = obj["val"] as? List<String?> ?: ArrayList()
                            drawTextRow(label, icon, columns, texts, bg)
                        }

                        3 -> {
                            // The first map gives each value's cell background colour and the
                            // second its font colour, both as colour strings keyed by the cell
                            // value.
                            val styles = props["grid_grade_bg_color"] as Map<String, String> to
                                    props["grid_grade_font_color"] as Map<String, String>
                            val texts = obj["val"] as? List<String?> ?: ArrayList()
                            drawStyledTextRow(label, columns, texts, styles.first, styles.second, bg)
                        }

                        4 -> {
                            val icons = props["grid_grade_icon"] as Map<String, String>
                            val texts = obj["val"] as? List<String?> ?: ArrayList()
                            drawIconRow(label, icons, columns, texts, bg)
                        }
                    }
            }
            // Overlays are applied only after every row is in the layout.
            applyOverlays()
            return binding.root
        }

        /**
         * This is called once per row that has a guide, so each such row adds another badge to the
         * same container. The container is made visible here, and position "0" returns before
         * touching it.
         */
        fun drawGuide(state: String, label: String, icon: String) {
            if (state == "0") return
            val parent = when (state) {
                "1" -> binding.guideTop
                else -> binding.guideBottom
            }
            parent.inflater(WidgetRecordingBadgeBinding::inflate).apply {
                Glide.with(this.icon.context).load(icon).into(this.icon)
                // The guide text is the row label formatted through the guideFormat string
                // resource.
                this.label.text = this@RetrospectiveNative.context.getString(ChartStrings.guideFormat, label)
            }
            parent.visibility = View.VISIBLE
        }

        /**
         * Each row is a new WidgetRecordingImageBinding inflated into gird, and value i is drawn
         * in the ImageView tagged item-j, where j = pos[i]. Null values, values past the end of
         * pos and missing tags are skipped. The icon string is looked up in icons by the value
         * itself.
         */
        fun drawIconRow(label: String, icons: Map<String, String>, pos: List<Int>, texts: List<String?>, bg: Int?) {
            binding.gird.inflater(WidgetRecordingImageBinding::inflate).apply {
                titleView.text = label
                texts.forEachIndexed { i, s ->
                    if (s == null) return@forEachIndexed
                    pos.getOrNull(i)?.let { j ->
                        root.findViewWithTag<ImageView>("item-$j")?.let {
                            Glide.with(it.context).load(icons[s]).into(it)
                        }
                    }
                }
            }.root.apply {
                setBackgroundColorIfSet(bg)
            }
        }

        /**
         * Each TextView child of weekly becomes one day of the period: the n-th text cell (from 0)
         * gets the date range.first + n days. That Date is stored as the cell's tag for
         * onWeekdayClick, and the cell shows the day of month above the weekday name. When a day's
         * yyyy-MM-dd string appears in headers, its 1-based position n + 1 is recorded, so headers
         * for the first and third days give [1, 3]. Days missing from headers get no position, and
         * no value is mapped to them.
         */
        fun collectWeekDates(headers: List<String>): ArrayList<Int> {
            val weeks = arrayListOf<Int>()
            // Only text cells count as days of the week
            var i = 0
            for (v in binding.weekly.children) {
                if (v is TextView) {
                    val start = range.first
                    val next = i + 1
                    Date(start + i * 86400000L).also {
                        v.tag = it
                        v.text = dateFormat("dd\nE").format(it)
                        if (headers.contains(dateFormat("yyyy-MM-dd").format(it))) {
                            weeks.add(next)
                        }
                    }
                    i = next
                }
            }
            return weeks
        }

        /**
         * Unlike drawIconRow, only a value of exactly "1" draws the icon. Any other value, null
         * included, leaves the cell empty.
         */
        fun drawFlagRow(label: String, icon: String, pos: List<Int>, texts: List<String?>, bg: Int?) {
            binding.gird.inflater(WidgetRecordingImageBinding::inflate).apply {
                titleView.text = label
                texts.forEachIndexed { i, s ->
                    if (s == "1") {
                        pos.getOrNull(i)?.let { j ->
                            root.findViewWithTag<ImageView>("item-$j")?.let {
                                Glide.with(it.context).load(icon).into(it)
                            }
                        }
                    }
                }
            }.root.apply {
                setBackgroundColorIfSet(bg)
            }
        }

        /**
         * Every non-null value draws the memo icon in its column and makes that cell open a dialog
         * with the value as its message. The listener receives the 1-based column j, not the
         * value's index.
         */
        fun drawClickableIconRow(
            label: String,
            icon: String,
            pos: List<Int>,
            texts: List<String?>,
            bg: Int?
        ) {
            binding.gird.inflater(WidgetRecordingImageBinding::inflate).apply {
                titleView.text = label
                texts.forEachIndexed { i, s ->
                    if (s == null) return@forEachIndexed
                    pos.getOrNull(i)?.also { j ->
                        root.findViewWithTag<ImageView>("item-$j")?.let { iv ->
                            Glide.with(iv.context).load(icon).into(iv)
                            iv.setOnClickListener { onWeekdayClick(j, s) }
                        }
                    }
                }
            }.root.apply {
                setBackgroundColorIfSet(bg)
            }
        }

        /**
         * i is the 1-based column from collectWeekDates, used as a direct index into all children
         * of weekly, not only the text cells. The cast succeeds only when the child at that index
         * carries a Date tag, so the text cells must start at child index 1. The title shows the
         * tagged date in a long pattern with the weekday.
         */
        private fun onWeekdayClick(i: Int, memo: String) {
            val date = binding.weekly.children.elementAt(i).tag as Date
            val weekday = dateFormat("yyyy年MM月dd日（E）").format(date)
            // The dialog has only a cancel button; its empty handler leaves closing to the default
            // dismissal.
            androidx.appcompat.app.AlertDialog.Builder(this@RetrospectiveNative.context).setTitle(weekday).setMessage(memo)
                .setNegativeButton(android.R.string.cancel) { _, _ -> }.show()
        }

        /**
         * A null label draws no row at all. Otherwise, cells whose value is "1" show symbol and
         * every other cell stays blank.
         */
        fun drawTextRow(label: String?, symbol: String, pos: List<Int>, texts: List<String?>, bg: Int?) {
            label ?: return
            binding.gird.inflater(WidgetRecordingTextBinding::inflate).apply {
                titleView.text = label
                texts.forEachIndexed { i, s ->
                    if (s == "1") {
                        pos.getOrNull(i)?.let { j ->
                            root.findViewWithTag<TextView>("item-$j")?.let {
                                it.text = symbol
                            }
                        }
                    }
                }
            }.root.apply {
                setBackgroundColorIfSet(bg)
            }
        }

        /**
         * Each non-null value is written into its cell as text. font sets the text colour, and
         * tile sets the cell background only when a font colour exists for that value.
         * Color.parseColor throws IllegalArgumentException for a colour string it cannot parse.
         */
        fun drawStyledTextRow(
            label: String?,
            pos: List<Int>,
            texts: List<String?>,
            tile: Map<String, String>,
            font: Map<String, String>,
            bg: Int?
        ) {
            label ?: return
            binding.gird.inflater(WidgetRecordingTextBinding::inflate).apply {
                titleView.text = label
                texts.forEachIndexed { i, s ->
                    if (s == null) return@forEachIndexed
                    pos.getOrNull(i)?.let { j ->
                        root.findViewWithTag<TextView>("item-$j")?.apply {
                            text = s
                            font[s]?.let {
                                setTextColor(Color.parseColor(it))
                                tile[s]?.let { c -> setBackgroundColor(Color.parseColor(c)) }
                            }
                        }
                    }
                }
            }.root.apply {
                setBackgroundColorIfSet(bg)
            }
        }

        /**
         * This is the same overlay pass the line chart uses, run on the finished calendar layout.
         */
        private fun applyOverlays() {
            TextPartRenderer.renderTextAt(part, binding.root, 0)
            LabelPartRenderer.renderLabel(part, binding.root)
        }
    }

    // endregion

    // region Class:GraphInfoWidget

    inner class GraphInfoWidget(
        context: Context,
        part: Part
    ) : Component.PartComponent(part) {

        /**
         * The info widget is a fixed layout with no data applied to it; createView returns it as
         * inflated.
         */
        val binding: WidgetGraphInfoBinding by lazy {
            WidgetGraphInfoBinding.inflate(LayoutInflater.from(context))
        }

        override fun createView(): View {
            return binding.root
        }
    }

    // endregion

    // region Class:LineChartWidget

    /**
     * Line chart + text/label overlay.
     */
    inner class LineChartWidget(
        context: Context,
        part: Part,
        val values: Map<String, Any?>?
    ) : Component.PartComponent(part) {

        /**
         * Holds the chart and its overlays. createView configures this chart once, and
         * plotDatasets then writes the data into it.
         */
        val binding: WidgetLineChartBinding by lazy {
            WidgetLineChartBinding.inflate(LayoutInflater.from(context))
        }

        /**
         * Order matters: configureChart sets base offsets that plotDatasets may then override,
         * such as the extra top offset when axis units exist.
         */
        override fun createView(): View? {
            val dataset = values ?: return null
            binding.chart.configureChart()
            plotDatasets(dataset)
            applyOverlays()
            return binding.root
        }

        /**
         * X values are whole days since the epoch (milliseconds / 86400000), so the axis bounds
         * are computed the same way. With a months list, the bounds are its first and last dates
         * and there is one label per entry; a non-null list must not be empty, since first()
         * throws on it. Without months, the period range is used and the label count thins out
         * with the span: 7 days give 7 labels, 20 give 10 and 90 give 30.
         */
        fun XAxis.configureDateAxis(months: List<String>?) {
            val fmt = dateFormat("yyyy-MM-dd")
            val fromDay = (months?.first()?.let { fmt.parse(it)?.time } ?: range.first)
                .let { it / 24 / 3600 / 1000 }.toInt()
            val toDay = (months?.last()?.let { fmt.parse(it)?.time } ?: range.last)
                .let { it / 24 / 3600 / 1000 }.toInt()
            val count = months?.size ?: (toDay - fromDay + 1).let {
                when (it) {
                    in 8..31 -> it / 2
                    in 32..Int.MAX_VALUE -> it / 3
                    else -> it
                }
            }
            setAxisMinimum(fromDay.toFloat())
            setAxisMaximum(toDay.toFloat())
            setLabelCount(count, true)
        }

        /**
         * This must run after configureDateAxis, because the step handed to IndexedAxisFormatter
         * is read from the axis bounds already set: bounds 0 and 60 with four labels give a step
         * of 20. With no labels, DayDateFormatter is installed instead.
         */
        fun XAxis.setVerticalLabels(labels: List<String>?) {
            labels?.let { x ->
                setValueFormatter(IndexedAxisFormatter(this, (axisMaximum - axisMinimum) / (x.size - 1), x))
            } ?: run {
                setValueFormatter(DayDateFormatter())
            }
        }

        /**
         * Each list entry maps a scale value, read as a Double and truncated to Int, to an icon
         * string. FaceValueFormatter receives the finished map.
         */
        fun YAxis.setScaleIcons(mapping: List<Map<String, *>>) {
            val icons = HashMap<Int, String>()
            mapping.forEach { m -> icons[(m["scale"] as Double).toInt()] = m["icon"] as String }
            setValueFormatter(FaceValueFormatter(icons))
        }

        /**
         * With a null mapping, the axis keeps its current formatter.
         */
        fun YAxis.setLabelMapper(mapping: Map<String, String>?) {
            mapping ?: return
            setValueFormatter(MapAxisFormatter(mapping))
        }

        /**
         * The height is the number of text lines times the axis paint's text size divided by
         * densityDpi / 160. For example, a 30 px paint at 480 dpi gives 10 per line, so a two-line
         * unit gives 20. A null text takes no height.
         */
        fun YAxisRenderer.getLabelHeight(text: String?): Float {
            text ?: return 0.0f
            val lines = text.split('\n').size
            val textSize = paintAxisLabels.textSize
            val density = this@RetrospectiveNative.context.resources.displayMetrics.densityDpi.toFloat()
            val scaledDensity = density / 160
            return (textSize / scaledDensity) * lines
        }

        /**
         * The left renderer is always replaced, even when the unit text is null. isShowIcon is the
         * scale_icon setting, passed through unchanged.
         */
        fun LineChart.setLeftAxisRenderer(text: String?, isShowIcon: Boolean) {
            val handler = viewPortHandler
            val yAxis = axisLeft
            val transformer = getTransformer(YAxis.AxisDependency.LEFT)
            setRendererLeftYAxis(
                FaceIconAxisRenderer(isShowIcon, this, text, handler, yAxis, transformer)
            )
        }

        /**
         * With a null unit text, the right axis keeps its existing renderer.
         */
        fun LineChart.setRightAxisRenderer(text: String?) {
            text ?: return
            val handler = viewPortHandler
            val yAxis = axisRight
            val transformer = getTransformer(YAxis.AxisDependency.RIGHT)
            setRendererRightYAxis(
                TopAxisLabelRenderer(this, text, handler, yAxis, transformer)
            )
        }

        /**
         * The x-axis renderer is built with the left axis transformer, so x positions follow the
         * left axis's value-to-pixel mapping.
         */
        fun LineChart.setXAxisRenderer() {
            val handler = viewPortHandler
            val axis = xAxis
            val transformer = getTransformer(YAxis.AxisDependency.LEFT)
            setXAxisRenderer(
                ColoredLabelRenderer(handler, axis, transformer)
            )
        }

        /**
         * Installs a ChartBackgroundDrawable, built from the colour and this chart, as the view
         * background.
         */
        fun LineChart.setChartBackground(color: Int) {
            background = ChartBackgroundDrawable(color, this)
        }

        /**
         * Plots series, axes, labels.
         */
        fun plotDatasets(dataset: Map<String, Any?>) {
            val chart = binding.chart
            // drawing_axis gives the number of series, which are read from the axis1_… through
            // axisN_… keys. Each series must have a style, a plot flag, a title and a dataset
            // entry axisN, since the casts and !! throw otherwise. Only series 2 is attached to
            // the right axis.
            val size = (part.map["drawing_axis"] as String).toInt()

            val horizontalScale = part.map["horizontal_scale"] as? Map<*, *>
            val fmt = dateFormat("yyyy-MM-dd")
            // ptMin and ptMax keep each series' smallest and largest plotted value, keyed by
            // series number, so the y axes can fit the data later. A series with no numeric points
            // gets no entry.
            val ptMin = SparseArray<Float>()
            val ptMax = SparseArray<Float>()
            // When horizontal_scale is present, its dates list limits which data dates are
            // plotted. In gap mode it also defines which points count as adjacent.
            val months = horizontalScale?.let { it["dates"] as List<String> }
            val result = LineData()
            for (i in 1..size) {
                val style = part.getStyle("axis${i}_style")!!
                // A plot flag of "0" gives a transparent ColorDrawable. Otherwise the plot1 symbol
                // picks the shape, with filled and hollow symbols sharing one shape. The layer
                // drawable's layer 0 is tinted with the point border colour and layer 1 with the
                // point fill colour.
                val icon: Drawable = when (part.map["axis${i}_plot"] as String) {
                    "0" -> ColorDrawable(0)
                    else -> {
                        when ((part.map["axis${i}_plot_type"] as? Map<*, *>)?.get("plot1")) {
                            "▲", "△" -> ChartIcons.plotTriangle
                            "◆", "◇" -> ChartIcons.plotDiamond
                            "■", "□" -> ChartIcons.plotSquare
                            else -> ChartIcons.plotDefault
                        }.let { getLayerDrawable(this@RetrospectiveNative.context, it) }.also {
                            it.getDrawable(0).applyTint(style.getPointBorderColor())
                            it.getDrawable(1).applyTint(style.getPointBackgroundColor())
                        }
                    }
                }
                val ds = dataset.map["axis$i"] as Map<*, *>
                // dates and datas are parallel lists: the value for dates[k] is datas[k]. Null,
                // empty and non-numeric values are skipped without adding a point.
                val dates = ds["dates"] as? List<String> ?: ArrayList()
                val values = ds["datas"] as? List<String?> ?: ArrayList()
                val title = part.map["axis${i}_title"] as String
                // segments starts with one empty list. Each list becomes a separate LineDataSet,
                // so a line joins only points within the same list.
                val segments = arrayListOf(ArrayList<Entry>())
                val dateIndex: List<String> = months ?: ArrayList()
                when (part.map["axis${i}_null_value_action"] as? String) {
                    // Empty values split the line into separate segments
                    "1" -> if (horizontalScale == null) {
                        // Without a scale, a point continues the current segment when it is at
                        // most one day after the previous point; otherwise it starts a new
                        // segment. For example, points on days 100, 101 and 103 give [100, 101]
                        // and [103].
                        dates.forEachIndexed { k, key ->
                            fmt.parse(key)?.also { d ->
                                values[k]?.takeIf(String::isNotEmpty)?.also { text ->
                                    val time = (d.time / 24 / 3600 / 1000).toFloat()
                                    text.toFloatOrNull()?.also { v ->
                                        ptMax[i] = Math.max(ptMax[i, -Float.MAX_VALUE], v)
                                        ptMin[i] = Math.min(ptMin[i, Float.MAX_VALUE], v)
                                        val entry = Entry(time, v, icon)
                                        val segment = segments.last()
                                        when {
                                            segment.isEmpty() -> segment.add(entry)
                                            (entry.x - segment.last().x) <= 1f -> segment.add(entry)
                                            else -> segments.add(arrayListOf(entry))
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // With a scale, dates outside it are dropped, and adjacency is counted in
                        // scale positions rather than days. For scale dates a, b, c, d with values
                        // on a, b and d, the segments are [a, b] and [d]. indexOf returns the
                        // first occurrence, so a repeated scale date uses its first position.
                        dates.forEachIndexed { k, key ->
                            if (dateIndex.contains(key)) {
                                fmt.parse(key)?.also { d ->
                                    values[k]?.takeIf(String::isNotEmpty)?.also { text ->
                                        val time = (d.time / 24 / 3600 / 1000).toFloat()
                                        text.toFloatOrNull()?.also { v ->
                                            ptMax[i] = Math.max(ptMax[i, -Float.MAX_VALUE], v)
                                            ptMin[i] = Math.min(ptMin[i, Float.MAX_VALUE], v)
                                            // The fourth argument carries the date's index in the
                                            // scale, which is read back through data to test
                                            // adjacency.
                                            val entry = Entry(time, v, icon, dateIndex.indexOf(key))
                                            val segment = segments.last()
                                            if (segment.isEmpty()) {
                                                segment.add(entry)
                                            } else {
                                                val previous = segment.last().data as Int
                                                if ((entry.data as Int) - previous <= 1) {
                                                    segment.add(entry)
                                                } else {
                                                    segments.add(arrayListOf(entry))
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    else -> {
                        // Any other null action keeps a single segment, so the line joins across
                        // missing values. The scale, when present, still limits which dates are
                        // plotted.
                        val segment = segments.last()
                        dates.forEachIndexed { k, key ->
                            if (horizontalScale == null || dateIndex.contains(key)) {
                                fmt.parse(key)?.also { d ->
                                    values[k]?.takeIf(String::isNotEmpty)?.also { text ->
                                        val time = (d.time / 24 / 3600 / 1000).toFloat()
                                        text.toFloatOrNull()?.also { v ->
                                            ptMax[i] = Math.max(ptMax[i, -Float.MAX_VALUE], v)
                                            ptMin[i] = Math.min(ptMin[i, Float.MAX_VALUE], v)
                                            segment.add(Entry(time, v, icon))
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                segments.forEach {
                    // All segments of a series share its title and its border colour, or
                    // transparent when no border colour is set. Circles and value labels are
                    // turned off for every segment.
                    val line = LineDataSet(it, title).apply {
                        if (i == 2) {
                            setAxisDependency(YAxis.AxisDependency.RIGHT)
                        }
                        setColor(style.getBorderColor() ?: Color.TRANSPARENT)
                        setDrawCircles(false)
                        setDrawValues(false)
                    }
                    result.addDataSet(line)
                }
            }

            // axis1_guide_position
            val legend = ArrayList<LegendEntry>()
            // "0" hides the legend, "1" and "2" place it at the top or bottom, and any other value
            // leaves the alignment as configured.
            when (part.map["axis1_guide_position"] as String) {
                "0" -> chart.legend.setEnabled(false)
                "1" -> chart.legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP)
                "2" -> chart.legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM)
            }
            // The legend is built by hand with one entry per series, not per segment, so a series
            // split into several data sets still appears once.
            for (i in 1..size) {
                val entry = LegendEntry()
                entry.label = part.map["axis${i}_title"] as String
                entry.formColor = part.getStyle("axis${i}_style")?.getBorderColor() ?: Color.TRANSPARENT
                legend.add(entry)
            }
            chart.legend.setCustom(legend)

            (dataset.map["base"] as? Map<*, *>)?.also { base ->
                val style = base["style"] as? Map<*, *> ?: HashMap<Any?, Any?>()
                // base_value is required whenever base is present. The line colour comes from the
                // part's theme applied to the style's border-color, then borderColor, and falls
                // back to red.
                val value = (base["base_value"] as Number).toFloat()
                val color = ColorParser.colorOf(part.getTheme(),
                    style["border-color"] as? String ?: style["borderColor"] as? String)
                    ?: Color.RED
                val limit = LimitLine(value).apply {
                    setLineColor(color)
                }
                val series = LegendEntry()
                // Without a title, the whole base line is skipped, including the limit line,
                // because nothing has been attached to an axis yet.
                val title = base["title"] as? String ?: return@also
                series.label = title
                series.formColor = color
                // Type 1 puts the base line on the left axis and its legend entry right after the
                // first series; type 2 puts it on the right axis after the second series. For a
                // legend [s1, s2], type 1 gives [s1, base, s2] and type 2 gives [s1, s2, base].
                // Any other type adds neither the line nor the entry.
                when ((base["type"] as? Number)?.toInt()) {
                    1 -> {
                        chart.axisLeft.apply {
                            // Clearing first leaves only this limit line on the axis.
                            removeAllLimitLines()
                            addLimitLine(limit)
                        }
                        when (legend.size) {
                            0, 1 -> legend.add(series)
                            else -> legend.add(1, series)
                        }
                        chart.legend.setCustom(legend)
                    }

                    2 -> {
                        chart.axisRight.apply {
                            removeAllLimitLines()
                            addLimitLine(limit)
                        }
                        when (legend.size) {
                            0, 1, 2 -> legend.add(series)
                            else -> legend.add(2, series)
                        }
                        chart.legend.setCustom(legend)
                    }
                }
            }
            val leftUnit = part.map["axis1_unit"] as? String
            val rightUnit = part.map["axis2_unit"] as? String
            val labels = horizontalScale?.let { it["labels"] as List<String> }

            // XAxis
            chart.setXAxisRenderer()
            chart.xAxis.configureDateAxis(months)
            chart.xAxis.setVerticalLabels(labels)

            // When a unit exists, the top offset becomes the taller unit label's height plus 8,
            // replacing the 12 set by configureChart. Heights are measured with the renderers in
            // place before the custom ones are installed below.
            if (leftUnit != null || rightUnit != null) {
                chart.rendererLeftYAxis.getLabelHeight(leftUnit)
                    .let { Math.max(it, chart.rendererRightYAxis.getLabelHeight(rightUnit)) }
                    .plus(8f).also(chart::setExtraTopOffset)
            }

            // YLeftAxis
            val left = part.map["axis1_vertical_axis_settings"] as Map<String, *>
            // A configured min or max wins. Otherwise the axis's current bounds are used, read
            // before any data is assigned to the chart.
            var min = ((left["min"] as? Double) ?: chart.axisLeft.axisMinimum.toDouble()).toFloat()
            var max = ((left["max"] as? Double) ?: chart.axisLeft.axisMaximum.toDouble()).toFloat()
            val fixed = left["is_fixed"] as? Boolean ?: false
            // Unless is_fixed is true, the bounds fit series 1's data with margins that default to
            // 1: values from 3 to 9 with default margins give 2 to 10. If the series has no
            // points, the bounds above are kept.
            if (!fixed) {
                ptMin[1]?.let { min = it - ((left["min_margin"] as? Double) ?: 1.0).toFloat() }
                ptMax[1]?.let { max = it + ((left["max_margin"] as? Double) ?: 1.0).toFloat() }
            }
            val interval = (left["interval"] as Double).toFloat()
            val scaleIcon = left["scale_icon"] as? Boolean ?: false
            val reverse = left["reverse"] as? Boolean ?: false
            chart.axisLeft.apply {
                setInverted(reverse)
                setAxisMinimum(min)
                setAxisMaximum(max)
                setGranularity(interval)
                // The label count is the number of whole intervals plus one, and it is forced: 2
                // to 10 with interval 2 gives 5 labels. interval is required and must be a Double.
                setLabelCount(((max - min) / interval).toInt() + 1, true)
            }
            // With scale icons on, list_scale_icon is required and its formatter is used.
            // Otherwise an optional label_mapper is passed to MapAxisFormatter.
            when (scaleIcon) {
                false -> chart.axisLeft.setLabelMapper(left["label_mapper"] as? Map<String, String>)
                else -> chart.axisLeft.setScaleIcons(left["list_scale_icon"] as List<Map<String, *>>)
            }
            chart.setLeftAxisRenderer(leftUnit, scaleIcon)

            // 2軸構成と1軸構成の分岐
            when (size) {
                // A single series hides the right axis. With two or more, only series 2 uses the
                // right axis, and any series after the second is drawn against the left axis.
                1 -> chart.axisRight.setEnabled(false)
                else -> {
                    // YRightAxis
                    chart.axisLeft.setDrawGridLines(false)
                    // The right axis follows the left axis's rules: configured bounds, a fit to
                    // series 2's data with margins defaulting to 1 unless is_fixed, a forced label
                    // count and an optional label mapper. It has no scale icons.
                    val settings = part.map["axis2_vertical_axis_settings"] as Map<String, *>
                    var rMin = ((settings["min"] as? Double) ?: chart.axisRight.axisMinimum.toDouble()).toFloat()
                    var rMax = ((settings["max"] as? Double) ?: chart.axisRight.axisMaximum.toDouble()).toFloat()
                    val rFixed = settings["is_fixed"] as? Boolean ?: false
                    if (!rFixed) {
                        ptMin[2]?.let { rMin = it - ((settings["min_margin"] as? Double) ?: 1.0).toFloat() }
                        ptMax[2]?.let { rMax = ((settings["max_margin"] as? Double) ?: 1.0).toFloat() + it }
                    }
                    val rInterval = (settings["interval"] as Double).toFloat()
                    val rReverse = settings["reverse"] as? Boolean ?: false
                    chart.axisRight.apply {
                        setInverted(rReverse)
                        setAxisMinimum(rMin)
                        setAxisMaximum(rMax)
                        setGranularity(rInterval)
                        setLabelCount(((rMax - rMin) / rInterval).toInt() + 1, true)
                        setLabelMapper(settings["label_mapper"] as? Map<String, String>)
                        setDrawGridLines(false)
                    }
                    chart.setRightAxisRenderer(rightUnit)
                }
            }
            // Data is assigned only after every axis is set, and invalidate redraws the chart with
            // it.
            chart.data = result
            binding.chart.invalidate()
        }

        /**
         * Pinch zoom and scaling are turned off, extra offsets are set below and above the plot,
         * and the no-data text is cleared.
         */
        private fun LineChart.configureChart() {
            setPinchZoom(false)
            setScaleEnabled(false)
            description.setEnabled(false)
            setExtraBottomOffset(24f)
            setExtraTopOffset(12f)
            setNoDataText(null)
            setChartBackground(Color.WHITE)
            xAxis.apply {
                setDrawGridLines(false)
                setPosition(XAxis.XAxisPosition.BOTTOM)
            }
            legend.apply {
                setOrientation(Legend.LegendOrientation.HORIZONTAL)
                setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT)
                setForm(Legend.LegendForm.LINE)
            }
        }

        /**
         * Draws the text and label overlays.
         */
        private fun applyOverlays() {
            TextPartRenderer.renderTextAt(part, binding.root, 0)
            LabelPartRenderer.renderLabel(part, binding.root)
        }
    }

    /**
     * Face icons of the vertical scale with their asset names and labels.
     */
    enum class ScaleFace(private val src: String, private val res: Int, private val label: String) {
        /**
         * Each entry's ordinal matches the digit at the end of its asset name, from 0 to 5.
         */
        Face00("scale_condition_axis1_0.svg", ChartIcons.scaleFace0, "0➔0"),
        Face01("scale_condition_axis1_1.svg", ChartIcons.scaleFace1, "0➔1"),
        Face02("scale_condition_axis1_2.svg", ChartIcons.scaleFace2, "0➔2"),
        Face03("scale_condition_axis1_3.svg", ChartIcons.scaleFace3, "0➔3"),
        Face04("scale_condition_axis1_4.svg", ChartIcons.scaleFace4, "0➔4"),
        Face05("scale_condition_axis1_5.svg", ChartIcons.scaleFace5, "0➔5");

        fun getSrc(): String = src
        fun getRes(): Int = res
        fun getLabel(): String = label
    }

    // endregion
}

/**
 * The raw map of a part or dataset; Source.Part is a Map by delegation, so this is the map itself.
 */
private val Map<String, Any?>.map: Map<String, Any?>
    get() = this
