package com.veldania.souyue.headline.common.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONException;

/**
 * Lenient reads from Gson objects.
 */
public final class JsonUtils
{
    private JsonUtils()
    {
    }

    /**
     * The member as an int; def when the object or member is missing or not a number.
     */
    public static int getInt(JsonObject obj, String name, int def) throws JSONException
    {
        if (obj == null)
        {
            return def;
        }
        JsonElement e = obj.get(name);
        try
        {
            return e == null || e.isJsonNull() ? def : e.getAsInt();
        }
        catch (RuntimeException ex)
        {
            return def;
        }
    }
}
