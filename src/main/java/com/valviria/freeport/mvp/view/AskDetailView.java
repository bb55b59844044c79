/*
 * Minimal screen callbacks: a raw HttpResult on success, or an error signal.
 */
package com.valviria.freeport.mvp.view;

import com.valviria.freeport.bean.HttpResult;

public interface AskDetailView {

    void onSuccess(HttpResult result);
    void onError();
}
