/*
 * Builds the service tab: a title bar, an image carousel and three grids of service tiles, all
 * filled from one page-data request for the current community. initPresenterComple sends that
 * request through the presenter, both on start and on each pull-to-refresh. The presenter hands
 * the result back through initGoodsData, which binds the adapters. A tap on any tile goes through
 * jumpPage, which maps the tile's code to a target page and its login and validation flags.
 * getToActivity then checks, in order, that the feature is enabled, that the user is logged in and
 * that the user is validated. The single dialog field is shared by the login, validation and
 * not-open prompts, and the cancel and confirm listeners clear it.
 */
package com.dorvivo.ipss_home.classes.module.server.fragement;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.org.cyberwayframework2_0.classes.annotations.Head;
import com.cn.org.cyberwayframework2_0.classes.annotations.Id;
import com.cn.org.cyberwayframework2_0.classes.annotations.Layout;
import com.dorvivo.ipss_home.classes.genneral.application.MApplication;
import com.dorvivo.ipss_home.classes.genneral.base.BaseActivity;
import com.dorvivo.ipss_home.classes.genneral.base.BaseFragment;
import com.dorvivo.ipss_home.classes.genneral.utils.DialogUtil;
import com.dorvivo.ipss_home.classes.genneral.utils.PicassoHelper;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.genneral.view.MyGridView;
import com.dorvivo.ipss_home.classes.genneral.view.cycleView.ImageHomeCycleView;
import com.dorvivo.ipss_home.classes.module.intelligent.activity.ApplyDoorActivity;
import com.dorvivo.ipss_home.classes.module.main.activity.AddReleaseBarActivity;
import com.dorvivo.ipss_home.classes.module.main.activity.ApplyComplaintActivity;
import com.dorvivo.ipss_home.classes.module.main.activity.ApplyRepairActivity;
import com.dorvivo.ipss_home.classes.module.main.activity.CommunityAnnouncementActivity;
import com.dorvivo.ipss_home.classes.module.main.activity.ConvenientCollectionActivity;
import com.dorvivo.ipss_home.classes.module.main.activity.FleaMarketActivity;
import com.dorvivo.ipss_home.classes.module.main.activity.HouseSourceShowActivity;
import com.dorvivo.ipss_home.classes.module.main.activity.LifePaymentActivity;
import com.dorvivo.ipss_home.classes.module.main.activity.MainActivity;
import com.dorvivo.ipss_home.classes.module.main.activity.ManagerActivity;
import com.dorvivo.ipss_home.classes.module.main.activity.NearbyCircleActivity;
import com.dorvivo.ipss_home.classes.module.main.activity.ParkingPaymentActivity;
import com.dorvivo.ipss_home.classes.module.main.activity.RenovationNoteActivity;
import com.dorvivo.ipss_home.classes.module.main.activity.RentalServiceActivity;
import com.dorvivo.ipss_home.classes.module.main.activity.SubmitMoveCarActivity;
import com.dorvivo.ipss_home.classes.module.main.activity.UserServiceValidateActivity;
import com.dorvivo.ipss_home.classes.module.main.bean.CommunityBean;
import com.dorvivo.ipss_home.classes.module.main.bean.GoodsBean;
import com.dorvivo.ipss_home.classes.module.main.bean.ObjsBean;
import com.dorvivo.ipss_home.classes.module.main.bean.PropertyBean;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.H5Activity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.LoginActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.UserInfoBean;
import com.dorvivo.ipss_home.classes.module.server.activity.MyCartActivity;
import com.dorvivo.ipss_home.classes.module.server.activity.iView.INearbyCircle;
import com.dorvivo.ipss_home.classes.module.server.adapter.LiveAdapter;
import com.dorvivo.ipss_home.classes.module.server.adapter.MarvellousAdapter;
import com.dorvivo.ipss_home.classes.module.server.adapter.PropertyAdapter;
import com.dorvivo.ipss_home.classes.module.server.presenter.NearByCirclePresenter;
import com.dorvivo.ipss_home.classes.module.server.presenter.ipresenter.INearByCirclePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.rensatia.xj_home.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The Layout and Head annotations name the content and header layouts, and each Id annotation
 * names the view bound to its field; the framework that reads them lives in BaseFragment's
 * library.
 */
@Layout(R.layout.fragment_server)
@Head(R.layout.activity_head)
public class ServerFragment extends BaseFragment implements INearbyCircle {

    @Id(R.id.id_title)
    private TextView title;
    @Id(R.id.cycleView)
    private ImageHomeCycleView cycleView;
    @Id(R.id.Life_server_list)
    private MyGridView Life_server_list;
    @Id(R.id.property_list)
    private MyGridView property_list;
    @Id(R.id.bm_type_list)
    private MyGridView bm_type_list;
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.refreshLayout)
    private SmartRefreshLayout refreshLayout;  //刷新控件
    @Id(R.id.rl_bg)
    private RelativeLayout rl_bg;   //背景


    /**
     * One dialog is shared by the login, validation and not-open prompts. It is built again
     * whenever this field is null or the previous dialog is no longer showing.
     */
    private Dialog dialog;  //提示框
    /**
     * Stays empty when the host reports no community, and that empty value is still sent to
     * servicePage and appended to H5 URLs. It is assigned only in initPresenterComple, so later
     * refreshes reuse the value read at start.
     */
    private String cId = "";  //小区 ID
    private INearByCirclePresenter iNearByCirclePresenter;
    /**
     * Carousel items, looked up by the position the carousel reports; replaced on every load in
     * initGoodsData, even when the new list is null or empty.
     */
    private List<ObjsBean> objsBeans;


    /**
     * Opens a carousel item's link in H5Activity with type "shop"; items without a linkUrl do
     * nothing when tapped.
     */
    private ImageHomeCycleView.ImageCycleViewListener listener = new ImageHomeCycleView.ImageCycleViewListener() {
        @Override
        public void onImageClick(int position, View imageView) {
            // After a load that returned no carousel items, the old images stay on screen but this
            // list is null or empty, so their taps are ignored here.
            if( objsBeans == null ||  objsBeans.size() <= 0 ){
                return;
            }
            if( !StringUtil.isEmpty(objsBeans.get(position).linkUrl)){  //跳转H5
                Bundle bundle = new Bundle();
                bundle.putString("type","shop");
                bundle.putString("url",objsBeans.get(position).linkUrl);
                bundle.putBoolean("isNotNeedTitle",true);
                getToActivity(H5Activity.class,bundle);
            }
        }
    };


    @Override
    public void initPresenterComple() {

        // 当前小区信息
        CommunityBean communityBean = ((MainActivity) getActivity()).loadCommunityInfo();
        if( communityBean != null ){
            cId = communityBean.getId();
        }
        iNearByCirclePresenter = new NearByCirclePresenter(this);
        // Loads the page once at start; the refresh listener below repeats the same call with the
        // same cId, and initGoodsData ends the refresh animation.
        iNearByCirclePresenter.servicePage(cId);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                iNearByCirclePresenter.servicePage(cId);

            }
        });
    }


    @Override
    public void initView() {
        // Sets the header text and hides the header menu icon, then gives the header a white
        // background with dark text.
        title.setText("我的服务");
        id_title_menu.setVisibility(View.GONE);
        rl_bg.setBackgroundColor(getResources().getColor(R.color.white));
        title.setTextColor(getResources().getColor(R.color.color_text_02));
    }


    /**
     * Presenter callback with the page data. Each grid is rebound only when its list is non-empty,
     * so an empty or missing list leaves the previous adapter and click listener, with their
     * earlier list, in place.
     */
    @Override
    public void initGoodsData(GoodsBean advertiseBean) {
        // Ends the pull-to-refresh animation first, so it also stops when the response is null.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        if( advertiseBean != null ){
            //轮播图
            objsBeans = advertiseBean.objs;
            if(objsBeans != null && objsBeans.size() > 0){
                // URLs are added in the same order as objsBeans, so the carousel position of an
                // image is also its index in objsBeans inside the click listener.
                ArrayList<String> img_url = new ArrayList<String>();    //需要显示的图片地址集合
                for (int i = 0; i < objsBeans.size(); i++) {
                    String img = objsBeans.get(i).imgUrl;
                    img_url.add(PicassoHelper.imgPath(img));
                }
                cycleView.setImageResources(img_url, listener, true, ImageView.ScaleType.FIT_XY);
            }

             // areaList3 feeds property_list, areaList1 feeds Life_server_list and areaList2 feeds
             // bm_type_list; each list is final so its click listener can read the tile by grid
             // position.
             final List<PropertyBean> areaList3 = advertiseBean.areaList3;
            if( areaList3 != null && areaList3.size() > 0 ){
                PropertyAdapter propertyAdapter = new PropertyAdapter(getActivity(),areaList3);
                property_list.setAdapter(propertyAdapter);
                property_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                       // Passes the tile's enable flag, code, link and name on to jumpPage, the
                       // shared routing used by all three grids.
                       boolean enable = areaList3.get(position).enable; //是否使用权限 (true 表示可用)
                       String code =  areaList3.get(position).code; //模块编码
                        String areaUrl =  areaList3.get(position).areaUrl; //模块链接地址
                        String areaName = areaList3.get(position).areaName; //模块名称
                        jumpPage(code, enable, areaUrl, areaName);
                    }
                });
            }

            final List<PropertyBean> areaList1 = advertiseBean.areaList1;
            if( areaList1 != null && areaList1.size() > 0 ){
                LiveAdapter liveAdapter = new LiveAdapter(getActivity(),areaList1);
                Life_server_list.setAdapter(liveAdapter);
                Life_server_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // This grid skips a null entry, so tapping it does nothing.
                        PropertyBean propertyBean = areaList1.get(position);
                        if( propertyBean != null ){
                            boolean enable = propertyBean.enable; //是否使用权限 (true 表示可用)
                            String code = propertyBean.code; //模块编码
                            String areaUrl = propertyBean.areaUrl; //模块链接地址
                            String areaName = propertyBean.areaName; //模块名称
                            jumpPage(code, enable, areaUrl, areaName);
                        }

                    }
                });
            }

           final List<PropertyBean> areaList2 = advertiseBean.areaList2;
            if( areaList2 != null && areaList2.size() > 0 ){
                MarvellousAdapter marvellousAdapter = new MarvellousAdapter(getActivity(), areaList2);
                bm_type_list.setAdapter(marvellousAdapter);
                bm_type_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        PropertyBean propertyBean = areaList2.get(position);
                        boolean enable = propertyBean.enable; //是否使用权限 (true 表示可用)
                        String code = propertyBean.code; //模块编码
                        String areaUrl = propertyBean.areaUrl; //模块链接地址
                        String areaName = propertyBean.areaName; //模块名称
                        jumpPage(code, enable, areaUrl, areaName);

                    }
                });
            }

        }

    }



    /**
     * @param code  模块编码
     * @param enable  是否使用权限 (true 表示可用)
     * @param url    模块链接地址
     * @param areaName  模块名称
     */
    public void jumpPage(String code,boolean enable,String url,String areaName) {
        // A non-empty code picks the target. Each call below passes (isLogin, isValidate, enable);
        // for example "service_repair" passes true, true, so the user must be logged in and
        // validated. "service_common_phone" and "service_access_control" show the not-open prompt
        // whatever enable says. An empty code opens the url unchanged in H5Activity and requires
        // login.
        if( !StringUtil.isEmpty( code ) ){
            if( "main_propery_payment".equals(code) ){
                //我的缴费
                getToActivity(LifePaymentActivity.class, null, true, true , enable);
            }else if( "main_proery_settle_down".equals(code) ){
                //找房安家
                getToActivity(HouseSourceShowActivity.class, null, false, false , enable);
            }  else if ("main_house_certification".equals(code)) {
                //住房认证
                getToActivity(UserServiceValidateActivity.class, null, true, false , enable);
            }else if( "service_repair".equals(code) ){
                //报修服务
                getToActivity(ApplyRepairActivity.class, null, true, true , enable);
            }else if( "service_praise_complaint".equals(code) ){
                //投诉建议
                getToActivity(ApplyComplaintActivity.class, null, true, true , enable);
            }else if( "service_call_houseKeeper".equals(code) ){
                //联系管家
                getToActivity(ManagerActivity.class, null, true, false , enable);
            }else if( "service_common_phone".equals(code) ){
                //常用电话
                showEnableDialog();
            }else if( "service_community_notice".equals(code) ){
                //社区公告
                getToActivity(CommunityAnnouncementActivity.class, null, true, true , enable);
            }else if( "service_apply_fix".equals(code) ){
                //装修办理
                getToActivity(RenovationNoteActivity.class, null, true, true , enable);
            }else if( "service_my_car".equals(code) ){
                //我的车位
                getToActivity(MyCartActivity.class, null, true, true , enable);
            }else if( "service_access_control".equals(code) ){
                //我的钥匙
                showEnableDialog();
            }else if( "service_settle_rent".equals(code) ){
                //租房服务
                getToActivity(RentalServiceActivity.class, null, false, false , enable);
            }else if( "index_parking_pay".equals(code) ){
                //车位缴费
                getToActivity(ParkingPaymentActivity.class, null, true, false , enable);
            }else if( "index_apply_door".equals(code) ){
                //预约开门
                Bundle bundle = new Bundle();
                // ApplyDoorActivity receives type "1" in its bundle; login and validation are
                // still required before it starts.
                bundle.putString("type","1");
                getToActivity(ApplyDoorActivity.class, bundle, true, true , enable);
            }else if( "idex_neighborhood".equals(code) ){
                //邻里圈
                getToActivity(NearbyCircleActivity.class, null, true, true , enable);
            }else if( "service_house_moving_release".equals(code) ){
                //家具用品搬运-发布业务
                getToActivity(AddReleaseBarActivity.class, null, true, true , enable);
            }else if( "service_moving_car".equals(code) ){  //移车挪车
                getToActivity(SubmitMoveCarActivity.class, null, true, true , enable);  //需登录且通过小区认证才可以跳转
            }else if( "service_convenient_collection".equals(code) ){  //便民服务
                getToActivity(ConvenientCollectionActivity.class, null, true, false , enable);
            }else if( "service_flea_market".equals(code) ){   //跳蚤市场
                getToActivity(FleaMarketActivity.class, null, true, false , enable);
            }else if( "service_phone".equals(code) ){
                //常用电话
                if ( enable ){ //weburl + ?cid=cId
                    // Appends the community id as one query parameter: a url of "page" with cId
                    // "12" becomes "page?cid=12". Opening it needs no login.
                    Bundle bundle = new Bundle();
                    bundle.putString("url",url + "?cid=" + cId);
                    bundle.putBoolean("isNotNeedTitle",true);
                    bundle.putString("titleName",areaName);
                    getToActivity(H5Activity.class,bundle, false, false , enable);
                }else {
                    showEnableDialog();
                }
            }else if( "server_anjia_hotel".equals(code) ){
                //爱家旅店
                if ( enable ){
                    // Opens the url as given, with no community parameter and no login check.
                    Bundle bundle = new Bundle();
                    bundle.putString("url",url);
                    bundle.putBoolean("isNotNeedTitle",true);
                    bundle.putString("titleName",areaName);
                    getToActivity(H5Activity.class,bundle, false, false , enable);
                }else {
                    showEnableDialog();
                }
            }else{
                // Any code not listed above is opened as a web page. The community id is sent
                // twice, for example "page?cid=12&communityId=12", and login is required but not
                // validation.
                if ( enable ){ //weburl + ?cid=cId&communityId=cId
                    Bundle bundle = new Bundle();
                    bundle.putString("url",url + "?cid=" + cId  + "&communityId=" + cId);
                    bundle.putBoolean("isNotNeedTitle",true);
                    bundle.putString("titleName",areaName);
                    getToActivity(H5Activity.class,bundle, true, false , enable);
                }else {
                    showEnableDialog();

                }
            }
        }else{
            if(enable){
                Bundle bundle = new Bundle();
                bundle.putString("url",url);
                bundle.putBoolean("isNotNeedTitle",true);
                bundle.putString("titleName",areaName);
                getToActivity(H5Activity.class,bundle, true, false , enable);
            }else {
                showEnableDialog();

            }
        }
    }


    /**
     * Activity的跳转
     *
     * @param activity     目标Activity
     * @param bundle       跳转需要携带的参数
     * @param isLogin      该功能是否需要登录
     * @param isValidate   该功能是否需要本小区用户认证
     * @param enable       该功能是否可用
     */
    @Override
    public void getToActivity(Class<? extends BaseActivity> activity, Bundle bundle, Boolean isLogin, Boolean isValidate, Boolean enable) {

        // Checks run in a fixed order: disabled features get the not-open prompt, then logged-out
        // users get the login prompt, then unvalidated users get the validation prompt. Only when
        // all pass does the activity start. Unboxing the Boolean arguments would throw on null;
        // jumpPage always passes literals.
        if ( enable ){
            if ( isLogin ) {
                //需要登录时检查是否已登录
                UserInfoBean userInfoBean = ((MainActivity) getActivity()).loadUserInfo();
                if (userInfoBean == null) {
                    // A dialog still on screen is reused. Once it is gone, however it was
                    // dismissed, the next prompt builds a new dialog with its own text.
                    if (dialog == null || !dialog.isShowing()) {
                        dialog = DialogUtil.showNoramlUpdateCustomDialog(getActivity(), "温馨提示", "该功能仅对登录用户开放", "取消", "立即登录", cancelClickListener, new OKListener(LoginActivity.class, false));
                    }
                    showDialog(dialog);
                    return;
                }
            }

            // Validation is checked only when login is also required, so isValidate is ignored
            // when isLogin is false; the state comes from the static MApplication.userIsValidate
            // flag.
            if ( isLogin && isValidate ) { //登录的情况下进行判断小区认证
                if (!MApplication.userIsValidate) {
                    if (dialog == null || !dialog.isShowing()) {
                        dialog = DialogUtil.showNoramlUpdateCustomDialog(getActivity(), "温馨提示", "该功能仅对本小区认证用户开放", "取消", "立即认证", cancelClickListener, new OKListener(UserServiceValidateActivity.class, false));
                    }
                    showDialog(dialog);
                    return;
                }
            }
            // Reached only after every required check has passed; the bundle may be null.
            startActivityDefault(activity, bundle);
        }else {
            showEnableDialog();
        }
    }



    /**
     * 功能未开放的 提示框
     */
    @Override
    public void showEnableDialog(){
        // Shows a single-button prompt whose button only closes it. If another prompt is still on
        // screen, that prompt is shown instead and no new one is built.
        if (dialog == null || !dialog.isShowing()) {
            dialog = DialogUtil.showForceUpdateCustomDialog(getActivity(), "温馨提示", "该功能未开放，敬请期待", "确定", cancelClickListener);
        }
        showDialog(dialog);
    }



    /**
     * 显示Dialog
     *
     * @param dialog
     */
    public void showDialog(Dialog dialog) {
        // Ignores a null dialog and does not call show again on one that is already visible.
        if (dialog != null) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * 取消
     */
    View.OnClickListener cancelClickListener = new View.OnClickListener() {
        // Cancels the shown dialog and clears the field, so the next prompt builds a new dialog
        // with its own text.
        @Override
        public void onClick(View v) {
            // Does nothing unless the dialog is showing, so the field is kept when the dialog is
            // already hidden.
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.cancel();
                    dialog = null;
                }
            }
        }
    };


    /**
     * 确认：跳转到目标页面
     */
     class OKListener implements View.OnClickListener {
        /**
         * Page opened when the confirm button is pressed: LoginActivity for the login prompt and
         * UserServiceValidateActivity for the validation prompt.
         */
        public Class<? extends BaseActivity> activity;
        /**
         * Both prompts in this fragment pass false, so the host MainActivity stays open beneath
         * the opened page.
         */
        boolean isFinish;   //跳转是否删除自己

        public OKListener(Class<? extends BaseActivity> activity, boolean isFinish) {
            this.activity = activity;
            this.isFinish = isFinish;
        }

        @Override
        public void onClick(View v) {
            // Starts the target page first and then closes the prompt, clearing the field the same
            // way the cancel listener does.
            jumpActivity(null);
            // 点击后取消dialog
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.cancel();
                    dialog = null;
                }
            }
        }

        /**
         * Always called with null here, so the target page gets no extras; when isFinish is set,
         * the host activity is finished after the new page is started.
         */
        private void jumpActivity(Bundle bundle) {
            Intent intent = new Intent(getActivity(), activity);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            startActivity(intent);
            if (isFinish) {
                ((MainActivity) getActivity()).finish();
            }
        }
    }


}
