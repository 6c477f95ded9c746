/*
 * One shared Gson instance serves both directions. The Class overload funnels into the Type
 * overload, so plain and generic types share the same null-safe path.
 */
package app.common.ui.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Gson in and out. Reading never throws: null, empty or malformed text gives null.
 */
public class JsonUtil {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        return fromJson(json, (Type) type);
    }

    public static <T> T fromJson(String json, Type type) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException | IllegalStateException e) {
            return null;
        }
    }

    /**
     * Gson writes a null object as the text null.
     */
    public static String toJson(Object o) {
        return GSON.toJson(o);
    }
}
