/* Stand-in for the JChat module (jiguang.chat), the chat screens built on JMessage, which no
 * registry serves and which is not rebuilt here: only the members the app calls. */
package jiguang.chat.utils;

/** Runs work off the main thread. */
public class ThreadUtil {

    public static void runInThread(Runnable task) {
        new Thread(task).start();
    }
}
