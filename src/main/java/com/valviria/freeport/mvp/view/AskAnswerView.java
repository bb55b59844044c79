/*
 * Screen callbacks for a typed AskList result, errors and dialog display.
 */
package com.valviria.freeport.mvp.view;

import com.valviria.freeport.bean.AskList;

public interface AskAnswerView {
    void onSuccess(AskList list);
    void onError();
    void _dialogDismiss();
    void _showDialog();
}
