package id.calrolix.neojek.data

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

// Callers use both forms: o.str("k") and str(o, "k"). The function forms carry their own JVM
// names so the two sets don't clash. A null object reads like one without the key.

/**
 * A missing key or JSON null gives "", so absent and empty strings look alike.
 */
fun JsonObject?.str(key: String): String {
    val e = this?.get(key)
    return if (e == null || e.isJsonNull) "" else e.asString
}

/**
 * A missing key or JSON null gives 0, so an absent value reads the same as 0.
 */
fun JsonObject?.int(key: String): Int {
    val e = this?.get(key)
    return if (e == null || e.isJsonNull) 0 else e.asInt
}

/**
 * A missing key or JSON null gives 0.0. Non-numeric values make Gson's conversion throw.
 */
fun JsonObject?.dbl(key: String): Double {
    val e = this?.get(key)
    return if (e == null || e.isJsonNull) 0.0 else e.asDouble
}

/**
 * A missing key or JSON null gives false. Other values go to Gson's conversion.
 */
fun JsonObject?.bool(key: String): Boolean {
    val e = this?.get(key)
    return if (e == null || e.isJsonNull) false else e.asBoolean
}

/**
 * A missing key or a non-array value gives a new empty array, never null. Adding to it does
 * not change the object.
 */
fun JsonObject?.arr(key: String): JsonArray {
    val e = this?.get(key) ?: return JsonArray()
    return if (e.isJsonArray) e.asJsonArray else JsonArray()
}

/**
 * Returns null for null input and for any element that is not an object.
 */
fun JsonElement?.asObj(): JsonObject? = if (this != null && isJsonObject) asJsonObject else null

@JvmName("strOf")
fun str(o: JsonObject?, key: String): String = o.str(key)

@JvmName("intOf")
fun int(o: JsonObject?, key: String): Int = o.int(key)

@JvmName("dblOf")
fun dbl(o: JsonObject?, key: String): Double = o.dbl(key)

@JvmName("boolOf")
fun bool(o: JsonObject?, key: String): Boolean = o.bool(key)

@JvmName("arrOf")
fun arr(o: JsonObject?, key: String): JsonArray = o.arr(key)

@JvmName("asObjOf")
fun asObj(e: JsonElement?): JsonObject? = e.asObj()
