/*
 * Turns any value into a request body by serializing it to bytes with fastjson and tagging it as
 * application/json in UTF-8. The media type is parsed once and shared by all instances.
 */
package com.valviria.freeport.network;

import com.alibaba.fastjson.JSON;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

/** Request body converter: the value as JSON (fastjson). */
public class JsonRequestConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=UTF-8");

    @Override
    public RequestBody convert(T value) {
        return RequestBody.create(JSON_TYPE, JSON.toJSONBytes(value));
    }
}
