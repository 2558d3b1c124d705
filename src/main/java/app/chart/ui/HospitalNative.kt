/*
 * Runs a multi-page form for choosing a medical institution, with lists for prefecture, city,
 * hospital and subject, plus inputs for phone, hospital name and doctor. buildSections turns the
 * source's "screen_structures" into pages keyed by page_no. Along the way it holds back sections
 * with certain part indexes, and parts that produce no widget, so the list widgets can use them as
 * their headers and search box. bindWidget then wires each component as its page is bound, and
 * every choice or typed value lands in formValues. That map feeds the summary labels, the hospital
 * search request and the hidden parts that buildPartsJson sends, so the hospital search only has
 * its prefecture and city codes once those rows have been clicked. City and hospital rows are
 * loaded in MainScope coroutines, with the fetch moved to Dispatchers.IO, and every list skips
 * adding rows when the current page already holds them.
 */
package app.chart.ui

import android.app.AlertDialog
import android.content.Context
import android.net.NetworkCapabilities
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseNative
import app.base.BaseNative.WidgetAdapter
import app.config.Source
import app.form.ButtonWidget
import app.form.DigitsInputPart
import app.form.IconLabelPart
import app.form.ImeKeyButtonWidget
import app.form.LabelPart
import app.form.MultiLineInputPart
import app.form.OutlineButtonWidget
import app.form.SectionPart
import app.form.TextButtonWidget
import app.form.TextInputPart
import app.res.StringIds
import app.res.TaskCallback
import app.res.sendNoInternet
import app.res.sendSuccess
import app.ui.binding.ContainerBinding
import app.ui.binding.DualPanelBinding
import app.ui.binding.FooterIncludeBinding
import app.ui.binding.FrameTextBinding
import app.ui.binding.HeaderIncludeBinding
import app.ui.binding.IconTextRowBinding
import app.ui.binding.TripleTextBinding
import app.ui.binding.WidgetV0221BreadcrumbBinding
import data.dataset.getDatasetById
import data.list.itemAt
import data.map.forEachChild
import data.map.getAnswers
import data.map.getBackgroundColor
import data.map.getDescription
import data.map.getFontColor
import data.map.getFontSize
import data.map.getId
import data.map.getNestedStyle
import data.map.getPartIndex
import data.map.getPartTypeComponentName
import data.map.getValueOrDefault
import data.map.isBold
import data.screen.getHasPrev
import data.screen.isFirstPage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.NetworkUtils
import org.json.JSONObject
import ui.style.Component
import ui.style.Component.HashComponent as IHashContainer
import ui.style.Component.PartComponent
import ui.style.Component.ViewComponent
import ui.style.addHeader
import ui.style.addSpacing
import ui.style.addTopSpace
import ui.style.setBackgroundColorIfSet
import ui.style.setBold
import ui.style.setImageTintIfSet
import ui.style.setTextColorIfSet
import ui.style.setTextSizeIfSet
import ui.style.setTextSizeWithOffset
import java.util.TreeMap

class HospitalNative(context: Context, appid: String, token: String, host: String, callback: TaskCallback)
    : BaseNative(context, appid, token, host, callback)
{
    override val path: String
        get() = "/ss/medical_institution"

    /**
     * Shared form state keyed by "prefecture.id", "prefecture", "city.code", "city", "hospital",
     * "hospital.id", "hospital.code", "subject.id", "subject", "phone" and "doctor". Row clicks
     * and text watchers write it; labels, the search body and buildPartsJson read it. Nothing in
     * this class removes entries, so values survive going back and forward between pages.
     */
    internal val formValues = HashMap<String, CharSequence?>()

    override fun buildSections(source: Source): List<List<Component>>
    {
        // A TreeMap keeps pages in ascending page_no order. A section without page_no goes under
        // -1 and so sorts first; for example, page_no "2", "0" and a missing one give the order
        // -1, 0, 2. A page_no that is not numeric makes toInt throw NumberFormatException.
        val sectionMap = TreeMap<Int, ArrayList<Component>>()
        // Shared by every section of the structure and never reset between them, so a list widget
        // can pick up a header section collected from an earlier item.
        val relatedParts = ArrayList<Source.Part>()
        val theme = source.getTheme()
        val structures = source.getRaw()["screen_structures"] as? List<*>

        if (structures != null)
        {
            for (item in structures as List<Map<String, Any?>>)
            {
                // Copying into a new HashMap keeps the three keys added below out of the source's
                // own map.
                val section = HashMap(item["section"] as Map<String, Any?>)
                val pageIndex = (section["page_no"] as? String)?.toInt() ?: -1

                // The item's parts become the section's children, and the component name is forced
                // to "WSection" so the result is built as a section carrying the source theme.
                section["child_nodes"] = item["parts"]
                section["part_type_component_name"] = "WSection"
                section["default_theme"] = Source.Theme.of(theme)

                val raw: Map<String, Any?> = Source.Part.validate(section)
                // Several sections with the same page_no append to the same page list.
                val components = sectionMap[pageIndex] ?: ArrayList()
                // relatedParts is filled before the children are built, so list widgets in this
                // same section can already find it.
                val part = Source.Part.of(raw)

                // Sections with these indexes only feed the list widgets and are not shown themselves
                when (part.getPartIndex())
                {
                    "0221_0001" -> relatedParts += part
                    "0221_0101" -> relatedParts += part
                    "0221_0201" -> relatedParts += part
                    "0221_0202" -> relatedParts += part
                    "0221_0301" -> relatedParts += part
                    else -> components.add(SectionPart(context, raw))
                }

                // Each child is built with the dataset whose id matches the child's id, and with
                // the parts collected so far. A list widget therefore only finds headers and
                // search boxes that appear before it in the structure.
                raw.forEachChild { map ->

                    var widget = createWidget(map, getDatasetById(source.getDatasets(), map.getId()), relatedParts)

                    // A ViewComponent such as HiddenWidget is kept even without a view; any other
                    // component that yields no view counts as not created.
                    if (widget !is ViewComponent)
                    {
                        if (widget?.view == null) widget = null
                    }

                    when (widget)
                    {
                        // Children that yield no widget, such as "WSearchBox", are kept as parts;
                        // this is how HospitalListWidget later finds its search box.
                        null -> relatedParts += Source.Part.of(map)
                        else -> components.add(widget)
                    }
                }

                sectionMap[pageIndex] = components
            }
        }

        // One list per page, in page_no order; the other methods index this by currentPage.
        return sectionMap.values.toList()
    }

    override fun onHeaderAttached(parent: ViewGroup)
    {
        // The breadcrumb header is added only on the first page.
        if (!screen.isFirstPage()) return
        parent.addHeader(BreadcrumbInflater)
    }

    /**
     * Steps are tagged "line-N" and "point-N" for N in 0..7. For index 2: steps 0–2 get null (line
     * checked, point disabled and unchecked), step 3 gets true (line unchecked, point enabled and
     * checked), and steps 4–7 get false (line unchecked, point enabled and unchecked).
     */
    override fun showSection(index: Int)
    {
        updateCheckboxes(index + 1, true)

        for (step in 0..index) updateCheckboxes(step, null)
        for (step in (index + 2)..<8) updateCheckboxes(step, false)

        super.showSection(index)
    }

    private fun updateCheckboxes(pageIndex: Int, state: Boolean?)
    {
        // findViewWithTag returns null when no view has the tag, so steps missing from the layout
        // are skipped.
        val line = binding.container.findViewWithTag<CheckBox>("line-$pageIndex")
        line?.setChecked(state == null)

        val point = binding.container.findViewWithTag<CheckBox>("point-$pageIndex")
        point?.setEnabled(state != null)
        point?.setChecked(state == true)
    }

    override fun goBack()
    {
        // Row items are removed from the page being left. When that page is shown again, the
        // guards in buildItems and load find no rows and build them afresh.
        removeSpacerWidgets()
        super.goBack()
    }

    private fun removeSpacerWidgets()
    {
        // The cast needs the page lists to be ArrayLists, which buildSections provides.
        val widgets = sections[currentPage] as ArrayList<Component>

        // Walking backwards keeps removeAt from shifting indexes that have not been visited yet.
        for (index in widgets.indices.reversed())
        {
            if (widgets[index] is IHashContainer)
            {
                widgets.removeAt(index)
            }
        }
    }

    /**
     * Builds the request by string concatenation from the current page only, using LabelPart and
     * HiddenWidget components. Label values go through JSONObject.quote. For hidden parts, the
     * HiddenWidget's name picks the formValues entry and getValue supplies part_id. "city.code"
     * and "subject.id" are inserted without quotes, and the other entries inside quotes. A missing
     * entry becomes the text null, which is a JSON null when unquoted and the string "null" when
     * quoted.
     */
    override fun buildPartsJson(): String
    {
        val parts = ArrayList<String>()

        for (widget in sections[currentPage] as List<Component>)
        {
            if (widget is LabelPart)
            {
                parts += "{\"part_id\":\"" + widget.getPartId() + "\",\"part_value\":" +
                        JSONObject.quote(widget.getPartValue().toString()) + "}"
                continue
            }

            if (widget is HiddenWidget)
            {
                when (widget.name)
                {
                    "hidden_city_id" -> parts += "{\"part_id\":\"" + widget.getValue() + "\",\"part_value\":" +
                            formValues["city.code"].toString() + "}"
                    "hidden_dcf_facility_id" -> parts += "{\"part_id\":\"" + widget.getValue() + "\",\"part_value\":\"" +
                            formValues["hospital.id"].toString() + "\"}"
                    "hidden_dcf_facility_code" -> parts += "{\"part_id\":\"" + widget.getValue() + "\",\"part_value\":\"" +
                            formValues["hospital.code"].toString() + "\"}"
                    "hidden_subject_id" -> parts += "{\"part_id\":\"" + widget.getValue() + "\",\"part_value\":" +
                            formValues["subject.id"].toString() + "}"
                    "hidden_pref_cd" -> parts += "{\"part_id\":\"" + widget.getValue() + "\",\"part_value\":\"" +
                            formValues["prefecture.id"].toString() + "\"}"
                }
            }
        }

        // joinToString's default ", " separator yields a valid array, for example {"parts":[{…},
        // {…}]}.
        return "{\"parts\":[" + parts.joinToString() + "]}"
    }

    // Reports a missing connection when no Wi-Fi, cellular or ethernet transport is active
    private fun hasNoConnection(): Boolean
    {
        // Without a ConnectivityManager the device is treated as connected.
        val manager = NetworkUtils.getConnectivityManager(context) ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork)

        if (capabilities == null || !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
            && !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
            && !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
        {
            // The callback is told before returning, so callers only need to return null.
            callback.sendNoInternet()
            return true
        }

        return false
    }

    /**
     * Wires each component as its page is bound. When the types overlap, Kotlin takes the first
     * matching branch, so branch order decides which button handling applies.
     */
    override fun bindWidget(widget: Component, adapter: WidgetAdapter)
    {
        when (widget)
        {
            is PrefectureListWidget -> adapter.appendWidgets(widget.buildItems())
            is CityListWidget -> MainScope().launch { BodyAttachedLoader(adapter, widget)() }
            is HospitalListWidget ->
                {
                    // The search box and paging listener are wired before the first load is
                    // launched.
                    widget.bindSearchBox(recyclerView, adapter)
                    MainScope().launch(block = HospitalListLoader(adapter, widget))
                }
            is SubjectListWidget -> adapter.appendWidgets(widget.buildItems())
            is DigitsInputPart ->
                {
                    // Only the input named "phoneno" is tracked; the watcher keeps
                    // formValues["phone"] in step with the text for "phoneno_label".
                    if ("phoneno" == widget.name)
                    {
                        widget.binding.input.addTextChangedListener(object : TextWatcher
                        {
                            override fun afterTextChanged(s: Editable?) { formValues["phone"] = s }

                            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

                            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
                        })
                        // Each binding clears the input.
                        widget.setInputText(null)
                    }
                }
            is MultiLineInputPart ->
                {
                    if ("hospital_name" == widget.name)
                    {
                        // With exactly five entries in pageHistory, the name input is hidden and
                        // no watcher is added, so formValues["hospital"] keeps the name set by a
                        // HospitalItem click.
                        if (5 == pageHistory.size)
                        {
                            widget.view?.visibility = View.GONE
                        }
                        else
                        {
                            widget.binding.input.addTextChangedListener(object : TextWatcher
                            {
                                override fun afterTextChanged(s: Editable?) { formValues["hospital"] = s }

                                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

                                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
                            })
                            widget.view?.visibility = View.VISIBLE
                            widget.setInputText(null)
                        }
                    }
                }
            is TextInputPart ->
                {
                    // Only the input named "doctor" feeds formValues["doctor"], which
                    // "doctor_label" shows.
                    if ("doctor" == widget.name)
                    {
                        widget.binding.input.addTextChangedListener(object : TextWatcher
                        {
                            override fun afterTextChanged(s: Editable?) { formValues["doctor"] = s }

                            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

                            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
                        })
                        widget.setInputText(null)
                    }
                }
            is ImeKeyButtonWidget -> widget.addTopSpace(24)
            is OutlineButtonWidget ->
                {
                    widget.setOnClickListener { goNext() }
                    widget.addSpacing(24, 24)
                }
            is TextButtonWidget ->
                {
                    widget.addSpacing(24, 24)
                    // Submits to "/medical_institution"; ReloadCallback moves to the next page
                    // with whatever result arrives.
                    widget.setOnClickListener { submit("/medical_institution", success = ReloadCallback(this)) }
                }
            is ButtonWidget ->
                {
                    widget.addSpacing(24, 24)
                    widget.setOnClickListener { callback.sendSuccess() }
                }
            is LabelPart ->
                when (widget.name)
                {
                    "hospital_name_label" -> widget.setTextOrEmpty(formValues["hospital"])
                    "prefecture_label" -> widget.setTextOrEmpty(formValues["prefecture"])
                    "phoneno_label" -> widget.setTextOrEmpty(formValues["phone"])
                    "city_label" -> widget.setTextOrEmpty(formValues["city"])
                    "subjects_label" -> widget.setTextOrEmpty(formValues["subject"])
                    "doctor_label" -> widget.setTextOrEmpty(formValues["doctor"])
                }
            is IconLabelPart -> widget.binding.button.setOnClickListener(TextClickListener(widget, callback))
        }
    }

    /**
     * Builds the list widgets from parts collected by buildSections. Each list takes the latest
     * collected section with its own part index as header, "WSearchBox" deliberately yields null
     * so buildSections collects it, and any other type falls through to the base class.
     */
    override fun createWidget(part: Source.Part, output: Map<String, Any?>?, parts: ArrayList<Source.Part>): Component?
    {
        var foundIndex = -1

        when (part.getPartTypeComponentName())
        {
            "WPrefectureList" ->
                {
                    // Searches from the end so the most recently collected section with this index
                    // wins; foundIndex stays -1 when none matches, and that -1 goes to itemAt.
                    for (index in parts.indices.reversed())
                    {
                        if ("0221_0001" != parts[index].getPartIndex()) continue
                        foundIndex = index
                        break
                    }

                    val section = itemAt(parts, foundIndex).getRaw()
                    return PrefectureListWidget(section, part)
                }
            "WCityList" ->
                {
                    for (index in parts.indices.reversed())
                    {
                        if ("0221_0101" != parts[index].getPartIndex()) continue
                        foundIndex = index
                        break
                    }

                    val section = itemAt(parts, foundIndex).getRaw()
                    return CityListWidget(section, part)
                }
            "WHospitalList" ->
                {
                    for (index in parts.indices.reversed())
                    {
                        if ("0221_0201" != parts[index].getPartIndex()) continue
                        foundIndex = index
                        break
                    }

                    val searchSection = itemAt(parts, foundIndex).getRaw()

                    // Reset before each search so a miss gives -1 instead of the index from the
                    // previous search.
                    foundIndex = -1
                    for (index in parts.indices.reversed())
                    {
                        if ("WSearchBox" != parts[index].getRaw().getPartTypeComponentName()) continue
                        foundIndex = index
                        break
                    }

                    val searchBox = itemAt(parts, foundIndex).getRaw()

                    // The raw maps are wrapped again as parts. HospitalListWidget reads the
                    // section from search.first and the search box style from search.second.
                    val searchSectionPart = Source.Part.of(searchSection)
                    val searchBoxPart = Source.Part.of(searchBox)
                    val search = searchSectionPart to searchBoxPart

                    foundIndex = -1
                    for (index in parts.indices.reversed())
                    {
                        if ("0221_0202" != parts[index].getPartIndex()) continue
                        foundIndex = index
                        break
                    }

                    val header = itemAt(parts, foundIndex).getRaw()
                    return HospitalListWidget(search, header, part)
                }
            "WHidden" -> return HiddenWidget(part)
            "WSubjectList" ->
                {
                    for (index in parts.indices.reversed())
                    {
                        if ("0221_0301" != parts[index].getPartIndex()) continue
                        foundIndex = index
                        break
                    }

                    val section = itemAt(parts, foundIndex).getRaw()
                    return SubjectListWidget(section, part)
                }
            "WSearchBox" -> return null
        }

        return super.createWidget(part, output, parts)
    }

    /**
     * Shows the "0221_0001" section as its header and turns the part's answers into one clickable
     * row each.
     */
    private inner class PrefectureListWidget(val section: Map<String, Any?>,
                                             part: Map<String, Any?>)
        : PartComponent(part)
    {
        val binding: HeaderIncludeBinding by lazy(PrefBindingProvider(this@HospitalNative))

        override fun createView(): View
        {
            // The resolved view is not used; resolving fills binding.section from the header
            // section.
            SectionPart(binding.section, section).resolveView()
            return binding.root
        }

        fun buildItems(): List<Component>?
        {
            // Returns null when the page already holds prefecture rows, so binding the page again
            // adds no duplicates.
            if (sections[currentPage].any { it is PrefectureItem }) return null

            val properties = childProperties ?: return null
            val options = part.getAnswers()
            // A count of zero gives an empty list rather than null.
            val count = Source.Part.Items.count(options)
            val items = ArrayList<Component>(count)

            for (key in 0 until count)
            {
                val option = Source.Part.Items.getAt(options, key)
                items += PrefectureItem(option, properties)
            }

            return items
        }

        private inner class PrefectureItem(val option: Map<String, Any?>,
                                           val style: Map<String, Any?>)
            : IHashContainer()
        {
            val description = option.getDescription()
            /**
             * The answer's value, sent later as "prefecture.id" in the search body and in the
             * "hidden_pref_cd" part.
             */
            val id = option.getValueOrDefault()
            val binding: IconTextRowBinding by lazy(ListItemBindingProvider(this@HospitalNative))

            override val name: String
                get() = description

            /**
             * Style and click handling are applied once, on first access to content.
             */
            override val content: LinearLayout by lazy {

                applyStyle()
                bindViews()

                binding.root
            }

            private fun applyStyle()
            {
                binding.label.setBold(style.isBold())
                binding.label.setTextSizeIfSet(style.getFontSize())
                binding.label.setTextColorIfSet(style.getFontColor())
                binding.drawable.setImageTintIfSet(style.getFontColor())
                binding.button.setBackgroundColorIfSet(style.getBackgroundColor())
            }

            private fun bindViews()
            {
                binding.label.setText(description)
                binding.button.setOnClickListener {
                    // Both values are stored before goNext, so the next page's labels and search
                    // see them.
                    formValues["prefecture.id"] = (id)
                    formValues["prefecture"] = (description)
                    goNext()
                }
            }
        }
    }

    /**
     * Shows the "0221_0101" section as its header and fills rows from a city list fetched over the
     * network.
     */
    inner class CityListWidget(val section: Map<String, Any?>,
                                   part: Map<String, Any?>)
        : PartComponent(part)
    {
        val binding: ContainerBinding by lazy(CityBindingProvider(this@HospitalNative))

        override fun createView(): View
        {
            SectionPart(binding.section, section).resolveView()
            return binding.root
        }

        private suspend fun getCities(): Result<List<Map<String, String>>>
        {
            return withContext(Dispatchers.IO) {

                CityListFetcher(this@HospitalNative)()
            }
        }

        /**
         * Returns null when city rows already exist, when childProperties is missing, when there
         * is no connection, or when the fetch fails.
         */
        suspend fun load(): List<Component>?
        {
            if (sections[currentPage].any { it is CityItem }) return null

            val properties = childProperties ?: return null

            if (hasNoConnection()) return null

            // Entries lacking "code" or "name" are dropped. For example, [{code:"1", name:"A"},
            // {name:"B"}] gives one CityItem.
            return getCities().getOrNull()?.mapNotNull {

                val code = it["code"] ?: return@mapNotNull null
                val name = it["name"] ?: return@mapNotNull null
                CityItem(code, name, properties)
            }
        }

        private inner class CityItem(val code: String,
                                     override val name: String,
                                     val style: Map<String, Any?>)
            : IHashContainer()
        {
            val binding: IconTextRowBinding by lazy(ItemBindingProvider(this@HospitalNative))

            override val content: LinearLayout by lazy {

                applyStyle()
                bindViews()

                binding.root
            }

            /**
             * Equality uses only code, so two rows with the same code and different names are
             * equal; hashCode matches it.
             */
            override fun equals(other: Any?): Boolean
            {
                if (other !is CityItem) return false

                return code == other.code
            }

            override fun hashCode(): Int { return code.hashCode() }

            private fun applyStyle()
            {
                binding.label.setBold(style.isBold())
                binding.label.setTextSizeIfSet(style.getFontSize())
                binding.label.setTextColorIfSet(style.getFontColor())
                binding.drawable.setImageTintIfSet(style.getFontColor())
                binding.button.setBackgroundColorIfSet(style.getBackgroundColor())
            }

            private fun bindViews()
            {
                binding.label.setText(name)
                binding.button.setOnClickListener {
                    // "city.code" feeds the hospital search and the "hidden_city_id" part, and
                    // "city" feeds the labels.
                    formValues["city.code"] = (code)
                    formValues["city"] = (name)
                    goNext()
                }
            }
        }
    }

    /**
     * Combines a search panel (section, keyword input, totals) and a header with paged hospital
     * rows. page holds the last result page requested: load resets it to 1 and scrolling advances
     * it.
     */
    inner class HospitalListWidget(val search: Pair<Source.Part, Source.Part>,
                                       val section: Map<String, Any?>,
                                       part: Map<String, Any?>)
        : PartComponent(part)
    {
        val binding: DualPanelBinding by lazy(HospitalBindingProvider(this@HospitalNative))
        var page = 1

        override fun createView(): View
        {
            val searchSection = search.first.getRaw()
            // The section label is hidden when its section resolves to no view; the header label
            // below follows the same rule.
            if (SectionPart(binding.search.section, searchSection).resolveView() == null)
            {
                binding.search.section.label.visibility = View.GONE
            }

            if (SectionPart(binding.header, section).resolveView() == null)
            {
                binding.header.label.visibility = View.GONE
            }

            bindTotals()

            return binding.root
        }

        private fun bindTotals()
        {
            // Styling comes from the search box part's nested style; without one, the three fields
            // keep their layout look.
            val style = search.second.getRaw().getNestedStyle() ?: return
            val bold = style.isBold()
            val size = style.getFontSize()
            val color = style.getFontColor()
            val fill = style.getBackgroundColor()

            binding.search.city.setBold(bold)
            binding.search.pref.setBold(bold)
            binding.search.total.setBold(bold)

            binding.search.city.setTextSizeIfSet(size)
            binding.search.pref.setTextSizeIfSet(size)
            binding.search.total.setTextSizeIfSet(size)

            binding.search.city.setTextColorIfSet(color)
            binding.search.pref.setTextColorIfSet(color)
            binding.search.total.setTextColorIfSet(color)

            binding.search.city.setBackgroundColorIfSet(fill)
            binding.search.pref.setBackgroundColorIfSet(fill)
            binding.search.total.setBackgroundColorIfSet(fill)
        }

        fun bindSearchBox(list: RecyclerView, adapter: WidgetAdapter)
        {
            // The listener returns true for every action, so the editor action is always consumed,
            // but only IME_ACTION_SEARCH starts a search.
            binding.search.input.setOnEditorActionListener { _, action, _ ->

                if (android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH == action)
                {
                    search(adapter)
                }

                true
            }

            binding.search.actionButton.setOnClickListener {

                // The button clears a non-empty keyword and then searches again without it; with
                // an empty keyword it does nothing.
                if (binding.search.input.text.toString() != "")
                {
                    binding.search.input.setText(null as CharSequence?)
                    search(adapter)
                }
            }

            list.addOnScrollListener(PagingScrollListener(adapter))
        }

        private fun search(adapter: WidgetAdapter)
        {
            // Trailing spacers are removed before HospitalListRefresher runs.
            adapter.removeTrailingSpacers()
            MainScope().launch { HospitalListRefresher(adapter, this@HospitalListWidget)() }
        }

        suspend fun load(): List<Component>?
        {
            // Any row-type item on the page, including MoreItem, counts as already loaded;
            // goBack's removeSpacerWidgets clears them so the next visit reloads.
            if (sections[currentPage].any { it is IHashContainer }) return null

            page = 1

            binding.search.pref.text = formValues["prefecture"]
            binding.search.city.text = formValues["city"]
            // The total is cleared first, so it stays blank when the connection check or request
            // fails.
            binding.search.total.text = null

            if (hasNoConnection()) return null

            val output = search().getOrNull() ?: return null
            val info = output["page"] as? Map<*, *>
            // total is read as a string; when it is missing the list is treated as empty.
            val total = info?.get("total") as? String ?: "0"
            binding.search.total.text = context.getString(StringIds.totalFormat, total)

            return if ("0" != total) parseHospitals(output) else buildEmptyState()
        }

        /**
         * Builds the request body by hand. With prefecture.id "13", city.code "13101", keyword
         * "clinic" and index 2 the body is {"data": {"address_prefecture_code":
         * ["13"],"address_city_code":
         * ["13101"],"keyword":"clinic"},"page":{"offset":1,"page":2,"size":50}}. Only the keyword
         * is escaped, and a missing code is written as the text null inside the quotes.
         */
        suspend fun search(index: Int = page, size: Int = 50): Result<Map<*, *>>
        {
            val buffer = StringBuilder(2048)

            buffer.append("{\"data\": {")
            buffer.append("\"address_prefecture_code\": [\"").append(formValues["prefecture.id"]).append("\"]")
            buffer.append(",\"address_city_code\": [\"").append(formValues["city.code"]).append("\"]")
            buffer.append(",\"keyword\":").append(JSONObject.quote(binding.search.input.text.toString())).append("}")
            buffer.append(",\"page\":{\"offset\":1")
            buffer.append(",\"page\":").append(index)
            buffer.append(",\"size\":").append(size).append("}}")

            return withContext(Dispatchers.IO) {

                HospitalSearchFetcher(this@HospitalNative, "/mdb/crawler/complex/facilities/search", buffer.toString())()
            }
        }

        private fun buildEmptyState(): List<Component>
        {
            val items = ArrayList<Component>()

            // Without a previous page the visible MoreItem is the only item. With one, a hidden
            // MoreItem still fills the list and the dialog offers skipping two steps on (goNext(2)).
            if (screen.getHasPrev() != "1")
            {
                items += MoreItem(View.VISIBLE)
                return items
            }

            items += MoreItem(View.GONE)

            // The dialog is shown as a side effect of load, which runs on the main scope; only the
            // positive button moves on, skipping two steps.
            val builder = AlertDialog.Builder(context)
                .setTitle(context.getString(StringIds.emptyTitle))
                .setMessage(StringIds.emptyMessage)

            val label = context.getString(StringIds.positiveLabel)

            builder.setPositiveButton(label) { dialog, _ ->

                dialog.dismiss()
                goNext(2)
            }
            .setNegativeButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
            .show()

            return items
        }

        /**
         * Entries without a string "id" or "name" are skipped, and "dcf_facility_code" and
         * "address" default to empty text. If "data" is not a list, the result is empty. Returns
         * null only when childProperties is missing.
         */
        fun parseHospitals(output: Map<*, *>): List<Component>?
        {
            val style = childProperties ?: return null
            val items = ArrayList<Component>()
            val hospitals = output["data"] as? List<Map<*, *>> ?: ArrayList()

            hospitals.forEach { hospital ->

                val id = hospital["id"] as? String ?: return@forEach
                val name = hospital["name"] as? String ?: return@forEach
                val code = hospital["dcf_facility_code"] as? String ?: ""
                val address = hospital["address"] as? String ?: ""

                val subjectNames = ArrayList<String>()
                val subjectEntries = hospital["subjects"] as? List<Map<*, *>> ?: ArrayList()

                subjectEntries.forEach { subject ->

                    val text = subject["name"] as? String ?: return@forEach
                    subjectNames += text
                }

                // Subject names are joined with "、", and subjects without a string name are left
                // out; for example [{name:"A"},{name:"B"},{}] gives "A、B".
                val subjects = subjectNames.joinToString("、")
                items += HospitalItem(id, code, name, subjects, address, style)
            }

            return items
        }

        private inner class HospitalItem(val id: String,
                                         val code: String,
                                         override val name: String,
                                         val subjects: String,
                                         val address: String,
                                         val style: Map<String, Any?>)
            : IHashContainer()
        {
            val binding: TripleTextBinding by lazy(HospitalNormalBindingProvider(this@HospitalNative))

            override val content: LinearLayout by lazy {

                applyStyle()
                bindContent()

                binding.root
            }

            /**
             * Rows compare by facility code only, so all rows whose code is empty are equal to
             * each other.
             */
            override fun equals(other: Any?): Boolean
            {
                if (other !is HospitalItem) return false

                return code == other.code
            }

            override fun hashCode(): Int { return code.hashCode() }

            private fun applyStyle()
            {
                val size = style.getFontSize()
                val color = style.getFontColor()
                val fill = style.getBackgroundColor()

                // The title's size is set through setTextSizeWithOffset with 2f, and the other two
                // lines use the size unchanged.
                binding.title.setTextSizeWithOffset(size, 2f)
                binding.subjects.setTextSizeIfSet(size)
                binding.address.setTextSizeIfSet(size)

                binding.title.setTextColorIfSet(color)
                binding.subjects.setTextColorIfSet(color)
                binding.address.setTextColorIfSet(color)

                binding.root.setBackgroundColorIfSet(fill)
            }

            private fun bindContent()
            {
                binding.title.setText(name)
                binding.address.setText(address)
                binding.subjects.setText(subjects)

                // Empty address or subject lines are hidden instead of leaving blank space.
                if (address.isEmpty()) binding.address.visibility = View.GONE
                if (subjects.isEmpty()) binding.subjects.visibility = View.GONE

                binding.root.setOnClickListener {
                    // These three entries feed "hospital_name_label" and the
                    // "hidden_dcf_facility_id" and "hidden_dcf_facility_code" parts.
                    formValues["hospital"] = (name)
                    formValues["hospital.id"] = (id)
                    formValues["hospital.code"] = (code)
                    goNext()
                }
            }
        }

        /**
         * Row that skips two steps ahead when its message is tapped; its visibility is fixed when
         * it is created.
         */
        private inner class MoreItem(val visibility: Int)
            : IHashContainer()
        {
            override val name: String = ""

            val binding: FrameTextBinding by lazy(HospitalActionBindingProvider(this@HospitalNative))

            override val content: FrameLayout by lazy {

                bindVisibility()
                bindClick()

                binding.root
            }

            private fun bindVisibility() { binding.root.visibility = visibility }

            private fun bindClick()
            {
                binding.messageView.setOnClickListener { goNext(2) }
            }
        }

        // Loads the next result page once the list is scrolled near its end
        inner class PagingScrollListener(val adapter: WidgetAdapter)
            : RecyclerView.OnScrollListener()
        {
            /**
             * true means ready. It is cleared while a page request runs, so one listener starts at
             * most one request at a time.
             */
            var loading = true

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int)
            {
                // The cast needs the list to use a LinearLayoutManager.
                val manager = recyclerView.layoutManager as LinearLayoutManager
                val total = manager.itemCount
                val visibleCount = manager.childCount

                val last = manager.findLastVisibleItemPosition()
                val limit = 20

                if (loading)
                {
                    // Fires only when total - 1 equals last + limit exactly and visibleCount is
                    // past 0. With total 70 and limit 20, the next page is requested when last
                    // reaches 49.
                    if (total - 1 == (last + limit) && visibleCount > 0)
                    {
                        loading = false
                        MainScope().launch {
                            // The page number is advanced before the request. A failed request
                            // appends null through getOrNull, and loading is set back to true
                            // either way.
                            page += 1
                            adapter.appendWidgets(search(page, 50).getOrNull()?.let { parseHospitals(it) })
                            loading = true
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the "0221_0301" section as its header and turns the part's answers into rows, one per
     * answer.
     */
    private inner class SubjectListWidget(val section: Map<String, Any?>,
                                          part: Map<String, Any?>)
        : PartComponent(part)
    {
        val binding: FooterIncludeBinding by lazy(SubjectBindingProvider(this@HospitalNative))

        override fun createView(): View
        {
            SectionPart(binding.section, section).resolveView()
            return binding.root
        }

        fun buildItems(): List<Component>?
        {
            // Returns null when subject rows already exist, so binding the page again adds no
            // duplicates.
            if (sections[currentPage].any { it is SubjectItem }) return null

            val properties = childProperties ?: return null
            val options = part.getAnswers()
            val count = Source.Part.Items.count(options)
            val items = ArrayList<Component>(count)

            for (key in 0 until count)
            {
                val option = Source.Part.Items.getAt(options, key)
                items += SubjectItem(option, properties)
            }

            return items
        }

        private inner class SubjectItem(val option: Map<String, Any?>,
                                        val style: Map<String, Any?>)
            : IHashContainer()
        {
            val description = option.getDescription()
            val id = option.getValueOrDefault()
            val binding: IconTextRowBinding by lazy(GridItemBindingProvider(this@HospitalNative))

            override val name: String
                get() = description

            override val content: LinearLayout by lazy {

                applyStyle()
                bindViews()

                binding.root
            }

            private fun applyStyle()
            {
                binding.label.setBold(style.isBold())
                binding.label.setTextSizeIfSet(style.getFontSize())
                binding.label.setTextColorIfSet(style.getFontColor())
                binding.drawable.setImageTintIfSet(style.getFontColor())
                binding.button.setBackgroundColorIfSet(style.getBackgroundColor())
            }

            private fun bindViews()
            {
                binding.label.setText(description)
                binding.button.setOnClickListener {
                    // "subject.id" becomes the unquoted value of the "hidden_subject_id" part.
                    formValues["subject.id"] = (id)
                    formValues["subject"] = (description)
                    goNext()
                }
            }
        }
    }

    /**
     * Carries no view of its own. buildPartsJson uses its name to pick the formValues entry and
     * its partId as part_id.
     */
    private inner class HiddenWidget(part: Map<String, Any?>)
        : ViewComponent()
    {
        val partId: String by lazy(ParamsStringProvider(part))

        private val nameLookup: String by lazy(ParamsStringBuilder(part))

        override val name: String
            get() = nameLookup

        fun getValue(): String { return partId }
    }

    /**
     * Loads the hospital rows and appends them to the adapter. The cast fails for any widget that
     * is not a HospitalListWidget.
     */
    class HospitalListLoader(private val adapter: WidgetAdapter, private val widget: Component): suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            adapter.appendWidgets((widget as HospitalListWidget).load())
        }
    }

    /**
     * Ignores the submit result and always moves the owner to the next page.
     */
    class ReloadCallback(private val owner: BaseNative): (Any) -> Unit {
        override fun invoke(value: Any) {
            onChanged(value)
        }
        fun onChanged(value: Any) {
            owner.goNext()
        }
    }

    /**
     * Passed to addHeader as the factory that inflates the breadcrumb binding.
     */
    object BreadcrumbInflater: (LayoutInflater, ViewGroup?, Boolean) -> WidgetV0221BreadcrumbBinding {
        override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): WidgetV0221BreadcrumbBinding {
            return WidgetV0221BreadcrumbBinding.inflate(inflater, parent, attach)
        }
    }

    companion object
}
