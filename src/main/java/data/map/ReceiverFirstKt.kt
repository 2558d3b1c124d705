package data.map

// The validation-rule getters called with the map as the first argument, e.g. getMax(getExtra(rule)).

fun getMessage(rule: Map<String, Any?>): String = rule.getMessage()

fun getCondition(rule: Map<String, Any?>): String? = rule.getCondition()

fun getExtra(rule: Map<String, Any?>): Map<String, Any> = rule.getExtra()

fun getMax(extra: Map<String, Any?>): Int = extra.getMax()

fun getMin(extra: Map<String, Any?>): Int = extra.getMin()

fun getDigits(extra: Map<String, Any?>): Pair<Int, Int> = extra.getDigits()
