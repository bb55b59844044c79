/*
 * Declares the shop endpoints as a Retrofit interface, one api.php path per method. GET methods
 * send their arguments as URL query parameters. FormUrlEncoded POSTs send them as form fields, and
 * FieldMap adds every map entry as a further field. Each call returns an RxJava Observable of the
 * shared HttpResult envelope, except getQnInfo, which returns the raw body. Several paths are
 * declared more than once, differing by an extra filter such as order_by or category_id, so
 * callers pick the method that matches the filters they want to send.
 */
package com.valviria.freeport.api;

import com.valviria.freeport.bean.HttpResult;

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
 * 商城接口（ApiClient.createMallApi），用户由请求头 SHOP-TOKEN 识别
 */
public interface ShopApi {
    // 首页、搜索
    @GET("api.php/Index/home")
    Observable<HttpResult> indexHome();

    /**
     * Doubles go into the query in their string form; for example, 116.4 and 39.9 become
     * longitude=116.4&latitude=39.9.
     */
    @GET("api.php/Index/city_list")
    Observable<HttpResult> indexCityList(@Query("longitude") double longitude, @Query("latitude") double latitude);

    /**
     * This overload leaves order_by out of the query entirely rather than sending a default; the
     * next one adds it.
     */
    @GET("api.php/Index/goods_by_cate")
    Observable<HttpResult> indexGoodsByCate(@Query("cate_id") int cateId, @Query("region_id") int regionId, @Query("page") int page);

    @GET("api.php/Index/goods_by_cate")
    Observable<HttpResult> indexGoodsByCate(@Query("cate_id") int cateId, @Query("region_id") int regionId, @Query("page") int page, @Query("order_by") int orderBy);

    /**
     * As with goods_by_cate, the overload below differs only by adding order_by.
     */
    @GET("api.php/Index/international")
    Observable<HttpResult> indexInternational(@Query("cate_id") int cateId, @Query("page") int page);

    @GET("api.php/Index/international")
    Observable<HttpResult> indexInternational(@Query("cate_id") int cateId, @Query("page") int page, @Query("order_by") int orderBy);

    @GET("api.php/Index/international_search")
    Observable<HttpResult> internationalSearch(@Query("keywords") String keywords);

    @GET("api.php/Index/tags")
    Observable<HttpResult> indexTags(@Query("page") int page);

    @GET("api.php/Index/search_good")
    Observable<HttpResult> searchGood(@Query("page") int page, @Query("keyword") String keyword);

    @GET("api.php/Index/search_live")
    Observable<HttpResult> searchLive(@Query("page") int page, @Query("keyword") String keyword);

    /**
     * Returns the raw ResponseBody rather than HttpResult, so the caller must read and parse the
     * body itself.
     */
    @GET("api.php/Index/qn_info")
    Observable<ResponseBody> getQnInfo();

    // 商品
    @GET("api.php/Goods/good_index")
    Observable<HttpResult> goodIndex(@Query("goods_id") int goodsId);

    @GET("api.php/Goods/good_info")
    Observable<HttpResult> goodInfo(@Query("goods_id") int goodsId);

    @GET("api.php/Goods/goods_shoper_info")
    Observable<HttpResult> goodsShoperInfo(@Query("goods_id") int goodsId);

    @GET("api.php/Goods/comment_history")
    Observable<HttpResult> commentHistory(@Query("page") int page, @Query("goods_id") int goodsId);

    /**
     * A form POST carrying the single field goods_id.
     */
    @FormUrlEncoded
    @POST("api.php/Goods/good_like")
    Observable<HttpResult> goodLike(@Field("goods_id") int goodsId);

    @GET("api.php/Goods/goods_cates_regions")
    Observable<HttpResult> goodsCatesRegions();

    /**
     * Each map entry becomes one form field, with the value in its string form; Retrofit throws
     * while building the request if the map holds a null key or value.
     */
    @FormUrlEncoded
    @POST("api.php/Goods/goods_add")
    Observable<HttpResult> goodsAdd(@FieldMap Map<String, Object> map);

    /**
     * goods_id goes as its own field beside the map entries; if the map also holds goods_id, both
     * fields are sent.
     */
    @FormUrlEncoded
    @POST("api.php/Goods/goods_edit")
    Observable<HttpResult> goodsEdit(@Field("goods_id") int goodsId, @FieldMap Map<String, Object> map);

    /**
     * goods_onsale, goods_unsale and shoper_del each post only goods_id.
     */
    @FormUrlEncoded
    @POST("api.php/Goods/goods_onsale")
    Observable<HttpResult> goodsOnsale(@Field("goods_id") int goodsId);

    @FormUrlEncoded
    @POST("api.php/Goods/goods_unsale")
    Observable<HttpResult> goodsUnsale(@Field("goods_id") int goodsId);

    @FormUrlEncoded
    @POST("api.php/Goods/shoper_del")
    Observable<HttpResult> shoperDel(@Field("goods_id") int goodsId);

    /**
     * Sends three form fields at once; for example, goodsId 7, attrId 3 and stock 20 post
     * goods_id=7&attr_id=3&stock=20.
     */
    @FormUrlEncoded
    @POST("api.php/Goods/update_attr_stock")
    Observable<HttpResult> updateAttrStock(@Field("goods_id") int goodsId, @Field("attr_id") int attrId, @Field("stock") int stock);

    // 店铺
    @GET("api.php/Shop/shop_list")
    Observable<HttpResult> shopList(@Query("page") int page);

    /**
     * Same path as shopList(page), but sends shop_id and keywords and no page.
     */
    @GET("api.php/Shop/shop_list")
    Observable<HttpResult> shopList(@Query("shop_id") int shopId, @Query("keywords") String keywords);

    @GET("api.php/Shop/shop_detail")
    Observable<HttpResult> shopDetail(@Query("shop_id") int shopId);

    @GET("api.php/Shop/shop_good_list")
    Observable<HttpResult> shopGoodList(@Query("sort") int sort, @Query("page") int page, @Query("shop_id") int shopId);

    /**
     * Adds category_id to the sort, page and shop_id filters of the overload above.
     */
    @GET("api.php/Shop/shop_good_list")
    Observable<HttpResult> shopGoodList(@Query("sort") int sort, @Query("page") int page, @Query("shop_id") int shopId, @Query("category_id") int categoryId);

    /**
     * A different path from shop_good_list above (goods, not good), with shop_id and page only.
     */
    @GET("api.php/Shop/shop_goods_list")
    Observable<HttpResult> shopGoodsList(@Query("shop_id") int shopId, @Query("page") int page);

    @GET("api.php/Shop/admin_info")
    Observable<HttpResult> shopAdminInfo();

    @FormUrlEncoded
    @POST("api.php/Shop/shop_info_edit")
    Observable<HttpResult> shopInfoEdit(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api.php/Shop/shop_req")
    Observable<HttpResult> shopReq(@FieldMap Map<String, Object> map);

    @GET("api.php/Shop/shop_req_query")
    Observable<HttpResult> shopReqQuery();

    // 直播
    @GET("api.php/Live/live_list")
    Observable<HttpResult> liveList(@Query("page") int page);

    @GET("api.php/Live/live_self_list")
    Observable<HttpResult> liveSelfList(@Query("page") int page);

    /**
     * Every live-start field comes from the map; nothing is fixed here.
     */
    @FormUrlEncoded
    @POST("api.php/Live/start_live")
    Observable<HttpResult> shopStartLive(@FieldMap Map<String, Object> map);

    /**
     * live_into, live_leave, live_continue and live_end each post only live_id.
     */
    @FormUrlEncoded
    @POST("api.php/Live/live_into")
    Observable<HttpResult> liveInto(@Field("live_id") int liveId);

    @FormUrlEncoded
    @POST("api.php/Live/live_leave")
    Observable<HttpResult> liveLeave(@Field("live_id") int liveId);

    @FormUrlEncoded
    @POST("api.php/Live/live_continue")
    Observable<HttpResult> liveContinue(@Field("live_id") int liveId);

    @FormUrlEncoded
    @POST("api.php/Live/live_end")
    Observable<HttpResult> liveEnd(@Field("live_id") int liveId);

    @GET("api.php/Live/live_goods_list")
    Observable<HttpResult> liveGoodsList(@Query("live_id") int liveId);

    /**
     * Paged by page alone; no live_id is sent.
     */
    @GET("api.php/Live/live_un_goods_list")
    Observable<HttpResult> liveUnGoodsList(@Query("page") int page);

    /** The goods_id value is an Integer[], so the map goes as a JSON body. */
    @POST("api.php/Live/live_add_goods")
    Observable<HttpResult> liveAddGoods(@Query("live_id") int liveId, @Body Map<String, Object> map);

    /**
     * Form-encoded, unlike liveAddGoods, so live_id and each map entry go as separate form fields.
     */
    @FormUrlEncoded
    @POST("api.php/Live/live_del_goods")
    Observable<HttpResult> liveDelGoods(@Field("live_id") int liveId, @FieldMap Map<String, Object> map);

    /**
     * Sends goods_type beside goods_id and live_id as three form fields.
     */
    @FormUrlEncoded
    @POST("api.php/Live/live_explain_goods")
    Observable<HttpResult> liveExplainGoods(@Field("live_id") int liveId, @Field("goods_id") int goodsId, @Field("goods_type") int goodsType);

    @FormUrlEncoded
    @POST("api.php/Live/live_comment")
    Observable<HttpResult> liveComment(@Field("live_id") int liveId, @FieldMap Map<String, Object> map);

    // 优惠券
    @GET("api.php/Coupon/coupon_activity")
    Observable<HttpResult> couponActivity(@Query("coupon_id") int couponId);

    @FormUrlEncoded
    @POST("api.php/Coupon/get_coupon")
    Observable<HttpResult> getCoupon(@Field("coupon_id") int couponId);

    /**
     * type selects which coupon list is returned, and page pages through it.
     */
    @GET("api.php/Coupon/my_coupons")
    Observable<HttpResult> myCoupons(@Query("type") int type, @Query("page") int page);

    // 订单（order_pay 只返回支付参数，不会把订单置为已付款）
    @FormUrlEncoded
    @POST("api.php/Order/good_confirm")
    Observable<HttpResult> goodConfirm(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api.php/Order/order_create")
    Observable<HttpResult> orderCreate(@FieldMap Map<String, Object> map);

    @GET("api.php/Order/order_info")
    Observable<HttpResult> orderInfo(@Query("order_id") int orderId);

    @FormUrlEncoded
    @POST("api.php/Order/order_pay")
    Observable<HttpResult> orderPay(@Field("order_id") int orderId);

    /**
     * order_cancel, order_confirm and order_delete each post only order_id.
     */
    @FormUrlEncoded
    @POST("api.php/Order/order_cancel")
    Observable<HttpResult> orderCancel(@Field("order_id") int orderId);

    @FormUrlEncoded
    @POST("api.php/Order/order_confirm")
    Observable<HttpResult> orderConfirm(@Field("order_id") int orderId);

    @FormUrlEncoded
    @POST("api.php/Order/order_delete")
    Observable<HttpResult> orderDelete(@Field("order_id") int orderId);

    /**
     * order_id goes as its own field beside the map's entries, in one form.
     */
    @FormUrlEncoded
    @POST("api.php/Order/order_deliver")
    Observable<HttpResult> orderDeliver(@Field("order_id") int orderId, @FieldMap Map<String, Object> map);

    @GET("api.php/Order/order_express")
    Observable<HttpResult> orderExpress(@Query("order_id") int orderId);

    @GET("api.php/Order/order_express_list")
    Observable<HttpResult> orderExpressList();

    @GET("api.php/Order/order_express_refund")
    Observable<HttpResult> orderExpressRefund(@Query("order_id") int orderId);

    /**
     * As with order_deliver, order_id is added as a field beside the map's entries.
     */
    @FormUrlEncoded
    @POST("api.php/Order/order_refund_apply")
    Observable<HttpResult> orderRefundApply(@Field("order_id") int orderId, @FieldMap Map<String, Object> map);

    @GET("api.php/Order/order_refund_info")
    Observable<HttpResult> orderRefundInfo(@Query("order_id") int orderId);

    /**
     * Passing a refund needs only order_id; rejecting one also sends the map's fields.
     */
    @FormUrlEncoded
    @POST("api.php/Order/order_refund_pass")
    Observable<HttpResult> orderRefundPass(@Field("order_id") int orderId);

    @FormUrlEncoded
    @POST("api.php/Order/order_refund_reject")
    Observable<HttpResult> orderRefundReject(@Field("order_id") int orderId, @FieldMap Map<String, Object> map);

    /**
     * Three methods share user_orders, sending page alone, page with type, or page with is_refund.
     * The third needs its own name because two (int, int) overloads cannot both exist in Java.
     */
    @GET("api.php/Order/user_orders")
    Observable<HttpResult> userOrders(@Query("page") int page);

    @GET("api.php/Order/user_orders")
    Observable<HttpResult> userOrders(@Query("page") int page, @Query("type") int type);

    @GET("api.php/Order/user_orders")
    Observable<HttpResult> userOrdersFiltered(@Query("page") int page, @Query("is_refund") int isRefund);

    /**
     * Same three-way split as user_orders: page, page with type, or the separately named Filtered
     * method with is_refund.
     */
    @GET("api.php/Order/shoper_orders")
    Observable<HttpResult> shoperOrders(@Query("page") int page);

    @GET("api.php/Order/shoper_orders")
    Observable<HttpResult> shoperOrders(@Query("page") int page, @Query("type") int type);

    @GET("api.php/Order/shoper_orders")
    Observable<HttpResult> shoperOrdersFiltered(@Query("page") int page, @Query("is_refund") int isRefund);

    // 用户、地址、提现
    @FormUrlEncoded
    @POST("api.php/User/sms_code")
    Observable<HttpResult> smsCode(@FieldMap Map<String, Object> map);

    @GET("api.php/User/user_center")
    Observable<HttpResult> userCenter();

    @GET("api.php/User/user_likes")
    Observable<HttpResult> userLikes(@Query("page") int page);

    /**
     * The address list is requested with an order_id query parameter.
     */
    @GET("api.php/User/user_address")
    Observable<HttpResult> userAddress(@Query("order_id") int orderId);

    @GET("api.php/User/user_address_info")
    Observable<HttpResult> userAddressInfo(@Query("id") int id);

    @FormUrlEncoded
    @POST("api.php/User/user_address_create")
    Observable<HttpResult> userAddressCreate(@FieldMap Map<String, Object> map);

    /**
     * id goes as its own field beside the map's entries.
     */
    @FormUrlEncoded
    @POST("api.php/User/user_address_edit")
    Observable<HttpResult> userAddressEdit(@Field("id") int id, @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api.php/User/user_address_delete")
    Observable<HttpResult> userAddressDelete(@Field("id") int id);

    @GET("api.php/Withdrawal/info")
    Observable<HttpResult> withdrawalsInfo();

    /**
     * The float is sent in its string form; for example, 12.5f becomes money=12.5.
     */
    @FormUrlEncoded
    @POST("api.php/Withdrawal/withdrawals")
    Observable<HttpResult> withdrawals(@Field("money") float money);

    /**
     * Both page and count go as query parameters on every call.
     */
    @GET("api.php/Withdrawal/get_list")
    Observable<HttpResult> withdrawalsGetList(@Query("page") int page, @Query("count") int count);
}
