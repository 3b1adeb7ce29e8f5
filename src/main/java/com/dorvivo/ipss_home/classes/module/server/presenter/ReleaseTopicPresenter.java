/*
 * Backs the topic-publishing screen. `getPushTopicCategory` posts to the category list endpoint,
 * and the JSON array in the reply is parsed into `TopicTypeBean` items for the view. `pushTopic`
 * sends the topic's text fields together with image files in one upload request. Both replies
 * arrive in `onCall`, told apart by the ids 1000 and 1001 from the `@Id` annotations, and
 * `onBefore`/`onAfter` tell the view when requests start and end.
 */
package com.dorvivo.ipss_home.classes.module.server.presenter;

import com.cn.org.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.org.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.org.cyberwayframework2_0.classes.annotations.Id;
import com.cn.org.cyberwayframework2_0.classes.annotations.Method;
import com.cn.org.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.org.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.org.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.org.cyberwayframework2_0.classes.http.bean.Parameter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvivo.ipss_home.classes.genneral.base.BasePresenterCompl;
import com.dorvivo.ipss_home.classes.genneral.filter.MJFilter;
import com.dorvivo.ipss_home.classes.genneral.http.OKHttpImple;
import com.dorvivo.ipss_home.classes.genneral.utils.AddRequestHeader;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.module.server.activity.iView.IReleaseTopicView;
import com.dorvivo.ipss_home.classes.module.server.bean.TopicTypeBean;
import com.dorvivo.ipss_home.classes.module.server.presenter.ipresenter.IReleaseTopicPresenter;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * @description：发布话题presenter
 */
public class ReleaseTopicPresenter extends BasePresenterCompl implements IReleaseTopicPresenter {

    //话题分类列表
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.POST)
    private String PUSHTOPIC_CATEGORY_URL = "/comm/topicApp/categoryList";
    //发布话题
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1001)
    @Method(AppBaseConfig.Method.UPLOAD)
    private String PUSHTOPIC_URL = "/comm/topicApp/appTopicsave";




    private IReleaseTopicView iReleaseTopicView;

    public ReleaseTopicPresenter(IReleaseTopicView iReleaseTopicView) {
        this.iReleaseTopicView = iReleaseTopicView;
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {

    }


    @Override
    public void showEmptyView(int action) {

    }

    @Override
    public void pushTopic(String categoryId, String communityId, String topicTitle, String
            contentText, String creamLevel, List<File> fileArrayList) {
        // The id 1001 selects `PUSHTOPIC_URL`, whose method is `UPLOAD`, and routes the reply to
        // the success branch in `onCall`.
        Parameter parameter = getParameter(1001, this);
        AddRequestHeader.addHeaderParamer(
                parameter);
        parameter.addBodyParameter("categoryId", categoryId);
        parameter.addBodyParameter("communityId", communityId);
        parameter.addBodyParameter("topicTitle", topicTitle);
        parameter.addBodyParameter("contentText", contentText);
        parameter.addBodyParameter("creamLevel", creamLevel);

        // All files in the list go with the text fields in a single upload call. "topicIcon" and
        // ".jpg" are passed exactly as given.
        OKHttpImple.getInstance().executeUploadFile("topicIcon", ".jpg", fileArrayList, parameter);
    }

    //获取话题分类列表
    @Override
    public void getPushTopicCategory() {
        Parameter parameter = getParameter(1000, this);
        AddRequestHeader.addHeaderParamer(
                parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        {
            // Any 1001 reply that reaches `onCall` counts as success. "发布成功" is shown through the
            // view's message method, and the screen closes.
            if (onCall.getId() == 1001) {
                iReleaseTopicView.showErroeMsg("发布成功");
                iReleaseTopicView.back();
            } else if (onCall.getId() == 1000) {
                // No try block guards this branch, so a body that is not a JSON array of
                // categories makes `fromJson` throw out of `onCall`. An empty string sends nothing
                // to the view.
                String str = (String) onCall.getBean();
                if (!StringUtil.isEmpty(str)) {
                    // The `TypeToken` subclass keeps the generic `ArrayList<TopicTypeBean>` type,
                    // so Gson builds `TopicTypeBean` items rather than plain maps.
                    Type pushTopicCategoryTypeToken=new TypeToken<ArrayList<TopicTypeBean>>() {}.getType();
                    ArrayList<TopicTypeBean> pushTopicCategoryList =
                            new Gson().fromJson(str, pushTopicCategoryTypeToken);
                    iReleaseTopicView.fillData(pushTopicCategoryList);
                }

            }
        }
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        // A null `errorBean` is ignored without a message.
        if (errorBean != null)
            iReleaseTopicView.showErroeMsg(errorBean.getErrorMessage());
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        // Paired with `onRequestEnd` in `onAfter`, so the view can show and hide progress around
        // both requests.
        iReleaseTopicView.onRequestStart();
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        iReleaseTopicView.onRequestEnd();
    }
}
