package com.dorvivo.ipss_home.classes.module.shop.presenter.ipresenter;

import java.io.File;
import java.util.List;

/**
 * Sends one product's evaluation with its photos.
 */
public interface IEvaluateOrderPresenter {
    void evaluateOrder(String orderId, String level, String content, String goodsId, List<File> files);
}
