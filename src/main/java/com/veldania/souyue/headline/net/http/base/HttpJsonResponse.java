/*
 * Wraps the JSON of one answer and reads its head and body leniently: a missing part or a JSON
 * null gives a default instead of an exception. A present value of the wrong kind, such as a
 * non-numeric status, can still throw. It also carries the request that produced it and an id.
 */
package com.veldania.souyue.headline.net.http.base;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The server's answer: {"head":{"status":200,"msg":"..",...},"body":{...}}.
 */
public class HttpJsonResponse
{
    private final JsonObject mJson;

    private BaseRequest mBaseRequest;

    private int mId;

    public HttpJsonResponse(JsonObject json)
    {
        // A null document becomes an empty object, so every getter can call mJson.get without a
        // null check.
        mJson = json == null ? new JsonObject() : json;
    }

    public JsonObject getJson()
    {
        return mJson;
    }

    public JsonObject getHead()
    {
        JsonElement head = mJson.get("head");
        // A missing or non-object head gives a fresh empty object, so name lookups return null
        // instead of throwing.
        return head != null && head.isJsonObject() ? head.getAsJsonObject() : new JsonObject();
    }

    public JsonElement getHeadElement(String name)
    {
        return getHead().get(name);
    }

    public boolean getHeadBoolean(String name)
    {
        JsonElement e = getHeadElement(name);
        // A missing or null entry counts as false.
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    /**
     * head.status; 0 when the head has none.
     */
    public int getCode()
    {
        JsonElement e = getHeadElement("status");
        // A numeric string such as "200" parses to 200, but a string such as "ok" makes getAsInt
        // throw NumberFormatException.
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    public boolean isOk()
    {
        // Only exactly 200 counts as success, so 201 fails, and so does a missing status, which
        // reads as 0.
        return getCode() == 200;
    }

    public JsonElement getBodyElement()
    {
        // Returns the raw element, which may be an array, a primitive or a JSON null.
        // BaseRequest.parse() hands it straight to Gson.
        return mJson.get("body");
    }

    public JsonElement getBodyElement(String name)
    {
        JsonObject body = getBody();
        return body == null ? null : body.get(name);
    }

    /**
     * The body when it is an object, else null.
     */
    public JsonObject getBody()
    {
        JsonElement body = getBodyElement();
        return body != null && body.isJsonObject() ? body.getAsJsonObject() : null;
    }

    public String getBodyString()
    {
        JsonElement body = getBodyElement();
        if (body == null || body.isJsonNull())
        {
            return "";
        }
        // A string body comes back unquoted, while objects and arrays come back as JSON text, for
        // example {"a":1}.
        return body.isJsonPrimitive() ? body.getAsString() : body.toString();
    }

    public String getErrorMessege()
    {
        JsonElement msg = getHeadElement("msg");
        return msg == null || msg.isJsonNull() ? "" : msg.getAsString();
    }

    public BaseRequest getBaseRequest()
    {
        return mBaseRequest;
    }

    public void setBaseRequest(BaseRequest baseRequest)
    {
        mBaseRequest = baseRequest;
    }

    public int getId()
    {
        return mId;
    }

    public void setId(int id)
    {
        mId = id;
    }
}
