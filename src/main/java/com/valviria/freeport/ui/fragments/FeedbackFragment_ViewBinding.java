/*
 * Binds the two text fields and the submit button of a FeedbackFragment. Submit clicks are wrapped
 * in ButterKnife's debouncing listener and forwarded to the fragment's OnClick. unbind clears the
 * three fields and the listener, and throws if the binding was already released.
 */
package com.valviria.freeport.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.valviria.freeport.R;

public class FeedbackFragment_ViewBinding implements Unbinder {
    private FeedbackFragment target;
    private View clickView;

    @UiThread
    public FeedbackFragment_ViewBinding(final FeedbackFragment target, View source) {
        this.target = target;

        View view;
        target.edt_content = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edt_content'", EditText.class);
        target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", EditText.class);
        // The button is looked up once and used twice: it is cast into btn_comment and given the
        // click listener, so the field and the click source are the same view.
        view = Utils.findRequiredView(source, R.id.btn_comment, "field 'btn_comment' and method 'OnClick'");
        target.btn_comment = Utils.castView(view, R.id.btn_comment, "field 'btn_comment'", Button.class);
        clickView = view;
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
        FeedbackFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edt_content = null;
        target.edt_phone = null;
        target.btn_comment = null;

        // Removing the listener drops the anonymous class's reference to the fragment.
        clickView.setOnClickListener(null);
        clickView = null;
    }
}
