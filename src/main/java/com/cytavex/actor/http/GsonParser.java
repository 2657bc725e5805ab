/*
 * Turns a response body into T with Gson, using either a Class or a reflective Type for generic
 * targets. parse reads the whole body and logs it. When reading or conversion fails it returns
 * null instead of throwing, so callers must check for null.
 */
package com.cytavex.actor.http;

import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Response;

public class GsonParser<T> implements Parser<T>
{
    private Class<T> mClass = null;

    public GsonParser(Class<T> clazz)
    {
        if (clazz == null)
        {
            throw new IllegalArgumentException("Class can't be null");
        }
        this.mClass = clazz;
    }

    private Type mType;

    public GsonParser(Type type)
    {
        this.mType = type;
    }

    @Override
    public T parse(Response response)
    {
        T t = null;
        try
        {
            Gson gson = new Gson();
            // string() consumes the body, so a given response can be parsed only once.
            String result = response.body().string();
            Log.d("艺人", result);
            // mClass stays null only when the Type constructor was used, so that case falls to
            // mType.
            t = mClass == null ? gson.fromJson(result, mType) : gson.fromJson(result, mClass);
        } catch (IOException e)
        {
            e.printStackTrace();
        } catch (Exception e)
        {
            e.printStackTrace();
            Log.d("艺人", "数据解析异常");
        }

        return t;
    }
}
