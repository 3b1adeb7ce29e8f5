/* Stand-in for the JMessage SDK (cn.jpush.im), the chat service, which no registry serves and
 * which is not rebuilt here: only the members the app calls, written from those callers. */
package cn.jpush.im.api;

/** Hears how a chat-service call ended: responseCode 0 is success. */
public abstract class BasicCallback {

    public abstract void gotResult(int responseCode, String responseMessage);
}
