/*
 * Sends a like for a news item, a video or a special through UserApi, with one method per kind of
 * target. Each method passes the user id and target id on unchanged and returns the call's
 * Observable for the caller to subscribe to.
 */
package com.valviria.freeport.mvp.model;

import com.valviria.freeport.api.UserApi;
import com.valviria.freeport.bean.HttpResult;
import com.valviria.freeport.network.ApiClient;

import io.reactivex.Observable;

/**
 * 点赞（userId 也可以是 token）；已赞过时返回非 200
 */
public class LogZanModel {
    public Observable<HttpResult> doZanNews(String userId, String newsId) {
        return ApiClient.getInstance().createApi(UserApi.class).doZanNews(userId, newsId);
    }

    public Observable<HttpResult> doZanVideo(String userId, String videoId) {
        return ApiClient.getInstance().createApi(UserApi.class).doZanVideo(userId, videoId);
    }

    public Observable<HttpResult> doZanSpecial(String userId, String specialId) {
        return ApiClient.getInstance().createApi(UserApi.class).doZanSpecial(userId, specialId);
    }
}
