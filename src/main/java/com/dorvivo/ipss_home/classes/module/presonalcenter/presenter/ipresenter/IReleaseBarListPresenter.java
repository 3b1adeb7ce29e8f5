/*
 * Declares presenter operations for a release bar list: pull-to-refresh setup around a
 * LinearLayout, setup by origin, paged loading by bar type, and display.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter;

import android.content.Context;
import android.widget.LinearLayout;

import com.andview.refreshview.XRefreshView;

public interface IReleaseBarListPresenter {
    public void initXrfreshView(Context context, XRefreshView xRefreshView,
                                LinearLayout layoutReleaseBar);
    public void init(String from);
    /**
     * startPage and pageCount pick out one page of results for the given barType.
     */
    public void getReleaseBar(String barType,int startPage,int pageCount);
    public void displayReleaseBar(String from,String title);
}
