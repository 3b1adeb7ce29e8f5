package com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView;

import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.MyPraiseDetailBean;

/**
 * View contract for one praise's progress.
 */
public interface IMyPraiseDetail {
    void updateData(MyPraiseDetailBean bean);
}
