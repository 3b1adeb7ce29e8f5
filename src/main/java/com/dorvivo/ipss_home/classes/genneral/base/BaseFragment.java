/*
 * Gives each tab fragment its view in onCreateView, from the same inflate and inject helpers
 * BaseActivity uses, with the fragment itself as the click listener. initPresenterComple and then
 * initView run in onViewCreated, by which time the @Id fields are set. The stored user and
 * community are read under the same preference keys as the activities, so both see one saved copy.
 */
package com.dorvivo.ipss_home.classes.genneral.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvivo.ipss_home.classes.module.main.bean.CommunityBean;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.UserInfoBean;

/**
 * The tab fragments' base: the same @Head/@Layout/@Id/@Click handling as BaseActivity, then
 * initPresenterComple() and initView() once the view exists.
 */
public class BaseFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing the real container lets the inflated layout take its layout params from it. It
        // is not attached there, since the inflate calls use false.
        View content = BaseActivity.inflate(this, inflater, container);
        // Without @Layout the fragment gets no view and nothing is injected.
        if (content != null) {
            BaseActivity.inject(this, content, this);
        }
        return content;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is made first, so initView can already use it.
        initPresenterComple();
        initView();
    }

    public void initPresenterComple() {
    }

    public void initView() {
    }

    @Override
    public void onClick(View v) {
        onLick(v);
    }

    public void onLick(View v) {
    }

    public CommunityBean loadCommunityInfo() {
        return BaseActivity.load("sp_currentSelectCommunityString", CommunityBean.class);
    }

    public void getToActivity(Class<? extends BaseActivity> c, Bundle bundle) {
        // getActivity() is null while the fragment is detached, so these helpers only work while
        // it is attached.
        startActivity(BaseActivity.intent(getActivity(), c, bundle));
    }

    public void startActivityDefault(Class<?> c, Bundle bundle) {
        startActivity(BaseActivity.intent(getActivity(), c, bundle));
    }

    public UserInfoBean loadUserInfo() {
        return BaseActivity.load("sp_userinfo", UserInfoBean.class);
    }
}
