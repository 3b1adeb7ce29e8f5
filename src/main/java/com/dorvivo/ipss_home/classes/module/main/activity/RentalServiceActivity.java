/*
 * Hosts the rent and buy tabs of the rental and sales service. Each tab shows a new
 * RentalServiceFragement built from a status string. The starting tab comes from the "state"
 * extra. The fragment reports itself through setSelectedFragment, so the back button can dismiss
 * it. The "发布" (post) button opens ReleaseListActivity according to the loaded user info. On
 * destroy, the saved price and status filters are overwritten with empty values.
 */
package com.dorvivo.ipss_home.classes.module.main.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.org.cyberwayframework2_0.classes.annotations.Click;
import com.cn.org.cyberwayframework2_0.classes.annotations.Head;
import com.cn.org.cyberwayframework2_0.classes.annotations.Id;
import com.cn.org.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.org.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.dorvivo.ipss_home.classes.genneral.application.MApplication;
import com.dorvivo.ipss_home.classes.genneral.base.BaseActivity;
import com.dorvivo.ipss_home.classes.genneral.utils.SharedPrefrenceUtil;
import com.dorvivo.ipss_home.classes.genneral.view.SelectTagView;
import com.dorvivo.ipss_home.classes.module.main.bean.RentalPriceBean;
import com.dorvivo.ipss_home.classes.module.main.bean.ValidatePersonInfo;
import com.dorvivo.ipss_home.classes.module.main.fragement.BackHandledFragment;
import com.dorvivo.ipss_home.classes.module.main.fragement.BackHandledInterface;
import com.dorvivo.ipss_home.classes.module.main.fragement.RentalServiceFragement;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.UserInfoBean;
import com.rensatia.xj_home.R;

import java.util.ArrayList;
import java.util.List;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_rental_service)
public class RentalServiceActivity extends BaseActivity implements BackHandledInterface {

    @Id(com.umeng.cconfig.R.id.content)
    private LinearLayout content;
    @Id(R.id.id_title)
    private TextView top_title_tv;
    @Id(R.id.id_title_menu)
    @Click
    private ImageView title_back_iv;
    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;
    @Id(R.id.lv)
    private LinearLayout lv;

    /**
     * Filled in by the fragment through BackHandledInterface. The title back button casts it to
     * RentalServiceFragement.
     */
    public BackHandledFragment mBackHandedFragment;

    private List<String> tab_state_list;
    private List<String> tab_string_list;
    /**
     * Index of the starting tab, read from the "state" extra. It indexes tab_state_list and
     * tab_string_list in step.
     */
    public int jumpStatePosition = 0;
    @Id(R.id.id_over)
    @Click
    private TextView id_over;

    UserInfoBean mUserInfoBean;
    ValidatePersonInfo validatePersonInfo;


    @Override
    public void initView() {
        top_title_tv.setText("租售服务");
        id_over.setText("发布");
        id_over.setTextColor(getResources().getColor(jiguang.chat.R.color.black));
        id_over.setVisibility(View.VISIBLE);
        initData();
        mUserInfoBean = loadUserInfo();
        validatePersonInfo= getUserInfoDetail();

    }

    private void initData() {

        Bundle bundle = getIntent().getExtras();
        if( bundle != null){
            jumpStatePosition = bundle.getInt("state");
        }

       // Status strings passed to the fragment as its "status" argument. Index 0 matches the 租房
       // (rent) tab and index 1 the 买房 (buy) tab.
       tab_state_list = new ArrayList<String>(){{
            add("secondhand_house,vacant_house;1");
            add("secondhand_house,vacant_house;2");

        }};
       tab_string_list = new ArrayList<String>(){{
            add("租房");
            add("买房");

        }};

        // The listener is set before the tabs are built and the start tab is chosen. The fragment
        // for the starting position is then added by initFragementView.
        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.initView(tab_string_list);
        select_tag_view.setShowTab(jumpStatePosition);

        initFragementView();
    }

    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            // The tab position is mapped to its status string. For example, position 1 loads the
            // second status string into a new fragment.
            String tab_string_id = tab_state_list.get(position);
            addFragement(tab_string_id);
        }
    };

    @Override
    public void initPresenterComple() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.id_title_menu:
                ((RentalServiceFragement)mBackHandedFragment).dismiss();
                finish();
                break;
            case R.id.id_over:
                // Guests, who have no user info, are refused. With person details present, only
                // owner type 1 may post. When details are missing, posting is allowed.
                if (mUserInfoBean == null) {
                    ToastUtil.show(this, "您是游客身份,没有该功能的使用权限");
                } else {
                    if (validatePersonInfo!=null){
                        if (validatePersonInfo.getOwnerType()==1) {
                            getToActivity(ReleaseListActivity.class, null);
                        }else {
                            ToastUtil.show(this, "您没有该功能的使用权限");
                        }
                    }else {
                        getToActivity(ReleaseListActivity.class, null);
                    }

                }
                break;
        }
    }

    public void initFragementView(){

        // Each position loads the matching status string. Other values add no fragment at this
        // point.
        if(jumpStatePosition == 0){
            addFragement(tab_state_list.get(0));
        }else if(jumpStatePosition == 1){
            addFragement(tab_state_list.get(1));
        }else if(jumpStatePosition == 2){
            addFragement(tab_state_list.get(2));
        }else if(jumpStatePosition == 3){
            addFragement(tab_state_list.get(3));
        }
    }

    public void addFragement(String state_id){
        // The container is cleared, and then a new fragment with the chosen status replaces
        // whatever was in lv.
        lv.removeAllViews();
        RentalServiceFragement rentalServiceFragement = new RentalServiceFragement();
        Bundle bundle = new Bundle();
        bundle.putString("status",state_id);
        rentalServiceFragement.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.lv, rentalServiceFragement).commit();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //防止筛选项的恢复默认的缓存
        RentalPriceBean rentalPriceBean = new RentalPriceBean("", "");
        // An empty price bean is stored as JSON and the status list as an empty string. This way
        // the next visit starts without the filters chosen this time.
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "rentalPriceString", new Gson().toJson(rentalPriceBean));
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "rentalStatusListString", "");
    }

    @Override
    public void setSelectedFragment(BackHandledFragment selectedFragment) {
        this.mBackHandedFragment = selectedFragment;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode==KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_DOWN){
        }
        return super.onKeyDown(keyCode, event);
    }
}
