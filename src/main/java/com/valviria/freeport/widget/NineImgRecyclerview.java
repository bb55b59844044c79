/*
 * A RecyclerView that records where a touch went down. On the up, it calls the OnTouchUpListener
 * when the finger moved less than the touch slop on both axes and no child lies under the lift
 * point. This lets taps on gaps between pictures be handled.
 */
package com.valviria.freeport.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

/** Image grid whose taps on empty space (not on a picture) go to the listener. */
public class NineImgRecyclerview extends RecyclerView {
    public interface OnTouchUpListener {
        void onTouchUp();
    }

    private OnTouchUpListener listener;
    private float downX, downY;

    public NineImgRecyclerview(Context context) {
        super(context);
    }

    public NineImgRecyclerview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchUpListener(OnTouchUpListener listener) {
        this.listener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            // With a slop of 16 px, a 10 px move still counts as a tap, while a 20 px move is a
            // drag and is ignored.
            if (Math.abs(e.getX() - downX) < slop && Math.abs(e.getY() - downY) < slop
                    && findChildViewUnder(e.getX(), e.getY()) == null) {
                listener.onTouchUp();
            }
        }
        // Always passes the event on, so scrolling and child clicks keep working.
        return super.onTouchEvent(e);
    }
}
