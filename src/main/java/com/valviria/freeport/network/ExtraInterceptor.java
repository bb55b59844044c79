/*
 * Rebuilds each outgoing request with Client-Version and Platform headers before passing it on.
 * header() replaces any existing value of the same name rather than adding a second one.
 */
package com.valviria.freeport.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** Adds the client headers every request carries. */
public class ExtraInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder()
                .header("Client-Version", "2.0")
                .header("Platform", "android")
                .build());
    }
}
