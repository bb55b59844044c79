/*
 * Splits success and error callbacks between news and video results, sharing one pair of dialog
 * hooks.
 */
package com.valviria.freeport.mvp.view;

import com.valviria.freeport.bean.HttpResult;

public interface LiaobaDetailView {
    void onNewsSuccess(HttpResult result);
    void onNewsError();
    void onVideoSuccess(HttpResult result);
    void onVideoError();
    void _dialogDismiss();
    void _showDialog();
}
