/*
 * Builds the app's standard dialogs. Alert dialogs come from one shared builder that leaves out an
 * empty title, custom content can be shown as a full-width bottom sheet, and progress dialogs are
 * created but not shown, so the caller decides when to show them.
 */
package com.valviria.freeport.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.valviria.freeport.widget.ProgressDialog;

public class DialogUtils {
    /** 确定/取消; the listener hears 确定 (which == BUTTON_POSITIVE). */
    public static AlertDialog showConfirmDialog(Context context, String title, String msg, DialogInterface.OnClickListener listener) {
        // The cancel button has no listener, so it only dismisses the dialog.
        return builder(context, title, msg).setPositiveButton("确定", listener).setNegativeButton("取消", null).show();
    }

    /** A message with one 确定 button; it cannot be cancelled, so the listener always runs. */
    public static AlertDialog showMessageDialog(Context context, String title, String msg, DialogInterface.OnClickListener listener) {
        return builder(context, title, msg).setPositiveButton("确定", listener).setCancelable(false).show();
    }

    /** Shows the dialog as a full-width sheet at the bottom with the given content. */
    public static void showDialog(AlertDialog dialog, View content) {
        // The dialog is shown first because it installs its own layout when first shown; setting
        // the content afterwards replaces that layout instead of being overwritten by it.
        dialog.show();
        Window window = dialog.getWindow();
        // Without a window there is nothing to restyle, and the dialog stays as it was shown.
        if (window == null) return;
        window.setContentView(content);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static ProgressDialog createProgressDialog(Context context, String msg) {
        return createProgressDialog(context, msg, false);
    }

    public static ProgressDialog createProgressDialog(Context context, String msg, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    private static AlertDialog.Builder builder(Context context, String title, String msg) {
        AlertDialog.Builder b = new AlertDialog.Builder(context).setMessage(msg);
        // A null or empty title leaves the dialog without a title area.
        if (!TextUtils.isEmpty(title)) b.setTitle(title);
        return b;
    }
}
