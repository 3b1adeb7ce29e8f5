/*
 * Renders the personal center screen: a greeting chosen by time of day, then the user's name,
 * owner-type badge and avatar, all parsed from a JSON record of the validated person. Each menu
 * row is routed to a destination screen. The presenter's loadUserInfo is requested on every resume
 * and on pull-to-refresh. initInfo, the view-interface method that takes the JSON string, is also
 * called from initView with the locally cached copy, so the header fills before any reload. The
 * name and avatar are also pushed to the JMessage IM account on a background thread. Navigation
 * goes through getToActivity, which can require a logged-in user and then a certified one, showing
 * a prompt dialog instead of navigating. A single dialog field is shared by every prompt and
 * cleared by the dialog's button listeners.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.fragement;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.cn.org.cyberwayframework2_0.classes.annotations.Click;
import com.cn.org.cyberwayframework2_0.classes.annotations.Id;
import com.cn.org.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.org.cyberwayframework2_0.classes.manager.ActivityTask;
import com.cn.org.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvivo.ipss_home.classes.genneral.application.MApplication;
import com.dorvivo.ipss_home.classes.genneral.base.BaseActivity;
import com.dorvivo.ipss_home.classes.genneral.base.BaseFragment;
import com.dorvivo.ipss_home.classes.genneral.utils.DialogUtil;
import com.dorvivo.ipss_home.classes.genneral.utils.FileUtils;
import com.dorvivo.ipss_home.classes.genneral.utils.PicassoHelper;
import com.dorvivo.ipss_home.classes.genneral.utils.SharedPrefrenceUtil;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.genneral.view.CircleImageView;
import com.dorvivo.ipss_home.classes.module.intelligent.activity.VisitRecodeActivity;
import com.dorvivo.ipss_home.classes.module.main.activity.MainActivity;
import com.dorvivo.ipss_home.classes.module.main.activity.ReleaseResourcesActivity;
import com.dorvivo.ipss_home.classes.module.main.activity.UserServiceValidateActivity;
import com.dorvivo.ipss_home.classes.module.main.bean.CommunityBean;
import com.dorvivo.ipss_home.classes.module.main.bean.ValidatePersonInfo;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.H5Activity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.InvoiceListActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.LoginActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.MyChatGroupActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.MyComplaintRecodeActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.MyHouseActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.MyMessageActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.MyMoveCarActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.MyRecognitionActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.MyRenovationRecodeActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.MyRepairRecodeActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.PaymentRecodeActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.PersonInfoActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.ReleaseBarListActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.SettingActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView.IPresonalCenterFragementView;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.UserInfoBean;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.PresonalCenterFragementPresenter;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter.IPresonalCenterFragementPresenter;
import com.dorvivo.ipss_home.classes.module.server.activity.MyCommentActivity;
import com.dorvivo.ipss_home.classes.module.server.activity.MyTopicActivity;
import com.dorvivo.ipss_home.classes.module.shop.activity.HKOrderActivity;
import com.dorvivo.ipss_home.classes.module.shop.activity.MyAddressActivity;
import com.dorvivo.ipss_home.classes.module.shop.activity.ShopCartActivity;
import com.dorvivo.ipss_home.config.AppConfig;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.rensatia.xj_home.R;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Calendar;

import jiguang.chat.database.UserEntry;
import jiguang.chat.utils.SharePreferenceManager;
import jiguang.chat.utils.ThreadUtil;

/**
 * 功能：个人中心
 */
@Layout(R.layout.fragement_presonalcenter)
public class PresonalCenterFragement extends BaseFragment implements IPresonalCenterFragementView {


    @Id(R.id.tv_name)
    private TextView tv_name;
    @Id(R.id.ig_type)
    private ImageView ig_type;

    @Id(R.id.circle_img)
    private CircleImageView circle_img;

    /**
     * Created in initPresenterComple with this fragment as its view. onResume and the refresh
     * listener call it without a null check, so initPresenterComple must have run before either of
     * them.
     */
    private IPresonalCenterFragementPresenter iPresonalCenterFragementPresenter;

    /**
     * Greeting prefix fixed once in initView. initInfo puts it in front of the user's name, so
     * later refreshes keep the half of the day from when the view was built.
     */
    private String dataTime;
    /**
     * One dialog shared by the login prompt, the certification prompt and showMessage. The button
     * listeners cancel it and set it to null, so the next prompt builds a new one with its own
     * text.
     */
    private Dialog dialog;

    /**
     * Community id read from MainActivity on each resume. It is replaced only when a non-empty id
     * is available, so a previously read value persists across resumes. It is used as the
     * communityId query of the web shopping cart URL.
     */
    private  String cid;
    @Id(R.id.tv_type)
    private TextView tv_type;

    @Click
    @Id(R.id.ll_fee_recode)
    private LinearLayout ll_fee_recode;

    @Click
    @Id(R.id.ll_my_order)
    private LinearLayout ll_my_order;

    @Id(R.id.ll_hotel)
    @Click
    private LinearLayout ll_hotel;

    @Click
    @Id(R.id.ll_my_shopcart)
    private LinearLayout ll_my_shopcart;

    @Click
    @Id(R.id.ll_hk_order)
    private LinearLayout ll_hk_order;

    @Click
    @Id(R.id.ll_hk_shopcart)
    private LinearLayout ll_hk_shopcart;

    @Click
    @Id(R.id.ll_my_invoice)
    private LinearLayout ll_my_invoice;

    @Click
    @Id(R.id.ll_my_repair)
    private LinearLayout ll_my_repair;

    @Click
    @Id(R.id.ll_my_complant)
    private LinearLayout ll_my_complant;

    @Click
    @Id(R.id.ll_my_renovation)
    private LinearLayout ll_my_renovation;

    @Click
    @Id(R.id.ll_my_movecar)
    private LinearLayout ll_my_movecar;

    @Click
    @Id(R.id.ll_my_visitor)
    private LinearLayout ll_my_visitor;

    @Click
    @Id(R.id.ll_my_thro)
    private LinearLayout ll_my_thro;

    @Click
    @Id(R.id.rl_info)
    private RelativeLayout rl_info;

    @Click
    @Id(R.id.ll_my_address)
    private LinearLayout ll_my_address;

    @Click
    @Id(R.id.ll_my_room)
    private LinearLayout ll_my_room;

    @Click
    @Id(R.id.ll_my_recognition)
    private LinearLayout ll_my_recognition;

    @Click
    @Id(R.id.ll_my_rent)
    private LinearLayout ll_my_rent;

    @Click
    @Id(R.id.ll_chat)
    private LinearLayout ll_chat;
    @Click
    @Id(R.id.ll_msg)
    private LinearLayout ll_msg;

    @Click
    @Id(R.id.ll_ChatGroup)
    private LinearLayout ll_ChatGroup;

    @Click
    @Id(R.id.ll_topic)
    private LinearLayout ll_topic;

    @Click
    @Id(R.id.ll_comment)
    private LinearLayout ll_comment;

    @Click
    @Id(R.id.ll_setting)
    private LinearLayout ll_setting;

    /**
     * Pull-to-refresh container. Its listener reloads user info, and initInfo calls finishRefresh
     * to stop the spinner.
     */
    @Id(R.id.refreshLayout)
    @Click
    private SmartRefreshLayout refreshLayout;

    /**
     * Last person record parsed by initInfo, null until a non-empty string has been parsed. onLick
     * reads its owner type to gate the rental entry.
     */
    private ValidatePersonInfo personInfo;

    /**
     * 初始化presenter和下拉刷新
     */
    @Override
    public void initPresenterComple() {
        iPresonalCenterFragementPresenter =new PresonalCenterFragementPresenter(this);
        // A pull triggers the same presenter reload as onResume.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                iPresonalCenterFragementPresenter.loadUserInfo();
            }
        });
    }
    /**
     * 获取当前小区id并刷新用户信息
     */
    @Override
    public void onResume() {
        super.onResume();

        // Casts the host to MainActivity, so hosting this fragment in any other activity throws
        // ClassCastException here.
        CommunityBean communityBean=((MainActivity)getActivity()).loadCommunityInfo();
        if(communityBean!=null&&!StringUtil.isEmpty(communityBean.getId())){
            cid=communityBean.getId();
        }

        // Runs on every return to this fragment, not only on first creation, so the header is
        // reloaded each time it becomes visible.
        iPresonalCenterFragementPresenter.loadUserInfo();
    }
    /**
     * 初始化ui
     */
    @Override
    public void initView() {
        //根据上午/下午设置问候语
        long time = System.currentTimeMillis();
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(time);
        // AM_PM is 0 before noon and 1 from noon on. For example, at 14:30 it is 1 and the
        // afternoon greeting is chosen; at 09:00 it is 0 and the morning one is chosen.
        int apm = mCalendar.get(Calendar.AM_PM);

        dataTime = (apm == 0) ? "上午好！" : "下午好！";

        tv_name.setText(dataTime);
        // Cached JSON stored under "validateCommunityString". When it is missing or empty, the
        // header shows only the greeting until a reload delivers data.
        String str= SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences,"validateCommunityString");
        if(!StringUtil.isEmpty(str)){
            initInfo(str);
        }
    }

    @Override
    public void initInfo(String str) {
        // The spinner is stopped before any check, so an empty string or a null parse result still
        // ends the refresh.
        refreshLayout.finishRefresh();
        if(!StringUtil.isEmpty(str)){
            // TypeToken supplies the generic Type that Gson needs. A malformed string makes
            // fromJson throw, and nothing here catches it.
            Type validateBeanType = new TypeToken<ValidatePersonInfo>() {}.getType();
            personInfo=new Gson().fromJson(str,validateBeanType);
            if(personInfo!=null)
            {
                // The name, the IM nickname and the cached phone are all tied to nameJson. A
                // record with a phone object but no name object does not write "sp_phone".
                if(personInfo.getNameJson()!=null){
                    updateInfo(personInfo.getNameJson().getName());
                    tv_name.setText(dataTime+personInfo.getNameJson().getName());
                    if(personInfo.getPhoneJson()!=null){
                        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences,"sp_phone",personInfo.getPhoneJson().getPhone());
                    }
                }
                // Owner type 1 also makes the badge visible. Types 2 and 3 only swap the image and
                // leave visibility as it was. Any other value leaves the badge untouched.
                if(personInfo.getOwnerType()==1){
                    ig_type.setVisibility(View.VISIBLE);
                    ig_type.setImageResource(R.mipmap.my_top_own);
                }else if(personInfo.getOwnerType()==2){
                    ig_type.setImageResource(R.mipmap.my_top_rent);
                }else if(personInfo.getOwnerType()==3){
                    ig_type.setImageResource(R.mipmap.my_top_family);
                }
                // The default head drawable is passed for both trailing image arguments. The image
                // path goes through imgPath before loading.
                PicassoHelper.load(getActivity(),PicassoHelper.imgPath(personInfo.getUserPic()),circle_img,R.drawable.comm_ico_head,R.drawable.comm_ico_head);
                // The IM avatar upload runs only when the record has a picture path.
                if(!StringUtil.isEmpty(personInfo.getUserPic())){
                    updateJGAvatar(personInfo.getUserPic());
                }
            }
        }

    }

    /**
     * Sets the IM nickname on a worker thread through ThreadUtil. It does nothing when the name is
     * empty or no IM user is logged in, because getMyInfo then returns null. The callback ignores
     * the result status, and any exception is only printed.
     */
    private void updateInfo(final String name){
        ThreadUtil.runInThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if(!StringUtil.isEmpty(name)){
                        UserInfo info=JMessageClient.getMyInfo();
                        if(info!=null){
                            info.setNickname(name);
                            JMessageClient.updateMyInfo(UserInfo.Field.nickname, info, new BasicCallback(){
                                @Override
                                public void gotResult(int status, String desc){
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * On a worker thread, resolves the picture path with imgPath, has FileUtils.urlToFile produce
     * a local file (passing "userPic"), and uploads that file as the IM avatar. The cached avatar
     * path changes only when the upload reports code 0. Only IOException is caught here.
     */
    private void updateJGAvatar(final String path){
        ThreadUtil.runInThread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String filename=FileUtils.urlToFile(PicassoHelper.imgPath(path),"userPic");
                    if(!StringUtil.isEmpty(filename)){
                        JMessageClient.updateUserAvatar(new File(filename), new BasicCallback() {
                            @Override
                            public void gotResult(int responseCode, String responseMessage) {
                                if(responseCode==0){
                                    SharePreferenceManager.setCachedAvatarPath(filename);
                                }
                            }
                        });
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 点击事件处理
     * @param view 被点击的控件
     */
    @Override
    public void onLick(View view) {
        // This shared bundle is filled only by the web cart and order cases. The other cases pass
        // null or build their own bundle.
        Bundle bundle=new Bundle();
        switch (view.getId()){
            case R.id.rl_info:
                // The third argument requires a logged-in user; the fourth also requires
                // certification. So the profile row needs login only, while the room row below
                // needs both.
                getToActivity(PersonInfoActivity.class,null,true,false);
                break;
            case R.id.ll_my_room://我的房间
                getToActivity(MyHouseActivity.class,null,true,true);
                break;
            case R.id.ll_fee_recode:
                getToActivity(PaymentRecodeActivity.class,null,true,false);
                break;
            case R.id.ll_my_invoice://发票管理
                getToActivity(InvoiceListActivity.class,null,true,false);
                break;
            case R.id.ll_hk_order://购物订单
                getToActivity(HKOrderActivity.class,null,true,false);
                break;
            case R.id.ll_my_shopcart:
                // The web cart page receives the current cid as its communityId query parameter.
                bundle.putString("url",AppConfig.baseURL+"/static/v/index.html#/ShoppingCart"+"?communityId="+cid);
                bundle.putBoolean("isNotNeedTitle",false);
                getToActivity(H5Activity.class,bundle,true,false);
                break;
            case R.id.ll_hk_shopcart://购物车
                Bundle b=new Bundle();
                // The native cart screen receives type "1" in its extras.
                b.putString("type","1");
                getToActivity(ShopCartActivity.class,b,true,false);
                break;
            case R.id.ll_my_address:
                getToActivity(MyAddressActivity.class,null,true,false);
                break;
            case R.id.ll_my_rent://我的出租
                // Owners (type 1) may open the rental screen and other owner types get a
                // no-permission toast. When no record has been parsed yet, the screen is opened
                // without that check.
                if(personInfo!=null){
                    if(personInfo.getOwnerType()==1){
                        getToActivity(ReleaseResourcesActivity.class,null);
                    }else {
                        ToastUtil.show(getActivity(),"您没有该功能的使用权限");
                    }
                }else {
                    getToActivity(ReleaseResourcesActivity.class,null);
                }
                break;
            case R.id.ll_my_order://我的订单
                bundle.putBoolean("isNotNeedTitle",false);
                bundle.putString("url",AppConfig.baseURL+"/static/v/index.html#/MyOrder");
                getToActivity(H5Activity.class,bundle,true,false);

                break;
            case R.id.ll_hotel://我的住宿
                 Bundle b1=new Bundle();
                b1.putBoolean("isNotNeedTitle",false);
                b1.putString("titleName", "住宿订单");
                b1.putString("url",AppConfig.baseURL+"/static/h5/hotel/index.html#/myHotelOrder");
                getToActivity(H5Activity.class,b1);
                ActivityTask.getInstance().finishActivity(H5Activity.class);
                break;
            case R.id.ll_my_repair://我的报修
                getToActivity(MyRepairRecodeActivity.class,null,true,true);
                break;
            case R.id.ll_my_complant://我的投诉
                getToActivity(MyComplaintRecodeActivity.class,null,true,true);
                break;
            case R.id.ll_my_renovation:
                getToActivity(MyRenovationRecodeActivity.class,null,true,true);
                break;
            case R.id.ll_my_movecar://我的挪车
                getToActivity(MyMoveCarActivity.class,null,true,false);
                break;
            case R.id.ll_my_visitor:
                getToActivity(VisitRecodeActivity.class,null,true,false);
                break;
            case R.id.ll_my_thro://我的扔
                getToActivity(ReleaseBarListActivity.class,null,true,false);
                break;
            case R.id.ll_my_recognition://我的认证
                getToActivity(MyRecognitionActivity.class,null,true,true);
                break;
            case R.id.ll_msg://消息
                getToActivity(MyMessageActivity.class,null,true,false);
                break;
            case R.id.ll_chat://聊天
                // If an IM user is already logged in, the chat module's main screen opens
                // directly. Otherwise loginJGIM is called with the talk id and password from the
                // app user record, and it opens the chat screen on success. With no app user
                // record, the click does nothing.
                try {
                    if(JMessageClient.getMyInfo()!=null){
                        Intent intent=new Intent(getActivity(),jiguang.chat.activity.MainActivity.class);
                        getActivity().startActivity(intent);
                    }else {
                        UserInfoBean userInfoBean=((MainActivity)getActivity()).loadUserInfo();
                        if(userInfoBean!=null){
                            loginJGIM(userInfoBean.getTalkId(),userInfoBean.getTalkPwd());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_topic://我的话题
                getToActivity(MyTopicActivity.class,null,true,false);
                break;
            case R.id.ll_comment://我的评论
                getToActivity(MyCommentActivity.class,null,true,false);
                break;
            case R.id.ll_ChatGroup://我的群聊
                getToActivity(MyChatGroupActivity.class,null,true,false);
                break;
            case R.id.ll_setting://设置
                // Settings is the only entry here that opens without the login check.
                getToActivity(SettingActivity.class,null,false,false);
                break;
            default:break;
        }

    }


    /**
     * Logs in to JMessage and acts only on response code 0. It caches the password and the avatar
     * path, storing null when there is no avatar file. It saves a local UserEntry for the username
     * and appKey only if none exists, so repeated logins add no duplicate rows. It then opens the
     * chat screen. Any other code leaves the screen unchanged.
     */
    public void loginJGIM(final String userId, final String password) {
        JMessageClient.login(userId, password, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                if (responseCode == 0) {
                    SharePreferenceManager.setCachedPsw(password);
                    UserInfo myInfo = JMessageClient.getMyInfo();
                    File avatarFile = myInfo.getAvatarFile();
                    if (avatarFile != null) {
                        SharePreferenceManager.setCachedAvatarPath(avatarFile.getAbsolutePath());
                    } else {
                        SharePreferenceManager.setCachedAvatarPath(null);
                    }

                    String username = myInfo.getUserName();
                    String appKey = myInfo.getAppKey();
                    UserEntry user = UserEntry.getUser(username, appKey);
                    if (null == user) {
                        UserEntry entity = new UserEntry(username, appKey);
                        entity.save();
                    }
                    Intent intent=new Intent(getActivity(),jiguang.chat.activity.MainActivity.class);
                    getActivity().startActivity(intent);
                }
            }
        });
    }


    /**
     * 页面跳转的方法
     * @param activity 页面信息
     * @param isLogin 是否跳转时候需要检验用户登录状态
     * @param isValidate 是否跳转时候需要检验用户认证状态
     */
    public void getToActivity(Class<? extends BaseActivity> activity ,Bundle bundle,Boolean isLogin,Boolean isValidate) {
        if(isLogin){
            // The login check treats a null user record from MainActivity as logged out.
            UserInfoBean userInfoBean=((MainActivity)getActivity()).loadUserInfo();
            if (userInfoBean == null) {//去登录
                // Only one dialog instance is kept in the field. A dialog still showing is kept as
                // it is, with its original text and buttons.
                if (dialog == null || !dialog.isShowing()) {
                    // The login prompt's OK button opens LoginActivity with no extras.
                    dialog = DialogUtil.showNoramlUpdateCustomDialog(getActivity(), "温馨提示", "该功能仅对登录用户开放",
                            "取消", "立即登录", cancelClickListener, new OKListener(LoginActivity.class,true));
                }
                // showDialog only calls show on a dialog that is not already showing, so an
                // existing prompt stays on screen unchanged.
                showDialog(dialog);
                return;
            }
        }
        // The certification test also requires isLogin, so passing isValidate alone has no effect.
        // Example: isLogin true, isValidate true, logged in but userIsValidate false shows the
        // certification prompt instead of navigating.
        if(isLogin&&isValidate&&!MApplication.userIsValidate){
            if (dialog == null || !dialog.isShowing()) {
                dialog = DialogUtil.showNoramlUpdateCustomDialog(getActivity(), "温馨提示", "该功能仅对本小区认证用户开放",
                        "取消", "立即认证", cancelClickListener, new OKListener(UserServiceValidateActivity.class,false));
            }
            showDialog(dialog);
        }else {
            startActivityDefault(activity,bundle);
        }
    }

    /**
     * Cancels the prompt and clears the field. A dialog closed some other way leaves the field set
     * but not showing, and the next prompt replaces it because the guards test isShowing.
     */
    View.OnClickListener cancelClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
                dialog = null;
            }
        }
    };

    /**
     * OK button for the login and certification prompts: opens its target screen, then closes and
     * clears the shared dialog.
     */
    class OKListener implements View.OnClickListener {
        public Class<? extends BaseActivity> activity;
        boolean isFinish;
        public OKListener(Class<? extends BaseActivity> activity,boolean isFinish) {
            this.activity = activity;
            this.isFinish=isFinish;
        }

        @Override
        public void onClick(View v) {

            // The target screen is started before the dialog is cancelled. It always receives
            // null, so it is started without extras.
            jumpActivity(null);
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
                dialog = null;
            }
        }

        private void jumpActivity(Bundle bundle) {
            Intent intent = new Intent(getActivity(), activity);
            if (null != bundle)
                intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Shares the dialog field, so a login or certification dialog still showing is kept instead
     * of this message.
     */
    private void showMessage(String logStr ) {
        if (dialog == null || !dialog.isShowing()) {
            // This message has a single button wired to cancelClickListener, so pressing it only
            // dismisses the dialog and clears the field.
            dialog = DialogUtil.showForceUpdateCustomDialog(getActivity(), "温馨提示", logStr,
                    "确定", cancelClickListener);
        }
        showDialog(dialog);
    }

    /**
     * The parameter shadows the field, so whichever dialog is passed is the one shown. Showing is
     * skipped for null or an already visible dialog, which makes repeated calls harmless.
     */
    public void showDialog(Dialog dialog) {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }


}
