/*
 * Builds the property menu screen from JSON cached in shared preferences. It shows only the groups
 * whose first entry has category code "b003", each under a header, with entries laid out two to a
 * row. initView loads the community info, refreshes the validation state when a community exists,
 * then builds the menu. A tap on an entry opens the magazine screen, an H5 page for its link, or
 * one of two named native screens. getToActivity can ask for login or validation first, through
 * the shared dialog slot, before it starts the target.
 */
package com.dorvivo.ipss_home.classes.module.main.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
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
import com.google.gson.reflect.TypeToken;
import com.dorvivo.ipss_home.classes.genneral.application.MApplication;
import com.dorvivo.ipss_home.classes.genneral.base.BaseActivity;
import com.dorvivo.ipss_home.classes.genneral.utils.CheckUserIsValidateUtils;
import com.dorvivo.ipss_home.classes.genneral.utils.DialogUtil;
import com.dorvivo.ipss_home.classes.genneral.utils.PicassoHelper;
import com.dorvivo.ipss_home.classes.genneral.utils.SharedPrefrenceUtil;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.module.main.activity.iView.IFinancialView;
import com.dorvivo.ipss_home.classes.module.main.bean.CommunityBean;
import com.dorvivo.ipss_home.classes.module.main.bean.ImageResouce;
import com.dorvivo.ipss_home.classes.module.main.bean.ValidatePersonInfo;
import com.dorvivo.ipss_home.classes.module.main.presenter.FinancialPresenter;
import com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter.IFinancialPresenter;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.H5Activity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.LoginActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.UserInfoBean;
import com.rensatia.xj_home.R;

import java.lang.reflect.Array;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Description：安家置业(CBD)
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_cbd)
public class CBDActivity extends BaseActivity implements IFinancialView {
    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.id_head_bg)
    private LinearLayout id_head_bg;
    @Id(R.id.view_line)
    private View view_line;

    /**
     * Clicks on this view are handled in onLick, where this id finishes the activity.
     */
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.content)
    private LinearLayout content;

    IFinancialPresenter mIFinancialPresenter;

    /**
     * Stays empty unless loadCommunityInfo returns a community, in which case it holds that
     * community's id.
     */
    private String cid = "";
    CommunityBean mCommunityBean = new CommunityBean();
    UserInfoBean userInfoBean = new UserInfoBean();
    /**
     * One dialog slot is shared by the login prompt, the validation prompt and the "under
     * construction" notice. While it is showing, it is kept even if a different prompt
     * was asked for. The cancel and OK listeners clear it.
     */
    public Dialog dialog = null;

    @Override
    public void initView() {
        id_title.setText("安家置业");
        id_head_bg.setBackgroundResource(R.color.main_bg);
        id_title.setTextColor(Color.parseColor("#FFFFFF"));
        // This may overwrite the initial bean with null, so all later use goes through the null
        // check below.
        mCommunityBean = loadCommunityInfo();
        view_line.setVisibility(View.GONE);
        if (mCommunityBean != null) {
            cid = mCommunityBean.getId();
            updateCommunityValidateState(cid);
        }
        // The menu is built whether or not a community was found.
        loadMenu();
    }

    @Override
    public void initPresenterComple() {
        mIFinancialPresenter = new FinancialPresenter(this);
    }

    private void loadMenu() {
        //因为内容是固定的，所以不使用Listview了,用LinearLayout根据内容来做,目前设计以2列为1行来实现
        content.removeAllViews();
        String  imageResouce = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_level_financialImageResouce");
        Type arrayListType = new TypeToken<ArrayList<ArrayList<ImageResouce>>>() {}.getType();
        // Gson returns null for a null or empty JSON string, which the check below absorbs by
        // leaving the menu empty.
        ArrayList<ArrayList<ImageResouce>> list = new Gson().fromJson(imageResouce, arrayListType);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                // Each kept group gets its own section view: a header text plus ll_content, which
                // initItem fills with rows.
                View convertView = LayoutInflater.from(this).inflate(R.layout.item_financial_item, null);
                TextView tv_name =   (TextView) convertView.findViewById(R.id.tv_name);
                LinearLayout ll_content =     (LinearLayout) convertView.findViewById(R.id.ll_content);
                // Skips null or empty groups and any group whose first entry is not category
                // "b003". The header is the first entry's category name followed by "房源".
                if (list.get(i) != null && list.get(i).size() > 0&&(list.get(i).get(0).getCategoryCode().equals("b003"))) {
                    tv_name.setText(list.get(i).get(0).getCategoryName()+"房源");
                initItem(ll_content,list.get(i));
                content.addView(convertView);
                }
            }
        }
    }

    /**
     * Replaces ll_content's children with one item_cbd row per pair of entries. convert supplies
     * the grid of names, and cell (i, j) maps back to list index i*2+j. For example, with 3
     * entries row 1 holds index 2 in the left cell and hides the right cell because its name is
     * blank. An entry with an empty name is hidden the same way.
     */
    public void initItem(LinearLayout ll_content, ArrayList<ImageResouce> list) {
        if (list != null && list.size() > 0) {

            ll_content.setVisibility(View.VISIBLE);
            ll_content.removeAllViews();
            String[][] strArray = convert(list);
            for (int i = 0; i < strArray.length; i++) {
                View convertView = LayoutInflater.from(CBDActivity.this).inflate(R.layout.item_cbd, null);
                LinearLayout ll1 = (LinearLayout) convertView.findViewById(R.id.ll1);
                LinearLayout ll2 = (LinearLayout) convertView.findViewById(R.id.ll2);
                ImageView iv1 = (ImageView) convertView.findViewById(R.id.iv1);
                ImageView iv2 = (ImageView) convertView.findViewById(R.id.iv2);
                for (int j = 0; j < strArray[i].length; j++) {
                    if (j == 0) {
                        if (!StringUtil.isEmpty(strArray[i][j])) {
                            ll1.setVisibility(View.VISIBLE);
                            // Row i, column j stands for list index i*2+j; row 1, column 0 is
                            // index 2.
                            setListenerAndIcon(ll1, iv1, list.get(i * 2 + j));
                        } else {
                            // INVISIBLE keeps the cell's space, unlike GONE, so a lone last entry
                            // still sits in the left slot.
                            ll1.setVisibility(View.INVISIBLE);
                        }
                    } else if (j == 1) {
                        if (!StringUtil.isEmpty(strArray[i][j])) {
                            ll2.setVisibility(View.VISIBLE);
                            setListenerAndIcon(ll2, iv2, list.get(i * 2 + j));
                        } else {
                            ll2.setVisibility(View.INVISIBLE);
                        }
                    }
                }
                ll_content.addView(convertView);
            }
        }
    }

    /**
     * Loads the entry's image into iv, with a default drawable as placeholder, and tags the cell
     * with the image key. Clicks are routed in order: the name "CBD杂志" opens the magazine screen;
     * otherwise a non-empty link URL opens H5Activity with type "financial"; otherwise only the
     * names "房源楼书" and "房源展示" open native screens. Any other entry with no URL does nothing.
     */
    public void setListenerAndIcon(LinearLayout lv, ImageView iv, final ImageResouce node) {
        PicassoHelper.load(this, PicassoHelper.imgPath(node.getImagePath()), iv, R.drawable.defualt);
        lv.setTag(node.getImageKey());
        lv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("CBD杂志".equals(node.getName())) {
                    getToActivity(CBDMagazineActivity.class, null, false, false);
                } else {
                    if (!StringUtil.isEmpty(node.getLinkUrl())){
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "financial");
                        bundle.putString("titleName", node.getName());
                        bundle.putString("url", node.getLinkUrl());
                        getToActivity(H5Activity.class, bundle, false, false);
                    }else {
                        //房源楼书
                        if ("房源楼书".equals(node.getName())) {
                            getToActivity(HouseSourceBooksActivity.class, null, false, false);
                            //房源展示
                        } else if ("房源展示".equals(node.getName())) {
                            getToActivity(HouseSourceShowActivity.class, null, false, false);
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns a rows-by-2 grid of entry names, where rows = ceil(size / 2). For example, with 5
     * entries: m = 5/2 = 2, the remainder raises it to 3, num runs from 0 to 5, and b[2][1] = ""
     * because 5 >= size. Null entries also become "". An empty list gives zero rows.
     */
    public String[][] convert(ArrayList<ImageResouce> maps) {
        int n = 2;//2列为一行
        int m = maps.size() / n;
        if (maps.size() % 2 != 0) {
            m = m + 1;
        }
        int[] is = {m, 2};
        // With dimensions {m, 2} this creates the same String[m][2] array as plain new
        // String[m][2].
        String[][] b = (String[][]) Array.newInstance(String.class, is);
        int num = -1;
        for (int i = 0; i < m; i++) {
            for (int j = 0; j < n; j++) {
                num = num + 1;
                if (num >= maps.size()) {
                    b[i][j] = "";
                } else {
                    ImageResouce bean = maps.get(num);
                    if (bean != null) {
                        b[i][j] = maps.get(num).getName();
                    } else {
                        b[i][j] = "";
                    }
                }
            }
        }
        return b;
    }

    @Override
    public void onLick(View view) {
        super.onLick(view);
        switch (view.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            default:
                break;
        }
    }

    private void showMsg(String msg) {
        ToastUtil.show(this, msg);
    }

    /**
     * Shows the dialog only if it exists and isn't already on screen, so repeated calls are
     * harmless.
     */
    public void showDialog(Dialog dialog) {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Description：是否需要判断是否登录，只适用于点击事件直接跳转
     */
    @Override
    public void getToActivity(Class<? extends BaseActivity>
                                      activity, Bundle bundle, Boolean isLogin, Boolean isValidate) {
        // A login-only check stops at the login prompt. A combined login and validation check also
        // needs MApplication.userIsValidate. Any other case starts the activity directly.
        if (isLogin) {
            //需要登录
            userInfoBean = loadUserInfo();
            if (userInfoBean == null) {
                if (dialog == null || !dialog.isShowing()) {
                    dialog = DialogUtil.showNoramlUpdateCustomDialog(this, "温馨提示", "该功能仅对登录用户开放", "取消",
                            "立即登录", cancelClickListener, new OKListener(LoginActivity.class, true));

                }
                showDialog(dialog);

                // Returning here means the target is never started until the user logs in.
                return;
            }
        }
        // The validation check runs only when both flags are set; isValidate alone has no effect.
        if (isLogin && isValidate) {
            //判断是否是认证用户,认证用户放行，非认证用户做提示去认证,相当于需要登录并且需要做是认证检测
                if (!MApplication.userIsValidate) {
                    if (dialog == null || !dialog.isShowing()) {
                        dialog = DialogUtil.showNoramlUpdateCustomDialog(this, "温馨提示", "      该功能仅对小区认证用户开放，为了更好的为您服务，诚邀您开通业主认证，谢谢。", "取消",
                                "立即认证", cancelClickListener, new OKListener(UserServiceValidateActivity.class, false));

                    }
                    showDialog(dialog);
                } else {
                    startActivityDefault(activity, bundle);
                }
        } else {
            // Every call in this file passes false for both flags, so those navigations always
            // reach this branch.
            startActivityDefault(activity, bundle);
        }
    }


    //设置对话框的取消按钮点击事件
    View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
                dialog = null;
            }
        }
    };

    @Override
    public void showMessage() {
        if (dialog == null || !dialog.isShowing()) {
            // This uses the same shared dialog slot, so it only appears if no other prompt is
            // showing.
            dialog = DialogUtil.showForceUpdateCustomDialog(this, "温馨提示", "正在建设中", "确定", cancelClickListener);
        }
        showDialog(dialog);
    }


    /**
     * Description：判断是否是认证用户
     */
    public void updateCommunityValidateState(String cid) {
        // Reads the cached validation JSON. Only when it parses with at least one auth community
        // does it pass that info and cid to CheckUserIsValidateUtils. An empty cache string skips
        // everything.
        String str = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "validateCommunityString");
        if (!StringUtil.isEmpty(str)) {
            Type listType = new TypeToken<ValidatePersonInfo>() {
            }.getType();
            ValidatePersonInfo validatePersonInfo = new Gson().fromJson(str, listType);
            if (validatePersonInfo != null && validatePersonInfo.authCommunitys != null && validatePersonInfo.authCommunitys.size() > 0) {
                SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "validateCommunityString", str);
                CheckUserIsValidateUtils.checkUserIsValidateFromId(this, validatePersonInfo, cid);
            }
        }
    }

    /**
     * Shared OK handler for the prompts: it opens the given activity and can also close this
     * screen.
     */
    class OKListener implements View.OnClickListener {
        public Class<? extends BaseActivity>
                activity;
        boolean isFinish;

        public OKListener(Class<? extends BaseActivity> activity, boolean isFinish) {
            this.activity = activity;
            this.isFinish = isFinish;
        }

        @Override
        public void onClick(View v) {
            // Navigation is started before the dialog is cancelled and the slot is cleared.
            jumpActivity(null);
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
                dialog = null;
            }
        }

        private void jumpActivity(Bundle
                                          bundle) {
            Intent intent = new Intent(CBDActivity.this, activity);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            startActivity(intent);
            // The login prompt passes true, so this screen closes after Login opens; the
            // validation prompt passes false and keeps it open.
            if (isFinish) {
                finish();
            }
        }
    }

    @Override
    public void jumoToFinancialFund(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("titleName", "民金所");
        bundle.putString("url", url);
        getToActivity(H5Activity.class, bundle, false, false);
    }
}
