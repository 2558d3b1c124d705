/*
 * Stand-in for the survey server (see SurveyServer): what it answers, built from the JSON data files
 * in its data directory and from what the users have stored.
 */
package survey

import com.squareup.moshi.Moshi
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream

@Suppress("UNCHECKED_CAST")
class SurveyData(private val dir: File, private val origin: () -> String) {
    private val adapter = Moshi.Builder().build().adapter(Any::class.java).serializeNulls()

    fun toJson(value: Any?): String = adapter.toJson(value)

    fun objectOf(body: String): Map<String, Any?> =
        runCatching { adapter.fromJson(body) as? Map<String, Any?> }.getOrNull()
            ?: throw BadRequest("the body is not a JSON object")

    /** The parts of a submit, {"parts":[{"part_id":…,"part_value":…}]}, as part_id to part_value. */
    fun partsOf(body: String): Map<String, Any?> {
        val parts = objectOf(body)["parts"] as? List<*> ?: throw BadRequest("parts must be a list")
        return parts.associate {
            val part = it as? Map<*, *> ?: throw BadRequest("each part must be an object")
            (part["part_id"] as? String ?: throw BadRequest("part_id must be a string")) to part["part_value"]
        }
    }

    /** Every data file but the city and facility lists is a screen definition. */
    fun hasScreen(name: String) =
        name.matches(Regex("\\w+")) && name !in setOf("cities", "facilities") && File(dir, "$name.json").isFile

    /** Reads a data file; "{server}" in it becomes this server's https origin (for image URLs). */
    private fun read(name: String): Any? = adapter.fromJson(File(dir, "$name.json").readText().replace("{server}", origin()))

    /** The screen definition of data file [name] with [answers] filled in as part_value by part_id. */
    fun screen(name: String, answers: Map<String, Any?>): MutableMap<String, Any?> {
        val screen = read(name) as MutableMap<String, Any?>
        screen.remove("_about")
        (screen["screen_structures"] as? List<Map<String, Any?>>)?.forEach { fill(it["parts"], answers) }
        return screen
    }

    private fun fill(parts: Any?, answers: Map<String, Any?>) {
        (parts as? List<MutableMap<String, Any?>>)?.forEach { part ->
            if (part["id"] in answers) part["part_value"] = answers[part["id"]]
            fill(part["child_nodes"], answers)
        }
    }

    /**
     * The history screen for {from_date, to_date, show_grid}. Its data file's `datasets_from_records`
     * says which stored symptom part feeds each chart series and calendar row; each gets one value a
     * day from from_date to to_date (that day's latest record holding it), null where there is none.
     * A chart may also get a `horizontal_scale` of those days, labelled in the given date pattern (every
     * day up to a week, else every ceil(days / 7)-th day, the others "", so the labels don't overlap).
     * The calendar's dataset is only sent when show_grid is true.
     */
    fun history(fields: Map<String, Any?>, user: UserStore): Map<String, Any?> {
        val from = dateOf(fields["from_date"])
        val to = dateOf(fields["to_date"])
        if (to < from) throw BadRequest("to_date is before from_date")
        val days = generateSequence(from) { it.plusDays(1) }.takeWhile { it <= to }.toList()
        val dates = days.map { it.toString() }
        fun series(partId: Any?) = dates.map { day -> valueOn(user, day, partId as String) }
        val screen = screen("retrospective", emptyMap())
        val parts = (screen["screen_structures"] as List<Map<String, Any?>>)
            .flatMap { it["parts"] as List<MutableMap<String, Any?>> }.associateBy { it["id"] }
        val datas = LinkedHashMap<String, Any?>()
        val sources = screen.remove("datasets_from_records") as Map<String, Map<String, Any?>>
        for ((id, source) in sources) {
            if (source["kind"] == "chart") {
                datas[id] = LinkedHashMap<String, Any?>().apply {
                    for (axis in listOf("axis1", "axis2")) {
                        source[axis]?.let { put(axis, mapOf("dates" to dates, "datas" to series(it))) }
                    }
                    source["base"]?.let { put("base", it) }
                }
                (source["horizontal_scale"] as? String)?.let { pattern ->
                    val every = (days.size + 6) / 7
                    val labels = days.mapIndexed { i, day -> if (i % every == 0) day.format(DateTimeFormatter.ofPattern(pattern)) else "" }
                    parts[id]?.put("horizontal_scale", mapOf("dates" to dates, "labels" to labels))
                }
            } else if (source["kind"] == "calendar" && fields["show_grid"].toString() == "true") {
                datas[id] = mapOf("header" to dates, "datas" to (source["rows"] as List<Map<String, Any?>>).map {
                    mapOf("label" to it["label"], "properties" to it["properties"], "val" to series(it["part_id"]))
                })
            }
        }
        screen["datas"] = datas
        return screen
    }

    private fun dateOf(value: Any?): LocalDate =
        runCatching { LocalDate.parse(value as String) }.getOrNull() ?: throw BadRequest("dates must be yyyy-MM-dd: $value")

    private fun valueOn(user: UserStore, day: String, partId: String): String? =
        user.symptoms.subMap(day, "$day~").values.reversed().firstNotNullOfOrNull { textOf(it[partId]) }

    /** A stored value as the text the chart and calendar read: 3.0 gives "3"; blank gives null. */
    private fun textOf(value: Any?): String? = when (value) {
        null -> null
        is Double -> if (value % 1.0 == 0.0) value.toLong().toString() else value.toString()
        is List<*> -> value.joinToString(",")
        else -> value.toString()
    }?.takeIf { it.isNotBlank() }

    /** [{"code","name"}] of a prefecture from cities.json; none for a prefecture it doesn't list. */
    fun cities(prefecture: String): Any =
        ((read("cities") as Map<String, Any?>)["cities"] as Map<String, Any?>)[prefecture] ?: emptyList<Any>()

    /**
     * Filters facilities.json by prefecture codes, city codes (an empty list or "null" means any)
     * and every word of the keyword (in name, address or subjects); answers page `page` (from 1)
     * of `size` with the total as a String.
     */
    fun search(body: String): Map<String, Any?> {
        val request = objectOf(body)
        val filter = request["data"] as? Map<String, Any?> ?: throw BadRequest("data is required")
        val page = request["page"] as? Map<String, Any?> ?: throw BadRequest("page is required")
        val number = (page["page"] as? Number)?.toInt() ?: 1
        val size = (page["size"] as? Number)?.toInt() ?: 50
        if (number < 1 || size < 1) throw BadRequest("page and size start at 1")
        fun codes(key: String) = (filter[key] as? List<*>).orEmpty().mapNotNull(::textOf).filter { it != "null" }
        val prefectures = codes("address_prefecture_code")
        val cities = codes("address_city_code")
        val words = (filter["keyword"] as? String).orEmpty().split(Regex("[\\s\u3000]+")).filter(String::isNotEmpty)
        val found = ((read("facilities") as Map<String, Any?>)["facilities"] as List<Map<String, Any?>>).filter { facility ->
            val subjects = (facility["subjects"] as? List<Map<String, Any?>>).orEmpty().map { it["name"] }
            val text = (listOf(facility["name"], facility["address"]) + subjects).joinToString(" ")
            (prefectures.isEmpty() || facility["prefecture_code"] in prefectures) &&
                (cities.isEmpty() || facility["city_code"] in cities) && words.all { it in text }
        }
        return mapOf(
            "page" to mapOf("total" to found.size.toString(), "page" to number.toString(), "size" to size.toString()),
            "data" to found.drop((number - 1) * size).take(size)
        )
    }

    /** A small solid PNG for the badge images the history data file names, drawn here. */
    fun image(name: String): ByteArray? = BADGES[name.removeSuffix(".png")]?.let(::png)

    private fun png(rgb: Int, side: Int = 24): ByteArray {
        val pixels = ByteArrayOutputStream()
        DeflaterOutputStream(pixels).use { out ->
            repeat(side) {
                out.write(0)
                repeat(side) { out.write(rgb shr 16 and 255); out.write(rgb shr 8 and 255); out.write(rgb and 255) }
            }
        }
        val file = ByteArrayOutputStream()
        val out = DataOutputStream(file)
        out.write(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10))
        fun chunk(type: String, content: ByteArray) {
            val crc = CRC32().apply { update(type.toByteArray()); update(content) }
            out.writeInt(content.size)
            out.write(type.toByteArray())
            out.write(content)
            out.writeInt(crc.value.toInt())
        }
        // IHDR: width, height, 8 bits per sample, colour type 2 (RGB), default compression/filter, no interlace.
        chunk("IHDR", ByteBuffer.allocate(13).putInt(side).putInt(side).put(byteArrayOf(8, 2, 0, 0, 0)).array())
        chunk("IDAT", pixels.toByteArray())
        chunk("IEND", ByteArray(0))
        return file.toByteArray()
    }

    private companion object {
        val BADGES = mapOf(
            "flag" to 0xE53935, "memo" to 0xFBC02D, "grade1" to 0x43A047, "grade2" to 0x7CB342,
            "grade3" to 0xFDD835, "grade4" to 0xFB8C00, "grade5" to 0xE53935
        )
    }
}
