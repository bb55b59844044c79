/*
 * Routes touches for an EditText inside a ScrollView. Once both are set, a gesture that starts on
 * the EditText while it can still scroll stops the ScrollView from taking the touch. The end of
 * the gesture hands control back to the ScrollView.
 */
package com.valviria.freeport.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/** Lets a scrollable EditText inside a ScrollView scroll its own text while the finger is on it. */
public class MyLinearLayout extends LinearLayout {
    private EditText editText;
    private ScrollView parentScrollView;

    public MyLinearLayout(Context context) {
        super(context);
    }

    public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public void setParentScrollView(ScrollView scrollView) {
        this.parentScrollView = scrollView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Until both setters have been called, this behaves as a plain LinearLayout.
        if (editText != null && parentScrollView != null) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                Rect r = new Rect();
                editText.getHitRect(r);
                // getHitRect gives the rect in the parent's coordinates, matching ev here only
                // when the EditText is a direct child of this layout.
                boolean inside = r.contains((int) ev.getX(), (int) ev.getY())
                        && (editText.canScrollVertically(1) || editText.canScrollVertically(-1));
                parentScrollView.requestDisallowInterceptTouchEvent(inside);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // Releases the block, so the next gesture outside the field scrolls the page
                // again.
                parentScrollView.requestDisallowInterceptTouchEvent(false);
            }
        }
        // Never intercepts by itself; it only steers the parent.
        return super.onInterceptTouchEvent(ev);
    }
}
