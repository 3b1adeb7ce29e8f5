/* Stand-in for the Umeng share SDK (com.umeng.socialize), a share service, which no registry
 * serves and which is not rebuilt here: only the members the app calls, written from those
 * callers. */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** Hears how a share went. */
public interface UMShareListener {

    void onStart(SHARE_MEDIA platform);

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
