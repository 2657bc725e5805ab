/*
 * Contract for turning an OkHttp Response into a typed value T; GsonParser implements it with
 * JSON.
 */
package com.cytavex.actor.http;

import okhttp3.Response;

public interface Parser<T>
{
    T parse(Response response);
}
