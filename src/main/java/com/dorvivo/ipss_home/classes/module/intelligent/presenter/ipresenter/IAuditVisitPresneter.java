/*
 * Declares two requests keyed by a string id: load a detail, and cancel.
 */
package com.dorvivo.ipss_home.classes.module.intelligent.presenter.ipresenter;

public interface IAuditVisitPresneter {
    void getDetail(String id);

    void cancel(String id);
}
