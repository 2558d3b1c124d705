/*
 * Loads a screen description as a JSON map from the host, splits it into pages of widgets and
 * shows one page at a time in a RecyclerView, posting the current page's parts back on submit.
 * Control runs from render through load and buildLayout, which calls buildSections, and
 * buildSections asks createWidget for each part. setWidgets then hands the widgets to
 * WidgetAdapter. Navigation is a stack of page indices in pageHistory: goNext pushes, goBack pops,
 * and showSection redisplays. Every outcome goes to the TaskCallback, and a token change must go
 * through updateToken so that the client is rebuilt.
 */
package app.base

import android.content.Context
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiError
import app.api.JsonBody
import app.api.NetworkJson
import app.res.TaskCallback
import app.res.sendError
import app.res.sendFailure
import app.res.sendNoInternet
import app.res.sendSuccess
import app.config.Source
import request.Request
import app.databinding.RootBinding
import app.dataset.findDataset
import app.form.*
import app.part.forEachChild
import app.part.id
import app.part.partType
import app.part.typeComponentName
import app.screen.title
import app.util.connectivityManager
import ui.style.Component as Widget
import app.widget.inflater
import com.google.android.material.appbar.AppBarLayout
import kotlinx.coroutines.*
import java.util.TreeMap
import kotlin.properties.Delegates

/**
 * Subclasses supply the endpoint path and the per-widget binding; the rest of the load, render and
 * submit flow is shared.
 */
abstract class BaseNative(
    val context: Context,
    val appid: String,
    token: String,
    val host: String,
    val callback: TaskCallback
) : Request {
    /**
     * Only updateToken changes this, and it replaces client at the same time.
     */
    var token: String = token
        private set
    abstract val path: String
    var client = NativeApiClient(context, appid, token, host)
        private set

    /**
     * Issues a GET for path plus the query built from arguments() on the IO dispatcher and parses
     * the body as a Map. A non-2xx code becomes ApiError carrying the body, and a body of JSON
     * null fails the !!. runCatching and mapCatching turn these and any Source construction error
     * into a failed Result.
     */
    open suspend fun load(): Result<Source> {
        val url = path + arguments().parameter()
        val result = withContext(Dispatchers.IO) {
            runCatching {
                val moshi = NetworkJson.moshi
                val response = client.get(url)
                val code = response.code
                val body = response.body?.string().orEmpty()
                // For example, 204 passes, while 304 or 500 throws ApiError.
                if (code !in 200..299)
                    throw ApiError(code, body)
                moshi.adapter(Map::class.java).fromJson(body)!!
            }
        }
        return result.mapCatching { Source(it) }
    }

    /**
     * The return inside onSuccess leaves render directly with the built layout, since the Result
     * handlers are inline.
     */
    override suspend fun render(): View {
        load().apply {
            onSuccess {
                return buildLayout(it)
            }
            onFailure {
                when (it) {
                    is ApiError -> callback.sendError(it)
                    else -> callback.sendFailure(it.message.orEmpty())
                }
            }
        }
        // Reached only on failure, after the error has been reported, so the host gets an empty
        // View.
        return View(context)
    }

    /**
     * The checks run in order: page completeness, then connectivity, then the POST; any failed
     * check returns without a request.
     */
    open fun submit(
        path: String,
        postfix: String = "",
        success: (Any) -> Unit = { callback.sendSuccess() }
    ) {
        if (isCurrentPageComplete()) {
            val connectivityManager = context.connectivityManager
            // With no ConnectivityManager the network check is skipped and the request is still
            // sent.
            if (connectivityManager != null) {
                val activeNetwork = connectivityManager.activeNetwork
                val networkCapabilities =
                    connectivityManager.getNetworkCapabilities(activeNetwork)
                // The check fails when there is no active network, or when that network uses none
                // of Wi-Fi, cellular or Ethernet.
                if (networkCapabilities == null || with(networkCapabilities) {
                        !hasTransport(NetworkCapabilities.TRANSPORT_WIFI) &&
                                !hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) &&
                                !hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                    }
                ) {
                    callback.sendNoInternet()
                    return
                }
            }
        } else {
            expandAppBar()
            return
        }

        // For example, path "p", a bundle holding a="1" and postfix "/x" give "p?a=1/x".
        val url = path + arguments().parameter() + postfix
        val json = buildPartsJson()
        // runBlocking holds the calling thread until the request finishes. success receives the
        // value of the runCatching block, which is Unit.
        runBlocking {
            val result = withContext(Dispatchers.IO) {
                runCatching {
                    val response = client.newRequest(url, JsonBody(json))
                    val code = response.code
                    if (code !in 200..299) {
                        val body = response.body?.string().orEmpty()
                        throw ApiError(code, body)
                    }
                }
            }
            result.apply {
                onSuccess { success(it) }
                onFailure {
                    when (it) {
                        is ApiError -> callback.sendError(it)
                        else -> callback.sendFailure(it.message.toString())
                    }
                }
            }
        }
    }

    /**
     * arguments() returns this one instance every time, so values put in it shape the query of
     * every later load and submit.
     */
    private val bundle by lazy { Bundle() }
    override fun arguments(): Bundle = bundle
    override fun goBack() {
        pageHistory.removeLast()
        showSection(currentPage)
    }

    /**
     * True once any page has been pushed beyond the first entry.
     */
    open suspend fun hasNextPage(): Boolean {
        return pageHistory.size > 1
    }

    abstract fun bindWidget(
        widget: Widget,
        adapter: WidgetAdapter
    )

    /**
     * Each widget is bound before the adapter is attached; refresh then announces all rows as
     * inserted.
     */
    open fun setWidgets(widgets: List<Widget>) {
        val adapter = WidgetAdapter(widgets)
        adapter.forEachWidget { widget ->
            bindWidget(
                widget,
                adapter
            )
        }
        recyclerView.adapter = adapter
        adapter.refresh()
    }

    open val binding: RootBinding by lazy { context.inflater(RootBinding::inflate) }
    /**
     * Reading screen before buildLayout assigns it throws IllegalStateException.
     */
    open var screen: Source.Screen by Delegates.notNull()

    /**
     * screen must be set before the title is read, and sections must be set before the current
     * page can be shown.
     */
    fun buildLayout(source: Source): View {
        screen = source.screen.value
        sections = buildSections(source)
        onHeaderAttached(binding.header)
        setWidgets(sections[currentPage])
        callback.setTitleBar(
            title = screen.title,
            showBackButton = false
        )
        return binding.root
    }

    /**
     * Picks a widget class from the component name, refined by partType for some names. Unknown
     * names give null, which buildSections shelves. The base mapping ignores dataset and shelved.
     */
    open fun createWidget(
        part: Source.Part,
        dataset: Map<String, Any?>?,
        shelved: ArrayList<Source.Part>
    ): Widget? {
        // For example, a WButton whose partType is "submit" becomes TextButtonWidget, while an
        // unrecognised partType falls back to plain ButtonWidget.
        return when (part.typeComponentName) {
            "WCallbackButton" -> IconLabelPart(context, part)
            "WButtonLink" -> ButtonWidget.TertiaryButtonWidget(context, part)
            "WButton" -> when (part.partType) {
                "clear" -> ButtonWidget.PrimaryButtonWidget(context, part)
                "submit" -> ButtonWidget.TextButtonWidget(context, part)
                "button_back" -> ButtonWidget.ImeKeyButtonWidget(context, part)
                else -> ButtonWidget(context, part)
            }

            "WButtonConfirm" -> ButtonWidget.SecondaryButtonWidget(context, part)
            "WCheckbox" -> CheckBoxPart(context, part)
            "WRadioGroup" -> RadioGroupPart(context, part)
            "WCheckboxGroup" -> CheckboxGroupPart(context, part)
            "WSelectRange" -> WSelect.SelectField(context, part)
            "WSelect" -> {
                if (part.partType == "select_time") {
                    WSelect.TimeRange(context, part)
                } else {
                    WSelect(context, part)
                }
            }

            "WLabel" -> {
                if (part.partType == "horizontal_label") {
                    LabelGroupPart(context, part)
                } else {
                    LabelPart(context, part)
                }
            }

            "WRedirectLink" -> LinkPart(context, part)
            "WText" -> TextInputPart(context, part)
            "WNumber" -> TextInputPart.DigitsInputPart(context, part)
            "WTextarea" -> TextInputPart.MultiLineInputPart(context, part)
            "WTextGroup" -> TextGroup(context, part)
            "WComment" -> CommentPart(context, part)
            "WDatepicker" -> WSelect.DateField(context, part)
            "WDatetimeLocal" -> WSelect.DateTimeField(context, part)
            "WTimepicker" -> WSelect.TimeField(context, part)
            "WDatepickerSeparate" -> WSelect.YmdField(context, part)
            "WButtonNext" -> ButtonWidget.OutlineButtonWidget(context, part)
            "WButtonBack" -> ButtonWidget.ImeKeyButtonWidget(context, part)
            else -> null
        }
    }

    /**
     * Groups sections by page_no in a TreeMap so that pages come out in ascending order. The page
     * numbers only order the pages: with page_no "2", "1" and one missing, the order is -1, 1, 2,
     * giving list indices 0, 1, 2.
     */
    open fun buildSections(source: Source): List<List<Widget>> {
        val sectionMap = TreeMap<Int, ArrayList<Widget>>()
        val shelved = ArrayList<Source.Part>()
        val theme = source.theme.value
        val raw = source.raw
        val structures =
            raw["screen_structures"] as? List<Map<String, Any?>>
        if (structures != null) {
            for (structure in structures) {
                val section = structure["section"] as Map<String, Any?>
                // The section is copied and recast as a WSection part whose children are the
                // structure's parts, so forEachChild walks them.
                val updatedSection = HashMap(section).apply {
                    this["child_nodes"] = structure["parts"]
                    this["part_type_component_name"] = "WSection"
                    this["default_theme"] = theme
                }
                val sectionPart = Source.Part(updatedSection)

                // A missing or non-string page_no falls back to -1; a non-numeric string throws
                // NumberFormatException.
                val pageNo = (section["page_no"] as? String)?.toInt() ?: -1
                val sectionWidgets = sectionMap.getOrPut(pageNo) { ArrayList() }

                sectionWidgets.add(SectionPart(context, sectionPart))

                sectionPart.forEachChild { part ->
                    val dataset = findDataset(source.datasets, part.id)
                    val widget = createWidget(part, dataset, shelved)
                        ?.takeIf { it is Widget.ViewComponent || it.view != null }
                    if (widget != null) {
                        sectionWidgets.add(widget)
                    } else {
                        shelved.add(part)
                    }
                }
                sectionMap[pageNo] = sectionWidgets
            }
        }

        return sectionMap.values.toList()
    }

    open fun onHeaderAttached(parent: ViewGroup) {
    }

    /**
     * Looked up by the "body" tag on every access.
     */
    open val recyclerView: RecyclerView
        get() = binding.root.findViewWithTag("body")

    /**
     * Used when a page is incomplete, so that the top of the form is in view.
     */
    fun expandAppBar() {
        (binding.header.parent as AppBarLayout).setExpanded(true)
        recyclerView.scrollToPosition(0)
    }

    /**
     * Builds "&key=value" for each String entry, then turns the first '&' into '?'. For a="1" plus
     * one non-string entry the result is "?a=1"; values are not URL-encoded.
     */
    fun Bundle.parameter(): String {
        if (isEmpty) return ""

        return buildString {
            for (key in keySet()) {
                getString(key)?.let { append("&$key=$it") }
            }
        }.replaceFirst('&', '?')
    }

    /**
     * Joins the labels of the current page's SimpleComponents with ", " inside a parts array, so
     * every label must already be a JSON value.
     */
    open fun buildPartsJson(): String = buildString {
        append("{\"parts\":[")
        sections[currentPage]
            .mapNotNull { (it as? Widget.SimpleComponent)?.getLabel() }.also {
                append(it.joinToString())
            }
        append("]}")
    }

    open fun updateToken(token: String) {
        this.token = token
        client = NativeApiClient(context, appid, token, host)
    }

    open var sections: List<List<Widget>> = ArrayList()
    /**
     * Starts at page 0; the last entry is always the page on screen.
     */
    open val pageHistory = arrayListOf(0)
    open val currentPage: Int get() = pageHistory.last()
    open fun showSection(index: Int) {
        showWidgets(sections[index])
    }

    /**
     * The back button appears only when there is history to go back to.
     */
    open fun showWidgets(widgets: List<Widget>) {
        setWidgets(widgets)
        callback.setTitleBar(
            title = screen.title,
            showBackButton = pageHistory.size > 1
        )
        expandAppBar()
    }

    /**
     * Each widget supplies its own view, and its nameHash serves as the row's view type.
     */
    class WidgetAdapter(
        var widgets: List<Widget>
    ) : RecyclerView.Adapter<WidgetAdapter.WidgetViewHolder>() {

        class WidgetViewHolder(val view: View) : RecyclerView.ViewHolder(view)

        override fun getItemViewType(position: Int): Int = widgets[position].nameHash

        /**
         * The holder reuses the view of the first widget whose nameHash matches, or a Space when
         * none matches.
         */
        override fun onCreateViewHolder(
            parent: ViewGroup,
            identity: Int
        ): WidgetViewHolder =
            WidgetViewHolder(
                widgets.firstOrNull { it.nameHash == identity }?.view ?: Space(parent.context)
            )

        override fun getItemCount(): Int = widgets.size
        /**
         * A GONE view gets zero height so that it takes no room in the list.
         */
        override fun onBindViewHolder(holder: WidgetViewHolder, position: Int) {
            holder.view.layoutParams = if (holder.view.visibility == View.GONE) {
                ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    0
                )
            } else {
                ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
            (holder.view as? LinearLayout)?.orientation = LinearLayout.VERTICAL
        }

        // Over a copy: a binder may append widgets (a list's items) while the loop runs.
        fun forEachWidget(block: (Widget) -> Unit) = widgets.toList().forEach { block(it) }
        /**
         * Requires widgets to be a mutable ArrayList. For example, with 3 rows present, appending
         * 2 notifies an insertion at 3 with a count of 2.
         */
        fun appendWidgets(widgets: List<Widget>?) {
            if (widgets == null) return
            val range = widgets.size
            val start = this.widgets.size
            (this.widgets as ArrayList<Widget>).addAll(widgets)
            notifyItemRangeInserted(start, range)
        }

        fun refresh() =
            notifyItemRangeInserted(0, widgets.size)

        /**
         * Drops HashComponents from the end until another kind is met. For 5 rows whose last two
         * are HashComponents, it notifies a removal at 3 with a count of 2.
         */
        fun removeTrailingSpacers() {
            val previousRange = widgets.size
            val list = widgets as ArrayList<Widget>
            for (i in list.size - 1 downTo 0) {
                if (list[i] !is Widget.HashComponent) break
                list.removeAt(i)
            }
            notifyItemRangeRemoved(list.size, previousRange - list.size)
        }
    }

    /**
     * Pushes currentPage + step, so step 2 from page 0 records page 2. The page is shown only if
     * it exists.
     */
    open fun goNext(step: Int = 1) {
        if (isCurrentPageComplete()) {
            pageHistory.add(currentPage + step)
            if (sections.size > currentPage) {
                showSection(currentPage)
            }
        } else {
            expandAppBar()
        }
    }

    open fun isCurrentPageComplete(): Boolean {
        // A page index past the last section counts as complete, so goNext and submit go ahead.
        if (currentPage >= sections.size) return true
        // Every widget is checked, even after the first incomplete one.
        var complete = true
        for (component in sections[currentPage]) {
            val simple = component as? Widget.SimpleComponent ?: continue
            complete = simple.isVisible() && complete
        }
        return complete
    }
}
