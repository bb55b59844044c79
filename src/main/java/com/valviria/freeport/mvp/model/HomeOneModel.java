/*
 * Fetches the home screen's ads, the recommend feed and the column list from UserApi. Each method
 * forwards its arguments and returns the call's Observable unchanged, and the two
 * get_index_info_type overloads differ only in whether a type argument is sent.
 */
package com.valviria.freeport.mvp.model;

import com.valviria.freeport.api.UserApi;
import com.valviria.freeport.bean.HttpResult;
import com.valviria.freeport.network.ApiClient;

import io.reactivex.Observable;

/**
 * 首页：栏目、轮播、推荐流
 */
public class HomeOneModel {
    private static UserApi api() {
        return ApiClient.getInstance().createApi(UserApi.class);
    }

    public Observable<HttpResult> getAdv(String userId) {
        return api().getAdv(userId);
    }

    /** 第 0 页含置顶内容；继续加载时带回上次返回的 pid */
    public Observable<HttpResult> get_recommend_0612(String userId, int page, int pid) {
        return api().getRecommend0612(userId, page, pid);
    }

    public Observable<HttpResult> get_index_info_type() {
        return api().getIndexInfoType();
    }

    /** type 1: 视频分类 */
    public Observable<HttpResult> get_index_info_type(int type) {
        return api().getIndexInfoType(type);
    }
}
