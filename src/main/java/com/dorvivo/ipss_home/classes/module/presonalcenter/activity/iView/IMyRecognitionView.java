package com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView;

import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.MyPraiseBean;

import java.util.List;

/**
 * View contract for the praise list; initNodata gets the list to pick the empty state.
 */
public interface IMyRecognitionView {
    void initNodata(List<MyPraiseBean> list);
}
