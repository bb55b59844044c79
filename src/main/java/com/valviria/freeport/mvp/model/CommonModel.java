/*
 * Wraps the home list, topic, news detail, chronicle and questionnaire endpoints of UserApi. Each
 * method passes its arguments straight through and returns the call's Observable of HttpResult.
 * Every call asks ApiClient for a UserApi again through api(), and no scheduler is set, so
 * threading and subscription are left to the caller. Methods that need the current user read
 * UserUtils.getUserId() at the moment they are called.
 */
package com.valviria.freeport.mvp.model;

import com.valviria.freeport.api.UserApi;
import com.valviria.freeport.bean.HttpResult;
import com.valviria.freeport.bean.wenquan.QuestionUpData;
import com.valviria.freeport.network.ApiClient;
import com.valviria.freeport.util.UserUtils;

import io.reactivex.Observable;

/**
 * 首页列表、专题、新闻详情、大事记、问卷
 */
public class CommonModel {
    /**
     * The API interface is fetched on each call rather than held in a field, so this class keeps
     * no state of its own.
     */
    private static UserApi api() {
        return ApiClient.getInstance().createApi(UserApi.class);
    }

    public Observable<HttpResult> getRecommendData(String type, int page, int type_id) {
        return api().getRecommendData(type, page, type_id);
    }

    public Observable<HttpResult> getRecommendLiveList(int page) {
        return api().getRecommendLiveList(page);
    }

    /** 专题详情，data 为 ZhuantiData，list 按 page 分页 */
    public Observable<HttpResult> getSpecial(String id, int page) {
        return api().getSpecial(id, page);
    }

    public Observable<HttpResult> getHomeLive(int page) {
        return api().getHomeLive(page);
    }

    public Observable<HttpResult> getHomeNews(int page, int type_id) {
        return api().getHomeNews(page, type_id);
    }

    public Observable<HttpResult> getHomeVideo(int page, int type_id) {
        return api().getHomeVideo(page, type_id);
    }

    /** 大事记，time 为秒 */
    public Observable<HttpResult> get_important_event() {
        return api().getImportantEvent();
    }

    public Observable<HttpResult> getNewsDetail(String token, String newsId) {
        return api().getNewsDetail(token, newsId);
    }

    /** flag: 0 分类资讯（tagId 为空或 "0" 表示全部），1 分类视频 */
    public Observable<HttpResult> getlistCategorydata(String userId, int page, int pid, String categoryId, String tagId, int flag) {
        return api().getlistCategorydata(userId, page, pid, categoryId, tagId, flag);
    }

    public Observable<HttpResult> get_questionnaire_list() {
        // The user id is taken when this method runs, so a sign-in or sign-out afterwards does not
        // change a request that has already been built.
        return api().getQuestionnaireList(UserUtils.getUserId());
    }

    /** 以 JSON 提交 */
    public Observable<HttpResult> submit_questionnaire(QuestionUpData data) {
        return api().submitQuestionnaire(data);
    }

    /** questionnaire_status 按当前用户计算 */
    public Observable<HttpResult> get_questionnaire_question_list(String id) {
        return api().getQuestionnaireQuestionList(UserUtils.getUserId(), id);
    }
}
