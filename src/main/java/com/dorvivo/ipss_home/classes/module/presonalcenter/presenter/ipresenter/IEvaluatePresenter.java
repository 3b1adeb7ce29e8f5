package com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter;

/**
 * Sends a repair evaluation: the repair id, the satisfaction score and the comment.
 */
public interface IEvaluatePresenter {
    void submitEvaluate(String id, String type, String content);
}
