/*
 * Presenter contract: fetch topic categories and publish a topic with type, trade type, title,
 * remark, price, files, house and purpose.
 */
package com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter;

import java.io.File;
import java.util.List;

public interface IReleaseMarketTopicPresenter {
    void  getPushTopicCategory();
    void pushTopic(String type,String tradeTypeId,String title,String remark,String price,List<File> files,String houseId,String purposeId);
}
