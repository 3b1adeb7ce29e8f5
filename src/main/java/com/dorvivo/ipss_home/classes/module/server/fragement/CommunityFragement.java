/*
 * Shows community topics grouped into category tabs, and a button that opens topic publishing only
 * for logged-in, verified users. After initPresenterComple builds the presenter around the content
 * container and refresh view, each onResume asks it for categories. These come back through
 * fillData, which rebuilds the tabs and requests page 1 of the selected category for the stored
 * community id. Tab clicks clear the list and request page 1 again. Both access prompts share the
 * one dialog field, and both dialog buttons clear it.
 */
package com.dorvivo.ipss_home.classes.module.server.fragement;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.org.cyberwayframework2_0.classes.annotations.Click;
import com.cn.org.cyberwayframework2_0.classes.annotations.Id;
import com.cn.org.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.org.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.org.cyberwayframework2_0.classes.utils.ToastUtil;
import com.dorvivo.ipss_home.classes.genneral.application.MApplication;
import com.dorvivo.ipss_home.classes.genneral.base.BaseActivity;
import com.dorvivo.ipss_home.classes.genneral.base.BaseFragment;
import com.dorvivo.ipss_home.classes.genneral.utils.DialogUtil;
import com.dorvivo.ipss_home.classes.genneral.view.SelectTagView;
import com.dorvivo.ipss_home.classes.module.main.activity.UserServiceValidateActivity;
import com.dorvivo.ipss_home.classes.module.main.bean.CommunityBean;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.LoginActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.UserInfoBean;
import com.dorvivo.ipss_home.classes.module.server.activity.ReleaseTopicActivity;
import com.dorvivo.ipss_home.classes.module.server.activity.iView.ITopicFragementView;
import com.dorvivo.ipss_home.classes.module.server.bean.TopicBean;
import com.dorvivo.ipss_home.classes.module.server.bean.TopicTypeBean;
import com.dorvivo.ipss_home.classes.module.server.presenter.TopicFragementPresenter;
import com.dorvivo.ipss_home.classes.module.server.presenter.ipresenter.ITopicFragementPresenter;
import com.rensatia.xj_home.R;

import java.util.ArrayList;
import java.util.List;

@Layout(R.layout.activity_head_list)
public class CommunityFragement extends BaseFragment implements ITopicFragementView{

    /**
     * Created in initPresenterComple; onResume dereferences it, so that setup must run first.
     */
    private ITopicFragementPresenter iTopicFragementPresenter;

    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;
    /**
     * Parallel to tab_state_list: index i holds the display name and the id of the same category,
     * and SelectTagView positions index both.
     */
    private List<String> tab_str_list = new ArrayList<>();
    private List<String> tab_state_list = new ArrayList<>();
    /**
     * tab is the selected category id, kept across reloads so fillData can reselect it; cid stays
     * null if no community is stored.
     */
    private String tab,cid;

    @Click
    @Id(R.id.id_right_btn)
    private ImageView id_right_btn;

    @Id(R.id.xrefresh)
    private XRefreshView xRefreshView;
    @Id(R.id.content)
    private LinearLayout content;

    private int n = 1;
    private Dialog dialog;
    @Id(R.id.no_data)
    private TextView no_data;
    @Override
    public void initView() {

    }

    @Override
    public void initPresenterComple() {
        // Without stored community info cid stays null and is passed unchanged to every
        // getTopicList call.
        CommunityBean communityBean = loadCommunityInfo();
        if(communityBean != null) {
            cid = communityBean.getId();
        }
        iTopicFragementPresenter = new TopicFragementPresenter(this, getActivity(), content);
        iTopicFragementPresenter.initXrfreshView(xRefreshView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Categories are refetched on every resume, so coming back from ReleaseTopicActivity
        // redisplays the current tab's list.
        iTopicFragementPresenter.getPushTopicCategory();
    }

    @Override
    public void onLick(View view) {
        super.onLick(view);
        switch (view.getId())
        {
            case R.id.id_right_btn:
                getToActivity(ReleaseTopicActivity.class,null,true, true);
                break;
        }
    }




    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            // Clearing first keeps the new tab's page 1 from being added below the previous tab's
            // rows.
            content.removeAllViews();
            tab = tab_state_list.get(position);
            iTopicFragementPresenter.getTopicList(1, tab, cid);
        }
    };

    @Override
    public void fillData(ArrayList<TopicTypeBean> PushTopicTypeInfoList) {
        // A null or empty result leaves the existing tabs and list as they are.
        if (PushTopicTypeInfoList != null && PushTopicTypeInfoList.size() > 0) {
            tab_str_list.clear();
            tab_state_list.clear();
            // Defaults to 0, so the first category is chosen when tab is null on first load or no
            // longer present; e.g. tab "7" with ids ["3","7","9"] gives 1.
            int state = 0;
            for (int i = 0; i < PushTopicTypeInfoList.size(); i ++){
                if(PushTopicTypeInfoList.get(i).getId().equals(tab)){
                    state = i;
                }
                tab_state_list.add(PushTopicTypeInfoList.get(i).getId());
                tab_str_list.add(PushTopicTypeInfoList.get(i).getName());
            }
            select_tag_view.setOnTabSelectListener(onTabSelectListener);
            select_tag_view.initView(tab_str_list);
            select_tag_view.setShowTab(state);
            select_tag_view.setTabNumShow(4);
            // The first load sets tab and requests the list directly instead of waiting for the
            // tab listener.
            tab = tab_state_list.get(state);
            iTopicFragementPresenter.getTopicList(1, tab, cid);
        }
    }

    @Override
    public void showErroeMsg(String msg) {
        ToastUtil.show(getActivity(), msg);
    }


    @Override
    public void isNoData(ArrayList<TopicBean.TopicList> tl) {
        // Shows either the list or the no-data placeholder, never both.
        if(tl != null && tl.size() > 0){
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        }else{
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRequestStart() {
        AlertDialogUtil.showProgressDlg(getActivity(), R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(getActivity());
    }
    /**
     * Opens activity only if the user passes the requested checks: isLogin needs stored user info,
     * and isLogin with isValidate also needs MApplication.userIsValidate. A failed check shows a
     * prompt whose confirm button leads to LoginActivity or UserServiceValidateActivity. For
     * example, the right button passes true, true, so a logged-in but unverified user sees the
     * verification prompt.
     */
    private void getToActivity(Class<? extends BaseActivity> activity, Bundle bundle, Boolean isLogin, Boolean isValidate){

        if(isLogin){ //需要登录
            // Assumes the host activity is a BaseActivity; any other host throws
            // ClassCastException here.
            UserInfoBean userinfo = ((BaseActivity)getActivity()).loadUserInfo();
            if (userinfo == null) {
                // The single dialog field serves both prompts; a new one is built whenever the
                // field is null or its prompt is no longer showing.
                if(dialog == null || !dialog.isShowing()){
                    dialog = DialogUtil.showNoramlUpdateCustomDialog(
                            getActivity(),
                            "温馨提示",
                            "该功能仅对登录用户开放",
                            "取消",
                            "立即登录",
                            cancelClickListener,
                            new OKListener(LoginActivity.class,false));
                }

                // showDialog skips a dialog already on screen, so repeated taps do not stack
                // prompts.
                showDialog(dialog);
                return;
            }

        }

        // Only reached when isLogin is false or user info exists.
        if(isLogin && isValidate){ //需要登录 又需要验证
            if(!MApplication.userIsValidate  ){ //当前用户未验证
                if(dialog == null || !dialog.isShowing()){
                    dialog = DialogUtil.showNoramlUpdateCustomDialog(
                            getActivity(),
                            "温馨提示",
                            "该功能仅对小区认证用户开放",
                            "取消",
                            "立即认证",
                            cancelClickListener,
                            new OKListener(UserServiceValidateActivity.class,false));
                }
                showDialog(dialog);
            }else{
                startActivityDefault(activity,bundle);
            }
        }else{
            startActivityDefault(activity,bundle);
        }
    }

    private void showDialog(Dialog dialog){
        if(dialog != null && !dialog.isShowing()){
            dialog.show();
        }
    }

    /**
     * Confirm button of the prompts: opens its target activity with no extras, optionally finishes
     * the host, then dismisses the shared dialog.
     */
    class OKListener implements View.OnClickListener {
        public Class<? extends BaseActivity> activity;
        boolean isFinish;
        public OKListener(Class<? extends BaseActivity> activity,boolean isFinish) {
            this.activity = activity;
            this.isFinish = isFinish;
        }

        @Override
        public void onClick(View v) {
            jumpActivity(null);

            if(dialog != null && dialog.isShowing()){
                dialog.cancel();
                // Clearing the field makes the next failed check build a new dialog with its own
                // prompt text.
                dialog = null;
            }
        }

        private void jumpActivity(Bundle bundle){
            Intent intent = new Intent(getActivity(),activity);
            if(bundle != null) {
                intent.putExtras(bundle);
            }
            startActivity(intent);
            if (isFinish) {
                getActivity().finish();
            }
        }
    }

    /**
     * Cancel button of both prompts: dismisses the shared dialog and clears the field so a later
     * check builds a fresh one.
     */
    View.OnClickListener cancelClickListener = new View.OnClickListener() {


        @Override
        public void onClick(View v) {

            if(dialog != null && dialog.isShowing()){
                dialog.cancel();
                dialog = null;
            }
        }
    };
}
