/*
 * After each edit, strips every non-digit, keeps at most eleven digits and writes them back with
 * spaces before the fourth and eighth digits. The cursor is then put at the end.
 */
package com.valviria.freeport.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/** Formats the typed phone number as 3-4-4 digits separated by spaces (138 0013 8000). */
public class PhoneTextWatcher implements TextWatcher {
    private final EditText editText;
    /**
     * Set while the watcher edits the text itself, because replace calls afterTextChanged again.
     */
    private boolean formatting;

    public PhoneTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) return;
        String digits = s.toString().replaceAll("\\D", "");
        if (digits.length() > 11) digits = digits.substring(0, 11);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // Spaces go before index 3 and 7, so 13800138000 becomes 138 0013 8000.
            if (i == 3 || i == 7) b.append(' ');
            b.append(digits.charAt(i));
        }
        String text = b.toString();
        // Already formatted text is left alone, so the cursor keeps its place.
        if (text.equals(s.toString())) return;
        formatting = true;
        s.replace(0, s.length(), text);
        // The cursor jumps to the end, even after an edit in the middle.
        editText.setSelection(s.length());
        formatting = false;
    }
}
