package data.map

import app.config.Source

// Property and short forms of the getters in PartDataKt, StyleAttributesKt, ConditionDataKt,
// DefaultValuesKt and RangeKt; each reads the same key in the same way.

typealias ValueMap = Map<String, Any?>
typealias ValueMaps = List<ValueMap>
typealias Attributes = Map<String, Any?>

// ---- style maps

val Map<String, Any?>.arrowColor: Int? get() = getArrowColor()
val Map<String, Any?>.backgroundColor: Int? get() = getBackgroundColor()
val Map<String, Any?>.borderColor: Int? get() = getBorderColor()
val Map<String, Any?>.checkedColor: Int? get() = getCheckedColor()
val Map<String, Any?>.uncheckedColor: Int? get() = getUncheckedColor()
val Map<String, Any?>.errorHighlightColor: Int? get() = getErrorHighlightColor()
val Map<String, Any?>.fontColor: Int? get() = getFontColor()
val Map<String, Any?>.fontSize: Float? get() = getFontSize()
val Map<String, Any?>.format: String? get() = getFormat()
val Map<String, Any?>.isBold: Boolean get() = isBold()
val Map<String, Any?>.boldStyle: Boolean get() = isBold()

/**
 * The style map under [key], given this map's theme.
 */
fun Map<String, Any?>.getStyle(key: String): Map<String, Any>? = findStyle(key)

// ---- parts

val Map<String, Any?>.id: String get() = getId()

/**
 * The id without its five-character prefix, as [getPartIndex].
 */
val Map<String, Any?>.hospitalName: String get() = getPartIndex()
val Map<String, Any?>.label: String? get() = getLabel()
val Map<String, Any?>.placeholder: String? get() = getPlaceholder()
val Map<String, Any?>.partValue: Any? get() = getPartValue()
val Map<String, Any?>.value: Any? get() = getPartValue()
val Map<String, Any?>.partMeasurementUnit: String? get() = getPartMeasurementUnit()
val Map<String, Any?>.partTypeComponentName: String get() = getPartTypeComponentName()
val Map<String, Any?>.isLabelDisplayed: Boolean get() = isLabelDisplayed()
val Map<String, Any?>.validations: List<Map<String, Any>> get() = getValidations()
val Map<String, Any?>.labels: List<Map<String, Any>> get() = getValidations()
val Map<String, Any?>.answers: List<Map<String, Any>> get() = getAnswers()
val Map<String, Any?>.extras: Map<String, Any> get() = getExtra()

/**
 * The part's nested "style" map, given the part's theme.
 */
val Map<String, Any?>.style: Map<String, Any>? get() = getNestedStyle()
val Map<String, Any?>.childProperties: Map<String, Any>? get() = getNestedStyle()

fun Map<String, Any?>.getChildAt(position: Int): Map<String, Any>? = getChild(position)

fun Map<String, Any?>.withValue(value: Any?): Map<String, Any> = withPartValue(value)

fun Map<String, Any?>.toJSONString(value: CharSequence?): String = toPartJson(value)

// ---- answers

val Map<String, Any?>.answerId: String get() = getValueOrDefault()
val Map<String, Any?>.answerText: String get() = getDescription()

// ---- validation rules

/**
 * The first rule in this validations list whose "label" equals [label].
 */
fun List<Map<String, Any?>>.findValidation(label: String): Source.Part.Caption? =
    Source.Part.Labels.findByLabel(this, label)

fun List<Map<String, Any?>>.findByLabel(label: String): Source.Part.Caption? =
    Source.Part.Labels.findByLabel(this, label)

val Map<String, Any?>.message: String get() = getMessage()
val Map<String, Any?>.condition: String? get() = getCondition()
val Map<String, Any?>.extra: Source.Part.ExtraData get() = Source.Part.ExtraData(getConditionExtra())

val Source.Part.ExtraData.max: Int get() = getMax()
val Source.Part.ExtraData.min: Int get() = getMin()

/**
 * before_decimal to after_decimal, as [getDigits].
 */
val Source.Part.ExtraData.range: Pair<Int, Int> get() = getDigits()

// ---- extra_data of a part

val Map<String, Any?>.range: Map<String, String>? get() = getRange()

inline fun <T> Map<String, Any?>.mapFloatRange(callback: (Float, Float, Float) -> T): T =
    applyFloatRange(callback)

inline fun <T> Map<String, Any?>.mapTimeRange(callback: (Long, Long, Long) -> T): T =
    applyTimeRange(callback)
