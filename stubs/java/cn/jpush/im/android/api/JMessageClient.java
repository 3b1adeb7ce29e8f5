/* Stand-in for the JMessage SDK (cn.jpush.im), the chat service, which no registry serves and
 * which is not rebuilt here: only the members the app calls, written from those callers. */
package cn.jpush.im.android.api;

import android.os.Handler;
import android.os.Looper;

import java.io.File;

import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

/**
 * The chat client, as a local session with no network: login signs the given user in (any
 * non-empty name and password), logout signs out, and the user's updates are kept in the
 * session. Each call answers its callback on the main thread, 0 for success.
 */
public class JMessageClient {

    public static final int CODE_NOT_LOGGED_IN = 871300;
    public static final int CODE_INVALID_PARAMETER = 871301;

    private static UserInfo myInfo;

    public static void login(String userName, String password, BasicCallback callback) {
        if (userName == null || userName.isEmpty() || password == null || password.isEmpty()) {
            answer(callback, CODE_INVALID_PARAMETER, "invalid parameter");
            return;
        }
        myInfo = new UserInfo(userName, "");
        answer(callback, 0, "Success");
    }

    public static void logout() {
        myInfo = null;
    }

    /** The signed-in user, null when nobody is signed in. */
    public static UserInfo getMyInfo() {
        return myInfo;
    }

    /** Takes the given field of info as the signed-in user's. */
    public static void updateMyInfo(UserInfo.Field field, UserInfo info, BasicCallback callback) {
        if (myInfo == null) {
            answer(callback, CODE_NOT_LOGGED_IN, "user not logged in");
        } else if (info == null || field == null) {
            answer(callback, CODE_INVALID_PARAMETER, "invalid parameter");
        } else {
            if (field == UserInfo.Field.nickname) {
                myInfo.setNickname(info.getNickname());
            }
            answer(callback, 0, "Success");
        }
    }

    public static void updateUserAvatar(File avatar, BasicCallback callback) {
        if (myInfo == null) {
            answer(callback, CODE_NOT_LOGGED_IN, "user not logged in");
        } else if (avatar == null || !avatar.isFile()) {
            answer(callback, CODE_INVALID_PARAMETER, "invalid parameter");
        } else {
            myInfo.setAvatarFile(avatar);
            answer(callback, 0, "Success");
        }
    }

    private static void answer(final BasicCallback callback, final int code, final String message) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(code, message);
            }
        });
    }
}
