/*
 * Binds the views of a WebFragment under a source view. Eleven required views are looked up by id
 * and stored on the target, and all but line1 are cast to their widget types. The back icon, right
 * button and help icon get debounced click listeners that all route to target.OnClick. unbind()
 * nulls every bound field and detaches those three listeners, and may be called only once.
 */
package com.valviria.freeport.ui.web;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valviria.freeport.R;
import com.valviria.freeport.widget.X5WebView;

public class WebFragment_ViewBinding implements Unbinder {
    private WebFragment target;
    /**
     * The three clickable views, kept so unbind() can clear their listeners after the target's
     * fields are gone.
     */
    private View viewIvBack;
    private View viewBtnRight;
    private View viewIvHelp;

    @UiThread
    public WebFragment_ViewBinding(final WebFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup fails, naming the field in its message, if the id is absent or the view has
        // another type.
        target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
        target.rv_tag = Utils.findRequiredViewAsType(source, R.id.rv_tag, "field 'rv_tag'", RecyclerView.class);
        // The web view is bound as the app's X5WebView widget type.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", X5WebView.class);
        target.mFL_status = Utils.findRequiredViewAsType(source, R.id.mFL_status, "field 'mFL_status'", FrameLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.fl_title = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'fl_title'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'OnClick'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_right, "field 'btn_right' and method 'OnClick'");
        target.btn_right = Utils.castView(view, R.id.btn_right, "field 'btn_right'", TextView.class);
        viewBtnRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_help, "field 'iv_help' and method 'OnClick'");
        target.iv_help = Utils.castView(view, R.id.iv_help, "field 'iv_help'", ImageView.class);
        viewIvHelp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // line1 stays a plain View, with no cast or listener.
        target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
        target.mFL_content = Utils.findRequiredViewAsType(source, R.id.mFL_content, "field 'mFL_content'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local and the field is cleared first, so a second unbind()
        // hits the null check and throws.
        WebFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progress_bar = null;
        target.rv_tag = null;
        target.mWebView = null;
        target.mFL_status = null;
        target.tv_title = null;
        target.fl_title = null;
        target.iv_back = null;
        target.btn_right = null;
        target.iv_help = null;
        target.line1 = null;
        target.mFL_content = null;

        // Listeners are detached so the held views no longer call into the fragment.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewBtnRight.setOnClickListener(null);
        viewBtnRight = null;
        viewIvHelp.setOnClickListener(null);
        viewIvHelp = null;
    }
}
