/*
 * Builds requests for the user-account API and returns the RxJava Observable that the UserApi
 * service gives back, without subscribing or handling the response. Each method gets a UserApi
 * from ApiClient.getInstance().createApi and either forwards its arguments or first packs them
 * into a map. Several methods take the signed-in user's ID from UserUtils.getUserId instead of
 * from a parameter. The send_gift, send_gift_Liaoba and userDel methods add a seconds timestamp
 * under "t" and pass the map to SignUtil.sign. The class has no fields, so every call builds its
 * request from scratch.
 */
package com.valviria.freeport.mvp.model;

import com.valviria.freeport.api.UserApi;
import com.valviria.freeport.bean.Follow;
import com.valviria.freeport.bean.HttpResult;
import com.valviria.freeport.bean.MyInfo;
import com.valviria.freeport.bean.TestBean;
import com.valviria.freeport.network.ApiClient;
import com.valviria.freeport.util.CommonUtils;
import com.valviria.freeport.util.SignUtil;
import com.valviria.freeport.util.UserUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public class MineModel {
    /**
     * Sends the user ID that UserUtils holds when the call is made, not one the caller supplies.
     */
    public Observable<HttpResult> reapply() {
        return ApiClient.getInstance().createApi(UserApi.class).reapply(UserUtils.getUserId());
    }

    /**
     * Each of the fourteen arguments goes into the map under a key spelled like its parameter, and
     * the whole map is sent as one argument. Nothing is checked or dropped, so a null argument is
     * stored as a null value under its key.
     */
    public Observable<TestBean> authentication(String user_id, String type, String authentication_name, String authentication_introduction, String name, String id_card, String id_card_icon0, String id_card_icon1,
                                        String profession, String org_name, String phone, String email, String license, String contact_with_card) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("type", type);
        map.put("authentication_name", authentication_name);
        map.put("authentication_introduction", authentication_introduction);
        map.put("name", name);
        map.put("id_card", id_card);
        map.put("id_card_icon0", id_card_icon0);
        map.put("id_card_icon1", id_card_icon1);
        map.put("profession", profession);
        map.put("org_name", org_name);
        map.put("phone", phone);
        map.put("email", email);
        map.put("license", license);
        map.put("contact_with_card", contact_with_card);
        return ApiClient.getInstance().createApi(UserApi.class).authentication(map);
    }

    /**
     * Sends a single field update: user_id plus one key chosen by the caller. Because key is put
     * second, passing "user_id" as key replaces uid with value and leaves a one-entry map.
     */
    public Observable<HttpResult> editUserItem(String uid, String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", uid);
        map.put(key, value);
        return ApiClient.getInstance().createApi(UserApi.class).editUserItem(map);
    }

    public Observable<HttpResult> feedBack(String title, String content, String contact) {
        return ApiClient.getInstance().createApi(UserApi.class).feedBack(title, content, contact);
    }

    /**
     * 认证审核详情
     */
    public Observable<HttpResult> getAuthenticationReject() {
        return ApiClient.getInstance().createApi(UserApi.class).getAuthenticationReject(UserUtils.getUserId());
    }

    /**
     * 认证审核状态
     */
    public Observable<TestBean> getAuthenticationStatus(String key) {
        return ApiClient.getInstance().createApi(UserApi.class).getAuthenticationStatus(key);
    }

    public Observable<HttpResult> getCharge(String uid, int page) {
        return ApiClient.getInstance().createApi(UserApi.class).getCharge(uid, page);
    }

    public Observable<Follow> getFans(String uid, String search, int page) {
        return ApiClient.getInstance().createApi(UserApi.class).getFans(uid, search, page);
    }

    public Observable<Follow> getFollow(String uid, String search, int page) {
        return ApiClient.getInstance().createApi(UserApi.class).getFollow(uid, search, page);
    }

    public Observable<HttpResult> getGiftList() {
        return ApiClient.getInstance().createApi(UserApi.class).getGiftList();
    }

    public Observable<MyInfo> getInfo(String otherId) {
        return ApiClient.getInstance().createApi(UserApi.class).getInfo(otherId);
    }

    public Observable<HttpResult> getMyMessage(String type, int page) {
        return ApiClient.getInstance().createApi(UserApi.class).getMyMessage(UserUtils.getUserId(), type, page);
    }

    public Observable<HttpResult> getPayInfo() {
        return ApiClient.getInstance().createApi(UserApi.class).getPayInfo();
    }

    /**
     * After the three caller arguments it appends the current user ID and a literal 1. That 1 is
     * sent on every call, and callers cannot change it through this method.
     */
    public Observable<HttpResult> getmyAll(String type, int condition, String search) {
        return ApiClient.getInstance().createApi(UserApi.class).getmyAll(type, condition, search, UserUtils.getUserId(), 1);
    }

    public Observable<HttpResult> giftRecordGet(String uid, int page) {
        return ApiClient.getInstance().createApi(UserApi.class).giftRecordGet(uid, page);
    }

    /**
     * 赠送记录
     */
    public Observable<HttpResult> giftRecordSend(String uid, int page) {
        return ApiClient.getInstance().createApi(UserApi.class).giftRecordSend(uid, page);
    }

    public Observable<HttpResult> myIndex(String uid) {
        return ApiClient.getInstance().createApi(UserApi.class).myIndex(uid);
    }

    public Observable<HttpResult> searchUsers(int page, String search, String user_id) {
        // Two user IDs are sent: the signed-in one from UserUtils goes before the caller's
        // user_id.
        return ApiClient.getInstance().createApi(UserApi.class).searchUsers(page, search, UserUtils.getUserId(), user_id);
    }

    public Observable<HttpResult> send_gift(String to_user_id, String gift_id, String chat_roomid, String content) {
        // The current Unix time in whole seconds, as a decimal string; for example 1234567 ms
        // gives "1234". It goes into the map before signing, so the signed value and the sent
        // value are the same.
        String t = (System.currentTimeMillis() / 1000) + "";
        Map<String, String> map = new HashMap<>();
        map.put("to_user_id", to_user_id);
        map.put("user_id", UserUtils.getUserId());
        map.put("gift_id", gift_id);
        map.put("chat_roomid", chat_roomid);
        map.put("t", t);
        map.put("content", content);
        // The same map is both the request fields and the input to SignUtil.sign. chat_roomid and
        // content are stored as passed, unlike send_gift_Liaoba, which substitutes empty strings.
        return ApiClient.getInstance().createApi(UserApi.class).sendGift(map, SignUtil.sign(map));
    }

    /**
     * 聊吧房间使用
     */
    public Observable<HttpResult> send_gift_Liaoba(String receiveId, String giftId, String iid, String type, String chatroomId, String content) {
        // Differs from send_gift by also sending iid and type, and by normalising the optional
        // room ID and content before signing.
        String t = (System.currentTimeMillis() / 1000) + "";
        Map<String, String> map = new HashMap<>();
        map.put("to_user_id", receiveId);
        map.put("user_id", UserUtils.getUserId());
        map.put("gift_id", giftId);
        map.put("t", t);
        map.put("iid", iid);
        map.put("type", type);
        // Any value that CommonUtils.isEmpty reports as empty is replaced with "", so chat_roomid
        // and content always hold a string in the map that is both sent and signed.
        if (CommonUtils.isEmpty(chatroomId)) {
            map.put("chat_roomid", "");
        } else {
            map.put("chat_roomid", chatroomId);
        }

        if (CommonUtils.isEmpty(content)) {
            map.put("content", "");
        } else {
            map.put("content", content);
        }
        return ApiClient.getInstance().createApi(UserApi.class).sendGift(map, SignUtil.sign(map));
    }

    public Observable<TestBean> setConfig(String user_notice, String about_notice, String other) {
        return ApiClient.getInstance().createApi(UserApi.class).setConfig(user_notice, about_notice, other);
    }

    public Observable<HttpResult> updateUserBook(String real) {
        return ApiClient.getInstance().createApi(UserApi.class).updateUserBook(UserUtils.getUserId(), real);
    }

    /**
     * Returns the raw ResponseBody instead of a parsed bean, so the caller must read and parse the
     * body itself.
     */
    public Observable<ResponseBody> userBalancePearl() {
        return ApiClient.getInstance().createApi(UserApi.class).userBalancePearl(UserUtils.getUserId());
    }

    public Observable<HttpResult> userDel(String userId, String tbName, String id, String type) {
        UserApi userApi = ApiClient.getInstance().createApi(UserApi.class);
        String t = (System.currentTimeMillis() / 1000) + "";
        // This map is used only for signing; the five values also go to userDel as separate
        // arguments. A value changed in one place but not the other makes the signature cover
        // different data than the request carries.
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("tb_name", tbName);
        map.put("id", id);
        map.put("type", type);
        map.put("t", t);
        return userApi.userDel(userId, tbName, id, type, t, SignUtil.sign(map));
    }

}
