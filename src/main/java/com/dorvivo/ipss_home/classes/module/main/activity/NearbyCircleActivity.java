/*
 * Hosts two fragment pages in a ViewPager: a community topic page at index 0 and a nearby page at
 * index 1. Users switch pages by swiping or by tapping the two tab images. The page-change
 * listener swaps both tab images, shows or hides the publish button, and records the page in
 * currIndex. The publish click reads currIndex. On page 0 a logged-in user opens the topic release
 * screen; otherwise a toast is shown. The listener also reads the pager's private edge-effect
 * fields by reflection, so the overscroll glow can be cleared while scrolling.
 */
package com.dorvivo.ipss_home.classes.module.main.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.EdgeEffectCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.cn.org.cyberwayframework2_0.classes.annotations.Click;
import com.cn.org.cyberwayframework2_0.classes.annotations.Id;
import com.cn.org.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.org.cyberwayframework2_0.classes.utils.ToastUtil;
import com.dorvivo.ipss_home.classes.genneral.base.BaseActivity;
import com.dorvivo.ipss_home.classes.module.main.activity.iView.INearbyCircle;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.UserInfoBean;
import com.dorvivo.ipss_home.classes.module.server.activity.ReleaseTopicActivity;
import com.dorvivo.ipss_home.classes.module.server.adapter.NearByCircleFragmentPagerAdapter;
import com.dorvivo.ipss_home.classes.module.server.fragement.CommunityFragement;
import com.dorvivo.ipss_home.classes.module.server.fragement.NearByFragement;
import com.dorvivo.ipss_home.classes.module.server.presenter.ipresenter.INearByCirclePresenter;
import com.rensatia.xj_home.R;

import java.lang.reflect.Field;
import java.util.ArrayList;

@Layout(R.layout.activity_nearby_circle)
public class NearbyCircleActivity extends BaseActivity implements INearbyCircle {
    //标题左边图标
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    @Id(R.id.tab_iv1)
    private ImageView tab_switch1;
    @Id(R.id.tab_iv2)
    private ImageView tab_switch2;
    @Id(R.id.vPager)
    private ViewPager mPager;
    private INearByCirclePresenter iNearByCirclePresenter;
    private ArrayList<Fragment> fragmentsList;
    /**
     * Updated only in onPageSelected. It starts at 0 to match the first page shown.
     */
    private int currIndex = 0;//当前页卡编号
    private Fragment topicFragement;//话题
    private Fragment nearByFragement;//附近
    @Click
    @Id(R.id.push_topic_iv)
    private ImageView push_topic_iv;

    @Override
    public void initView() {

    }

    @Override
    public void initPresenterComple() {
        initTextView();
        initViewPager();
    }

    private void initTextView() {
        this.tab_switch1.setOnClickListener(new MyOnClickListener(0));
        this.tab_switch2.setOnClickListener(new MyOnClickListener(1));
    }

    private void initViewPager() {
        // The order of additions fixes the page indexes. The topic fragment is at 0 and the nearby
        // fragment at 1, the positions used by the tab listeners and onPageSelected.
        this.fragmentsList = new ArrayList<Fragment>();
        if (this.topicFragement == null) {
            this.topicFragement = new CommunityFragement();
            this.fragmentsList.add(topicFragement);
        }
        if (this.nearByFragement == null) {
            this.nearByFragement = new NearByFragement();
            this.fragmentsList.add(nearByFragement);
        }
        mPager.setAdapter(new NearByCircleFragmentPagerAdapter
                (getSupportFragmentManager(), fragmentsList));
        // The listener takes the pager so its constructor can fetch the pager's edge-effect
        // fields.
        mPager.setOnPageChangeListener(new MyOnPageChangeListener(mPager));
        //设置当前显示标签页为第一页
        mPager.setCurrentItem(0);
        // With only two pages, a limit of 2 keeps both fragments alive while the other page is
        // shown.
        mPager.setOffscreenPageLimit(2);
        Log.e("tag", "-->>=" + fragmentsList.size());
    }

    @Override
    public void onLick(View v) {
        super.onLick(v);
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.push_topic_iv:
                // On page 0, publishing needs a login before ReleaseTopicActivity starts. Page 1
                // only shows a toast, and any other index does nothing.
                if (currIndex == 0) {
                    boolean isLogin = checkIsLogin();
                    if (isLogin) {
                        Intent intent = new Intent(NearbyCircleActivity.this, ReleaseTopicActivity.class);
                        startActivity(intent);
                    } else {
                        ToastUtil.show(NearbyCircleActivity.this, "请登陆后再发布话题");
                    }
                } else if (currIndex == 1) {
                    ToastUtil.show(NearbyCircleActivity.this, "暂不支持圈子的发布");
                }


                break;
        }

    }

    /**
     * Login is judged only by whether stored user info exists. Any non-null UserInfoBean counts,
     * whatever its contents.
     */
    public boolean checkIsLogin() {
        UserInfoBean userInfoBean = loadUserInfo();
        if (userInfoBean != null) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Each instance holds the page index it was built with, 0 or 1 from initTextView. A tap only
     * moves the pager; the tab images change later in onPageSelected.
     */
    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            mPager.setCurrentItem(index);
        }

    }

    /**
     * 监听ViewPager中当前标签页的变化，并切换相应的标签图片
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        ViewPager mViewPager;
        EdgeEffectCompat leftEdge;
        EdgeEffectCompat rightEdge;

        /**
         * Looks up the pager's private mLeftEdge and mRightEdge fields by reflection.
         * getDeclaredField throws rather than returning null when a field is absent. A missing
         * field or a failed cast is therefore printed, and both edges stay null, which turns off
         * the clearing in onPageScrolled.
         */
        public MyOnPageChangeListener(ViewPager mViewPager) {
            this.mViewPager = mViewPager;
            try {
                Field leftEdgeField = this.mViewPager.getClass().getDeclaredField("mLeftEdge");
                Field rightEdgeField = this.mViewPager.getClass().getDeclaredField("mRightEdge");
                if (leftEdgeField != null && rightEdgeField != null) {
                    leftEdgeField.setAccessible(true);
                    rightEdgeField.setAccessible(true);
                    leftEdge = (EdgeEffectCompat) leftEdgeField.get(this.mViewPager);
                    rightEdge = (EdgeEffectCompat) rightEdgeField.get(this.mViewPager);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Only positions 0 and 1 change the images and the publish button. Any position is
            // still stored in currIndex.
            switch (position) {
                case 0:
                    tab_switch1.setImageResource(R.drawable.tab1_2);
                    tab_switch2.setImageResource(R.drawable.tab2_2);
                    push_topic_iv.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    tab_switch1.setImageResource(R.drawable.tab1_1);
                    tab_switch2.setImageResource(R.drawable.tab2_1);
                    push_topic_iv.setVisibility(View.GONE);
                    break;

            }
            currIndex = position;
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            // Called on every scroll step. Finishing both edge effects and sizing them to 0 by 0
            // keeps the overscroll glow from drawing at either end of the pager.
            if (leftEdge != null && rightEdge != null) {
                leftEdge.finish();
                rightEdge.finish();
                leftEdge.setSize(0, 0);
                rightEdge.setSize(0, 0);
            }
        }


        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    }
}
