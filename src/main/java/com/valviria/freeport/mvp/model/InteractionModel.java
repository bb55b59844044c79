/*
 * Forwards interaction requests (comments, zanList, questions and answers, activities, posting,
 * following and collecting) to UserApi and returns each call's Observable unchanged. Most replies
 * come back as HttpResult, but getAskList, answer and liaobaList use their own reply types, and
 * getToken returns the raw ResponseBody. Methods without a userId parameter fill it from
 * UserUtils.getUserId() when called, while answer, circle_follow and doFollow take the user id
 * from the caller.
 */
package com.valviria.freeport.mvp.model;

import com.valviria.freeport.api.UserApi;
import com.valviria.freeport.bean.AskList;
import com.valviria.freeport.bean.HttpResult;
import com.valviria.freeport.bean.Liaoba;
import com.valviria.freeport.bean.TestBean;
import com.valviria.freeport.network.ApiClient;
import com.valviria.freeport.util.UserUtils;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

/**
 * 互动：评论、点赞列表、问答、活动、发布、关注与收藏
 */
public class InteractionModel {
    /**
     * A fresh UserApi is requested for every call, so this class holds no fields and any of its
     * instances behave alike.
     */
    private static UserApi api() {
        return ApiClient.getInstance().createApi(UserApi.class);
    }

    public Observable<HttpResult> activityList(int page) {
        return api().activityList(page);
    }

    public Observable<HttpResult> activityDetail(String id) {
        return api().activityDetail(id);
    }

    /** 关注的人发布的内容（当前用户） */
    public Observable<HttpResult> followInfo(int page) {
        return api().followInfo(UserUtils.getUserId(), page);
    }

    /** sended 为 "1" 时只列出当前用户提的问题 */
    public Observable<AskList> getAskList(String sended, String status, int page, String cate_id) {
        return api().getAskList(UserUtils.getUserId(), sended, status, page, cate_id);
    }

    public Observable<HttpResult> getAskDetail(String id) {
        return api().getAskDetail(id);
    }

    /** answer 是 Answer 对象的 JSON */
    public Observable<TestBean> answer(String userId, String questionId, String answer) {
        // The reply is a TestBean, so only status and message can be read from it, and the answer
        // must already be serialized to text before this call.
        return api().answer(userId, questionId, answer);
    }

    public Observable<HttpResult> getVideoDetail(String id, String type) {
        return api().getVideoDetail(id, type);
    }

    public Observable<HttpResult> newsDetail(String id, String type) {
        return api().newsDetail(id, type);
    }

    public Observable<HttpResult> zanList(String id, String type, int page) {
        return api().zanList(id, type, page);
    }

    public Observable<HttpResult> getVideoCommentList(String id, int page) {
        return api().getVideoCommentList(id, page);
    }

    public Observable<HttpResult> getVideoPlay(String id) {
        return api().getVideoPlay(id);
    }

    public Observable<HttpResult> doNewsComment(String token, String newsId, String pid, String comment) {
        return api().doNewsComment(token, newsId, pid, comment);
    }

    public Observable<HttpResult> newsCommentList(String newsId, String token, int page) {
        return api().newsCommentList(newsId, token, page);
    }

    public Observable<HttpResult> getMoreAssociateNews(String token, String newsId, String title, int page) {
        return api().getMoreAssociateNews(token, newsId, title, page);
    }

    /** 上传凭证：{"status":200,"upload_token":"..."} */
    public Observable<ResponseBody> getToken() {
        // This reply is left as a raw ResponseBody because it does not follow the HttpResult
        // shape. The caller must read upload_token from the body and close it, as OkHttp requires.
        return api().getToken();
    }

    /** type: "1" 聊吧帖子，"2" 爆料；mediaUrls 为逗号分隔的图片地址 */
    public Observable<HttpResult> addNews(String id, String mediaUrls, String title, String content, String type) {
        // mediaUrls is a single string, so several image addresses must be joined with commas
        // first; for example a.jpg and b.jpg become "a.jpg,b.jpg".
        return api().addNews(UserUtils.getUserId(), id, mediaUrls, title, content, type);
    }

    public Observable<HttpResult> addVideo(String id, String mediaUrls, String title, String videoUrl, String imgName, String savePath,
                                           String videoKey, String uploadToken, String content, String type, String videoMode) {
        // The eleven caller values follow the user id in this exact order. Swapping two String
        // arguments still compiles but sends them under the wrong names.
        return api().addVideo(UserUtils.getUserId(), id, mediaUrls, title, videoUrl, imgName, savePath, videoKey, uploadToken, content, type, videoMode);
    }

    /** 一页聊吧帖子（参数见 UserApi.liaobaList） */
    public Observable<Liaoba> liaobaList(String id, String type, int page, String flag) {
        return api().liaobaList(UserUtils.getUserId(), id, type, page, flag);
    }

    /** 认证媒体跟进爆料；pid 为 HomeNewsData.getPid() */
    public Observable<HttpResult> circle_follow(String userId, Object pid) {
        // String.valueOf turns any pid object into text, so a String pid taken from HomeNewsData
        // passes through unchanged.
        return api().circleFollow(userId, String.valueOf(pid));
    }

    /** 关注/取消关注 followId，返回 data {follow, count_fans} */
    public Observable<HttpResult> doFollow(String userId, String followId) {
        // The same call is used for both follow and unfollow, so the state after the request is
        // known only from the follow value in the returned data.
        return api().doFollow(userId, followId);
    }

    /** 当前用户收藏/取消收藏，返回 data {collect} */
    public Observable<HttpResult> doCollect(String type, String id) {
        // Collect and uncollect share this one call, so the resulting state has to be read from
        // the returned collect value, not assumed from the previous one.
        return api().doCollect(UserUtils.getUserId(), type, id);
    }
}
