/*
 * Routes LoggingInterceptor output to LogUtil, so HTTP logs share its debug tag.
 */
package com.valviria.freeport.network.logging;

import com.valviria.freeport.network.log.LogUtil;

public class HttpLogger implements LoggingInterceptor.Logger {
    @Override
    public void log(String message) {
        LogUtil.log(message);
    }
}
