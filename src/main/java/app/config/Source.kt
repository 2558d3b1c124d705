package app.config

import data.map.getLabel
import data.map.getValueOrDefault
import li.c_2
import th.o_2

/**
 * Only raw takes part in equals, hashCode and copy; the lazy views are body properties.
 */
data class Source(val raw: Map<*, *>) {
    val app: Lazy<App> = lazy {
        // Fails on first read, not at construction, if the entry is missing or not a map.
        App(raw["application"] as Map<String, Any?>)
    }
    val screen: Lazy<Screen> = lazy {
        Screen(raw["screen"] as Map<String, Any?>)
    }
    val datasets: Lazy<Dataset> = lazy {
        // A missing or non-map entry yields an empty map, so this view does not fail.
        Dataset(raw["datas"] as? Map<String, Any?> ?: HashMap())
    }
    val theme: Lazy<Theme> = lazy {
        // Reads the same application entry as app.
        Theme(raw["application"] as Map<String, Any?>)
    }

    @JvmInline
    value class App(val raw: Map<String, Any?>)

    @JvmInline
    value class Screen(val raw: Map<String, Any?>)

    @JvmInline
    value class Dataset(val raw: Map<String, Any?>)

    @JvmInline
    value class Part(val raw: Map<String, Any?>) {
        @JvmInline
        value class Caption(val raw: Map<String, Any?>) {
            companion object
        }

        @JvmInline
        value class Element(val raw: Map<String, Any?>)

        @JvmInline
        value class Items(val raw: List<Map<String, Any?>>) {
            /**
             * First match in list order; null when nothing matches or the list is empty.
             */
            fun findByKey(key: String): Element? {
                return raw.firstNotNullOfOrNull {
                    Element(it).takeIf { e ->
                        key == e.raw.getValueOrDefault()
                    }
                }
            }

            /**
             * Throws IndexOutOfBoundsException for an index outside 0 until count().
             */
            fun getAt(index: Int): Element = Element(raw[index])
            fun toFlow(): c_2 = o_2.j(raw)
            fun count(): Int = raw.size
        }

        @JvmInline
        value class Labels(val raw: List<Map<String, Any?>>) {
            fun findByLabel(label: String): Caption? {
                return raw.firstNotNullOfOrNull {
                    Caption(it).takeIf { e ->
                        e.raw.getLabel() == label
                    }
                }
            }

            fun getAt(index: Int): Caption = Caption(raw[index])

            fun toFlow(): c_2 = o_2.j(raw)
        }

        @JvmInline
        value class Frame(val raw: Map<String, Any?>)

        @JvmInline
        value class Style(val raw: Map<String, Any?>) {
            companion object
        }

        companion object
    }

    @JvmInline
    value class Theme(val raw: Map<String, Any?>)

    fun getDatasets(): Map<String, Any?> {
        return datasets.value.raw
    }

    fun getScreen(): Map<String, Any?> {
        return screen.value.raw
    }
    fun getTheme(): Map<String, Any?> {
        return theme.value.raw
    }
}
