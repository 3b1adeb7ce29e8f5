/*
 * Runs the home screen of a community app. It creates the presenter with the host activity and a
 * cycle view, asks it for the community list and index data, and renders what comes back through
 * the IMainFragmentView callbacks. The current community is read from the host MainActivity.
 * Picking another community in the wheel picker reloads index data, broadcasts "refresh_main",
 * rechecks the user's validation state and saves the choice as JSON in shared preferences. Most
 * taps go through the five-argument getToActivity, which checks an enable flag, then login, then
 * community validation, and shows one shared dialog field when a check fails. The fragment assumes
 * its host is a MainActivity and casts to it throughout.
 */
package com.dorvivo.ipss_home.classes.module.main.fragement;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.cn.org.cyberwayframework2_0.classes.annotations.Click;
import com.cn.org.cyberwayframework2_0.classes.annotations.Id;
import com.cn.org.cyberwayframework2_0.classes.annotations.Layout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvivo.ipss_home.classes.genneral.application.MApplication;
import com.dorvivo.ipss_home.classes.genneral.base.BaseActivity;
import com.dorvivo.ipss_home.classes.genneral.base.BaseFragment;
import com.dorvivo.ipss_home.classes.genneral.utils.CheckUserIsValidateUtils;
import com.dorvivo.ipss_home.classes.genneral.utils.DialogUtil;
import com.dorvivo.ipss_home.classes.genneral.utils.FileUtils;
import com.dorvivo.ipss_home.classes.genneral.utils.OnClickUntils;
import com.dorvivo.ipss_home.classes.genneral.utils.PermissionsManager;
import com.dorvivo.ipss_home.classes.genneral.utils.PermissionsResultAction;
import com.dorvivo.ipss_home.classes.genneral.utils.PicassoHelper;
import com.dorvivo.ipss_home.classes.genneral.utils.SharedPrefrenceUtil;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.genneral.view.BadgeView;
import com.dorvivo.ipss_home.classes.genneral.view.MyGridView;
import com.dorvivo.ipss_home.classes.genneral.view.RollingView;
import com.dorvivo.ipss_home.classes.genneral.view.cycleView.ImageHomeCycleView;
import com.dorvivo.ipss_home.classes.genneral.view.cycleView.ViewCycleView;
import com.dorvivo.ipss_home.classes.module.intelligent.activity.ApplyDoorActivity;
import com.dorvivo.ipss_home.classes.module.main.activity.ApplyComplaintActivity;
import com.dorvivo.ipss_home.classes.module.main.activity.ApplyRepairActivity;
import com.dorvivo.ipss_home.classes.module.main.activity.CaptureActivity;
import com.dorvivo.ipss_home.classes.module.main.activity.CommunityAnnouncementActivity;
import com.dorvivo.ipss_home.classes.module.main.activity.ConvenientCollectionActivity;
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
import com.dorvivo.ipss_home.classes.module.main.activity.iView.IMainFragmentView;
import com.dorvivo.ipss_home.classes.module.main.adapter.AreaAdapter;
import com.dorvivo.ipss_home.classes.module.main.bean.AnjiaObjs;
import com.dorvivo.ipss_home.classes.module.main.bean.AreaList;
import com.dorvivo.ipss_home.classes.module.main.bean.CommunityAnBean;
import com.dorvivo.ipss_home.classes.module.main.bean.CommunityBean;
import com.dorvivo.ipss_home.classes.module.main.bean.GoodsBean;
import com.dorvivo.ipss_home.classes.module.main.bean.IndexDataBean;
import com.dorvivo.ipss_home.classes.module.main.bean.NewBean;
import com.dorvivo.ipss_home.classes.module.main.bean.SlideShowObjs;
import com.dorvivo.ipss_home.classes.module.main.bean.ValidatePersonInfo;
import com.dorvivo.ipss_home.classes.module.main.presenter.MainFragmentPresenter;
import com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter.IMainFragmentPresenter;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.H5Activity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.LoginActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.MyMessageActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.WebViewActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.UserInfoBean;
import com.dorvivo.ipss_home.classes.module.server.bean.TopicBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.rensatia.xj_home.R;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import jiguang.chat.utils.SharePreferenceManager;
import jiguang.chat.utils.ThreadUtil;

/**
 * 首页模块
 */
@Layout(R.layout.fragement_main)
public class MainFragement extends BaseFragment implements IMainFragmentView {
    /**
     * Shows the unread message count. Counts above 99 are shown as "99+", and the whole
     * rl_unread_msg container is hidden when the count is "0" or empty.
     */
    @Id(R.id.badgeView)
    private BadgeView badgeView;
    /**
     * Visible only while index data carries at least one slide. Otherwise the static ig_banner
     * image is shown in its place.
     */
    @Id(R.id.cycleView)
    private ImageHomeCycleView bannerView;
    /**
     * Passed to the presenter constructor in initPresenterComple and not used anywhere else in
     * this class.
     */
    @Id(R.id.item_view)
    private ViewCycleView item_view;
    /**
     * Assigned in initPresenterComple. initView, onResume and every click path dereference it, so
     * they depend on initPresenterComple having run first.
     */
    private IMainFragmentPresenter iMainFragmentPresenter;
    @Click
    @Id(R.id.iv_scan)
    private ImageView iv_scan;
    @Click
    @Id(R.id.iv_msg)
    private ImageView iv_msg;
    @Click
    @Id(R.id.ll_detail)
    private LinearLayout ll_detail;
    @Click
    @Id(R.id.ll_item)
    private LinearLayout ll_item;
    @Click
    @Id(R.id.ll_notice)
    private LinearLayout ll_notice;
    @Click
    @Id(R.id.ll_rent)
    private LinearLayout ll_rent;

    /**
     * Pull-to-refresh container. Its listener is set in initPresenterComple, and setIndexData
     * calls finishRefresh on it each time data arrives.
     */
    @Click
    @Id(R.id.refreshLayout)
    private SmartRefreshLayout refreshLayout;
    @Click
    @Id(R.id.rl_msg)
    private RelativeLayout rl_msg;
    /**
     * Wraps badgeView. It is hidden when the count is "0", empty or missing.
     */
    @Click
    @Id(R.id.rl_unread_msg)
    private RelativeLayout rl_unread_msg;
    /**
     * Replaced only when new index data has slides, so the banner click listener always indexes
     * the list that was last drawn.
     */
    private List<SlideShowObjs> slideList;
    @Click
    @Id(R.id.tv_item_name)
    private TextView tv_item_name;
    /**
     * One dialog shared by every prompt here. A prompt reuses it while it is showing. The cancel
     * and OK listeners set it back to null so the next prompt builds a fresh one.
     */
    private Dialog dialog;
    @Click
    @Id(R.id.ll_authentication)
    private LinearLayout ll_authentication;
    @Click
    @Id(R.id.ll_call)
    private LinearLayout ll_call;
    @Click
    @Id(R.id.ll_pay)
    private LinearLayout ll_pay;
    @Click
    @Id(R.id.main_name)
    private TextView main_name;
    @Click
    @Id(R.id.ll_neighborhood)
    private LinearLayout ll_neighborhood;
    @Click
    @Id(R.id.ll_move_car)
    private LinearLayout ll_move_car;
    @Click
    @Id(R.id.ll_praise)
    private LinearLayout ll_praise;
    @Click
    @Id(R.id.content)
    private LinearLayout content;
    /**
     * Rebuilt from scratch each time the picker is opened.
     */
    private OptionsPickerView pvOptions;
    /**
     * Community list delivered by fillData. The picker opens only while this list is non-null and
     * non-empty.
     */
    private ArrayList<CommunityBean> optionsItems;
    /**
     * Both permissions must already be granted before the scan screen is opened.
     */
    static final String[] CAMERA = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    @Click
    @Id(R.id.tv_no_data)
    private TextView tv_no_data;
    @Click
    @Id(R.id.rollingView)
    private RollingView mRollingView;
    @Click
    @Id(R.id.ig_banner)
    private ImageView ig_banner;
    @Click
    @Id(R.id.id_notice)
    private RelativeLayout id_notice;
    @Click
    @Id(R.id.ll_more)
    private LinearLayout ll_more;

    @Click
    @Id(R.id.ll_more_service)
    private LinearLayout ll_more_service;
    @Click
    @Id(R.id.rl_area)
    private RelativeLayout rl_area;
    @Click
    @Id(R.id.area_list)
    private MyGridView area_list;
    /**
     * Read by the ll_detail click. When it is null, that click does nothing.
     */
    IndexDataBean.News news;

    /**
     * Order matters: the status bar is styled, the presenter is created, and then it is asked for
     * the community list. Index data is requested right away only if the host already has a stored
     * community. Otherwise fillData picks one when the list arrives.
     */
    @Override
    public void initPresenterComple() {
        setbar();
        iMainFragmentPresenter = new MainFragmentPresenter(this, getActivity(), item_view);
        iMainFragmentPresenter.getCommunityList();
        CommunityBean communityBean = ((MainActivity) getActivity()).loadCommunityInfo();
        if (communityBean != null) {
            iMainFragmentPresenter.indexData(communityBean.getId());
        }
        // The community is read again on every pull, because the picker may have changed it since
        // setup.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                CommunityBean communityBean = ((MainActivity) getActivity()).loadCommunityInfo();
                if (communityBean != null) {
                    tv_item_name.setText(communityBean.getName());
                    updateCommunityValidateState(communityBean.getId());
                    iMainFragmentPresenter.indexData(communityBean.getId());
                }
                // Personal info is refreshed on every pull, even when there is no community yet.
                iMainFragmentPresenter.getPersonInfo();
            }
        });
    }


    /**
     * Calls initButton on the presenter, so it needs initPresenterComple to have run. The avatar
     * sync starts only when the stored user has a non-empty avatar path.
     */
    @Override
    public void initView() {
        iMainFragmentPresenter.initButton();
        UserInfoBean userInfoBean = ((MainActivity) getActivity()).loadUserInfo();
        if (userInfoBean != null && !StringUtil.isEmpty(userInfoBean.getAvatar())) {
            updateJGAvatar(userInfoBean.getAvatar());
        }
    }

    /**
     * Runs on a worker thread through ThreadUtil. The avatar URL is resolved with
     * PicassoHelper.imgPath, turned into a local file under the "userPic" name, and uploaded with
     * JMessageClient. The local path is cached only when the upload reports code 0. An empty
     * filename skips the upload, and an IOException is only printed.
     */
    private void updateJGAvatar(String path) {
        ThreadUtil.runInThread(new Runnable() {
            @Override
            public void run() {
                String filename = null;
                try {
                    filename = FileUtils.urlToFile(PicassoHelper.imgPath(path), "userPic");
                    if (!StringUtil.isEmpty(filename)) {
                        // Copied into a final local because the anonymous callback cannot capture
                        // the reassignable filename variable.
                        final String finalFilename = filename;
                        JMessageClient.updateUserAvatar(new File(filename), new BasicCallback() {
                            @Override
                            //0代表成功。
                            public void gotResult(int responseCode, String responseMessage) {
                                if (responseCode == 0) {
                                    SharePreferenceManager.setCachedAvatarPath(finalFilename);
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
     * Runs each time the fragment returns to the foreground. It refreshes the community name and
     * validation state, then asks the presenter for personal info and image resources.
     */
    @Override
    public void onResume() {
        super.onResume();
        CommunityBean communityBean = ((MainActivity) getActivity()).loadCommunityInfo();
        if (communityBean != null) {
            tv_item_name.setText(communityBean.getName());
            updateCommunityValidateState(communityBean.getId());
        }
        iMainFragmentPresenter.getPersonInfo();
        iMainFragmentPresenter.getImageResouce();
    }


    /**
     * Dispatches by view id. The three booleans passed to getToActivity are isLogin, isValidate
     * and enAble. For example, rent passes (true, true, true), so it needs a logged-in user who is
     * validated for this community. Messages pass (true, false, true), so login alone is enough.
     * Ids that are clickable but have no case here do nothing.
     */
    @Override
    public void onLick(View view) {
        switch (view.getId()) {
            case R.id.ll_detail:
                // Loads notice details only when a news item is set.
                if (news != null) {
                    iMainFragmentPresenter.loadDataDetail(news.noticeId);
                }
                break;
            case R.id.ll_rent:
                getToActivity(RentalServiceActivity.class, null, true, true, true);
                break;
            case R.id.ll_item:
                // ll_item and tv_item_name both open the same community picker, and both need a
                // non-empty list.
                if (optionsItems != null && optionsItems.size() > 0) {
                    initOptionPicker();
                }
                break;
            case R.id.tv_item_name:
                if (optionsItems != null && optionsItems.size() > 0) {
                    initOptionPicker();
                }
                break;
            case R.id.rl_msg:
            case R.id.iv_msg:
                getToActivity(MyMessageActivity.class, null, true, false, true);
                break;
            case R.id.iv_scan:
                // If either permission is missing, the activity is only asked for permissions. The
                // user has to tap scan again after granting them.
                if (((MainActivity) getActivity()).hasPersimmions(CAMERA)) {
                    getToActivity(CaptureActivity.class, null);
                } else {
                    ((MainActivity) getActivity()).getPersimmions(CAMERA);
                }
                break;
            case R.id.id_notice:
            case R.id.ll_notice:
                getToActivity(CommunityAnnouncementActivity.class, null, true, true, true);
                break;
            case R.id.ll_authentication:
                getToActivity(UserServiceValidateActivity.class, null, true, false, true);
                break;
            case R.id.ll_praise:
                getToActivity(ApplyComplaintActivity.class, null, true, true, true);
                break;
            case R.id.ll_call:
                getToActivity(ManagerActivity.class, null, true, false, true);
                break;
            case R.id.ll_neighborhood:
                getToActivity(NearbyCircleActivity.class, null, true, true, true);
                break;
            case R.id.ll_move_car:
                getToActivity(SubmitMoveCarActivity.class, null, true, true, true);
                break;
            case R.id.ll_more_service:
                ((MainActivity) getActivity()).checkMore();
                break;
            case R.id.ll_pay:
                getToActivity(LifePaymentActivity.class, null, true, true, true);
                break;
        }
    }

    /**
     * Only one level is given to setPicker, so options1 is an index into optionsItems, and
     * options2 and options3 are ignored. For example, choosing the third row gives options1 = 2,
     * and every step below uses optionsItems.get(2).
     */
    private void initOptionPicker() {
        pvOptions = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Each selection does four things in turn: updates the label, loads index data for
                // the picked id, broadcasts "refresh_main" and rechecks validation for that id.
                String tx = optionsItems.get(options1).getPickerViewText();
                tv_item_name.setText(tx);
                iMainFragmentPresenter.indexData(optionsItems.get(options1).getId());
                sendRefreshBroadCastReceiver();
                updateCommunityValidateState(optionsItems.get(options1).getId());
                // Saves the picked CommunityBean as Gson JSON under
                // "sp_currentSelectCommunityString".
                SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_currentSelectCommunityString", new Gson().toJson(optionsItems.get(options1)));

            }
        }).
                setDividerType(WheelView.DividerType.FILL).
                setTextColorCenter(Color.BLACK).
                setContentTextSize(24).
                setSelectOptions(0, 1, 2).
                setCyclic(false, false, false).
                build();
        pvOptions.setPicker(optionsItems);
        pvOptions.show();
    }

    /**
     * Sends a broadcast with only the "refresh_main" action and no extras. Any receiver registered
     * for that action can react.
     */
    public void sendRefreshBroadCastReceiver() {
        Intent intent = new Intent();
        intent.setAction("refresh_main");
        getActivity().sendBroadcast(intent);
    }


    /**
     * The list is stored even if it is null, which keeps the picker closed. A community stored in
     * the host wins. Otherwise the first list entry is shown and loaded. With no stored community
     * and an empty list, the label and data stay unchanged.
     */
    @Override
    public void fillData(ArrayList<CommunityBean> list) {
        optionsItems = list;
        CommunityBean communityBean = ((MainActivity) getActivity()).loadCommunityInfo();
        if (communityBean != null) {
            tv_item_name.setText(communityBean.getName());
            updateCommunityValidateState(communityBean.getId());
            iMainFragmentPresenter.indexData(communityBean.getId());
        } else if (list != null && list.size() > 0) {
            tv_item_name.setText(list.get(0).getName());
            updateCommunityValidateState(list.get(0).getId());
            iMainFragmentPresenter.indexData(list.get(0).getId());
        }
    }

    /**
     * Reads the JSON saved under "validateCommunityString". If it is empty,
     * MApplication.userIsValidate is left as it is. If it parses to null or has no authCommunitys,
     * the flag is set to false. Otherwise the decision for cid is handed to
     * CheckUserIsValidateUtils.
     */
    @Override
    public void updateCommunityValidateState(String cid) {
        String str = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "validateCommunityString");
        if (!StringUtil.isEmpty(str)) {
            // Gson gets the target type from an anonymous TypeToken subclass. For a class that is
            // not generic, this gives the same result as ValidatePersonInfo.class.
            Type validateBeanType = new TypeToken<ValidatePersonInfo>() {
            }.getType();
            ValidatePersonInfo validatePersonInfo = new Gson().fromJson(str, validateBeanType);
            if (validatePersonInfo == null || validatePersonInfo.authCommunitys == null || validatePersonInfo.authCommunitys.size() <= 0) {
                MApplication.userIsValidate = false;
            } else {
                CheckUserIsValidateUtils.checkUserIsValidateFromId((BaseActivity) getActivity(), validatePersonInfo, cid);
            }
        }
    }


    // 轮播条
    private ImageHomeCycleView.ImageCycleViewListener listener = new ImageHomeCycleView.ImageCycleViewListener() {
        // position indexes slideList, which matches the order of the URLs handed to the banner in
        // setIndexData. Slides without a link do nothing when tapped. Slides with a link open
        // H5Activity with type "shop" and no title bar.
        @Override
        public void onImageClick(int position, View imageView) {
            if (slideList != null && slideList.size() > 0) {
                if (!StringUtil.isEmpty(slideList.get(position).linkUrl)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "shop");
                    bundle.putString("url", slideList.get(position).linkUrl);
                    bundle.putBoolean("isNotNeedTitle", true);
                    getToActivity(H5Activity.class, bundle);
                }
            }
        }
    };


    /**
     * finishRefresh is called before the null check, so the refresh spinner stops even when no
     * data came back.
     */
    @Override
    public void setIndexData(IndexDataBean bean) {
        refreshLayout.finishRefresh();
        if (bean != null) {
            if (bean.getSlideshowObjs() != null && bean.getSlideshowObjs().size() > 0) {
                ig_banner.setVisibility(View.GONE);
                bannerView.setVisibility(View.VISIBLE);
                slideList = bean.getSlideshowObjs();
                // Each slide image path goes through PicassoHelper.imgPath, in the same order as
                // slideList.
                ArrayList<String> img_url = new ArrayList<>();
                for (int i = 0; i < slideList.size(); i++) {
                    img_url.add(PicassoHelper.imgPath(slideList.get(i).getImgUrl()));
                }
                bannerView.setImageResources(img_url, listener, true, ImageView.ScaleType.FIT_XY);
            } else {
                ig_banner.setVisibility(View.VISIBLE);
                bannerView.setVisibility(View.GONE);
            }

            if (bean != null) {
                // For example, "0" hides the badge, "7" shows 7 and "150" becomes "99+". The value
                // is parsed with Integer.valueOf before "0" is checked, so a non-numeric count
                // throws NumberFormatException here.
                String num = bean.messageNum;
                if (!StringUtil.isEmpty(num)) {
                    int remarkNum = Integer.valueOf(num);
                    rl_unread_msg.setVisibility(View.VISIBLE);
                    if (num.equals("0")) {
                        rl_unread_msg.setVisibility(View.GONE);
                    } else {
                        if (Integer.valueOf(remarkNum) > 99) {
                            num = "99+";
                        }
                    }
                    badgeView.setText(num);

                } else {
                    rl_unread_msg.setVisibility(View.GONE);
                }
            } else {
                rl_unread_msg.setVisibility(View.GONE);
            }
            // Declared final so the grid click listener below can capture it.
            final List<AreaList> areaList = bean.areaList;
            if (areaList != null && areaList.size() > 0) {
                rl_area.setVisibility(View.VISIBLE);
                AreaAdapter areaAdapter = new AreaAdapter(getActivity(), areaList);
                area_list.setAdapter(areaAdapter);
                // Maps each area item's code to a screen, using the same three flags as onLick and
                // the item's own enable value as the third flag. Items with an empty code, or a
                // code not listed here, open areaUrl in H5Activity with no checks at all.
                area_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        AreaList areaBean = areaList.get(position);
                        if (areaBean != null) {
                            if (!StringUtil.isEmpty(areaBean.code)) {
                                String code = areaBean.code;
                                // Only the branches that call getToActivity, plus the hotel
                                // branch, use enable. The three branches that go straight to
                                // showEnableDialog ignore it.
                                boolean enable = areaBean.enable;

                                if ("main_propery_payment".equals(code))//物业缴费
                                {
                                    getToActivity(LifePaymentActivity.class, null, true, true, enable);
                                } else if ("main_proery_settle_down".equals(code))//房产入住
                                {
                                    // House viewing and rental listing pass false for both login
                                    // and validation, so they open for anyone once the item is
                                    // enabled.
                                    getToActivity(HouseSourceShowActivity.class, null, false, false, enable);

                                } else if ("main_house_certification".equals(code))//房产认证
                                {
                                    getToActivity(UserServiceValidateActivity.class, null, true, false, enable);
                                } else if ("service_repair".equals(code))//小区报修
                                {
                                    getToActivity(ApplyRepairActivity.class, null, true, true, enable);
                                } else if ("service_praise_complaint".equals(code))//表扬投诉
                                {
                                    getToActivity(ApplyComplaintActivity.class, null, true, true, enable);
                                } else if ("service_call_houseKeeper".equals(code))//联系管家
                                {
                                    getToActivity(ManagerActivity.class, null, true, false, enable);
                                } else if ("service_common_phone".equals(code))//物业电话
                                {
                                   // Always shows the "not yet open" dialog, whatever value enable
                                   // has.
                                   showEnableDialog();
                                } else if ("service_community_notice".equals(code))//社区公告
                                {
                                    getToActivity(CommunityAnnouncementActivity.class, null, true, true, enable);
                                } else if ("service_apply_fix".equals(code))//装修申报
                                {
                                    getToActivity(RenovationNoteActivity.class, null, true, true, enable);
                                } else if ("service_my_car".equals(code))//我的车辆
                                {
                                    showEnableDialog();
                                } else if ("service_access_control".equals(code))//门禁通行证
                                {
                                    showEnableDialog();
                                } else if ("service_settle_rent".equals(code))//房产出租
                                {
                                    getToActivity(RentalServiceActivity.class, null, false, false, enable);
                                } else if ("index_parking_pay".equals(code))//停车缴费
                                {
                                    getToActivity(ParkingPaymentActivity.class, null, true, false, enable);
                                } else if ("index_apply_door".equals(code))//申请通道
                                {
                                    // ApplyDoorActivity receives type "1" in its bundle.
                                    Bundle bundle = new Bundle();
                                    bundle.putString("type", "1");
                                    getToActivity(ApplyDoorActivity.class, bundle, true, true, enable);
                                } else if ("idex_neighborhood".equals(code))//附近圈子
                                {
                                    getToActivity(NearbyCircleActivity.class, null, true, true, enable);


                                } else if ("service_convenient_collection".equals(code))//便民缴费
                                {
                                    getToActivity(ConvenientCollectionActivity.class, null, true, false, enable);
                                } else if ("server_anjia_hotel".equals(code)) {

                                    // The hotel item checks enable itself. When enabled, it opens
                                    // its URL with the item's name as the title. When disabled, it
                                    // shows the "not yet open" dialog.
                                    if (enable) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("url", areaBean.areaUrl);
                                        bundle.putBoolean("isNotNeedTitle", true);
                                        bundle.putString("titleName", areaBean.areaName);
                                        bundle.putBoolean("isNotNeedTitle", true);
                                        getToActivity(H5Activity.class, bundle, false, false, enable);
                                    } else {
                                       showEnableDialog();
                                    }
                                } else {
                                    // Unrecognised codes skip every check, including enable, and
                                    // open areaUrl directly.
                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", areaBean.areaUrl);
                                    bundle.putBoolean("isNotNeedTitle", true);
                                    bundle.putString("titleName", areaBean.areaName);
                                    bundle.putBoolean("isNotNeedTitle", true);
                                    getToActivity(H5Activity.class, bundle);
                                }

                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putString("url", areaBean.areaUrl);
                                bundle.putBoolean("isNotNeedTitle", true);
                                bundle.putString("titleName", areaBean.areaName);
                                bundle.putBoolean("isNotNeedTitle", true);
                                getToActivity(H5Activity.class, bundle);
                            }

                        }
                    }
                });
            } else {
                rl_area.setVisibility(View.GONE);
            }
            // Cleared before new text is set, so repeated loads do not stack old notice items in
            // the view.
            if (mRollingView != null) {
                mRollingView.removeAllViews();
            }
            // This local list shadows the field of the same name and is captured by the item
            // listener, so pos indexes this exact list.
            final List<IndexDataBean.News> news = bean.news;
            if (news != null && news.size() > 0) {
                tv_no_data.setVisibility(View.GONE);
                mRollingView.setVisibility(View.VISIBLE);
                id_notice.setVisibility(View.VISIBLE);
                // 设置滚动控件一页展示两个子项
                mRollingView.setPageSize(2);
                // 设置子项文字点击后的颜色
                mRollingView.setClickColor(Color.GRAY);
                // 设置滚动内容
                mRollingView.setRollingText(news);
                //开启滚动
                mRollingView.resume();
                // 设置点击监听
                mRollingView.setOnItemClickListener(new RollingView.onItemClickListener() {

                    @Override
                    public void onItemClick(TextView view, int pos) {
                        // The detail page opens only when OnClickUntils.isFastClick returns true.
                        // It receives the item's title and its content as raw HTML input with type
                        // "1".
                        if (OnClickUntils.isFastClick()) {
                            IndexDataBean.News newsObj = news.get(pos);
                            Bundle bundle = new Bundle();
                            bundle.putString("title", newsObj.title);
                            bundle.putString("type", "1");
                            bundle.putString("content", newsObj.content);
                            getToActivity(WebViewActivity.class, bundle);

                        }

                    }
                });

            } else {
                // The rolling view was emptied above but stays visible. Only the no-data text and
                // the notice header change.
                tv_no_data.setVisibility(View.VISIBLE);
                id_notice.setVisibility(View.GONE);
            }
            // Cleared on every load, so promo rows are rebuilt rather than added again.
            content.removeAllViews();
            List<AnjiaObjs> anjiaObjs = bean.anjiaObjs;
            if (anjiaObjs != null && anjiaObjs.size() > 0) {
                for (int i = 0; i < anjiaObjs.size(); i++) {
                    // Inflating with a null parent drops the root's layout_* attributes, so the
                    // row takes the container's default layout parameters.
                    View convertView = LayoutInflater.from(getActivity()).inflate(R.layout.ll_settle_selected, null);
                    TextView tv_goods_name = (TextView) convertView.findViewById(R.id.tv_title);
                    ImageView image = (ImageView) convertView.findViewById(R.id.ig_select);
                    final AnjiaObjs goods = anjiaObjs.get(i);

                    if (goods != null) {
                        if (!StringUtil.isEmpty(goods.title)) {

                            tv_goods_name.setText(goods.title);
                        }
                        // Loads the image with R.drawable.defualt as its placeholder even when the
                        // title is empty.
                        PicassoHelper.load(getActivity(), PicassoHelper.imgPath(goods.imgUrl), image, R.drawable.defualt);
                    }
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Rows without a link do nothing. Rows with a link open H5Activity
                            // with type "shop" and no title bar.
                            if (!StringUtil.isEmpty(goods.linkUrl)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("type", "shop");
                                bundle.putString("url", goods.linkUrl);
                                bundle.putBoolean("isNotNeedTitle", true);
                                getToActivity(H5Activity.class, bundle);
                            }
                        }
                    });
                    content.addView(convertView);
                }
            }
        }

    }


    /**
     * Does nothing on this screen.
     */
    @Override
    public void isNoData(ArrayList<TopicBean.TopicList> list) {

    }

    /**
     * Opens the announcement's detail URL in H5Activity with its title, isNotNeedLogin set to
     * false and no title bar. A null announcement is ignored.
     */
    @Override
    public void goDetail(CommunityAnBean data) {
        if (data != null) {
            Bundle bundle = new Bundle();
            bundle.putString("titleName", data.getTitle());
            bundle.putString("url", data.getDetailUrl());
            bundle.putBoolean("isNotNeedLogin", false);
            bundle.putBoolean("isNotNeedTitle", true);
            getToActivity(H5Activity.class, bundle);
        }
    }

    /**
     * Uses the same badge rule as setIndexData, but reads data.count. For example, "250" shows
     * "99+" and "0" hides the badge. A null NewBean hides it.
     */
    @Override
    public void initNews(NewBean data) {
        if (data != null) {
            String num = data.count;
            Integer remarkNum = Integer.valueOf(data.count);
            rl_unread_msg.setVisibility(View.VISIBLE);
            if (num.equals("0")) {
                rl_unread_msg.setVisibility(View.GONE);
            } else {
                if (Integer.valueOf(data.count) > 99) {
                    num = "99+";
                }
            }
            badgeView.setText(num);

        } else {
            rl_unread_msg.setVisibility(View.GONE);
        }
    }

    @Override
    public void initGoodsData(ArrayList<GoodsBean> goodsBean) {

    }

    @Override
    public void initHeadLine(List<CommunityAnBean> advertiseBean) {

    }

    @Override
    public void initImage() {

    }

    /**
     * If another prompt is already showing, that dialog is kept and logStr is not shown.
     */
    @Override
    public void showMessage(String logStr) {
        if (dialog == null || !dialog.isShowing())
            dialog = DialogUtil.showForceUpdateCustomDialog(getActivity(), "温馨提示", logStr, "确定", cancelClickListener);
        showDialog(dialog);
    }

    /**
     * Cancels the shared dialog and clears the field, so the next prompt builds a new one instead
     * of reusing a cancelled dialog.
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
     * Checks run in this order: enAble, then isLogin, then isValidate. For example, with (true,
     * true, true) and no stored user, the login prompt appears. With a stored user but
     * MApplication.userIsValidate false, the validation prompt appears. When isLogin is false, the
     * validation check is skipped entirely and the activity opens.
     */
    @Override
    public void getToActivity(Class<? extends BaseActivity> activity, Bundle bundle, Boolean isLogin, Boolean isValidate, Boolean enAble) {
        if (enAble) {
            if (isLogin) {
                UserInfoBean userInfoBean = ((MainActivity) getActivity()).loadUserInfo();
                if (userInfoBean == null) {
                    // The dialog field is shared by every prompt in this fragment. A dialog still
                    // showing is kept as it is; otherwise this message builds a new one.
                    if (dialog == null || !dialog.isShowing())
                        dialog = DialogUtil.showNoramlUpdateCustomDialog(getActivity(), "温馨提示", "该功能仅对登录用户开放", "取消", "立即登录", cancelClickListener, new OKListener(LoginActivity.class, false));
                    showDialog(dialog);
                } else {
                    if (isValidate) {
                        if (!MApplication.userIsValidate) {
                            if (dialog == null || !dialog.isShowing())
                                dialog = DialogUtil.showNoramlUpdateCustomDialog(getActivity(), "温馨提示", "该功能仅对本小区认证用户开放", "取消", "立即认证", cancelClickListener, new OKListener(UserServiceValidateActivity.class, false));
                            showDialog(dialog);
                        } else {
                            // startActivityDefault opens the target screen with the bundle, which
                            // may be null.
                            startActivityDefault(activity, bundle);
                        }
                    } else {
                        startActivityDefault(activity, bundle);
                    }
                }
            } else {
                startActivityDefault(activity, bundle);
            }
        } else {
            showEnableDialog();
        }

    }

    /**
     * Shows the dialog only if it exists and is not already showing, so calling this twice in a
     * row has no extra effect.
     */
    public void showDialog(Dialog dialog) {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Click handler for a prompt's confirm button. It starts the target activity and then closes
     * the shared dialog. Every call in this class passes false for isFinish, so the host activity
     * stays open.
     */
    class OKListener implements View.OnClickListener {
        public Class<? extends BaseActivity> activity;

        boolean isFinish;

        public OKListener(Class<? extends BaseActivity> activity, boolean isFinsh) {
            this.activity = activity;
            this.isFinish = isFinsh;
        }

        @Override
        public void onClick(View v) {
            // Called with null, so the target screen gets no extras.
            jumpActivity(null);
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
                dialog = null;
            }
        }

        /**
         * When isFinish is true, the host activity is finished right after the new one is started.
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

    /**
     * Only passes the result on to the superclass. Nothing in this class acts on it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * 申请清单中声明的全部权限
     */
    @TargetApi(23)
    public void requestPermissions() {
        // Asks PermissionsManager for every permission declared in the manifest. Both callbacks
        // are empty, so this class does nothing with the result.
        PermissionsManager.getInstance().requestAllManifestPermissionsIfNecessary(getActivity(), new PermissionsResultAction() {
            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied(String permission) {
            }
        });
    }


    /**
     * Shows the fixed "not yet open" message, following the same reuse rule as the other prompts.
     */
    @Override
    public void showEnableDialog() {
        if (dialog == null || !dialog.isShowing())
            dialog = DialogUtil.showForceUpdateCustomDialog(getActivity(), "温馨提示", "该功能未开放，敬请期待", "确定", cancelClickListener);
        showDialog(dialog);
    }


    /**
     * setStatusBarColor needs API 21 and takes effect only while FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
     * is set and FLAG_TRANSLUCENT_STATUS is cleared. That is why the flags are changed before the
     * color is applied.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void setbar() {
        Window window = getActivity().getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getActivity().getResources().getColor(R.color.system_statebar_color_bg));
    }
}
