package com.dorvivo.ipss_home.classes.module.main.view;

/**
 * Marks the push receiver as the view of MyReceiverPresenter; the presenter calls nothing on it.
 */
public interface IMyReceiverView {
}
