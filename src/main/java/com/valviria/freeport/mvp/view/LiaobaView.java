/*
 * Screen callbacks receiving a typed Liaoba result, an error signal, and dialog show and dismiss.
 */
package com.valviria.freeport.mvp.view;

import com.valviria.freeport.bean.Liaoba;

public interface LiaobaView {
    void onSuccess(Liaoba result);
    void onError();
    void _dialogDismiss();
    void _showDialog();
}
