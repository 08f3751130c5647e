/*
 * Lenient readers for fields of a Gson JsonObject. Each returns a default rather than null when
 * the key is missing or holds JSON null: an empty array, false, 0.0, 0 or an empty string. asObj
 * instead returns null for anything that is not an object. Any other mismatched type falls through
 * to Gson's conversions.
 */
package id.calrolix.neojek.data;

import checks.Checks;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class JsonExtKt {

    public static final JsonArray arr(JsonObject jsonObject, String key) {
        Checks.checkParameterNotNull(jsonObject, "<this>");
        Checks.checkParameterNotNull(key, "key");
        JsonElement jsonElement = jsonObject.get(key);
        // Both a missing key and a non-array value yield a fresh empty array that is not stored in
        // the object, so adding to it leaves the object unchanged.
        if (jsonElement == null) return new JsonArray();
        return jsonElement.isJsonArray() ? jsonElement.getAsJsonArray() : new JsonArray();
    }

    public static final JsonObject asObj(JsonElement jsonElement) {
        if (jsonElement != null) {
            // Only a JSON object passes; arrays, primitives and JSON null all yield null.
            JsonElement jsonElement2 = jsonElement.isJsonObject() ? jsonElement : null;
            if (jsonElement2 != null) return jsonElement2.getAsJsonObject();
        }

        return null;
    }

    public static final boolean bool(JsonObject jsonObject, String key) {
        Checks.checkParameterNotNull(jsonObject, "<this>");
        Checks.checkParameterNotNull(key, "key");
        JsonElement jsonElement = jsonObject.get(key);
        // Only a missing key or an explicit null gives false. Any other element goes to
        // getAsBoolean, so a nested object or array throws rather than defaulting.
        return (jsonElement == null || jsonElement.isJsonNull()) ? false : jsonElement.getAsBoolean();
    }

    public static final double dbl(JsonObject jsonObject, String key) {
        Checks.checkParameterNotNull(jsonObject, "<this>");
        Checks.checkParameterNotNull(key, "key");
        JsonElement jsonElement = jsonObject.get(key);
        return (jsonElement == null || jsonElement.isJsonNull()) ? 0.0d : jsonElement.getAsDouble();
    }

    public static final int int_(JsonObject jsonObject, String key) {
        Checks.checkParameterNotNull(jsonObject, "<this>");
        Checks.checkParameterNotNull(key, "key");
        JsonElement jsonElement = jsonObject.get(key);
        // A string primitive is parsed, so the value "12" gives 12.
        return (jsonElement == null || jsonElement.isJsonNull()) ? 0 : jsonElement.getAsInt();
    }

    public static final String str(JsonObject jsonObject, String key) {
        Checks.checkParameterNotNull(jsonObject, "<this>");
        Checks.checkParameterNotNull(key, "key");
        JsonElement jsonElement = jsonObject.get(key);
        // A number primitive returns its text, so the number 5 gives "5".
        return (jsonElement == null || jsonElement.isJsonNull()) ? "" : jsonElement.getAsString();
    }
}
