/*
 * Presenter contract that loads topic categories and publishes a topic with text fields and a list
 * of files.
 */
package com.dorvivo.ipss_home.classes.module.server.presenter.ipresenter;

import java.io.File;
import java.util.List;

public interface IReleaseTopicPresenter {
    void getPushTopicCategory();
    void pushTopic(String startday, String day, String photo, String mobile, String topictype, List<File> files);
}
