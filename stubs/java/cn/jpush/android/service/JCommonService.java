/* Stand-in for the JPush SDK (cn.jpush.android), the push service, which no registry serves and
 * which is not rebuilt here: only the members the app uses, written from its callers. */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The service an app extends to host the push connection; with no push service it does nothing. */
public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
