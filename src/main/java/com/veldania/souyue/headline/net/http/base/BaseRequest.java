package com.veldania.souyue.headline.net.http.base;

import com.google.gson.Gson;
import com.veldania.souyue.headline.net.http.core.Http;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of every request: path, method, parameters (plus the common ones), tags and parsing of the
 * body through getTypeToken(). Without a type token parse() hands on the HttpJsonResponse itself.
 */
public abstract class BaseRequest<T> implements IRequest
{
    public static final int GET  = 3985;
    public static final int POST = 3986;

    public static final Gson DEFAULT_GSON = new Gson();

    private final HashMap<String, String> mParams = new HashMap<>();

    private HashMap<String, Object> mTags;

    private int mId;

    @Override
    public abstract String path();

    /**
     * Absolute paths are used as they are; relative ones (with or without a leading slash) are
     * put under Http.HOST().
     */
    @Override
    public String url()
    {
        String path = path();
        if (path == null || path.startsWith("http://") || path.startsWith("https://"))
        {
            return path;
        }
        while (path.startsWith("/"))
        {
            path = path.substring(1);
        }
        return Http.HOST() + path;
    }

    @Override
    public int method()
    {
        return POST;
    }

    /**
     * The parameters to send: with common params, a fresh map of them (current token) overlaid
     * with the request's own; without, the request's own live map.
     */
    @Override
    public Map<String, String> getReqMaps()
    {
        if (!enableCommonParams())
        {
            return mParams;
        }
        HashMap<String, String> all = new HashMap<>();
        for (Map.Entry<String, String> e : CommonParams.getParams().entrySet())
        {
            if (e.getValue() != null)
            {
                all.put(e.getKey(), e.getValue());
            }
        }
        all.putAll(mParams);
        return all;
    }

    /**
     * A null value is not sent (a form cannot carry it).
     */
    public void addParams(String key, String value)
    {
        if (key != null && value != null)
        {
            mParams.put(key, value);
        }
    }

    public void addKeyValueTag(String key, Object value)
    {
        if (mTags == null)
        {
            mTags = new HashMap<>();
        }
        mTags.put(key, value);
    }

    public Object getKeyValueByTag(String key)
    {
        return mTags == null ? null : mTags.get(key);
    }

    public void setId(int id)
    {
        mId = id;
    }

    public int getId()
    {
        return mId;
    }

    protected boolean enableCommonParams()
    {
        return true;
    }

    public boolean enableOffline()
    {
        return false;
    }

    public String getCacheKey()
    {
        return null;
    }

    public Type getTypeToken()
    {
        return null;
    }

    public Gson gson()
    {
        return DEFAULT_GSON;
    }

    @SuppressWarnings("unchecked")
    public T parse(HttpJsonResponse response)
    {
        Type type = getTypeToken();
        if (type == null)
        {
            return (T) response;
        }
        return gson().fromJson(response.getBodyElement(), type);
    }
}
