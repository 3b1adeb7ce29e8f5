/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves:
 * only the members the app calls, written from those callers. */
package com.scwang.smartrefresh.layout.api;

/** A layout that refreshes its content on a pull. */
public interface RefreshLayout {

    /** Ends the refresh the pull started. */
    RefreshLayout finishRefresh();
}
