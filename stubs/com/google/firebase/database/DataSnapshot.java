/* Stand-in for Firebase Realtime Database's DataSnapshot: the data at one path of the JSON tree (the server is not served here). */
package com.google.firebase.database;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    /** The JSON at this path; null when there is nothing there. */
    private final JsonElement json;

    DataSnapshot(JsonElement json) {
        this.json = json == null || json.isJsonNull() ? null : json;
    }

    /** The snapshot at a '/'-separated path below this one; empty when nothing is there. */
    @NonNull
    public DataSnapshot child(String path) {
        JsonElement node = json;
        for (String key : path.split("/")) {
            if (key.isEmpty() || node == null) {
                continue;
            }
            if (node.isJsonObject()) {
                node = node.getAsJsonObject().get(key);
            } else if (node.isJsonArray() && key.matches("\\d{1,9}")
                    && Integer.parseInt(key) < node.getAsJsonArray().size()) {
                node = node.getAsJsonArray().get(Integer.parseInt(key));
            } else {
                node = null;
            }
        }
        return new DataSnapshot(node);
    }

    /** The direct children, in the file's order. */
    @NonNull
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (json != null && json.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                children.add(new DataSnapshot(entry.getValue()));
            }
        } else if (json != null && json.isJsonArray()) {
            for (JsonElement element : json.getAsJsonArray()) {
                children.add(new DataSnapshot(element));
            }
        }
        return children;
    }

    /**
     * String, Long (whole numbers), Double, Boolean, Map (objects, in order), List (arrays), or
     * null when nothing is here.
     */
    @Nullable
    public Object getValue() {
        return toValue(json);
    }

    private static Object toValue(JsonElement json) {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        if (json.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : ((JsonObject) json).entrySet()) {
                if (!entry.getValue().isJsonNull()) {
                    map.put(entry.getKey(), toValue(entry.getValue()));
                }
            }
            return map;
        }
        if (json.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement element : (JsonArray) json) {
                list.add(toValue(element));
            }
            return list;
        }
        JsonPrimitive primitive = (JsonPrimitive) json;
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            BigDecimal number = primitive.getAsBigDecimal();
            try {
                return number.longValueExact();
            } catch (ArithmeticException notWhole) {
                return number.doubleValue();
            }
        }
        return primitive.getAsString();
    }
}
