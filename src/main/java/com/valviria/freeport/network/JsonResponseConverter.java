/*
 * Turns a response body into an object of the declared type by reading the whole body as UTF-8
 * text and handing that string to fastjson.
 */
package com.valviria.freeport.network;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

import retrofit2.Converter;

/**
 * 响应内容转换器
 */
public class JsonResponseConverter<T> implements Converter<ResponseBody, T> {
    private final Type type;

    public JsonResponseConverter(Type type) {
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        BufferedSource bufferedSource = Okio.buffer(value.source());
        String json = bufferedSource.readUtf8();
        // The body is released once its text is in memory, before parsing starts.
        bufferedSource.close();

        return JSON.parseObject(json, type);
    }
}
