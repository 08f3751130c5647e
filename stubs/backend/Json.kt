// Stands in for the app's backend server: JSON building and tolerant reading of request bodies.
package backend

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive

internal val gson = Gson()

/** Builds a JSON value: null, numbers, booleans, strings, JSON trees, lists and maps. */
internal fun js(v: Any?): JsonElement = when (v) {
    null -> JsonNull.INSTANCE
    is JsonElement -> v
    is Boolean -> JsonPrimitive(v)
    is Number -> JsonPrimitive(v)
    is String -> JsonPrimitive(v)
    is Map<*, *> -> JsonObject().also { o -> v.forEach { (k, x) -> o.add(k.toString(), js(x)) } }
    is Iterable<*> -> JsonArray().also { a -> v.forEach { a.add(js(it)) } }
    else -> JsonPrimitive(v.toString())
}

internal fun obj(vararg pairs: Pair<String, Any?>): JsonObject = js(mapOf(*pairs)) as JsonObject

internal fun parseObj(text: String?): JsonObject =
    runCatching { JsonParser.parseString(text ?: "").takeIf { it.isJsonObject }?.asJsonObject }.getOrNull() ?: JsonObject()

private fun JsonObject.prim(k: String): JsonPrimitive? = get(k)?.takeIf { it.isJsonPrimitive }?.asJsonPrimitive

/** String of a primitive member, "" otherwise. */
internal fun JsonObject.s(k: String): String = prim(k)?.asString?.trim() ?: ""

/** Number of a member sent as a number or as a numeric string. */
internal fun JsonObject.l(k: String): Long? = prim(k)?.let { p ->
    if (p.isNumber) p.asDouble.toLong() else p.asString.trim().toDoubleOrNull()?.toLong()
}

internal fun JsonObject.i(k: String): Int? = l(k)?.toInt()

internal fun JsonObject.d(k: String): Double? = prim(k)?.let { p ->
    if (p.isNumber) p.asDouble else p.asString.trim().toDoubleOrNull()
}

/** true, 1, "1" and "true" count as true. */
internal fun JsonObject.b(k: String): Boolean = prim(k)?.let { p ->
    when {
        p.isBoolean -> p.asBoolean
        p.isNumber -> p.asInt != 0
        else -> p.asString.trim().lowercase() in setOf("1", "true", "ya", "on")
    }
} ?: false

internal fun JsonObject.list(k: String): List<JsonElement> = get(k)?.takeIf { it.isJsonArray }?.asJsonArray?.toList() ?: emptyList()

internal fun JsonObject.o(k: String): JsonObject = get(k)?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()

/** Digits only, with a leading 62 turned into 0 (Indonesian numbers). */
internal fun normHp(raw: String): String {
    val d = raw.filter { it.isDigit() }
    return if (d.startsWith("62")) "0" + d.substring(2) else d
}

/** "Rp 10.000" (id-ID grouping). */
internal fun rp(n: Long): String = "Rp " + "%,d".format(java.util.Locale.forLanguageTag("id-ID"), n)
