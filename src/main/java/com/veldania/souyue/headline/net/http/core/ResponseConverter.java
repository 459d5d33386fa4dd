/*
 * Retrofit converter that turns a response body into an HttpJsonResponse by parsing it as one JSON
 * object.
 */
package com.veldania.souyue.headline.net.http.core;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;
import com.veldania.souyue.headline.net.http.parse.GsonConverterFactory;

import java.io.IOException;
import java.io.Reader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class ResponseConverter implements retrofit2.Converter<ResponseBody ,HttpJsonResponse>
{

    public static final String TAG = ResponseConverter.class.getSimpleName();

    /**
     * Picks this converter only when the declared result type is exactly HttpJsonResponse; every
     * other type goes to GsonConverterFactory.
     */
    static final Converter.Factory FACTORY = new Converter.Factory()
    {

        @Override
        public final Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit)
        {
            if(type == HttpJsonResponse.class)
            {
                return new ResponseConverter();
            }
            return GsonConverterFactory.create().responseBodyConverter(type, annotations, retrofit);
        }
    };

    @Override
    public HttpJsonResponse convert(ResponseBody value) throws IOException
    {
        Reader reader = value.charStream();
        // The whole body is parsed as one JSON value; a top-level array or primitive fails the
        // cast below with ClassCastException, and malformed text makes the parser throw.
        JsonElement jsonElem = new JsonParser().parse(reader);
        HttpJsonResponse response = new HttpJsonResponse((JsonObject) jsonElem);
        return response;
    }
}
