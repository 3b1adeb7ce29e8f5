/*
 * Shows a grid of nearby chat groups and lets the user ask to join one. The host calls setCid and
 * initXrefreshView first. A pull-to-refresh resets the page and posts request 1000, with cid when
 * it is set, through the shared OKHttpImple instance. onCall routes each response by its id. For
 * 1000 it parses the JSON body into ChatgroupBean, passes it to the view and rebuilds or extends
 * the grid, and for 1001 it confirms a join request. onBefore, onAfter and onFalue bracket each
 * request, and tapping a group opens its details or, when no user is loaded, a login dialog.
 */
package com.dorvivo.ipss_home.classes.module.server.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.andview.refreshview.XRefreshView;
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
import com.dorvivo.ipss_home.classes.genneral.base.BaseActivity;
import com.dorvivo.ipss_home.classes.genneral.base.BasePresenterCompl;
import com.dorvivo.ipss_home.classes.genneral.filter.MJFilter;
import com.dorvivo.ipss_home.classes.genneral.http.OKHttpImple;
import com.dorvivo.ipss_home.classes.genneral.utils.DialogUtil;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.genneral.view.MyGridView;
import com.dorvivo.ipss_home.classes.module.main.activity.NearbyCircleActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.LoginActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.UserInfoBean;
import com.dorvivo.ipss_home.classes.module.server.activity.GroupDetailActivity;
import com.dorvivo.ipss_home.classes.module.server.activity.iView.INearByView;
import com.dorvivo.ipss_home.classes.module.server.adapter.NearByImageAdapter;
import com.dorvivo.ipss_home.classes.module.server.bean.ChatgroupBean;
import com.dorvivo.ipss_home.classes.module.server.presenter.ipresenter.INearByPresenter;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class NearByPresenter extends BasePresenterCompl implements INearByPresenter {
    INearByView iNearByView;
    /**
     * Id 1000 links this endpoint to getParameter(1000, this) in getChatGroupList and to the first
     * branch of onCall. Changing one without the others leaves the list response unhandled.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.POST)
    private String mChatgroups = "/comm/topicApp/chatgroups";
    /**
     * Id 1001 pairs with joinGroup and with the second branch of onCall.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1001)
    @Method(AppBaseConfig.Method.POST)
    private String joingroup = "/comm/topicApp/joingroup";
    /**
     * Decides in onCall whether a list response replaces the grid (page 1) or is appended.
     * onRefresh resets it to 1 and onLoadMore increments it.
     */
    private int currentPage = 1;
    private int size = 10;
    /**
     * Optional filter. When it is null or empty, the list request goes out with no cid parameter.
     */
    private String cid;
    private XRefreshView xRefreshView;
    MyGridView gridView;
    Context context;
    /**
     * Created on the first tap by a user who is not logged in, then reused. Both dialog buttons
     * set it back to null after cancelling it, so the next tap builds a fresh one.
     */
    public Dialog dialog = null;
    LayoutInflater inflater;
    /**
     * Groups currently backing the grid. Page 1 replaces it and later pages append to it.
     */
    ArrayList<ChatgroupBean.ChatgroupList> list = new ArrayList<>();

    public NearByPresenter(INearByView iNearByView) {
        this.iNearByView = iNearByView;
    }

    @Override
    public void setCid(String cid) {
        this.cid = cid;
    }

    @Override
    public void initXrefreshView(Context context, XRefreshView xRefreshView, MyGridView gridView) {
        this.xRefreshView = xRefreshView;
        this.gridView = gridView;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        xRefreshView.setPullRefreshEnable(true);
        // 设置是否可以上拉加载
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    @Override
    public void getChatGroupList() {
        // Passing this as the callback routes the request's lifecycle to onBefore, onCall, onAfter
        // and onFalue below.
        Parameter parameter = getParameter(1000, this);
        if (!StringUtil.isEmpty(cid)) {
            parameter.addBodyParameter("cid", cid);
        }
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void joinGroup(String gid) {
        // The group id is sent unchecked. Success only shows a toast, and the grid is not
        // reloaded.
        Parameter parameter = getParameter(1001, this);
        parameter.addBodyParameter("gid", gid);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        // Passes true to signal the view that a request has started.
        iNearByView.onRequestStart(true);
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        // Both refresh modes are stopped, because the response does not say which gesture started
        // the request.
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
        iNearByView.onRequestEnd();
    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // The page is reset before sending so that onCall replaces the grid instead of
            // appending the old list.
            currentPage = 1;
            getChatGroupList();
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // The page is incremented before sending, so the response takes the append branch in
            // onCall.
            currentPage++;
            getChatGroupList();
        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }
    };

    @Override
    public <T> void onCall(ResponseBean<T> response) {
        super.onCall(response);
        LUtil.e("TAG", "----" + response.getBean().toString());
        if (response.getId() == 1000) {
            // The list response body arrives as a raw JSON string and is parsed here with Gson.
            String str = (String) response.getBean();
            if (!StringUtil.isEmpty(str)) {
                Type type = new TypeToken<ChatgroupBean>() {
                }.getType();
                ChatgroupBean bean = new Gson().fromJson(str, type);
                if (bean != null) {
                    iNearByView.setTopicBaseInfo(bean);
                }

                // This local list shadows the field. A null bean or an empty glist falls through
                // to removeAllViews.
                ArrayList<ChatgroupBean.ChatgroupList> list = bean != null ? bean.getGlist() : null;
                if (list != null && list.size() > 0) {
                    // After a refresh currentPage is 1, so updateDataSet replaces the data. After
                    // one load-more it is 2, so addAll appends.
                    if (currentPage == 1) {
                        updateDataSet(list);
                    } else {
                        addAll(list);
                    }
                } else {
                    removeAllViews();

                }
            } else {
                removeAllViews();
            }
        } else if (response.getId() == 1001) {
            ToastUtil.show(context, "加入邻圈申请成功,请耐心等待审核");
        }

    }

    public void updateDataSet(ArrayList<ChatgroupBean.ChatgroupList> dataList) {
        // The field now refers to the response's own list, which later addAll calls extend.
        this.list = dataList;
        createProListView(gridView, list);
    }

    public void addAll(ArrayList<ChatgroupBean.ChatgroupList> dataList) {
        // The field grows, but the new adapter is built over dataList, the list passed into this
        // call.
        this.list.addAll(dataList);
        createProListView(gridView, dataList);
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        // Mirrors onAfter so the spinner and the view's loading state end after a failure too.
        super.onFalue(action, errorBean);
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
        iNearByView.onRequestEnd();
    }

    public void removeAllViews() {
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
        // Shows the server's error message as a toast on the stored context.
        ToastUtil.show(context, errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int action) {

    }

    @Override
    public void loginTimeOut(int action) {

    }

    /**
     * Builds a new adapter on every call. The click listener captures the same dataList, so a
     * tapped position indexes the list that the adapter shows.
     */
    private void createProListView(MyGridView gridv, final ArrayList<ChatgroupBean.ChatgroupList> dataList) {
        gridv.setVisibility(View.VISIBLE);
        gridView.setAdapter(new NearByImageAdapter(context, dataList, 0));

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The context must be a NearbyCircleActivity, otherwise this cast throws. A null
                // user info takes the login-dialog path.
                UserInfoBean infoBean = ((NearbyCircleActivity) context).loadUserInfo();
                if (infoBean != null) {
                    Intent intent = new Intent(context, GroupDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // Copies the tapped group's id, name, member count as text, description and
                    // icon into the extras. For example, a member count of 12 becomes "12".
                    bundle.putString("id", dataList.get(position).getId());
                    bundle.putString("group_name", dataList.get(position).getName());
                    bundle.putString("num", dataList.get(position).getMemberCount() + "");
                    bundle.putString("desc", dataList.get(position).getDescription());
                    bundle.putString("group_iv", dataList.get(position).getIcon());
                    intent.putExtras(bundle);
                    context.startActivity(intent);

                } else {
                    // The dialog is only built when none exists, so repeated taps reuse the same
                    // instance.
                    if (dialog == null) {
                        dialog = DialogUtil.showNoramlUpdateCustomDialog(context, "温馨提示", "该功能仅对登录用户开放", "取消", "立即登录", cancelClickListener, new OKListener(LoginActivity.class, true));
                    }
                    showDialog(dialog);
                }

            }
        });
    }

    public void showDialog(Dialog dialog1) {
        // The isShowing check keeps a second tap from calling show on a dialog that is already
        // visible.
        if (dialog1 != null && !dialog1.isShowing()) {
            dialog1.show();
        }
    }

    View.OnClickListener cancelClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Clearing the field makes the next unauthenticated tap create a new dialog.
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
                dialog = null;
            }
        }
    };

    /**
     * Confirm button of the login dialog. It opens the given activity and, when isFinish is set,
     * closes the host activity.
     */
    class OKListener implements View.OnClickListener {

        public Class<? extends BaseActivity> activity;
        boolean isFinish;

        public OKListener(Class<? extends BaseActivity> activity, boolean isFinish) {
            this.activity = activity;
            this.isFinish = isFinish;
        }

        @Override
        public void onClick(View v) {
            // The target activity is started first, then the dialog is dismissed and the field
            // cleared, as the cancel button does.
            jumpActivity(null);
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
                dialog = null;
            }
        }

        private void jumpActivity(Bundle bundle) {
            Intent intent = new Intent(context, activity);
            if (!(bundle == null)) {
                intent.putExtras(bundle);
            }
            context.startActivity(intent);
            // Here isFinish is true, so the host finishes after LoginActivity starts. The context
            // must be an Activity for this cast to succeed.
            if (isFinish) {
                ((Activity) context).finish();
            }

        }

    }
}
