/*
 * Builds mall and live-selling requests and returns the Observable that the ShopApi service gives
 * back. Each method gets that service from ApiClient.getInstance().createMallApi, where MineModel
 * uses createApi. Most methods forward their arguments unchanged. A few pack fields into a
 * Map<String, Object> body under fixed keys. Others turn sentinel arguments (-1, a negative type,
 * or type 3) into a choice between ShopApi overloads, and index_city_list swaps in fixed
 * coordinates when one is zero. The class keeps no state and subscribes to nothing, so the caller
 * owns subscription, threading and error handling.
 */
package com.valviria.freeport.mvp.model;

import com.valviria.freeport.api.ShopApi;
import com.valviria.freeport.bean.HttpResult;
import com.valviria.freeport.network.ApiClient;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 商城
 */


public class ShopModel {

    public Observable<HttpResult> coupon_activity(int couponId) {
        return ApiClient.getInstance()
                .createMallApi(ShopApi.class)
                .couponActivity(couponId);
    }

    public Observable<HttpResult> get_comment_history(int page, int goodId) {
        return ApiClient.getInstance()
                .createMallApi(ShopApi.class)
                .commentHistory(page, goodId);
    }

    public Observable<HttpResult> get_coupon(int couponId) {
        return ApiClient.getInstance()
                .createMallApi(ShopApi.class)
                .getCoupon(couponId);
    }

    /**
     * Returns the raw ResponseBody rather than a parsed HttpResult, so the caller parses the body
     * itself.
     */
    public Observable<ResponseBody> get_qn_info() {
        return ApiClient.getInstance()
                .createMallApi(ShopApi.class)
                .getQnInfo();
    }

    /**
     * The typed map is passed through untouched; its keys and values are chosen entirely by the
     * caller.
     */
    public Observable<HttpResult> good_confirm(Map<String, Object> map) {
        return ApiClient.getInstance()
                .createMallApi(ShopApi.class)
                .goodConfirm(map);
    }

    public Observable<HttpResult> good_index(int goodId) {
        return ApiClient.getInstance()
                .createMallApi(ShopApi.class)
                .goodIndex(goodId);
    }

    public Observable<HttpResult> good_info(int goodId) {
        return ApiClient.getInstance()
                .createMallApi(ShopApi.class)
                .goodInfo(goodId);
    }

    public Observable<HttpResult> good_like(int goodId) {
        return ApiClient.getInstance()
                .createMallApi(ShopApi.class)
                .goodLike(goodId);
    }

    /**
     * Takes a raw Map and forwards it as is. Nothing here checks which keys it holds or what types
     * they map to.
     */
    public Observable<HttpResult> goods_add(Map map) {
        return ApiClient.getInstance()
                .createMallApi(ShopApi.class)
                .goodsAdd(map);
    }

    public Observable<HttpResult> goods_cates_regions() {
        return ApiClient.getInstance()
                .createMallApi(ShopApi.class)
                .goodsCatesRegions();
    }

    /**
     * The goods ID travels as its own argument, separate from the map of edited fields, so the map
     * does not need to repeat it.
     */
    public Observable<HttpResult> goods_edit(int goodId, Map map) {
        return ApiClient.getInstance()
                .createMallApi(ShopApi.class)
                .goodsEdit(goodId, map);
    }

    public Observable<HttpResult> goods_onsale(int goodsId) {
        return ApiClient.getInstance()
                .createMallApi(ShopApi.class)
                .goodsOnsale(goodsId);
    }

    public Observable<HttpResult> goods_shoper_info(int goodsId) {
        return ApiClient.getInstance()
                .createMallApi(ShopApi.class)
                .goodsShoperInfo(goodsId);
    }

    public Observable<HttpResult> goods_unsale(int goodsId) {
        return ApiClient.getInstance()
                .createMallApi(ShopApi.class)
                .goodsUnsale(goodsId);
    }

    public Observable<HttpResult> index_city_list(double longitude, double latitude) {
        // Fall back to a default location when no coordinates are known
        if (longitude == 0 || latitude == 0) {
            longitude = 110.34448455979499;
            latitude = 20.021294395693644;
        }
        return ApiClient.getInstance()
                .createMallApi(ShopApi.class)
                .indexCityList(longitude, latitude);
    }

    public Observable<HttpResult> index_goods_by_cate(int cateId, int regionId, int page, int orderBy) {
        // An orderBy of -1 means "no ordering": the three-argument overload is called and no
        // orderBy value is sent. For example, (5, 2, 1, -1) sends cateId 5, regionId 2 and page 1,
        // while (5, 2, 1, 0) also sends orderBy 0.
        if (orderBy == -1) {
            return ApiClient.getInstance()
                    .createMallApi(ShopApi.class)
                    .indexGoodsByCate(cateId, regionId, page);
        } else {
            return ApiClient.getInstance()
                    .createMallApi(ShopApi.class)
                    .indexGoodsByCate(cateId, regionId, page, orderBy);
        }
    }

    public Observable<HttpResult> index_home() {
        return ApiClient.getInstance()
                .createMallApi(ShopApi.class)
                .indexHome();
    }

    public Observable<HttpResult> index_international(int cateId, int page, int orderBy) {
        // Same sentinel rule as index_good_by_cate: -1 selects the overload without orderBy, and
        // any other value is forwarded.
        if (orderBy == -1) {
            return ApiClient.getInstance()
                    .createMallApi(ShopApi.class)
                    .indexInternational(cateId, page);
        } else {
            return ApiClient.getInstance()
                    .createMallApi(ShopApi.class)
                    .indexInternational(cateId, page, orderBy);
        }
    }

    public Observable<HttpResult> index_tags(int page) {
        return ApiClient.getInstance()
                .createMallApi(ShopApi.class)
                .indexTags(page);
    }

    public Observable<HttpResult> international_search(String keywords) {
        return ApiClient.getInstance()
                .createMallApi(ShopApi.class)
                .internationalSearch(keywords);
    }

    public Observable<HttpResult> live_add_goods(int liveId, Integer[] goodsIds) {
        Map<String, Object> map = new HashMap<>();
        // The whole Integer array is stored as one value under goods_id. How it is encoded in the
        // request is decided by ShopApi and the client's converter.
        map.put("goods_id", goodsIds);
        return ApiClient.getInstance()
                .createMallApi(ShopApi.class)
                .liveAddGoods(liveId, map);
    }

    public Observable<HttpResult> live_comment(int liveId, long chatRoomId, String content) {
        Map<String, Object> map = new HashMap<>();
        // The long room ID is boxed to a Long in the Object map, and content is stored as given.
        map.put("chat_room_id", chatRoomId);
        map.put("content", content);
        return ApiClient.getInstance()
                .createMallApi(ShopApi.class)
                .liveComment(liveId, map);
    }

    public Observable<HttpResult> live_continue(int liveId) {
        return ApiClient.getInstance()
                .createMallApi(ShopApi.class)
                .liveContinue(liveId);
    }

    public Observable<HttpResult> live_del_goods(int liveId, int goodsId) {
        Map<String, Object> map = new HashMap<>();
        // Uses the same goods_id key as live_add_goods, but holds one boxed int here instead of an
        // array.
        map.put("goods_id", goodsId);
        return ApiClient.getInstance()
                .createMallApi(ShopApi.class)
                .liveDelGoods(liveId, map);
    }

    public Observable<HttpResult> live_end(int liveId) {
        return ApiClient.getInstance()
                .createMallApi(ShopApi.class)
                .liveEnd(liveId);
    }

    /**
     * Three ints are passed straight through; goodsType is not checked or mapped here.
     */
    public Observable<HttpResult> live_explain_goods(int liveId, int goodsId, int goodsType) {
        return ApiClient.getInstance()
                .createMallApi(ShopApi.class)
                .liveExplainGoods(liveId, goodsId, goodsType);
    }

    public Observable<HttpResult> live_goods_list(int liveId) {
        return ApiClient.getInstance()
                .createMallApi(ShopApi.class)
                .liveGoodsList(liveId);
    }

    public Observable<HttpResult> live_into(int liveId) {
        return ApiClient.getInstance()
                .createMallApi(ShopApi.class)
                .liveInto(liveId);
    }

    public Observable<HttpResult> live_leave(int liveId) {
        return ApiClient.getInstance()
                .createMallApi(ShopApi.class)
                .liveLeave(liveId);
    }

    /**
     * Page numbers are forwarded as given; none of the list methods here checks for zero or
     * negative pages.
     */
    public Observable<HttpResult> live_list(int page) {
        return ApiClient.getInstance()
                .createMallApi(ShopApi.class)
                .liveList(page);
    }

    public Observable<HttpResult> live_self_list(int page) {
        return ApiClient.getInstance()
                .createMallApi(ShopApi.class)
                .liveSelfList(page);
    }

    public Observable<HttpResult> live_un_goods_list(int page) {
        return ApiClient.getInstance()
                .createMallApi(ShopApi.class)
                .liveUnGoodsList(page);
    }

    public Observable<HttpResult> my_coupons(int type, int page) {
        return ApiClient.getInstance()
                .createMallApi(ShopApi.class)
                .myCoupons(type, page);
    }

    public Observable<HttpResult> order_cancel(int orderId) {
        return ApiClient.getInstance()
                .createMallApi(ShopApi.class)
                .orderCancel(orderId);
    }

    public Observable<HttpResult> order_confirm(int orderId) {
        return ApiClient.getInstance()
                .createMallApi(ShopApi.class)
                .orderConfirm(orderId);
    }

    /**
     * Raw map forwarded unchanged; the caller must supply every order field ShopApi expects.
     */
    public Observable<HttpResult> order_create(Map map) {
        return ApiClient.getInstance()
                .createMallApi(ShopApi.class)
                .orderCreate(map);
    }

    public Observable<HttpResult> order_delete(int orderId) {
        return ApiClient.getInstance()
                .createMallApi(ShopApi.class)
                .orderDelete(orderId);
    }

    public Observable<HttpResult> order_deliver(int orderId, String code, String no) {
        // The caller's code and no become express_code and express_no, and the order ID is sent
        // apart from the map.
        Map<String, Object> map = new HashMap<>();
        map.put("express_code", code);
        map.put("express_no", no);
        return ApiClient.getInstance()
                .createMallApi(ShopApi.class)
                .orderDeliver(orderId, map);
    }

    public Observable<HttpResult> order_express(int orderId) {
        return ApiClient.getInstance()
                .createMallApi(ShopApi.class)
                .orderExpress(orderId);
    }

    public Observable<HttpResult> order_express_list() {
        return ApiClient.getInstance()
                .createMallApi(ShopApi.class)
                .orderExpressList();
    }

    public Observable<HttpResult> order_express_refund(int orderId) {
        return ApiClient.getInstance()
                .createMallApi(ShopApi.class)
                .orderExpressRefund(orderId);
    }

    public Observable<HttpResult> order_info(int orderId) {
        return ApiClient.getInstance()
                .createMallApi(ShopApi.class)
                .orderInfo(orderId);
    }

    public Observable<HttpResult> order_pay(int orderId) {
        return ApiClient.getInstance()
                .createMallApi(ShopApi.class)
                .orderPay(orderId);
    }

    public Observable<HttpResult> order_refund_apply(int orderId, String reason, String code, String no) {
        // Uses the same express_code and express_no keys as order_deliver, plus the refund reason
        // under reason.
        Map<String, Object> map = new HashMap<>();
        map.put("reason", reason);
        map.put("express_code", code);
        map.put("express_no", no);
        return ApiClient.getInstance()
                .createMallApi(ShopApi.class)
                .orderRefundApply(orderId, map);
    }

    public Observable<HttpResult> order_refund_info(int orderId) {
        return ApiClient.getInstance()
                .createMallApi(ShopApi.class)
                .orderRefundInfo(orderId);
    }

    public Observable<HttpResult> order_refund_pass(int orderId) {
        return ApiClient.getInstance()
                .createMallApi(ShopApi.class)
                .orderRefundPass(orderId);
    }

    public Observable<HttpResult> order_refund_reject(int orderId, String reason) {
        // The reason is sent under reject_reason, not under the reason key that order_refund_apply
        // uses.
        Map<String, Object> map = new HashMap<>();
        map.put("reject_reason", reason);
        return ApiClient.getInstance()
                .createMallApi(ShopApi.class)
                .orderRefundReject(orderId, map);
    }

    public Observable<HttpResult> search_good(int page, String keyword) {
        return ApiClient.getInstance()
                .createMallApi(ShopApi.class)
                .searchGood(page, keyword);
    }

    public Observable<HttpResult> search_live(int page, String keyword) {
        return ApiClient.getInstance()
                .createMallApi(ShopApi.class)
                .searchLive(page, keyword);
    }

    public Observable<HttpResult> shop_admin_info() {
        return ApiClient.getInstance()
                .createMallApi(ShopApi.class)
                .shopAdminInfo();
    }

    public Observable<HttpResult> shop_detail(int shopId) {
        return ApiClient.getInstance()
                .createMallApi(ShopApi.class)
                .shopDetail(shopId);
    }

    public Observable<HttpResult> shop_good_list(int sort, int page, int shopID, int categoryID) {
        // A categoryID of -1 calls the three-argument overload and sends no category. Any other
        // value, including 0, is sent as a category filter.
        if (categoryID == -1) {
            return ApiClient.getInstance()
                    .createMallApi(ShopApi.class)
                    .shopGoodList(sort, page, shopID);
        } else {
            return ApiClient.getInstance()
                    .createMallApi(ShopApi.class)
                    .shopGoodList(sort, page, shopID, categoryID);
        }
    }

    public Observable<HttpResult> shop_goods_list(int shopId, int page) {
        return ApiClient.getInstance()
                .createMallApi(ShopApi.class)
                .shopGoodsList(shopId, page);
    }

    public Observable<HttpResult> shop_info_edit(Map map) {
        return ApiClient.getInstance()
                .createMallApi(ShopApi.class)
                .shopInfoEdit(map);
    }

    public Observable<HttpResult> shop_list(int page) {
        return ApiClient.getInstance()
                .createMallApi(ShopApi.class)
                .shopList(page);
    }

    /**
     * Overloads the page-only shop_list, so a call with one int argument always resolves to the
     * page version above.
     */
    public Observable<HttpResult> shop_list(int shopId, String keywords) {
        return ApiClient.getInstance()
                .createMallApi(ShopApi.class)
                .shopList(shopId, keywords);
    }

    public Observable<HttpResult> shop_req(Map map) {
        return ApiClient.getInstance()
                .createMallApi(ShopApi.class)
                .shopReq(map);
    }

    public Observable<HttpResult> shop_req_query() {
        return ApiClient.getInstance()
                .createMallApi(ShopApi.class)
                .shopReqQuery();
    }

    public Observable<HttpResult> shop_start_live(String cover, String title) {
        Map<String, Object> map = new HashMap<>();
        // The cover argument is sent under the key avator, and title under title.
        map.put("avator", cover);
        map.put("title", title);
        return ApiClient.getInstance()
                .createMallApi(ShopApi.class)
                .shopStartLive(map);
    }

    public Observable<HttpResult> shoper_del(int goodsId) {
        return ApiClient.getInstance()
                .createMallApi(ShopApi.class)
                .shoperDel(goodsId);
    }

    public Observable<HttpResult> shoper_orders(int page, int type) {
        // Any negative type sends only the page. A type of 3 calls the filtered endpoint with a
        // fixed 1 instead of sending 3. Every other type, including 0, is forwarded. For example,
        // (1, -1) gives shoperOrders(1), (1, 3) gives shoperOrdersFiltered(1, 1) and (1, 2) gives
        // shoperOrders(1, 2).
        if (type < 0) {
            return ApiClient.getInstance()
                    .createMallApi(ShopApi.class)
                    .shoperOrders(page);
        } else if (type == 3) {
            return ApiClient.getInstance()
                    .createMallApi(ShopApi.class)
                    .shoperOrdersFiltered(page, 1);
        } else {
            return ApiClient.getInstance()
                    .createMallApi(ShopApi.class)
                    .shoperOrders(page, type);
        }
    }

    public Observable<HttpResult> sms_code(String phone) {
        // The phone number is wrapped in a one-entry map under phone, unchanged.
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        return ApiClient.getInstance()
                .createMallApi(ShopApi.class)
                .smsCode(map);
    }

    /**
     * Stock is sent as an absolute value, not as a change; no range check is made here.
     */
    public Observable<HttpResult> update_attr_stock(int goodsId, int attrId, int stock) {
        return ApiClient.getInstance()
                .createMallApi(ShopApi.class)
                .updateAttrStock(goodsId, attrId, stock);
    }

    public Observable<HttpResult> user_address(int orderId) {
        return ApiClient.getInstance()
                .createMallApi(ShopApi.class)
                .userAddress(orderId);
    }

    public Observable<HttpResult> user_address_create(Map map) {
        return ApiClient.getInstance()
                .createMallApi(ShopApi.class)
                .userAddressCreate(map);
    }

    public Observable<HttpResult> user_address_delete(int id) {
        return ApiClient.getInstance()
                .createMallApi(ShopApi.class)
                .userAddressDelete(id);
    }

    /**
     * The address ID goes apart from the map of edited fields, like goods_edit.
     */
    public Observable<HttpResult> user_address_edit(int id, Map map) {
        return ApiClient.getInstance()
                .createMallApi(ShopApi.class)
                .userAddressEdit(id, map);
    }

    public Observable<HttpResult> user_address_info(int id) {
        return ApiClient.getInstance()
                .createMallApi(ShopApi.class)
                .userAddressInfo(id);
    }

    public Observable<HttpResult> user_center() {
        return ApiClient.getInstance()
                .createMallApi(ShopApi.class)
                .userCenter();
    }

    public Observable<HttpResult> user_likes(int page) {
        return ApiClient.getInstance()
                .createMallApi(ShopApi.class)
                .userLikes(page);
    }

    public Observable<HttpResult> user_orders(int page, int type) {
        // Same type mapping as shoper_orders: negative types omit it, 3 becomes
        // userOrdersFiltered(page, 1), and other values are forwarded.
        if (type < 0) {
            return ApiClient.getInstance()
                    .createMallApi(ShopApi.class)
                    .userOrders(page);
        } else if (type == 3) {
            return ApiClient.getInstance()
                    .createMallApi(ShopApi.class)
                    .userOrdersFiltered(page, 1);
        } else {
            return ApiClient.getInstance()
                    .createMallApi(ShopApi.class)
                    .userOrders(page, type);
        }
    }

    /**
     * money is a float and is passed with no rounding or formatting; ShopApi decides how it is
     * written.
     */
    public Observable<HttpResult> withdrawals(float money) {
        return ApiClient.getInstance()
                .createMallApi(ShopApi.class)
                .withdrawals(money);
    }

    /**
     * Both page and count come from the caller; no default page size is applied here.
     */
    public Observable<HttpResult> withdrawals_get_list(int page, int count) {
        return ApiClient.getInstance()
                .createMallApi(ShopApi.class)
                .withdrawalsGetList(page, count);
    }

    public Observable<HttpResult> withdrawals_info() {
        return ApiClient.getInstance()
                .createMallApi(ShopApi.class)
                .withdrawalsInfo();
    }

}
