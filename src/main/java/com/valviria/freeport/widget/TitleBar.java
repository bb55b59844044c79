/*
 * Builds a title bar in code: a left group with a back arrow, a single-line centred title and a
 * right group. They are added in that order, so they are children 0, 1 and 2. After XML inflation,
 * any extra children declared inside the tag are moved into the right group. The bar is 44dp tall
 * unless the parent fixes its height exactly, and callers reach the groups through the getters to
 * add views or handlers.
 */
package com.valviria.freeport.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valviria.freeport.R;

/**
 * Title bar: a left group holding a back arrow, a centre text (android:text in XML or setCenterText) and a
 * right group. Child views declared inside the TitleBar in XML are moved into the right group.
 */
public class TitleBar extends RelativeLayout {
    /**
     * Android namespace URI, used to read android:text straight from the raw XML attributes.
     */
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";
    private final LinearLayout leftGroup, rightGroup;
    private final TextView centerText;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12dp in pixels, used as the horizontal padding of both side groups.
        int p = (int) (12 * getResources().getDisplayMetrics().density);
        leftGroup = group(context, p, ALIGN_PARENT_LEFT);
        ImageView back = new ImageView(context);
        back.setImageResource(R.drawable.news_back);
        leftGroup.addView(back);
        centerText = new TextView(context);
        centerText.setTextColor(Color.parseColor("#222222"));
        centerText.setTextSize(17);
        centerText.setSingleLine();
        centerText.setEllipsize(TextUtils.TruncateAt.END);
        // Caps the title at three fifths of the screen width, and longer text is cut with an
        // ellipsis at the end; a 1080 px wide screen allows 648 px.
        centerText.setMaxWidth(getResources().getDisplayMetrics().widthPixels * 3 / 5);
        // android:text may be a literal or a resource reference. A raw value starting with "@" is
        // a reference, so its resource id is read and resolved through getString.
        String text = attrs == null ? null : attrs.getAttributeValue(ANDROID, "text");
        if (text != null && text.startsWith("@")) text = context.getString(attrs.getAttributeResourceValue(ANDROID, "text", 0));
        centerText.setText(text);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(centerText, lp);
        rightGroup = group(context, p, ALIGN_PARENT_RIGHT);
    }

    private LinearLayout group(Context context, int padding, int rule) {
        LinearLayout g = new LinearLayout(context);
        g.setGravity(Gravity.CENTER_VERTICAL);
        g.setPadding(padding, 0, padding, 0);
        // Each group fills the bar's height so its children can be centred vertically, and the
        // rule pins it to the left or right edge.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(rule);
        addView(g, lp);
        return g;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views from index 3 onward are the XML-declared children, because the constructor added
        // exactly three first. Each one is removed before it is added to rightGroup, since a view
        // can have only one parent. The loop keeps taking index 3 because the remaining children
        // shift down.
        while (getChildCount() > 3) {
            View child = getChildAt(3);
            removeViewAt(3);
            rightGroup.addView(child);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only an EXACTLY height from the parent is kept; wrap_content or an unspecified height
        // becomes 44dp.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (44 * getResources().getDisplayMetrics().density),
                    MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setCenterText(String text) {
        centerText.setText(text);
    }

    public View getLeftGroup() {
        return leftGroup;
    }

    public View getRightGroup() {
        return rightGroup;
    }
}
