package com.dorvivo.ipss_home.classes.genneral.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The tab fragments' base: the same @Head/@Layout/@Id/@Click handling as BaseActivity, then
 * initPresenterComple() and initView() once the view exists.
 */
public class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = BaseActivity.inflate(this, inflater, container);
        if (content != null) {
            BaseActivity.inject(this, content, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLick(v);
                }
            });
        }
        return content;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPresenterComple();
        initView();
    }

    public void initPresenterComple() {
    }

    public void initView() {
    }

    public void onLick(View v) {
    }

    public void getToActivity(Class<? extends BaseActivity> c, Bundle bundle) {
        Intent intent = new Intent(getActivity(), c);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
