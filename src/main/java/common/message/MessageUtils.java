package common.message;

import cn.jpush.im.android.api.JMessageClient;

public class MessageUtils {
    /** Unread IM messages over all conversations. */
    public static int getUnreadCount() {
        return JMessageClient.getAllUnReadMsgCount();
    }
}
