/*
 * Runs the main screen: it switches among four tab fragments, handles the press-back-twice exit,
 * and sends three POST requests. Each reply reaches onCall or onFalue under the same number as the
 * @Id on its URL field: 1000 for user info, 1001 for update checking and 1002 for remote config.
 * The constructor sends the config request at once, and initConfig applies the map and share SDK
 * keys from the reply. The user info reply is cached in shared preferences, and the stored
 * selected community is reconciled with it. Tab fragments are created lazily and reused, except
 * when the static MainActivity.isChange flag forces the shop or service tab to be rebuilt.
 */
package com.dorvivo.ipss_home.classes.module.main.presenter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;

import com.amap.api.maps2d.MapsInitializer;
import com.cn.org.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.org.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.org.cyberwayframework2_0.classes.annotations.Id;
import com.cn.org.cyberwayframework2_0.classes.annotations.Method;
import com.cn.org.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.org.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.org.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.org.cyberwayframework2_0.classes.http.bean.Parameter;
import com.cn.org.cyberwayframework2_0.classes.manager.ActivityTask;
import com.cn.org.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvivo.ipss_home.classes.genneral.application.MApplication;
import com.dorvivo.ipss_home.classes.genneral.base.BaseActivity;
import com.dorvivo.ipss_home.classes.genneral.base.BaseFragment;
import com.dorvivo.ipss_home.classes.genneral.base.BasePresenterCompl;
import com.dorvivo.ipss_home.classes.genneral.filter.MJFilter;
import com.dorvivo.ipss_home.classes.genneral.http.OKHttpImple;
import com.dorvivo.ipss_home.classes.genneral.utils.AddRequestHeader;
import com.dorvivo.ipss_home.classes.genneral.utils.CheckUserIsValidateUtils;
import com.dorvivo.ipss_home.classes.genneral.utils.SharedPrefrenceUtil;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.genneral.utils.VersionUtils;
import com.dorvivo.ipss_home.classes.module.main.activity.MainActivity;
import com.dorvivo.ipss_home.classes.module.main.activity.iView.IMainView;
import com.dorvivo.ipss_home.classes.module.main.bean.CommunityBean;
import com.dorvivo.ipss_home.classes.module.main.bean.ConfigBean;
import com.dorvivo.ipss_home.classes.module.main.bean.ValidatePersonInfo;
import com.dorvivo.ipss_home.classes.module.main.fragement.MainFragement;
import com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter.IMainPresenter;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.MyHouseActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.fragement.PresonalCenterFragement;
import com.dorvivo.ipss_home.classes.module.server.fragement.ServerFragment;
import com.dorvivo.ipss_home.classes.module.shop.fragement.MallFragment;
import com.dorvivo.ipss_home.config.AppConfig;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.rensatia.xj_home.R;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainPresenter extends BasePresenterCompl implements IMainPresenter {

    private Context context;
    private IMainView iMainView;
    /**
     * Time of the last back press that showed the exit hint. It starts at zero, so the first press
     * always shows the hint.
     */
    private long exitTime;
    /**
     * Used both to add and remove fragments directly and, through the view, to hide and show them.
     */
    private FragmentManager fm;
    private String cid;
    /**
     * All four tab fragments stay null until their tab is first shown; hideFragment receives them
     * even while they are null.
     */
    private MainFragement mainFragement;
    private ServerFragment serverFragment;
    private MallFragment shopFragement;
    private PresonalCenterFragement presonalCenterFragement;
    // 判断首页的服务按钮和底部导航服务按钮的点击
    private boolean isCheck = false;
    //getUserInfo
    @HttpRespon
    @Method(AppBaseConfig.Method.POST)
    @Filter(value = MJFilter.class)
    @Id(1000)
    private String getUserInfo = "/systemApp/userInfo";

    //更新接口
    @HttpRespon
    @Method(AppBaseConfig.Method.POST)
    @Filter(value = MJFilter.class)
    @Id(1001)
    private String load_data_url = "/comm/appInterface/appUpdate";
    /**
     * Download address taken from the latest update reply and made absolute in onCall before it is
     * handed to the update dialog.
     */
    private String down_url;

    //获取地图的key    友盟
    @HttpRespon
    @Method(AppBaseConfig.Method.POST)
    @Filter(value = MJFilter.class)
    @Id(1002)
    private String get_config = "/web/config/get";


    /**
     * Because getConfig runs here, each presenter instance sends the config request once, before
     * any tab is shown.
     */
    public MainPresenter(Context context, IMainView iMainView, FragmentManager fm, String cid) {
        this.iMainView = iMainView;
        this.context = context;
        this.fm = fm;
        this.cid = cid;
        getConfig();
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {

    }

    /**
     * Only action 1000 is handled; empty replies for other actions do nothing here.
     */
    @Override
    public void showEmptyView(int action) {
        // An empty user info response sends the user to MyHouseActivity after the message.
        if (action == 1000) {
            iMainView.showMessage("请先开通门禁");
            Intent intent = new Intent(context, MyHouseActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    public void getPersonInfo() {
        // The reply comes back through onCall branch 1000, or through showEmptyView(1000) when it
        // is empty.
        Parameter parameter = getParameter(1000, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void checkUpdate() {
        Parameter parameter = getParameter(1001, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // These two body fields tell the update endpoint which client is asking; the reply is read
        // in onCall branch 1001.
        parameter.addBodyParameter("appType", "Android");
        parameter.addBodyParameter("appName", "yezhu");

        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 获取地图  友盟
     */
    public void getConfig() {
        Parameter parameter = getParameter(1002, this);

        AddRequestHeader.addHeaderParamer(parameter);
        // The code value lists the config groups to fetch, separated by commas; initConfig reads
        // several of these groups from the parsed ConfigBean.
        parameter.addBodyParameter("code", "jiguangSetting,umengShareSetting,baiduTongjiSetting,amapSetting,wechatShareSetting,qqShareSetting");
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void gotoService(boolean isCheck) {
        // Setting isCheck to true makes the next ll_item click skip its own switch. For example,
        // gotoService(true) shows the service tab, and the following ll_item click only resets
        // isCheck to false.
        this.isCheck = isCheck;
        iMainView.hideFragment(fm, mainFragement, serverFragment, shopFragement, presonalCenterFragement);
        serverFragment = (ServerFragment) showFragment(serverFragment, ServerFragment.class);
        iMainView.showFragment(serverFragment, fm);
    }

    @Override
    public void onClick(View view) {
        // Every tab case follows the same order: hide all four tabs, get or create the target with
        // showFragment, then show it. The result is stored back in the field because showFragment
        // may return a new instance.
        switch (view.getId()) {
            case R.id.ll_main:
                iMainView.hideFragment(fm, mainFragement, serverFragment, shopFragement, presonalCenterFragement);
                mainFragement = (MainFragement) showFragment(mainFragement, MainFragement.class);
                iMainView.showFragment(mainFragement, fm);
                break;
            case R.id.ll_item:
                // 判断首页的服务按钮和底部导航服务按钮的点击
                if (!isCheck) {
                    iMainView.hideFragment(fm, mainFragement, serverFragment, shopFragement, presonalCenterFragement);
                    serverFragment = (ServerFragment) showFragment(serverFragment, ServerFragment.class);
                    iMainView.showFragment(serverFragment, fm);
                } else {
                    isCheck = false;
                }
                break;
            case R.id.ll_middle:
                // This button only shows a toast and leaves the current tab in place.
                ToastUtil.show(context, "待对接门禁系统");
                break;
            case R.id.ll_shop:
                iMainView.hideFragment(fm, mainFragement, serverFragment, shopFragement, presonalCenterFragement);
                shopFragement = (MallFragment) showFragment(shopFragement, MallFragment.class);
                iMainView.showFragment(shopFragement, fm);
                break;
            case R.id.ll_my:
                iMainView.hideFragment(fm, mainFragement, serverFragment, shopFragement, presonalCenterFragement);
                presonalCenterFragement = (PresonalCenterFragement) showFragment(presonalCenterFragement, PresonalCenterFragement.class);
                iMainView.showFragment(presonalCenterFragement, fm);
                break;
        }
    }

    @Override
    public boolean isKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;

        // Only the ACTION_DOWN of back is counted, so the matching key-up does not act as a second
        // press.
        if (keyCode == event.KEYCODE_BACK && event.getAction() == event.ACTION_DOWN) {
            // Worked example: exitTime is 0 and a press comes at 10000 ms, so the hint shows and
            // exitTime becomes 10000. A press at 11500 gives a difference of 1500, which is at
            // most 2000, so the app exits. A press at 12500 instead gives 2500, so the hint shows
            // again.
            if (System.currentTimeMillis() - exitTime > 2000) {
                exitTime = System.currentTimeMillis();
                iMainView.showMessage("再按一次退出程序");
            } else {
                // The activity stack is finished first, and then System.exit ends the process.
                ActivityTask.getInstance().exitApk();
                System.exit(0);
            }
            // Both back branches report the key as handled; any other key returns false.
            flag = true;
        }
        return flag;

    }

    /**
     * Returns the given fragment unchanged unless it is null, or isChange is set and it is the
     * shop or service fragment. In those cases any old instance is removed from the manager, and a
     * new instance of cls is created and added. Only the shop path clears isChange.
     */
    private BaseFragment showFragment(BaseFragment baseFragment, Class cls) {
        if (baseFragment == null || (MainActivity.isChange && (baseFragment == shopFragement || baseFragment == serverFragment))) {
            if (baseFragment == shopFragement) {
                MainActivity.isChange = false;
            }
            if (baseFragment != null) {
                fm.beginTransaction().remove(baseFragment).commit();
            }
            try {
                baseFragment = (BaseFragment) cls.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            // The fragment is tagged with its class name inside act_main_content.
            // FragmentTransaction.commit is asynchronous, so the add takes effect after this
            // method returns.
            fm.beginTransaction().add(R.id.act_main_content, baseFragment, baseFragment.getClass().getName()).commit();
        }
        return baseFragment;
    }

    /**
     * 请求成功
     *
     * @param onCall net work call back
     */
    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        // The base class handles the reply first, and then the branches below dispatch on the
        // request id. Any exception is caught and printed, so whatever was already written to
        // preferences stays written.
        super.onCall(onCall);
        try {
            if (onCall.getId() == 1000) {
                // For requests 1000 and 1002 the bean is cast to a raw JSON string and parsed with
                // Gson.
                String responseText = (String) onCall.getBean();
                if (!StringUtil.isEmpty(responseText)) {
                    Type type = new TypeToken<ValidatePersonInfo>() {
                    }.getType();
                    ValidatePersonInfo userInfoBean = new Gson().fromJson(responseText, type);
                    if (userInfoBean != null) {
                        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_memberId", userInfoBean.getMemberId());
                        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_memberState", userInfoBean.getMemberStatus());
                        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_userInfo_detail", responseText);
                    }
                    // The raw reply is stored under this key even when parsing gave null.
                    SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "validateCommunityString", responseText);
                    // iMainView must really be a BaseActivity; otherwise the cast throws, the
                    // general catch below takes it, and nothing after this line runs.
                    CheckUserIsValidateUtils.checkUserIsValidate((BaseActivity) iMainView, userInfoBean);

                    if (userInfoBean != null) {
                        /*********** 处理当前选中小区 ***********/

                        if (userInfoBean.authCommunitys == null || userInfoBean.authCommunitys.size() <= 0) {

                        } else {
                            // The stored selection is first written back unchanged. Gson writes
                            // the text null when nothing is stored, and the else branch below then
                            // replaces it.
                            CommunityBean sp_currentSelectCommunity = getCommunityId();
                            SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_currentSelectCommunityString", new Gson().toJson(sp_currentSelectCommunity));
                            if (userInfoBean.authCommunitys == null || userInfoBean.authCommunitys.size() <= 0) {

                            } else {
                                if (sp_currentSelectCommunity != null) {
                                    // When the stored id matches an entry in authCommunitys, that
                                    // fresh server copy replaces the cached one. For example, a
                                    // stored A with a list of [B, A] writes the server's A. If
                                    // nothing matches, the old stored value stays.
                                    for (int i = 0; i < userInfoBean.authCommunitys.size(); i++) {
                                        if (userInfoBean.authCommunitys.get(i).getId().equals(sp_currentSelectCommunity.getId())) {
                                            SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_currentSelectCommunityString", new Gson().toJson(userInfoBean.authCommunitys.get(i)));
                                        }
                                    }
                                } else { // 没有已保存的选中小区，默认选第一个
                                    // With no earlier selection, the first community in the list
                                    // becomes the selected one.
                                    SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_currentSelectCommunityString", new Gson().toJson(userInfoBean.authCommunitys.get(0)));
                                }

                            }
                        }


                    }
                    /*********** 处理当前选中小区 ***********/


                }

            } else if (onCall.getId() == 1001) {

                // Update replies are read with org.json rather than Gson; optString gives an empty
                // string for absent keys.
                JSONObject check_obj = new JSONObject(onCall.getBean().toString());

                String androidVersion = check_obj.optString("version");
                String updateStrategy = check_obj.optString("updateStrategy");
                String description = check_obj.optString("description");
                JSONArray jsonArray = check_obj.optJSONArray("filePath");

                if (jsonArray != null) {
                    // Only the first entry of filePath is used as the download address.
                    down_url = (String) jsonArray.get(0);
                }
                if (down_url != null && !down_url.equals("")) {
                    if (down_url != null && !down_url.startsWith("http")) {

                        // A relative path such as /files/app.apk gets AppConfig.baseURL put in
                        // front of it; addresses that start with http are kept as they are.
                        down_url = AppConfig.baseURL + down_url;
                    }
                }
                String location_version = VersionUtils.getVersionName(context);

                // The dialog is considered only when compareVersion(server, local) returns a
                // positive value.
                if (VersionUtils.compareVersion(androidVersion, location_version) > 0) {

                    // Strategy "0" calls the boolean overload with true, and "2" passes the
                    // description text. Any other strategy shows no dialog.
                    if (updateStrategy.equals("0")) {
                        iMainView.showUpdateDialog(true, down_url);
                    } else if (updateStrategy.equals("2")) {
                        iMainView.showUpdateDialog(description, down_url);
                    }
                }

            } else if (onCall.getId() == 1002) {
                String responseText = (String) onCall.getBean();
                if (!StringUtil.isEmpty(responseText)) {
                    Type type = new TypeToken<ConfigBean>() {
                    }.getType();
                    ConfigBean configBean = new Gson().fromJson(responseText, type);

                    if (configBean != null) {
                        // A null parse result skips initConfig, so no SDK keys are set.
                        initConfig(configBean);
                    }

                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);

        // Only config failures are shown to the user, and not those carrying
        // MJFilter.CODE_NO_REPLY. Failures of requests 1000 and 1001 go only to the base class.
        if (action == 1002) {
            if (errorBean != null && errorBean.getErrorCode() != MJFilter.CODE_NO_REPLY) {
                iMainView.showMessage(errorBean.getErrorMessage());
            }
        }

    }

    /**
     * Returns null when no selection has been saved yet, which the user info branch takes as the
     * signal to select the first community.
     */
    private CommunityBean getCommunityId() {
        String sp_currentSelectCommunity = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_currentSelectCommunityString");
        Gson gson = new Gson();
        CommunityBean bean = null;
        if (!StringUtil.isEmpty(sp_currentSelectCommunity)) {
            bean = gson.fromJson(sp_currentSelectCommunity, CommunityBean.class);
        }
        return bean;
    }

    private void initConfig(ConfigBean configBean) {
        // Each group below is applied only when it is present in the response.
        if (configBean.getBaiduTongjiSetting() != null) {
            if (configBean.getBaiduTongjiSetting().getYezhuAppAndroid() != null) {
                //统计
                if (!StringUtil.isEmpty(configBean.getBaiduTongjiSetting().getYezhuAppAndroid().getAppkey())) {
                }
            }
        }
        //amap 地图设置
        if (configBean.getAmapSetting() != null && configBean.getAmapSetting().getYezhuAppAndroid() != null) {
            if (!StringUtil.isEmpty(configBean.getAmapSetting().getYezhuAppAndroid().getKey())) {
                // The map SDK key is set at runtime from the config reply instead of being fixed
                // in the app.
                MapsInitializer.setApiKey(configBean.getAmapSetting().getYezhuAppAndroid().getKey());
            }
        }

        //友盟分享
        if (configBean.getUmengShareSetting() != null && configBean.getUmengShareSetting().getYezhuAppAndroid() != null) {
            if (!StringUtil.isEmpty(configBean.getUmengShareSetting().getYezhuAppAndroid().getAppkey())) {
                // Share SDK initialisation uses the application context from MApplication, not
                // this presenter's context.
                UMShareAPI.init(MApplication.mContext, configBean.getUmengShareSetting().getYezhuAppAndroid().getAppkey());
            }
        }

        //wechatShare
        if (configBean.getWechatShareSetting() != null && configBean.getWechatShareSetting().getYezhuApp() != null) {
            // The WeChat platform is configured only when both appid and secret are non-empty.
            if (!StringUtil.isEmpty(configBean.getWechatShareSetting().getYezhuApp().getAppid()) && !StringUtil.isEmpty(configBean.getWechatShareSetting().getYezhuApp().getSecret())) {

                PlatformConfig.setWeixin(configBean.getWechatShareSetting().getYezhuApp().getAppid(), configBean.getWechatShareSetting().getYezhuApp().getSecret());
            }
        }
        //qq
        if (configBean.getQqShareSetting() != null && configBean.getQqShareSetting().getYezhuAppAndroid() != null) {
            // As with WeChat, the QQ zone platform needs both appid and secret before it is
            // configured.
            if (!StringUtil.isEmpty(configBean.getQqShareSetting().getYezhuAppAndroid().getAppid()) && !StringUtil.isEmpty(configBean.getQqShareSetting().getYezhuAppAndroid().getSecret())) {

                PlatformConfig.setQQZone(configBean.getQqShareSetting().getYezhuAppAndroid().getAppid(), configBean.getQqShareSetting().getYezhuAppAndroid().getSecret());
            }
        }

    }
}
