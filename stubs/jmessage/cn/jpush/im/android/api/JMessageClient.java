// Stand-in for the JMessage IM SDK JMessageClient: receivers register here; with no IM service there are no messages to count.
package cn.jpush.im.android.api;

import java.util.ArrayList;
import java.util.List;

public class JMessageClient {
    private static final List<Object> receivers = new ArrayList<>();

    /** The receiver's onEvent(MessageEvent) would get incoming messages; none arrive without the IM service. */
    public static synchronized void registerEventReceiver(Object receiver) {
        if (!receivers.contains(receiver)) receivers.add(receiver);
    }

    public static synchronized void unRegisterEventReceiver(Object receiver) { receivers.remove(receiver); }

    /** Unread messages over all conversations: 0, as no IM service is connected. */
    public static int getAllUnReadMsgCount() { return 0; }
}
