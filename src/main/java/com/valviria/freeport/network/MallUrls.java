/*
 * Picks the mall service base address from environment_config on each call, for use by
 * ApiClient.createMallApi. Codes 1 to 4 each have an address, others get the code 1 address, and
 * all end in "/" as Retrofit requires.
 */
package com.valviria.freeport.network;

import com.valviria.freeport.App;
import com.valviria.freeport.R;

public class MallUrls {
    /**
     * 接口请求基地址
     *
     * @return 地址
     */
    public static String getMallBaseUrl() {
        int code = App.getContext().getResources().getInteger(R.integer.environment_config);
        switch (code) {
            case 1:
                return "https://mall.portal.example/";
            case 2:
                return "http://dev.mall.portal.example/";
            case 3:
                return "http://test.mall.portal.example/";
            case 4:
                return "http://192.168.1.7:5000/";
        }
        return "https://mall.portal.example/";
    }
}
