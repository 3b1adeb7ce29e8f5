/* Stand-in for the JChat module (jiguang.chat), the chat screens built on JMessage, which no
 * registry serves and which is not rebuilt here: only the members the app calls. */
package jiguang.chat.utils;

/** What the chat module remembers of the last signed-in user (kept for the run). */
public class SharePreferenceManager {

    private static String cachedPsw;
    private static String cachedAvatarPath;
    private static String cachedUsername;

    public static void setCachedPsw(String psw) {
        cachedPsw = psw;
    }

    public static void setCachedAvatarPath(String path) {
        cachedAvatarPath = path;
    }

    public static void setCachedUsername(String username) {
        cachedUsername = username;
    }
}
