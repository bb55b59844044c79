/*
 * Fetches the details of one live item by id and returns the Observable that UserApi's liveDetail
 * builds, leaving the subscription to the caller.
 */
package com.valviria.freeport.mvp.model;

import com.valviria.freeport.api.UserApi;
import com.valviria.freeport.bean.HttpResult;
import com.valviria.freeport.network.ApiClient;

import io.reactivex.Observable;

public class LiveModel {
    public Observable<HttpResult> liveDetail(String id) {
        return ApiClient.getInstance().createApi(UserApi.class).liveDetail(id);
    }
}
