/*
 * Builds Retrofit service objects for three back ends that share one OkHttp setup. createApi,
 * createPyApi and createMallApi differ only in base URL; each call builds a fresh OkHttpClient
 * through buildHttpClient and adds the JSON converter and RxJava2 call adapter. All clients built
 * this way share the single disk Cache held by the singleton, and each request passes through
 * logging, extra, cache and header interceptors before reaching the network.
 */
package com.valviria.freeport.network;

import com.valviria.freeport.App;
import com.valviria.freeport.network.logging.HttpLogger;
import com.valviria.freeport.network.logging.LoggingInterceptor;
import com.valviria.freeport.util.CommonUtils;
import com.valviria.freeport.util.UserUtils;

import java.io.File;
import java.io.IOException;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 接口请求客户端
 */
public class ApiClient {
    /**
     * 请求超时时间
     */
    public static int timeoutSeconds = 180;


    /**
     * Holder idiom: the JVM creates the instance only when getInstance first touches this class,
     * and class initialization guarantees that creation happens once even across threads.
     */
    private static class InstanceHolder {
        private static final ApiClient instance = new ApiClient();
    }

    public static ApiClient getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 通过调用接口申明创建调用对象
     *
     * @param service 接口申明
     * @param <S>     动态类型
     * @return 接口对象
     */
    public <S> S createApi(Class<S> service) {
        // A new Retrofit and OkHttpClient are built on every call, so a change to timeoutSeconds
        // affects only services created afterwards; callers holding an older service object keep
        // its old settings.
        Retrofit retrofit = new Retrofit.Builder()
                .client(buildHttpClient())
                .addConverterFactory(JsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(ApiUrls.getApiBaseUrl())
                .build();
        return retrofit.create(service);
    }

    public <S> S createPyApi(Class<S> service) {
        Retrofit retrofit = new Retrofit.Builder()
                .client(buildHttpClient())
                .addConverterFactory(JsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(ActivityUrls.getPyBaseUrl())
                .build();
        return retrofit.create(service);
    }

    public <S> S createMallApi(Class<S> service) {
        Retrofit retrofit = new Retrofit.Builder()
                .client(buildHttpClient())
                .addConverterFactory(JsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(MallUrls.getMallBaseUrl())
                .build();
        return retrofit.create(service);
    }

    /**
     * 构建HTTP请求客户端
     *
     * @return 客户端
     */
    public synchronized OkHttpClient buildHttpClient() {

        // The directory is recomputed on each build; if getCacheDir() yields a different path, the
        // check below replaces the shared Cache with one in the new place.
        File sdcache = new File(App.getContext().getCacheDir(), "HttpCache");
        //缓存大小为10M
        int cacheSize = 10 * 1024 * 1024;

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // With the default of 180, connect, write and read may each wait up to three minutes.
        builder.connectTimeout(timeoutSeconds, TimeUnit.SECONDS);
        builder.writeTimeout(timeoutSeconds, TimeUnit.SECONDS);
        builder.readTimeout(timeoutSeconds, TimeUnit.SECONDS);
        // one Cache for every client: OkHttp must not open a cache directory twice
        if (cache == null || !cache.directory().equals(sdcache)) {
            cache = new Cache(sdcache, cacheSize);
        }
        builder.cache(cache);

        LoggingInterceptor interceptor = new LoggingInterceptor(new HttpLogger());
        interceptor.setLevel(LoggingInterceptor.Level.BODY);

        // 不使用代理
        if (App.noProxy == 1) {
            builder.proxy(Proxy.NO_PROXY);
        }

        // Application interceptors run in the order added, so the logger sits outermost and sees
        // the request before HeaderInterceptor adds its headers.
        builder.addInterceptor(interceptor);
        builder.addInterceptor(new ExtraInterceptor());
        builder.addInterceptor(new CacheInterceptor()); // offline: the cache decision takes FORCE_CACHE
        // As a network interceptor it rewrites the Cache-Control of server responses before the
        // cache stores them; it is not called when a response is served straight from the cache.
        builder.addNetworkInterceptor(new CacheInterceptor());
        builder.addInterceptor(new HeaderInterceptor());
        builder.retryOnConnectionFailure(true);

        return builder.build();
    }

    // 设置缓存
    private static class CacheInterceptor implements Interceptor {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            // Network state is checked here and again after proceed; the two checks can disagree
            // if connectivity changes during the call.
            if (!CommonUtils.isNetworkAvailable(App.getContext())) {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
            } else {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_NETWORK)
                        .build();
            }

            Response originalResponse = chain.proceed(request);
            if (CommonUtils.isNetworkAvailable(App.getContext())) {
                // A max-age of 0 makes the stored copy stale at once, so later online requests do
                // not reuse it, while FORCE_CACHE still accepts it because it allows any
                // staleness.
                int maxAge = 0; // read from cache for 0 minute
                return originalResponse.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public, max-age=" + maxAge)
                        .build();
            } else {
                // 60 * 60 * 24 = 86,400 seconds.
                int maxStale = 60 * 60 * 24; // tolerate 1-day stale
                return originalResponse.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                        .build();
            }
        }
    }

    /**
     * Header values are fetched from CommonUtils, UserUtils and App on every request; OkHttp
     * rejects a null header value, so getShopToken and getMapCode must return non-null text.
     */
    public static class HeaderInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // The existing User-Agent is removed first so the request carries only this app's
            // User-Agent value.
            return chain.proceed(
                    chain.request().newBuilder()
                            .removeHeader("User-Agent")
                            .addHeader("Device-Id", CommonUtils.getDeviceId(App.getContext()))
                            .addHeader("User-Agent", "Portal Android Client/2.0")
                            .addHeader("SHOP-TOKEN", UserUtils.getShopToken())
                            .addHeader("MAP-CODE", App.getMapCode())
                            .build()
            );
        }
    }

    /**
     * Shared by every client built here and assigned only inside the synchronized buildHttpClient.
     */
    private Cache cache;

    /**
     * Private so the only instance comes from InstanceHolder.
     */
    private ApiClient() {
    }
}
