/*
 * Callbacks every presenter here calls: HttpResult on success, error, and dialog show and dismiss.
 */
package com.valviria.freeport.mvp.view;

import com.valviria.freeport.bean.HttpResult;

public interface BaseView {

    void onSuccess(HttpResult result);
    void onError();
    void _dialogDismiss();
    void _showDialog();
}
