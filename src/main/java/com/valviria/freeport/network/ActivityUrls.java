/*
 * Picks base addresses for the activity service and the share pages from the integer resource
 * environment_config, and builds two fixed addresses from them. Both constants are computed once
 * when the class initializes, so the resource is read at that moment and App.getContext() must
 * already return a context.
 */
package com.valviria.freeport.network;

import com.valviria.freeport.App;
import com.valviria.freeport.R;

public class ActivityUrls {
    /**
     * 接口请求基地址
     *
     * @return 地址
     */
    public static String getPyBaseUrl() {
        // Codes 1 to 4 each choose an address and any other code falls back to the code 1 address;
        // every result ends in "/", which Retrofit requires of the base used by
        // ApiClient.createPyApi.
        int code = App.getContext().getResources().getInteger(R.integer.environment_config);
        switch (code) {
            case 1:
                return "https://py.portal.example/";
            case 2:
                return "http://dev.py.portal.example/";
            case 3:
                return "http://test.py.portal.example/";
            case 4:
                return "http://192.168.1.7:5000/";
        }
        return "https://py.portal.example/";
    }

    /**
     * 活动说明
     */
    public static final String activityDescribeUrl = ActivityUrls.getPyBaseUrl() + "gifts/1/get_activity_describe";

    /**
     * 分享前缀
     *
     * @return 地址
     */
    public static String getShareBaseUrl() {
        int code = App.getContext().getResources().getInteger(R.integer.environment_config);
        // Only codes 1 to 3 are handled, so code 4 gets the code 1 address; these bases lack a
        // trailing slash, which is why the appended path starts with "/".
        switch (code) {
            case 1:
                return "http://share.portal.example";
            case 2:
                return "http://dev.share.portal.example";
            case 3:
                return "http://test.share.portal.example";
        }
        return "http://share.portal.example";
    }

    /**
     * 运动分享页面
     */
    public static final String sportShareUrl = ActivityUrls.getShareBaseUrl() + "/app.php/share/sport?id=";
}
