/* Stand-in for the JChat module (jiguang.chat), the chat screens built on JMessage, which no
 * registry serves and which is not rebuilt here: only the members the app calls. */
package jiguang.chat.database;

import java.util.ArrayList;
import java.util.List;

/** The chat module's local record of a user who signed in on this device (kept for the run). */
public class UserEntry {

    private static final List<UserEntry> SAVED = new ArrayList<UserEntry>();

    private final String username;
    private final String appKey;

    public UserEntry(String username, String appKey) {
        this.username = username;
        this.appKey = appKey;
    }

    /** The saved entry for the user, null if none was saved. */
    public static synchronized UserEntry getUser(String username, String appKey) {
        for (UserEntry entry : SAVED) {
            if (same(entry.username, username) && same(entry.appKey, appKey)) {
                return entry;
            }
        }
        return null;
    }

    public synchronized void save() {
        if (!SAVED.contains(this)) {
            SAVED.add(this);
        }
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
