/*
 * Logs a follow from the current user to the followed user, then toasts 已关注 with the name, or 关注成功
 * when the name is empty.
 */
package com.valviria.freeport.utils;

import android.app.Activity;
import android.util.Log;

import com.valviria.freeport.util.CommonUtils;
import com.valviria.freeport.util.ToastUtils;

/** Tells the user a follow went through. */
public class FollowNotifier {
    public static void notifyFollow(Activity activity, String followedUserId, String name, String currentUserId) {
        Log.d("Follow", currentUserId + " -> " + followedUserId);
        ToastUtils.show(activity, CommonUtils.isEmpty(name) ? "关注成功" : "已关注" + name);
    }
}
