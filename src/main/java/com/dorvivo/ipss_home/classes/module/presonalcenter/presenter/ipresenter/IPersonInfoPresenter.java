package com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter;

import java.io.File;
import java.util.List;

/**
 * Loads and saves my profile, and logs out.
 */
public interface IPersonInfoPresenter {
    void getPersonInfo();

    void exitOtp();

    void saveData(String name, String phoneNo, String email, List<File> files);
}
