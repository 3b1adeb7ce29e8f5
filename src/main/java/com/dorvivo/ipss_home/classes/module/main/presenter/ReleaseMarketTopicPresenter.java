/*
 * Publishes a marketplace topic and fetches the category list that the publish form offers. The
 * two request ids tie each annotated URL field to its call: 1000 posts for categories, and 1001
 * uploads the topic with its images. Both requests add headers the same way and go through the
 * shared OKHttpImple instance. Results and lifecycle callbacks return to onCall, onFalue, onBefore
 * and onAfter, which route them by id to the view.
 */
package com.dorvivo.ipss_home.classes.module.main.presenter;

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
import com.dorvivo.ipss_home.classes.module.main.activity.iView.IReleaseMarketTopicView;
import com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter.IReleaseMarketTopicPresenter;
import com.dorvivo.ipss_home.classes.module.server.bean.TopicTypeBean;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;

public class ReleaseMarketTopicPresenter extends BasePresenterCompl implements IReleaseMarketTopicPresenter{
    /**
     * Request id 1000 binds this path to getPushTopicCategory and to the 1000 branch of onCall;
     * the annotations make it a POST run through MJFilter.
     */
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.POST)
    @Filter(value = MJFilter.class)
    private String PUSHTOPIC_CATEGORY_URL = "/comm/topicApp/fleaMarketGetCategory";
    /**
     * Id 1001 binds this path to pushTopic; the UPLOAD method lets the request carry files along
     * with the form fields.
     */
    @HttpRespon
    @Id(1001)
    @Method(AppBaseConfig.Method.UPLOAD)
    @Filter(value = MJFilter.class)
    private String PUSHTOPIC_URL = "/comm/topicApp/appTopicsave";

    private IReleaseMarketTopicView iReleaseTopicView;

    public ReleaseMarketTopicPresenter(IReleaseMarketTopicView iReleaseTopicView){
        this.iReleaseTopicView=iReleaseTopicView;
    }

    @Override
    public void showErrorMsg(int id, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public void pushTopic(String categoryId, String communityId, String topicTitle, String contentText, String creamLevel,List<File> fileArrayList,String contact,String contactTel) {
        // getParameter(1001, this) selects the URL annotated with id 1001 and registers this
        // presenter to receive the callbacks.
        Parameter parameter=getParameter(1001,this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("categoryId",categoryId);
        parameter.addBodyParameter("communityId",communityId);
        parameter.addBodyParameter("topicTitle",topicTitle);
        parameter.addBodyParameter("contentText",contentText);
        parameter.addBodyParameter("creamLevel",creamLevel);
        parameter.addBodyParameter("contact",contact);
        parameter.addBodyParameter("contactTel",contactTel);
        // The call sends the parameter, so all text fields must be added before it; every file in
        // the list is passed under the one field name "topicIcon" with a ".jpg" suffix.
        OKHttpImple.getInstance().executeUploadFile("topicIcon",".jpg",fileArrayList,parameter);
    }

    @Override
    public void getPushTopicCategory() {
        Parameter parameter=getParameter(1000,this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);
        // A successful publish shows a message and then closes the screen through back(); the
        // response body is not read.
        if(bean.getId() == 1001){
            iReleaseTopicView.showErroeMsg("发布成功");
            iReleaseTopicView.back();
        }else if(bean.getId() == 1000){
            String classifyJson=(String)bean.getBean();
            // A payload that StringUtil.isEmpty reports as empty skips parsing, and fillData is
            // then not called.
            if(!StringUtil.isEmpty(classifyJson)){
                Type classifyType = new TypeToken<TopicTypeBean>() {}.getType();//获得要解析的类型
                TopicTypeBean topic= new Gson().fromJson(classifyJson,classifyType);
                iReleaseTopicView.fillData(topic);
            }
        }
    }

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
        // A message is shown only for a non-null error, and failures of both request ids share
        // this path.
        if(errorBean!=null){
            iReleaseTopicView.showErroeMsg(errorBean.getErrorMessage());
        }
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // onBefore and onAfter bracket each request, so the view's start and end indicators pair
        // up for both ids.
        iReleaseTopicView.onRequestStart();
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        iReleaseTopicView.onRequestEnd();
    }
}
