package com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter;

public interface IReleaseBarDetailPresenter {
    /**
     * Takes a url rather than an id.
     */
    public void getReleseBarDetail(String url);
}
