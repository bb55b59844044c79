/*
 * Chooses the main API base address from environment_config and prebuilds page and configuration
 * addresses by appending paths to it. The constants are evaluated once when the class initializes,
 * so later resource changes do not reach them, and App.getContext() must work before the class is
 * first used.
 */
package com.valviria.freeport.network;

import com.valviria.freeport.App;
import com.valviria.freeport.R;

public class ApiUrls {
    /**
     * 接口请求基地址
     *
     * @return 地址
     */
    public static String getApiBaseUrl() {
        // Codes 1 to 4 map to their own address and anything else gets the code 1 address; every
        // result ends in "/", so the paths below are appended without a leading slash, and with
        // code 2 orderUrl becomes the dev base followed by api.php/Web/order.
        int code = App.getContext().getResources().getInteger(R.integer.environment_config);
        switch (code) {
            case 1:
                return "https://api.portal.example/";
            case 2:
                return "http://dev.api.portal.example/";
            case 3:
                return "http://tunnel.staging.example/";
            case 4:
                return "http://192.168.1.7/";
        }
        return "https://api.portal.example/";
    }

    /**
     * Built at class initialization like the others, so it follows whichever environment was
     * configured at that moment.
     */
    public static final String dashijiImageUrl = getApiBaseUrl() + "Public/dashiji.png";

    /**
     * 商城首页
     */
    public static final String shoppingMallUrl = getApiBaseUrl() + "api.php/Web/shoppingmall";
    /**
     * 我发布的直播商品
     */
    public static final String liveGoodsSendUrl = getApiBaseUrl() + "api.php/Web/live_goods_my_send";
    /**
     * 我的订单
     */
    public static final String orderUrl = getApiBaseUrl() + "api.php/Web/order";
    /**
     * 问答
     */
    public static final String interlocutionUrl = getApiBaseUrl() + "api.php/Web/interlocution";
    /**
     * H5支付
     */
    public static final String h5PayUrl = getApiBaseUrl() + "api.php/Pay/h5_pay";
    /**
     * 用户协议
     */
    public static final String agreementWebUrl = getApiBaseUrl() + "api.php/Web/agreement";
    /**
     * 用户协议
     */
    public static final String agreementConfigUrl = getApiBaseUrl() + "api.php/Index/configure?name=agreement";
    /**
     * 用户注册协议
     */
    public static final String registerAgreementUrl = getApiBaseUrl() + "api.php/Index/configure?name=register_agreement";
    /**
     * 隐私政策
     */
    public static final String privacyUrl = getApiBaseUrl() + "api.php/Index/configure?name=privacy";
}
