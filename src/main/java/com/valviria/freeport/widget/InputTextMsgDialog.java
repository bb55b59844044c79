/*
 * Builds a comment bar in code: an EditText filling the row beside a 发送 button, in a dialog pinned
 * full width to the bottom with the keyboard shown. A tap on 发送 trims the text and ignores it when
 * empty. Otherwise it passes the text to the listener from setOnSendListener, clears the field and
 * dismisses. setHint can be changed before each show.
 */
package com.valviria.freeport.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Bottom input bar for a comment; 发送 hands the text to the listener and closes. */
public class InputTextMsgDialog extends Dialog {
    public interface OnSendListener {
        void onSend(String text);
    }

    private final EditText input;
    private OnSendListener listener;

    public InputTextMsgDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int p = (int) (10 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(p, p, p, p);
        root.setGravity(Gravity.CENTER_VERTICAL);
        input = new EditText(context);
        // The field grows to four lines, then scrolls its text.
        input.setMaxLines(4);
        // Width 0 with weight 1 gives the field all the space the button leaves.
        root.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView send = new TextView(context);
        send.setText("发送");
        send.setTextColor(Color.parseColor("#4D83F7"));
        send.setPadding(p, p, p, p);
        send.setOnClickListener(v -> {
            // Whitespace-only input trims to empty and is ignored, so the dialog stays open.
            String text = input.getText().toString().trim();
            if (TextUtils.isEmpty(text)) return;
            if (listener != null) listener.onSend(text);
            // Cleared so the same dialog reopens empty. With no listener set, the text is dropped.
            input.setText("");
            dismiss();
        });
        root.addView(send);
        setContentView(root);
        Window w = getWindow();
        if (w != null) {
            w.setGravity(Gravity.BOTTOM);
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Asks for the soft keyboard as soon as the window appears.
            w.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    public void setHint(String hint) {
        input.setHint(hint);
    }

    public void setOnSendListener(OnSendListener listener) {
        this.listener = listener;
    }
}
