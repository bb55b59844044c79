/*
 * Declares the app's general endpoints as a Retrofit interface, one api.php path per method. GETs
 * send arguments as query parameters, FormUrlEncoded POSTs send them as form fields, and the Body
 * methods send a serialized request body. Most calls return an Observable of the HttpResult
 * envelope. Some parse straight into a page type such as Follow, AskList or Liaoba, and others
 * into MyInfo or TestBean. getToken and userBalancePearl return the raw body. Identity is passed
 * explicitly as a user_id, uid, other_id or token argument.
 */
package com.valviria.freeport.api;

import com.valviria.freeport.bean.AskList;
import com.valviria.freeport.bean.Follow;
import com.valviria.freeport.bean.HttpResult;
import com.valviria.freeport.bean.Liaoba;
import com.valviria.freeport.bean.MyInfo;
import com.valviria.freeport.bean.TestBean;
import com.valviria.freeport.bean.wenquan.QuestionUpData;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 应用接口（ApiClient.createApi）
 */
public interface UserApi {
    // 登录、用户
    @FormUrlEncoded
    @POST("api.php/User/login")
    Observable<HttpResult> login(@Field("phone") String phone);

    /**
     * Retrofit leaves a null query argument out of the URL, so a null uid sends no uid parameter
     * at all.
     */
    @GET("api.php/User/myIndex")
    Observable<HttpResult> myIndex(@Query("uid") String uid);

    /**
     * Parsed straight into MyInfo rather than the HttpResult envelope.
     */
    @GET("api.php/User/getInfo")
    Observable<MyInfo> getInfo(@Query("other_id") String otherId);

    /**
     * A String-to-String map: each entry becomes one form field, so one call can send several
     * edits.
     */
    @FormUrlEncoded
    @POST("api.php/User/editUserItem")
    Observable<HttpResult> editUserItem(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api.php/User/feedBack")
    Observable<HttpResult> feedBack(@Field("title") String title, @Field("content") String content, @Field("contact") String contact);

    @FormUrlEncoded
    @POST("api.php/User/setConfig")
    Observable<TestBean> setConfig(@Field("user_notice") String userNotice, @Field("about_notice") String aboutNotice, @Field("other") String other);

    @FormUrlEncoded
    @POST("api.php/User/updateUserBook")
    Observable<HttpResult> updateUserBook(@Field("user_id") String userId, @Field("real") String real);

    /**
     * The interface only forwards t and sign as given; the caller has to compute them before
     * calling.
     */
    @FormUrlEncoded
    @POST("api.php/User/userDel")
    Observable<HttpResult> userDel(@Field("user_id") String userId, @Field("tb_name") String tbName, @Field("id") String id,
                                   @Field("type") String type, @Field("t") String t, @Field("sign") String sign);

    // 认证
    @FormUrlEncoded
    @POST("api.php/User/authentication")
    Observable<TestBean> authentication(@FieldMap Map<String, String> map);

    @GET("api.php/User/getAuthenticationStatus")
    Observable<TestBean> getAuthenticationStatus(@Query("key") String key);

    @GET("api.php/User/getAuthenticationReject")
    Observable<HttpResult> getAuthenticationReject(@Query("user_id") String userId);

    @FormUrlEncoded
    @POST("api.php/User/reapply")
    Observable<HttpResult> reapply(@Field("user_id") String userId);

    // 关注、粉丝、消息、我的
    @GET("api.php/User/getFans")
    Observable<Follow> getFans(@Query("uid") String uid, @Query("search") String search, @Query("page") int page);

    /**
     * Parsed into Follow like getFans; a null search is left out of the query.
     */
    @GET("api.php/User/getFollow")
    Observable<Follow> getFollow(@Query("uid") String uid, @Query("search") String search, @Query("page") int page);

    @GET("api.php/User/searchUsers")
    Observable<HttpResult> searchUsers(@Query("page") int page, @Query("search") String search, @Query("uid") String uid, @Query("user_id") String userId);

    @GET("api.php/User/getMyMessage")
    Observable<HttpResult> getMyMessage(@Query("user_id") String userId, @Query("type") String type, @Query("page") int page);

    /**
     * int filters are always put in the URL, even when 0, while a null String filter is left out.
     */
    @GET("api.php/User/getmyAll")
    Observable<HttpResult> getmyAll(@Query("type") String type, @Query("condition") int condition, @Query("search") String search,
                                    @Query("user_id") String userId, @Query("flag") int flag);

    @FormUrlEncoded
    @POST("api.php/User/doFollow")
    Observable<HttpResult> doFollow(@Field("user_id") String userId, @Field("follow_id") String followId);

    /** 收藏/取消收藏 (type news|video|special)，返回 data {collect} */
    @FormUrlEncoded
    @POST("api.php/User/doCollect")
    Observable<HttpResult> doCollect(@Field("user_id") String userId, @Field("type") String type, @Field("id") String id);

    @GET("api.php/User/followInfo")
    Observable<HttpResult> followInfo(@Query("user_id") String userId, @Query("page") int page);

    @FormUrlEncoded
    @POST("api.php/User/emptyView")
    Observable<HttpResult> emptyView(@Field("user_id") String userId, @Field("type") String type);

    // 钱包、礼物
    @GET("api.php/User/getCharge")
    Observable<HttpResult> getCharge(@Query("uid") String uid, @Query("page") int page);

    @GET("api.php/User/getPayInfo")
    Observable<HttpResult> getPayInfo();

    /**
     * Raw body rather than HttpResult; the caller parses it.
     */
    @GET("api.php/User/userBalancePearl")
    Observable<ResponseBody> userBalancePearl(@Query("user_id") String userId);

    @GET("api.php/Gift/getGiftList")
    Observable<HttpResult> getGiftList();

    @GET("api.php/Gift/giftRecordGet")
    Observable<HttpResult> giftRecordGet(@Query("uid") String uid, @Query("page") int page);

    @GET("api.php/Gift/giftRecordSend")
    Observable<HttpResult> giftRecordSend(@Query("uid") String uid, @Query("page") int page);

    /**
     * The map entries and the separate sign field all go in one form; if the map also holds a sign
     * key, both are sent.
     */
    @FormUrlEncoded
    @POST("api.php/Gift/sendGift")
    Observable<HttpResult> sendGift(@FieldMap Map<String, String> map, @Field("sign") String sign);

    // 首页
    @GET("api.php/Index/get_index_info_type")
    Observable<HttpResult> getIndexInfoType();

    /**
     * Same path as the no-argument call above, plus the type query.
     */
    @GET("api.php/Index/get_index_info_type")
    Observable<HttpResult> getIndexInfoType(@Query("type") int type);

    @GET("api.php/Index/getAdv")
    Observable<HttpResult> getAdv(@Query("user_id") String userId);

    @GET("api.php/Index/get_recommend_0612")
    Observable<HttpResult> getRecommend0612(@Query("user_id") String userId, @Query("page") int page, @Query("pid") int pid);

    @GET("api.php/Index/getlistCategorydata")
    Observable<HttpResult> getlistCategorydata(@Query("user_id") String userId, @Query("page") int page, @Query("pid") int pid,
                                               @Query("category_id") String categoryId, @Query("tag_id") String tagId, @Query("flag") int flag);

    @GET("api.php/Index/getRecommendData")
    Observable<HttpResult> getRecommendData(@Query("type") String type, @Query("page") int page, @Query("type_id") int typeId);

    @GET("api.php/Index/getHomeNews")
    Observable<HttpResult> getHomeNews(@Query("page") int page, @Query("type_id") int typeId);

    @GET("api.php/Index/getHomeVideo")
    Observable<HttpResult> getHomeVideo(@Query("page") int page, @Query("type_id") int typeId);

    @GET("api.php/Index/get_important_event")
    Observable<HttpResult> getImportantEvent();

    /**
     * Raw body, not HttpResult, so the caller reads the token out itself.
     */
    @GET("api.php/Index/getToken")
    Observable<ResponseBody> getToken();

    // 专题、活动
    @GET("api.php/Special/getSpecial")
    Observable<HttpResult> getSpecial(@Query("id") String id, @Query("page") int page);

    @FormUrlEncoded
    @POST("api.php/Special/doZanSpecial")
    Observable<HttpResult> doZanSpecial(@Field("user_id") String userId, @Field("special_id") String specialId);

    @GET("api.php/Activity/activityList")
    Observable<HttpResult> activityList(@Query("page") int page);

    @GET("api.php/Activity/activityDetail")
    Observable<HttpResult> activityDetail(@Query("id") String id);

    // 新闻、视频、爆料
    @GET("api.php/News/getNewsDetail")
    Observable<HttpResult> getNewsDetail(@Query("token") String token, @Query("news_id") String newsId);

    @GET("api.php/News/newsDetail")
    Observable<HttpResult> newsDetail(@Query("id") String id, @Query("type") String type);

    @GET("api.php/Video/getVideoDetail")
    Observable<HttpResult> getVideoDetail(@Query("id") String id, @Query("type") String type);

    @GET("api.php/Video/getVideoPlay")
    Observable<HttpResult> getVideoPlay(@Query("id") String id);

    /**
     * token and news_id go as form fields here, while getNewsDetail sends the same pair as query
     * parameters.
     */
    @FormUrlEncoded
    @POST("api.php/News/newsLook")
    Observable<HttpResult> newsLook(@Field("token") String token, @Field("news_id") String newsId);

    @FormUrlEncoded
    @POST("api.php/News/doZanNews")
    Observable<HttpResult> doZanNews(@Field("user_id") String userId, @Field("news_id") String newsId);

    @FormUrlEncoded
    @POST("api.php/Video/doZanVideo")
    Observable<HttpResult> doZanVideo(@Field("user_id") String userId, @Field("video_id") String videoId);

    @GET("api.php/News/zanList")
    Observable<HttpResult> zanList(@Query("id") String id, @Query("type") String type, @Query("page") int page);

    /**
     * pid is sent beside the comment text; a null pid is left out of the form.
     */
    @FormUrlEncoded
    @POST("api.php/News/doNewsComment")
    Observable<HttpResult> doNewsComment(@Field("token") String token, @Field("news_id") String newsId, @Field("pid") String pid, @Field("comment") String comment);

    @GET("api.php/News/newsCommentList")
    Observable<HttpResult> newsCommentList(@Query("news_id") String newsId, @Query("token") String token, @Query("page") int page);

    @GET("api.php/Video/getVideoCommentList")
    Observable<HttpResult> getVideoCommentList(@Query("id") String id, @Query("page") int page);

    @GET("api.php/News/getMoreAssociateNews")
    Observable<HttpResult> getMoreAssociateNews(@Query("token") String token, @Query("news_id") String newsId, @Query("title") String title, @Query("page") int page);

    @FormUrlEncoded
    @POST("api.php/News/addNews")
    Observable<HttpResult> addNews(@Field("user_id") String userId, @Field("id") String id, @Field("media_urls") String mediaUrls,
                                   @Field("title") String title, @Field("content") String content, @Field("type") String type);

    /**
     * Twelve String form fields; any passed as null are left out of the form rather than sent
     * empty.
     */
    @FormUrlEncoded
    @POST("api.php/Video/addVideo")
    Observable<HttpResult> addVideo(@Field("user_id") String userId, @Field("id") String id, @Field("media_urls") String mediaUrls,
                                    @Field("title") String title, @Field("video_url") String videoUrl, @Field("img_name") String imgName,
                                    @Field("save_path") String savePath, @Field("video_key") String videoKey, @Field("upload_token") String uploadToken,
                                    @Field("content") String content, @Field("type") String type, @Field("video_mode") String videoMode);

    /** 聊吧帖子与爆料，新的在前：id 发布者、type "1" 帖子 / "2" 爆料、flag "1" 只要视频（空为全部） */
    @GET("api.php/News/liaobaList")
    Observable<Liaoba> liaobaList(@Query("user_id") String userId, @Query("id") String id, @Query("type") String type,
                                  @Query("page") int page, @Query("flag") String flag);

    @FormUrlEncoded
    @POST("api.php/News/circle_follow")
    Observable<HttpResult> circleFollow(@Field("user_id") String userId, @Field("pid") String pid);

    // 问答
    @GET("api.php/Question/getAskList")
    Observable<AskList> getAskList(@Query("user_id") String userId, @Query("sended") String sended, @Query("status") String status,
                                   @Query("page") int page, @Query("cate_id") String cateId);

    /**
     * Only id is sent; no user or token goes with it.
     */
    @GET("api.php/Question/getAskDetail")
    Observable<HttpResult> getAskDetail(@Query("id") String id);

    /**
     * Parsed as TestBean, as are setConfig, authentication and getAuthenticationStatus.
     */
    @FormUrlEncoded
    @POST("api.php/Question/answer")
    Observable<TestBean> answer(@Field("user_id") String userId, @Field("question_id") String questionId, @Field("answer") String answer);

    // 问卷
    @GET("api.php/Questionnaire/get_questionnaire_list")
    Observable<HttpResult> getQuestionnaireList(@Query("user_id") String userId);

    @GET("api.php/Questionnaire/get_questionnaire_question_list")
    Observable<HttpResult> getQuestionnaireQuestionList(@Query("user_id") String userId, @Query("id") String id);

    /**
     * Not form-encoded: the whole QuestionUpData object is serialized by the configured converter
     * as the request body.
     */
    @POST("api.php/Questionnaire/submit_questionnaire")
    Observable<HttpResult> submitQuestionnaire(@Body QuestionUpData data);

    // 直播
    @GET("api.php/Live/getHomeLive")
    Observable<HttpResult> getHomeLive(@Query("page") int page);

    @GET("api.php/Live/getRecommendLiveList")
    Observable<HttpResult> getRecommendLiveList(@Query("page") int page);

    /**
     * id goes as a String query parameter, unlike the int page of the live list calls above.
     */
    @GET("api.php/Live/liveDetail")
    Observable<HttpResult> liveDetail(@Query("id") String id);
}
