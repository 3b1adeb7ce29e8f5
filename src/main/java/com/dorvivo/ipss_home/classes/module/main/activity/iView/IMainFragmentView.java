/*
 * Defines the callbacks for the home fragment. A presenter uses them to navigate, show messages,
 * set index data, fill the community list, and update a community's validation state.
 */
package com.dorvivo.ipss_home.classes.module.main.activity.iView;

import android.os.Bundle;

import com.dorvivo.ipss_home.classes.genneral.base.BaseActivity;
import com.dorvivo.ipss_home.classes.module.main.bean.CommunityAnBean;
import com.dorvivo.ipss_home.classes.module.main.bean.CommunityBean;
import com.dorvivo.ipss_home.classes.module.main.bean.GoodsBean;
import com.dorvivo.ipss_home.classes.module.main.bean.IndexDataBean;
import com.dorvivo.ipss_home.classes.module.main.bean.NewBean;
import com.dorvivo.ipss_home.classes.module.server.bean.TopicBean;

import java.util.ArrayList;
import java.util.List;

public interface IMainFragmentView {

    /**
     * Takes one more flag than the IMainView version: canLogin, alongside isNeedLogin.
     */
    void getToActivity(Class<? extends BaseActivity> activity, Bundle data, Boolean isFinish,
                       Boolean isNeedLogin, Boolean canLogin);

    void showMessage(String msg);

    void setIndexData(IndexDataBean data);

    /**
     * Identifies the community by its id string only.
     */
    void updateCommunityValidateState(String communityId);

    void fillData(ArrayList<CommunityBean> datas);

    void showEnableDialog();

    /**
     * Takes no arguments, so the images must come from state the view already holds.
     */
    void initImage();

    //新闻速递
    void initNews(NewBean item);

    //初始化商品视图
    void initGoodsData(ArrayList<GoodsBean> datas);

    //头条要闻
    void initHeadLine(List<CommunityAnBean> datas);

    //进入头条详情
    void goDetail(CommunityAnBean item);

    /**
     * Passes the topic list for an empty check, as the other topic screens do.
     */
    void isNoData(ArrayList<TopicBean.TopicList> data);

}
