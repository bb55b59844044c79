/*
 * Binds the views of a NewUserActivity found under a source view. Each required view is looked up
 * by id, cast to the field's type and stored on the target. The head image, ok button and skip
 * button get debounced click listeners that all call target.OnClick. The bound target and the
 * three clicked views are kept so unbind() can null the target's fields and detach the listeners.
 * Binding happens once, in the constructor on the UI thread, and unbind() may run only once.
 */
package com.valviria.freeport.ui.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valviria.freeport.R;

public class NewUserActivity_ViewBinding implements Unbinder {
    private NewUserActivity target;
    /**
     * Views that received click listeners, held only so unbind() can remove those listeners.
     */
    private View viewImvHead;
    private View viewBtnOk;
    private View viewBtnSkip;

    @UiThread
    public NewUserActivity_ViewBinding(final NewUserActivity target, View source) {
        this.target = target;

        View view;
        // A missing id makes the lookup fail, with this description in its message.
        view = Utils.findRequiredView(source, R.id.imv_head, "field 'imv_head' and method 'OnClick'");
        target.imv_head = Utils.castView(view, R.id.imv_head, "field 'imv_head'", ImageView.class);
        viewImvHead = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btn_ok' and method 'OnClick'");
        target.btn_ok = Utils.castView(view, R.id.btn_ok, "field 'btn_ok'", TextView.class);
        viewBtnOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
        // btn_shadow is stored as a plain View, with no cast and no listener.
        target.btn_shadow = Utils.findRequiredView(source, R.id.btn_shadow, "field 'btn_shadow'");
        target.edt_nickname = Utils.findRequiredViewAsType(source, R.id.edt_nickname, "field 'edt_nickname'", EditText.class);
        // btn_skip gets only a click listener; no target field holds it.
        view = Utils.findRequiredView(source, R.id.btn_skip, "method 'OnClick'");
        viewBtnSkip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NewUserActivity target = this.target;
        // The target is cleared on the first call, so a second unbind() fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imv_head = null;
        target.btn_ok = null;
        target.tv_info = null;
        target.btn_shadow = null;
        target.edt_nickname = null;

        viewImvHead.setOnClickListener(null);
        viewImvHead = null;
        viewBtnOk.setOnClickListener(null);
        viewBtnOk = null;
        viewBtnSkip.setOnClickListener(null);
        viewBtnSkip = null;
    }
}
