/* Stand-in for the JMessage SDK (cn.jpush.im), the chat service, which no registry serves and
 * which is not rebuilt here: only the members the app calls, written from those callers. */
package cn.jpush.im.android.api.model;

import java.io.File;

/** The signed-in chat user. */
public class UserInfo {

    /** Which part of the user an update changes. */
    public enum Field {
        nickname
    }

    private final String userName;
    private final String appKey;
    private String nickname;
    private File avatarFile;

    public UserInfo(String userName, String appKey) {
        this.userName = userName;
        this.appKey = appKey;
    }

    public String getUserName() {
        return userName;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /** The avatar's local file, null when the user has none. */
    public File getAvatarFile() {
        return avatarFile;
    }

    public void setAvatarFile(File avatarFile) {
        this.avatarFile = avatarFile;
    }
}
