/*
 * Supplies Retrofit with a response converter that parses each body as JSON into whatever type the
 * service method declares, using one Gson instance held by the factory. responseBodyConverter
 * looks up the Gson adapter for the requested type once, when the converter is asked for, and
 * returns a converter that streams the body's characters into that adapter.
 */
package com.veldania.souyue.headline.net.http.parse;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads bodies of any type as JSON with Gson.
 */
public final class GsonConverterFactory extends Converter.Factory
{
    private final Gson gson;

    public static GsonConverterFactory create()
    {
        return create(new Gson());
    }

    public static GsonConverterFactory create(Gson gson)
    {
        return new GsonConverterFactory(gson);
    }

    private GsonConverterFactory(Gson gson)
    {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit)
    {
        final TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new Converter<ResponseBody, Object>()
        {
            @Override
            public Object convert(ResponseBody value) throws IOException
            {
                try
                {
                    return adapter.fromJson(value.charStream());
                }
                finally
                {
                    // Closing releases the response body's resources, and it runs even when
                    // fromJson throws on malformed JSON.
                    value.close();
                }
            }
        };
    }
}
