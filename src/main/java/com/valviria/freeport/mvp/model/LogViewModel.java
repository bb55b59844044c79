/*
 * Wraps two browsing-history calls of UserApi: one records that a news item was viewed, the other
 * clears viewed records. Each returns the call's Observable without subscribing to it.
 */
package com.valviria.freeport.mvp.model;

import com.valviria.freeport.api.UserApi;
import com.valviria.freeport.bean.HttpResult;
import com.valviria.freeport.network.ApiClient;

import io.reactivex.Observable;

/**
 * 浏览记录
 */
public class LogViewModel {
    public Observable<HttpResult> newsLook(String token, String newsId) {
        return ApiClient.getInstance().createApi(UserApi.class).newsLook(token, newsId);
    }

    /** type 为空时清空全部浏览记录 */
    public Observable<HttpResult> emptyView(String userId, String type) {
        return ApiClient.getInstance().createApi(UserApi.class).emptyView(userId, type);
    }
}
