/*
 * Builds Gson request bodies from key/value data. The vararg overload turns its pairs into a map,
 * choosing a shared empty map, a single-entry map or an insertion-ordered map by pair count. It
 * then passes that map to the map overload, which converts each value to a JSON element and adds
 * it under its key.
 */
package id.calrolix.neojek.data;

import checks.Checks;

import collectionsupport.MapFill;
import collectionsupport.NoEntriesMap;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.LinkedHashMap;
import java.util.Map;

import mapsupport.MapBuilders;

import tuples.KeyValue;

public final class ApiClientKt {

    public static final JsonObject apiBody(Map<String, ?> map) {
        Checks.checkParameterNotNull(map, "map");
        Gson gson = new Gson();
        JsonObject jsonObject = new JsonObject();
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            // Null becomes JSON null and existing JSON elements are added as they are. Booleans
            // and Strings become primitives directly, and anything else goes through Gson's tree
            // serialization; for example, the integer 3 becomes the JSON number 3.
            jsonObject.add(entry.getKey(), entry.getValue() == null ? JsonNull.INSTANCE : entry.getValue() instanceof JsonElement ? (JsonElement) entry.getValue() : entry.getValue() instanceof Boolean ? new JsonPrimitive((Boolean) entry.getValue()) : entry.getValue() instanceof String ? new JsonPrimitive((String) entry.getValue()) : gson.toJsonTree(entry.getValue()));
        }
        return jsonObject;
    }

    public static final JsonObject apiBody(KeyValue... pairs) {
        Checks.checkParameterNotNull(pairs, "pairs");
        int length = pairs.length;
        Map map;
        if (length == 0) {
            map = NoEntriesMap.INSTANCE;
        } else if (length == 1) {
            map = MapBuilders.singletonMap(pairs[0]);
        } else {
            // A LinkedHashMap keeps insertion order for the body's keys, and its capacity is sized
            // from the pair count up front.
            LinkedHashMap linkedMap = new LinkedHashMap<>(MapBuilders.capacityFor(pairs.length));
            map = linkedMap;
            MapFill.putAll(linkedMap, pairs);
        }
        return apiBody(map);
    }
}
