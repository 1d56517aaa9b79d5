// Stand-in for the ad-mediation core's JsonUtils: reads a string field of a slot's extra config.
package com.seldenix.common;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class JsonUtils {
    /** Returns null when the object or the field is missing. */
    public static String getString(JsonObject object, String key) {
        JsonElement element = object != null ? object.get(key) : null;
        return element != null && !element.isJsonNull() ? element.getAsString() : null;
    }
}
