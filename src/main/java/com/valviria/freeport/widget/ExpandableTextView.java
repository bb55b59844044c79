package com.valviria.freeport.widget;

import android.content.Context;
import android.text.Html;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** Text folded to a few lines when longer; a tap on folded text unfolds it and a second tap folds it again. */
public class ExpandableTextView extends AppCompatTextView {
    private static final int MAX_LINES = 4;
    private boolean expanded;

    public ExpandableTextView(Context context) {
        super(context);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** @param width the width in px the text is laid out in; @param html whether text is HTML markup */
    public void setExpandableText(String text, int width, boolean html) {
        CharSequence content = text == null ? "" : html ? Html.fromHtml(text) : text;
        setText(content);
        int w = Math.max(1, width - getPaddingLeft() - getPaddingRight());
        boolean foldable = new StaticLayout(content, getPaint(), w, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false)
                .getLineCount() > MAX_LINES;
        expanded = false;
        setEllipsize(foldable ? TextUtils.TruncateAt.END : null);
        setMaxLines(foldable ? MAX_LINES : Integer.MAX_VALUE);
        if (foldable) {
            setOnClickListener(v -> {
                expanded = !expanded;
                setMaxLines(expanded ? Integer.MAX_VALUE : MAX_LINES);
            });
        } else {
            setOnClickListener(null);
            setClickable(false);
        }
    }
}
