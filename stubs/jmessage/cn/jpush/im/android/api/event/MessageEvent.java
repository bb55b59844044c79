// Stand-in for the JMessage IM SDK MessageEvent: the event an IM receiver gets for a new message (never sent here).
package cn.jpush.im.android.api.event;

public class MessageEvent {
}
