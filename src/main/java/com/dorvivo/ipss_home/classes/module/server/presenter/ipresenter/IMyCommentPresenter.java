/*
 * Presenter contract that sets up an XRefreshView list and deletes a comment by id.
 */
package com.dorvivo.ipss_home.classes.module.server.presenter.ipresenter;

import com.andview.refreshview.XRefreshView;

public interface IMyCommentPresenter {
    void initXrfreshView(XRefreshView xRefreshView);
    void deleteComment(String cid);
}
