/*
 * Runs the group detail screen: it loads a group's details and sends join or quit requests for a
 * group id, reporting results to IgroupdetailView or as toasts. Each call builds a Parameter for
 * id 1000, 1001 or 1002, adds the common headers and the "gid" field, and sends it with
 * OKHttpImple; onCall dispatches replies by the same ids. The detail reply is a JSON string that
 * Gson maps to GroupDetailBean, while join and quit only show a fixed toast through the stored
 * context. onRequestStart and onRequestEnd frame every request.
 */
package com.dorvivo.ipss_home.classes.module.server.presenter;

import android.content.Context;

import com.cn.org.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.org.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.org.cyberwayframework2_0.classes.annotations.Id;
import com.cn.org.cyberwayframework2_0.classes.annotations.Method;
import com.cn.org.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.org.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.org.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.org.cyberwayframework2_0.classes.http.bean.Parameter;
import com.cn.org.cyberwayframework2_0.classes.utils.LUtil;
import com.cn.org.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvivo.ipss_home.classes.genneral.base.BasePresenterCompl;
import com.dorvivo.ipss_home.classes.genneral.filter.MJFilter;
import com.dorvivo.ipss_home.classes.genneral.http.OKHttpImple;
import com.dorvivo.ipss_home.classes.genneral.utils.AddRequestHeader;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.module.server.activity.iView.IgroupdetailView;
import com.dorvivo.ipss_home.classes.module.server.bean.GroupDetailBean;
import com.dorvivo.ipss_home.classes.module.server.presenter.ipresenter.IgroupdetailPresenter;

import java.lang.reflect.Type;

public class GroupDetailPresenter extends BasePresenterCompl implements IgroupdetailPresenter {

    /**
     * Group detail endpoint, id 1000; onCall maps its reply to GroupDetailBean.
     */
    @Filter(MJFilter.class)
    @HttpRespon()
    @Id(1000)
    @Method(value = AppBaseConfig.Method.POST)
    private String GROUP_DETAIL_URL = "/comm/topicApp/groupdetail";
    /**
     * Join endpoint, id 1001; its reply body is not read.
     */
    @Filter(MJFilter.class)
    @HttpRespon()
    @Id(1001)
    @Method(value = AppBaseConfig.Method.POST)
    private String joingroup = "/comm/topicApp/joingroup";
    /**
     * Quit endpoint, id 1002, declared as GET, while the other two endpoints are POST.
     */
    @Filter(MJFilter.class)
    @HttpRespon()
    @Id(1002)
    @Method(value = AppBaseConfig.Method.GET)
    private String quitgroup = "/comm/topicApp/quitgroup";
    /**
     * Used only as the Context for the toasts in onCall.
     */
    Context context;
    IgroupdetailView mIgroupdetailView;

    public GroupDetailPresenter(Context context, IgroupdetailView iView) {
        super();
        this.context = context;
        mIgroupdetailView = iView;
    }

    @Override
    public void showErrorMsg(int tag, ErrorBean bean) {
        // Shows the server message only when it is non-empty.
        if (!StringUtil.isEmpty(bean.getErrorMessage())) {
            mIgroupdetailView.showMessage(bean.getErrorMessage());
        }
    }

    @Override
    public void showEmptyView(int tag) {

    }

    @Override
    public void getGroupDetail(String gid) {
        Parameter parameter = this.getParameter(1000, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("gid", gid);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void joinGroup(String gid) {
        Parameter parameter = this.getParameter(1001, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("gid", gid);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void quitGroup(String gid) {
        Parameter parameter = this.getParameter(1002, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("gid", gid);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Left empty, so a login timeout causes no action in this presenter.
     */
    @Override
    public void loginTimeOut(int id) {

    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // Runs for every id, so join and quit also show the progress state.
        mIgroupdetailView.onRequestStart();
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        mIgroupdetailView.onRequestEnd();
    }

    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);
        // Logs the body of every reply before the dispatch on id.
        LUtil.e("TAG", "----" + bean.getBean().toString());
        if (bean.getId() == 1000) {
            String str = (String) bean.getBean();
            if (!StringUtil.isEmpty(str)) {
                Type type = new TypeToken<GroupDetailBean>() {
                }.getType();
                // Gson maps the JSON object onto GroupDetailBean fields; an empty reply skips
                // fillData entirely.
                GroupDetailBean detailBean = new Gson().fromJson(str, type);
                mIgroupdetailView.fillData(detailBean);
            }
        } else if (bean.getId() == 1001) {
            // A fixed join confirmation toast; the reply content is not used.
            ToastUtil.show(context, "申请加入成功,请耐心等待审核");
        } else if (bean.getId() == 1002) {
            // A fixed quit confirmation toast; the reply content is not used.
            ToastUtil.show(context, "申请退出成功，请耐心等待审核");
        }
    }

    @Override
    public void onFalue(int tag, ErrorBean bean) {
        // Adds no handling beyond the base class.
        super.onFalue(tag, bean);
    }
}
