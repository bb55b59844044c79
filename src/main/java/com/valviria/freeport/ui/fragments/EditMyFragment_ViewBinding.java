/*
 * Wires the views of an EditMyFragment's layout into its fields and routes clicks on the clear
 * icon to its OnClick method; unbind reverses the wiring and can run only once per binding.
 */
package com.valviria.freeport.ui.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.valviria.freeport.R;

public class EditMyFragment_ViewBinding implements Unbinder {
    private EditMyFragment target;
    /**
     * Kept so unbind can detach the listener it set on the clear icon, because the icon has no
     * field of its own on the fragment.
     */
    private View clickView;

    @UiThread
    public EditMyFragment_ViewBinding(final EditMyFragment target, View source) {
        this.target = target;

        View view;
        target.edt_text = Utils.findRequiredViewAsType(source, R.id.edt_text, "field 'edt_text'", EditText.class);
        target.tv_tishi = Utils.findRequiredViewAsType(source, R.id.tv_tishi, "field 'tv_tishi'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_clear, "method 'OnClick'");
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
        EditMyFragment target = this.target;
        // A second unbind finds target already null and throws rather than touching released
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edt_text = null;
        target.tv_tishi = null;

        clickView.setOnClickListener(null);
        clickView = null;
    }
}
