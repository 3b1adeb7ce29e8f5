/* Stand-in for the Umeng share SDK (com.umeng.socialize), a share service, which no registry
 * serves and which is not rebuilt here: only the members the app calls, written from those
 * callers. */
package com.umeng.socialize.media;

/** What a share sends: a titled piece of media. */
public abstract class BaseMediaObject {

    private String title;

    public void setTitle(String title) {
        this.title = title;
    }
}
