/*
 * Turns a raw configuration map into typed views of its sections. Source reads the "application",
 * "screen" and "datas" entries on first use through Lazy fields, and its get functions unwrap
 * those views back to plain maps. Part and its nested value classes wrap single maps or lists of
 * maps. Items and Labels scan a list for the first entry that matches, and their companions run
 * the same lookups on a bare list.
 */
package app.config

import data.map.getLabel
import data.map.getValueOrDefault

/**
 * Equality and hashCode come from raw alone, since the lazy sections are body properties and not
 * constructor parameters.
 */
data class Source(val raw: Map<*, *>) {
    /**
     * Renamed on the JVM because the raw property already compiles to a getRaw() getter, and two
     * methods with that signature would clash.
     */
    @JvmName("rawMap")
    fun getRaw(): Map<*, *> = raw

    /**
     * Computed once on first .value; a missing or null "application" entry makes that first access
     * throw instead of yielding an empty view.
     */
    val app: Lazy<App> = lazy {
        App(raw["application"] as Map<String, Any?>)
    }
    val screen: Lazy<Screen> = lazy {
        Screen(raw["screen"] as Map<String, Any?>)
    }
    /**
     * Unlike app and screen, a missing or non-map "datas" entry falls back to an empty map rather
     * than failing.
     */
    val datasets: Lazy<Dataset> = lazy {
        Dataset(raw["datas"] as? Map<String, Any?> ?: HashMap())
    }
    /**
     * Reads the same "application" entry as app, so both views wrap one map.
     */
    val theme: Lazy<Theme> = lazy {
        Theme(raw["application"] as Map<String, Any?>)
    }

    @JvmInline
    value class App(val raw: Map<String, Any?>)

    @JvmInline
    value class Screen(val raw: Map<String, Any?>) : Map<String, Any?> by raw

    @JvmInline
    value class Dataset(val raw: Map<String, Any?>)

    @JvmInline
    value class Part(val raw: Map<String, Any?>) : Map<String, Any?> by raw {
        /** The underlying map, for callers that read the part as a plain map. */
        val map: Map<String, Any?>
            get() = raw

        fun getRaw(): Map<String, Any?> = raw

        fun toPropertiesMap(): Map<String, Any?> = raw

        @JvmInline
        value class Caption(val raw: Map<String, Any?>) : Map<String, Any?> by raw {
            companion object
        }

        @JvmInline
        value class Element(val raw: Map<String, Any?>) : Map<String, Any?> by raw

        /**
         * A part's extra_data map.
         */
        @JvmInline
        value class ExtraData(val raw: Map<String, Any?>) : Map<String, Any?> by raw {
            companion object {
                @Suppress("UNCHECKED_CAST")
                fun validate(raw: Map<String, Any?>): Map<String, Any> = raw as Map<String, Any>
            }
        }

        @JvmInline
        value class Items(val raw: List<Map<String, Any?>>) {
            /**
             * Returns the first map whose getValueOrDefault() result equals key, or null when none
             * matches or the list is empty; if entries A and B both match, A wins.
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
            /**
             * Gives the valid indices, so an empty list yields the empty range 0..-1.
             */
            fun toFlow(): IntRange = raw.indices
            fun count(): Int = raw.size

            /**
             * The members above called with the raw list, e.g. Items.getAt(answers, i).
             */
            companion object {
                @Suppress("UNCHECKED_CAST")
                fun validate(raw: List<Map<String, Any?>>): List<Map<String, Any>> =
                    raw as List<Map<String, Any>>

                fun findByKey(raw: List<Map<String, Any?>>, key: String): Element? = Items(raw).findByKey(key)
                fun getAt(raw: List<Map<String, Any?>>, index: Int): Element = Items(raw).getAt(index)
                fun toFlow(raw: List<Map<String, Any?>>): IntRange = Items(raw).toFlow()
                fun count(raw: List<Map<String, Any?>>): Int = Items(raw).count()
            }
        }

        @JvmInline
        value class Labels(val raw: List<Map<String, Any?>>) {
            /**
             * Same first-match search as Items.findByKey, but compares each map's getLabel()
             * result with label.
             */
            fun findByLabel(label: String): Caption? {
                return raw.firstNotNullOfOrNull {
                    Caption(it).takeIf { e ->
                        e.raw.getLabel() == label
                    }
                }
            }

            fun getAt(index: Int): Caption = Caption(raw[index])

            fun toFlow(): IntRange = raw.indices

            /**
             * The members above called with the raw list, e.g. Labels.findByLabel(validations, "required").
             */
            companion object {
                @Suppress("UNCHECKED_CAST")
                fun validate(raw: List<Map<String, Any?>>): List<Map<String, Any>> =
                    raw as List<Map<String, Any>>

                fun findByLabel(raw: List<Map<String, Any?>>, label: String): Caption? = Labels(raw).findByLabel(label)
            }
        }

        @JvmInline
        value class Frame(val raw: Map<String, Any?>)

        @JvmInline
        value class Style(val raw: Map<String, Any?>) : Map<String, Any?> by raw {
            fun toPropertiesMap(): Map<String, Any?> = raw

            companion object {
                @Suppress("UNCHECKED_CAST")
                fun validate(raw: Map<String, Any?>): Map<String, Any> = raw as Map<String, Any>
                fun of(raw: Map<String, Any?>): Style = Style(raw)
            }
        }

        /**
         * validate checks nothing and hands the map back typed as a part map; of wraps it.
         */
        companion object {
            @Suppress("UNCHECKED_CAST")
            fun validate(raw: Map<String, Any?>): Map<String, Any> = raw as Map<String, Any>
            fun of(raw: Map<String, Any?>): Part = Part(raw)
        }
    }

    @JvmInline
    value class Theme(val raw: Map<String, Any?>) {
        companion object {
            fun of(raw: Map<String, Any?>): Theme = Theme(raw)
        }
    }

    /**
     * JvmName avoids a clash with the getDatasets() getter of the datasets property; calling this
     * forces the lazy section.
     */
    @JvmName("datasetsMap")
    fun getDatasets(): Map<String, Any?> {
        return datasets.value.raw
    }

    @JvmName("screenMap")
    fun getScreen(): Map<String, Any?> {
        return screen.value.raw
    }
    @JvmName("themeMap")
    fun getTheme(): Map<String, Any?> {
        return theme.value.raw
    }
}
