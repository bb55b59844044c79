/*
 * Logs each HTTP exchange at a level that can be changed at runtime. NONE passes the request
 * through untouched, BASIC logs the request line and the status line with timing, HEADERS adds
 * every header, and BODY adds the request and response bodies. The level is read once per call
 * into a local, so a concurrent setLevel cannot mix levels within one exchange. A failed call is
 * logged and then rethrown.
 */
package com.valviria.freeport.network.logging;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/** Logs requests and responses; the response body is read from a peeked copy. */
public class LoggingInterceptor implements Interceptor {
    public enum Level {NONE, BASIC, HEADERS, BODY}

    public interface Logger {
        void log(String message);
    }

    /**
     * Cap of 262144 bytes (256 KiB): request bodies longer than this are skipped, and response
     * bodies are cut to this length.
     */
    private static final long MAX_BODY = 256 * 1024;
    private final Logger logger;
    private volatile Level level = Level.NONE;

    public LoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    public void setLevel(Level level) {
        // A null level is stored as NONE, so intercept never sees null.
        this.level = level == null ? Level.NONE : level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Level level = this.level;
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        boolean headers = level != Level.BASIC, body = level == Level.BODY;
        logger.log("--> " + request.method() + " " + request.url());
        if (headers) logHeaders(request.headers());
        RequestBody requestBody = request.body();
        if (body && requestBody != null) {
            MediaType type = requestBody.contentType();
            long length = requestBody.contentLength();
            // && binds tighter than ||, so this reads (multipart) or (longer than the cap). A
            // length of -1 for an unknown size is not greater than the cap, so that body is
            // written out.
            if (type != null && "multipart".equals(type.type()) || length > MAX_BODY) {
                logger.log("(" + length + "-byte body omitted)");
            } else {
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);
                logger.log(buffer.readString(charset(type)));
            }
        }
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            logger.log("<-- HTTP FAILED: " + e);
            throw e;
        }
        long ms = (System.nanoTime() - start) / 1000000;
        logger.log("<-- " + response.code() + " " + response.message() + " " + response.request().url() + " (" + ms + "ms)");
        if (headers) logHeaders(response.headers());
        if (body && response.body() != null) {
            // peekBody copies up to MAX_BODY bytes and leaves the real body unread for the caller.
            logger.log(response.peekBody(MAX_BODY).string());
        }
        return response;
    }

    private void logHeaders(Headers h) {
        for (int i = 0; i < h.size(); i++) {
            logger.log(h.name(i) + ": " + h.value(i));
        }
    }

    private static Charset charset(MediaType type) {
        Charset c = type == null ? null : type.charset();
        return c == null ? Charset.forName("UTF-8") : c;
    }
}
