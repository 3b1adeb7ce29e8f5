/*
 * Drives a screen that lists unpaid property fees for one house as a three-level tree and tracks
 * which fees the user has picked for payment. A refresh with no house known first sends request
 * 1001, takes the first id from its JSON array and chains into request 1000, whose fee tree
 * initFirstList and initSecList inflate into content while initThdList fills each fee's collapsed
 * detail rows. Selection lives in two places that addData and removeData keep in step: the check
 * flag on each fee in objectLists, and feeLists, which holds one entry per id and is pushed to the
 * view's totalFee after every change. Sort order and date filter come from the type dialog and the
 * filter popup, are stored in fields and reused by every later refresh, and confirm hands the
 * chosen fees to the confirmation screen.
 */
package com.dorvivo.ipss_home.classes.module.main.presenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.org.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.org.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.org.cyberwayframework2_0.classes.annotations.Id;
import com.cn.org.cyberwayframework2_0.classes.annotations.Method;
import com.cn.org.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.org.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.org.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.org.cyberwayframework2_0.classes.http.bean.Parameter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvivo.ipss_home.classes.genneral.base.BaseActivity;
import com.dorvivo.ipss_home.classes.genneral.base.BasePresenterCompl;
import com.dorvivo.ipss_home.classes.genneral.filter.MJFilter;
import com.dorvivo.ipss_home.classes.genneral.http.OKHttpImple;
import com.dorvivo.ipss_home.classes.genneral.utils.AddRequestHeader;
import com.dorvivo.ipss_home.classes.genneral.utils.ArithUtil;
import com.dorvivo.ipss_home.classes.genneral.utils.ScreenUtils;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.module.main.activity.PayForPropertyFilterPopwin;
import com.dorvivo.ipss_home.classes.module.main.activity.PayPropertyComfirmActivity;
import com.dorvivo.ipss_home.classes.module.main.activity.iView.IPayPropertyView;
import com.dorvivo.ipss_home.classes.module.main.bean.HouseFeeObjListBean;
import com.dorvivo.ipss_home.classes.module.main.bean.HouseMonPaymentListBean;
import com.dorvivo.ipss_home.classes.module.main.bean.PayPropertyBean;
import com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter.IPayPropertyPresenter;
import com.rensatia.xj_home.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class PayPropertyPresenter extends BasePresenterCompl implements IPayPropertyPresenter {

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.POST)
    private String load_data_url = "/property/fee/feeReceivedApp/appGetFeeReceivableList";

    /**
     * Endpoint queried when no house is known yet; id 1001 is matched in onCall, whose handler
     * reads the first entry's id and chains into loadData.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1001)
    @Method(AppBaseConfig.Method.POST)
    private String load_room_url = "/property/fee/feeReceivedApp/appQueryFeeCondition";

    /**
     * House whose fees are shown. It stays empty until loadData runs, and the refresh listener
     * treats empty as the cue to call loadRoom first.
     */
    private String house_id = "";
    /**
     * Month text exactly as the filter popup returned it, handed back into the next popup that
     * showFilter creates.
     */
    private String mons = "";
    /**
     * accountingDate filter last sent; either sort choice in the type dialog clears it.
     */
    private String date = "";
    /**
     * Sort key sent as orderByName. The type dialog sets it to accountingDate or feeItem.name, and
     * check() switches its rule on it.
     */
    private String orderByName = "accountingDate";
    LinearLayout content;
    IPayPropertyView iPayPropertyView;
    /**
     * Top-level row views in display order, rebuilt by initFirstList and walked by select_all and
     * cancel_all.
     */
    List<View> views = new ArrayList<>();
    /**
     * Fees currently selected, at most one per id, handed to the view's totalFee after each
     * change.
     */
    List<PayPropertyBean.ObjectList.FeeList> feeLists = new ArrayList<>();
    /**
     * Object groups from the last fee response; each fee's check flag mirrors its selection and is
     * what check() reads.
     */
    List<PayPropertyBean.ObjectList> objectLists = new ArrayList<>();
    XRefreshView xRefreshView;
    /**
     * Name of the entry that made check() fail.
     */
    private String tip;
    private PayForPropertyFilterPopwin popupWindow;
    /**
     * Sort dialog, built once and reused until one of its buttons dismisses it and sets this field
     * to null.
     */
    Dialog showTypeDialog;

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {

        @Override
        public void onRefresh() {
            // Without a house id the fee list cannot be requested directly, so loadRoom fetches
            // one and its response calls loadData; otherwise the stored house, sort and date are
            // sent again.
            if (StringUtil.isEmpty(house_id)) {
                loadRoom();
            } else {
                loadData(house_id, orderByName, date);
            }
        }

        @Override
        public void onLoadMore(boolean isSilence) {


        }

        @Override
        public void onRelease(float direction) {


        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }
    };

    private Context context;


    /**
     * Stores the view callback, the row container and the context used to inflate rows and start
     * activities; no request is sent here.
     */
    public PayPropertyPresenter(Context context, IPayPropertyView iPayPropertyView, LinearLayout content) {
        this.iPayPropertyView = iPayPropertyView;
        this.content = content;
        this.context = context;
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {

    }

    /**
     * An empty fee response clears the rows, so the previous list does not stay on screen.
     */
    @Override
    public void showEmptyView(int action) {
        if (action == 1000) {
            content.removeAllViews();
        }
    }

    /**
     * Pull-down refresh is the only gesture turned on; load-more stays off and its callback does
     * nothing.
     */
    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    /**
     * Sends request 1001 with the common headers and no body fields; the result arrives in onCall.
     */
    @Override
    public void loadRoom() {
        Parameter parameter = getParameter(1001, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Stores the arguments before sending, so a later pull-to-refresh repeats the same query.
     * withFeeMerged is always 1, while houseId and accountingDate are sent only when non-empty, so
     * passing an empty date drops the date filter.
     */
    @Override
    public void loadData(String house_id, String orderByName, String accountingDate) {
        Parameter parameter = getParameter(1000, this);
        AddRequestHeader.addHeaderParamer(parameter);
        this.house_id = house_id;
        this.date = accountingDate;
        this.orderByName = orderByName;
        parameter.addBodyParameter("withFeeMerged", "1");
        parameter.addBodyParameter("orderByName", orderByName);
        if (!StringUtil.isEmpty(house_id)) {
            parameter.addBodyParameter("houseId", house_id);
        }
        if (!StringUtil.isEmpty(accountingDate)) {
            parameter.addBodyParameter("accountingDate", accountingDate);
        }

        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void confirm(List<HouseFeeObjListBean> fee_list) {
        Bundle bundle = new Bundle();
        // The cast needs the runtime list to be Serializable or it throws ClassCastException; an
        // ArrayList qualifies.
        bundle.putSerializable("fee_list", (Serializable) fee_list);
        getToActivity(PayPropertyComfirmActivity.class, bundle);

    }

    /**
     * Starts the given activity from the stored context, attaching the bundle only when it is not
     * null.
     */
    public void getToActivity(Class<? extends BaseActivity> activity, Bundle bundle) {

        Intent intent = new Intent(context, activity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);

    }

    /**
     * A popup that is still showing is dismissed and replaced, so only one filter popup opened
     * here is up at a time; the new one starts from the current house id and month text.
     */
    @Override
    public void showFilter(View view) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        popupWindow = new PayForPropertyFilterPopwin(context, house_id, mons);
        popupWindow.setConfirmListener(confirmListener);
        popupWindow.setResetListener(resetListener);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

    }

    /**
     * Routes responses by action id after the base class has handled them. Any exception during
     * parsing or row building, including the nested inflation, is caught and shown as one fixed
     * error text.
     */
    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);

        try {

            if (onCall.getId() == 1000) {
                PayPropertyBean bean = new Gson().fromJson(((String) onCall.getBean()), new TypeToken<PayPropertyBean>() {
                }.getType());
                // Both selections are cleared and the empty list is pushed to totalFee before
                // rebuilding, because the new rows start selected and re-add their fees one at a
                // time.
                feeLists.clear();
                objectLists.clear();
                iPayPropertyView.totalFee(feeLists);
                if (bean != null) {
                    iPayPropertyView.init(bean.houseName);
                    // objectLists now refers to the response's own list, so the FeeList objects
                    // tagged on the rows are the same ones that addData and removeData flag.
                    objectLists = bean.objectList;
                    initFirstList(bean.objectList);
                }
            } else if (onCall.getId() == 1001) {
                // The body must be a JSON array. Any other body throws, and the catch below
                // reports it, so no fee list is loaded.
                if (!StringUtil.isEmpty(onCall.getBean().toString())) {
                    JSONArray jsonArray = new JSONArray(onCall.getBean().toString());
                    if (jsonArray != null) {
                        Gson gson = new Gson();
                        List<HouseMonPaymentListBean> list = gson.fromJson(jsonArray.toString(),
                                new TypeToken<List<HouseMonPaymentListBean>>() {
                                }.getType());
                        if (list != null && list.size() > 0) {
                            // Only the first entry is used: its id becomes the house, with the
                            // current sort and date.
                            loadData(list.get(0).id, orderByName, date);
                        }

                    }
                }
            }
        } catch (Exception e) {
            // Also reached when a fee amount is not numeric, since Double.valueOf in the row
            // builders throws inside this try.
            iPayPropertyView.showErrmsg("数据解析失败");
        }

    }

    /**
     * Shows the server's message when there is one; a null error bean shows nothing.
     */
    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        if (errorBean != null) {
            iPayPropertyView.showErrmsg(errorBean.getErrorMessage());
        }
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        iPayPropertyView.onRequestStart();
    }

    /**
     * Clears the view's loading state and ends both refresh animations.
     */
    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        iPayPropertyView.onRequestEnd();
        // xRefreshView must already be set by initXrfreshView, or this throws
        // NullPointerException.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
    }

    /**
     * Replaces every top-level row with one row per object group. Each group's check icon carries
     * three tags: id_first holds its child row views, id_second whether it is selected, and
     * id_third the group name used to find the group again in objectLists.
     */
    private void initFirstList(List<PayPropertyBean.ObjectList> list) {
        content.removeAllViews();
        views.clear();
        for (int i = 0; i < list.size(); i++) {
            View convertView = LayoutInflater.from(context).inflate(R.layout.first_item, null);
            TextView item_name = (TextView) convertView.findViewById(R.id.item_name);
            ImageView act_check = (ImageView) convertView.findViewById(R.id.act_check);
            LinearLayout sec_content = (LinearLayout) convertView.findViewById(R.id.sec_content);

            act_check.setTag(R.id.id_second, false);

            PayPropertyBean.ObjectList bean = list.get(i);
            item_name.setText(bean.objectName);

            act_check.setTag(R.id.id_third, bean.objectName);


            // Must run before the selection below, since item_select_all reads the child views
            // that initSecList stores in the id_first tag.
            initSecList(sec_content, act_check, bean.feeList, bean.objectName);

            // The tag was just set to false, so this always takes the select branch: every group
            // and all its fees start selected, which fills feeLists and the total.
            boolean flag = (boolean) act_check.getTag(R.id.id_second);
            select_change_img(flag, act_check);
            if (flag) {
                iPayPropertyView.initAllCheck(flag);
                item_cancel_all(act_check);
            } else {
                item_select_all(act_check);
            }
            act_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag holds the state before the click; select_change_img flips it, and
                    // the children are set to the opposite of the old state. Deselecting also
                    // passes true to the view's initAllCheck.
                    boolean flag = (boolean) view.getTag(R.id.id_second);
                    select_change_img(flag, act_check);
                    if (flag) {
                        iPayPropertyView.initAllCheck(flag);
                        item_cancel_all(act_check);
                    } else {
                        item_select_all(act_check);
                    }

                }
            });

            // Kept in views so select_all and cancel_all can reach each group's check icon.
            views.add(convertView);
            content.addView(convertView);

        }

    }

    /**
     * Builds one row per fee of a group, skipping any fee whose name contains the fixed marker
     * text, and stores the built rows on the group's check icon. Each row's check icon carries its
     * FeeList in id_first and its selection in id_second, and its arrow toggles the detail block.
     */
    private void initSecList(LinearLayout sec_content, ImageView first_check, List<PayPropertyBean.ObjectList.FeeList> list, String objectName) {
        sec_content.removeAllViews();
        List<View> secViews = new ArrayList<View>();
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).objectName.contains("滞纳金")) {
                View convertView = LayoutInflater.from(context).inflate(R.layout.sec_item, null);
                final ImageView img_switch = (ImageView) convertView.findViewById(R.id.img_switch);
                TextView item_name = (TextView) convertView.findViewById(R.id.item_name);
                TextView fee = (TextView) convertView.findViewById(R.id.fee);
                final ImageView act_check = (ImageView) convertView.findViewById(R.id.act_check);
                final LinearLayout thd_content = (LinearLayout) convertView.findViewById(R.id.thd_content);

                final PayPropertyBean.ObjectList.FeeList bean = list.get(i);
                item_name.setText(bean.objectName);
                // Double.valueOf throws on a non-numeric or null amount; the exception reaches the
                // catch in onCall.
                fee.setText(ArithUtil.formate2(Double.valueOf(bean.amount)));
                // Detail rows start collapsed behind the right arrow; the arrow's id_first tag
                // tracks whether they are expanded.
                img_switch.setTag(R.id.id_first, false);
                thd_content.setVisibility(View.GONE);
                img_switch.setImageResource(R.drawable.comm_icon_arrow_right);
                // Detail rows are built only when memo is non-empty, even if subFeeList has
                // entries. The pipe is escaped because split takes a regex, where a bare | would
                // split between every character.
                if (!StringUtil.isEmpty(bean.memo)) {
                    String title[] = bean.memo.split("\\|");
                    initThdList(thd_content, title, bean);
                }
                act_check.setTag(R.id.id_first, bean);
                img_switch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        boolean flag = (boolean) img_switch.getTag(R.id.id_first);
                        img_switch.setTag(R.id.id_first, !flag);
                        if (flag) {
                            thd_content.setVisibility(View.GONE);
                            img_switch.setImageResource(R.drawable.comm_icon_arrow_right);
                        } else {
                            thd_content.setVisibility(View.VISIBLE);
                            img_switch.setImageResource(R.drawable.comm_icon_arrow_down);
                        }


                    }
                });
                // Starts unselected; item_select_all, called after this method returns, marks it
                // selected.
                act_check.setTag(R.id.id_second, false);

                act_check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Deselecting one fee also marks the group icon unselected, but selecting
                        // it again does not re-select the group icon here.
                        boolean flag = (boolean) view.getTag(R.id.id_second);
                        select_change_img(flag, act_check);
                        if (flag) {
                            select_change_img(flag, first_check);
                            iPayPropertyView.initAllCheck(flag);
                            removeData(bean, objectName);
                        } else {

                            addData(bean, objectName);
                        }
                    }
                });

                secViews.add(convertView);
                sec_content.addView(convertView);
            }

        }
        // Read back by item_select_all and item_cancel_all. It holds only the rows built here, so
        // skipped fees are not toggled by the group icon.
        first_check.setTag(R.id.id_first, secViews);
    }

    /**
     * Fills thd_content with meter-reading rows for the fee's sub-fees, using the same layout that
     * initThdList uses for such rows.
     */
    private void setWater_Electricity_Layout(LinearLayout thd_content, String[] title, PayPropertyBean.ObjectList.FeeList bean) {
        if (bean.subFeeList != null && bean.subFeeList.size() > 0) {
            for (int i = 0; i < bean.subFeeList.size() + 1; i++) {
                PayPropertyBean.ObjectList.FeeList.SubFeeList subFeeList = bean.subFeeList.get(i);
                if (subFeeList != null) {
                    View convertView = LayoutInflater.from(context).inflate(R.layout.item_water_and_electricity, null);
                    final LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.ll_content);

                    TextView tv_last_Num = (TextView) convertView.findViewById(R.id.tv_last_Num);
                    TextView tv_currentNum = (TextView) convertView.findViewById(R.id.tv_currentNum);

                    TextView tv_totalNum = (TextView) convertView.findViewById(R.id.tv_totalNum);
                    TextView tv_price = (TextView) convertView.findViewById(R.id.tv_price);
                    TextView tv_amount = (TextView) convertView.findViewById(R.id.tv_amount);
                    // Row 0 gets fixed column labels instead of data, which is why row i reads
                    // entry i - 1.
                    if (i == 0) {
                        tv_last_Num.setText("上次读数");
                        tv_currentNum.setText("本次读数");
                        tv_totalNum.setText("本次行数");
                        tv_price.setText("费用单价");
                        tv_amount.setText("本次费用");
                    } else {
                        PayPropertyBean.ObjectList.FeeList.SubFeeList subFeeList1 = bean.subFeeList.get(i - 1);

                        // Each field is set only when its value is non-empty, so a blank value
                        // keeps the layout's own text.
                        if (!StringUtil.isEmpty(subFeeList1.lastNum)) {
                            tv_last_Num.setText(subFeeList1.lastNum);
                        }
                        if (!StringUtil.isEmpty(subFeeList1.currentNum)) {
                            tv_currentNum.setText(subFeeList1.currentNum);
                        }
                        if (!StringUtil.isEmpty(subFeeList1.totalNum)) {
                            tv_totalNum.setText(subFeeList1.totalNum);
                        }
                        if (!StringUtil.isEmpty(subFeeList1.price)) {
                            tv_price.setText(subFeeList1.price);
                        }
                        if (!StringUtil.isEmpty(subFeeList1.amount)) {
                            tv_amount.setText(subFeeList1.amount);
                        }
                    }

                    thd_content.addView(convertView);
                }
            }
        }
    }

    /**
     * Fills one fee's detail block, clearing it first. With sub-fees, each one becomes a
     * meter-reading row when isSd is set and a name and amount row otherwise. Without them, the
     * fee itself gives one meter-reading row when isSd is set, or its memo parts give name and
     * value rows.
     */
    private void initThdList(LinearLayout thd_content, String[] title, PayPropertyBean.ObjectList.FeeList bean) {
        thd_content.removeAllViews();
        if (bean.subFeeList != null && bean.subFeeList.size() > 0) {
            for (int i = 0; i < bean.subFeeList.size(); i++) {
                PayPropertyBean.ObjectList.FeeList.SubFeeList subFeeList = bean.subFeeList.get(i);
                View convertView;
                if (subFeeList != null && subFeeList.isSd) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_water_and_electricity, null);
                    final LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.ll_content);

                    TextView tv_last_Num = (TextView) convertView.findViewById(R.id.tv_last_Num);
                    TextView tv_currentNum = (TextView) convertView.findViewById(R.id.tv_currentNum);

                    TextView tv_totalNum = (TextView) convertView.findViewById(R.id.tv_totalNum);
                    TextView tv_price = (TextView) convertView.findViewById(R.id.tv_price);
                    TextView tv_amount = (TextView) convertView.findViewById(R.id.tv_amount);

                    LinearLayout ll_comment = (LinearLayout) convertView.findViewById(R.id.ll_comment);
                    // Only a meter row at index 0 shows ll_comment; if the first sub-fee is not a
                    // meter row, no meter row in this block shows it.
                    if (i == 0) {
                        ll_comment.setVisibility(View.VISIBLE);
                    }

                    {
                        PayPropertyBean.ObjectList.FeeList.SubFeeList subFeeList1 = bean.subFeeList.get(i);

                        if (!StringUtil.isEmpty(subFeeList1.lastNum)) {
                            tv_last_Num.setText(subFeeList1.lastNum);
                        }
                        if (!StringUtil.isEmpty(subFeeList1.currentNum)) {
                            tv_currentNum.setText(subFeeList1.currentNum);
                        }
                        if (!StringUtil.isEmpty(subFeeList1.totalNum)) {
                            tv_totalNum.setText(subFeeList1.totalNum);
                        }
                        // Price and amount go through formate2, while the readings are shown as
                        // sent.
                        if (!StringUtil.isEmpty(subFeeList1.price)) {
                            tv_price.setText(ArithUtil.formate2(Double.valueOf(subFeeList1.price)));
                        }
                        if (!StringUtil.isEmpty(subFeeList1.amount)) {
                            tv_amount.setText(ArithUtil.formate2(Double.valueOf(subFeeList1.amount)));
                        }
                    }

                    thd_content.addView(convertView);
                } else {
                    convertView = LayoutInflater.from(context).inflate(R.layout.thd_item, null);
                    TextView item_name = (TextView) convertView.findViewById(R.id.item_name);
                    TextView item_value = (TextView) convertView.findViewById(R.id.item_value);

                    PayPropertyBean.ObjectList.FeeList.SubFeeList subFee = bean.subFeeList.get(i);
                    item_name.setText(subFee.objectName);
                    item_value.setText(ArithUtil.formate2(Double.valueOf(subFee.amount)));

                    thd_content.addView(convertView);
                }
            }

        } else {
            if (bean != null && bean.isSd) {
                View convertView = LayoutInflater.from(context).inflate(R.layout.item_water_and_electricity, null);
                final LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.ll_content);

                TextView tv_last_Num = (TextView) convertView.findViewById(R.id.tv_last_Num);
                TextView tv_currentNum = (TextView) convertView.findViewById(R.id.tv_currentNum);

                TextView tv_totalNum = (TextView) convertView.findViewById(R.id.tv_totalNum);
                TextView tv_price = (TextView) convertView.findViewById(R.id.tv_price);
                TextView tv_amount = (TextView) convertView.findViewById(R.id.tv_amount);

                LinearLayout ll_comment = (LinearLayout) convertView.findViewById(R.id.ll_comment);
                // The single fee-level meter row always shows ll_comment.
                ll_comment.setVisibility(View.VISIBLE);

                {

                    if (!StringUtil.isEmpty(bean.lastNum)) {
                        tv_last_Num.setText(bean.lastNum);
                    }
                    if (!StringUtil.isEmpty(bean.currentNum)) {
                        tv_currentNum.setText(bean.currentNum);
                    }
                    if (!StringUtil.isEmpty(bean.totalNum)) {
                        tv_totalNum.setText(bean.totalNum);
                    }
                    if (!StringUtil.isEmpty(bean.price)) {
                        tv_price.setText(ArithUtil.formate2(Double.valueOf(bean.price)));
                    }
                    if (!StringUtil.isEmpty(bean.amount)) {
                        tv_amount.setText(ArithUtil.formate2(Double.valueOf(bean.amount)));
                    }
                }

                thd_content.addView(convertView);
            } else {
                // title comes from splitting memo on the pipe, so each part becomes one row.
                for (int i = 0; i < title.length; i++) {
                    View convertView = LayoutInflater.from(context).inflate(R.layout.thd_item, null);
                    TextView item_name = (TextView) convertView.findViewById(R.id.item_name);
                    TextView item_value = (TextView) convertView.findViewById(R.id.item_value);
                    // Each memo part is "name:value". The limit of 2 keeps later colons in the
                    // value, e.g. "a:1|b:2:3" gives rows a → 1 and b → "2:3". A part with no colon
                    // shows an empty value.
                    String[] ct = title[i].split(":", 2);
                    item_name.setText(ct[0]);
                    item_value.setText(ct.length > 1 ? ct[1] : "");

                    thd_content.addView(convertView);
                }
            }
        }

    }

    /**
     * Marks every child row of a group selected and adds each fee to the selection; an icon with
     * no id_first tag is skipped. addData ignores ids already present, so running this on a
     * selected group leaves feeLists as it was and only re-posts the total.
     */
    private void item_select_all(ImageView act_check) {
        List<View> views = (List<View>) act_check.getTag(R.id.id_first);
        String objectName = (String) act_check.getTag(R.id.id_third);
        if (views != null) {
            for (View view : views) {
                final ImageView checkBox = (ImageView) view.findViewById(R.id.act_check);
                final PayPropertyBean.ObjectList.FeeList bean = (PayPropertyBean.ObjectList.FeeList) checkBox.getTag(R.id.id_first);
                select_change_img(false, checkBox);
                addData(bean, objectName);
            }
        }

    }

    /**
     * Counterpart of item_select_all: each child icon is forced unselected and its fee removed,
     * with the total re-posted after each removal.
     */
    private void item_cancel_all(ImageView act_check) {
        List<View> views = (List<View>) act_check.getTag(R.id.id_first);
        String objectName = (String) act_check.getTag(R.id.id_third);

        if (views != null) {
            for (View view : views) {
                final ImageView checkBox = (ImageView) view.findViewById(R.id.act_check);
                final PayPropertyBean.ObjectList.FeeList bean = (PayPropertyBean.ObjectList.FeeList) checkBox.getTag(R.id.id_first);
                select_change_img(true, checkBox);
                removeData(bean, objectName);
            }
        }
    }

    /**
     * Clears the check flag on every fee with the bean's id inside groups named objectName. It
     * then removes the bean from feeLists when an entry with the same id is present and posts the
     * new list to totalFee. objectName and every stored id must be non-null, since equals is
     * called on them.
     */
    private void removeData(PayPropertyBean.ObjectList.FeeList bean, String objectName) {
        if (objectLists != null) {
            for (int j = 0; j < objectLists.size(); j++) {
                if (objectName.equals(objectLists.get(j).objectName)) {

                    if (objectLists.get(j).feeList != null) {
                        for (int n = 0; n < objectLists.get(j).feeList.size(); n++) {
                            if (objectLists.get(j).feeList.get(n).id.equals(bean.id)) {
                                objectLists.get(j).feeList.get(n).check = false;
                            }
                        }
                    }
                }
            }

        }
        if (feeLists != null) {
            for (int i = 0; i < feeLists.size(); i++) {
                if (feeLists.get(i).id.equals(bean.id)) {
                    feeLists.remove(bean);
                }
            }
            iPayPropertyView.totalFee(feeLists);
        }
    }

    /**
     * Sets check on the matching fees, then appends the bean to feeLists only when no entry
     * already has its id. Example: selecting fee id 7 twice leaves one id-7 entry, though totalFee
     * is called both times.
     */
    private void addData(PayPropertyBean.ObjectList.FeeList bean, String objectName) {
        if (objectLists != null) {
            for (int j = 0; j < objectLists.size(); j++) {
                if (objectName.equals(objectLists.get(j).objectName)) {
                    if (objectLists.get(j).feeList != null) {
                        for (int n = 0; n < objectLists.get(j).feeList.size(); n++) {
                            if (objectLists.get(j).feeList.get(n).id.equals(bean.id)) {
                                objectLists.get(j).feeList.get(n).check = true;
                            }
                        }
                    }

                }
            }
        }
        if (feeLists != null) {
            boolean flag = true;
            for (int i = 0; i < feeLists.size(); i++) {
                if (feeLists.get(i).id.equals(bean.id)) {
                    flag = false;
                }
            }
            if (flag) {
                feeLists.add(bean);
            }
            iPayPropertyView.totalFee(feeLists);
        }

    }

    /**
     * Forces every group icon selected, then selects all of its fees.
     */
    @Override
    public void select_all() {
        if (views != null) {
            for (View view : views) {
                final ImageView checkBox = (ImageView) view.findViewById(R.id.act_check);
                select_change_img(false, checkBox);
                item_select_all(checkBox);
            }

        }

    }

    /**
     * Forces every group icon unselected and removes all of its fees from the selection.
     */
    @Override
    public void cancel_all() {
        if (views != null) {
            for (View view : views) {
                final ImageView checkBox = (ImageView) view.findViewById(R.id.act_check);
                select_change_img(true, checkBox);
                item_cancel_all(checkBox);
            }

        }

    }

    /**
     * Takes the current selected state and flips it: true sets the off icon and stores false in
     * id_second, and false sets the other icon and stores true. Passing the stored tag toggles,
     * passing false forces selected and passing true forces unselected.
     */
    @Override
    public void select_change_img(boolean flag, ImageView imageView) {
        if (flag) {
            imageView.setImageResource(R.drawable.ad_pay_ico_sel_off);
            imageView.setTag(R.id.id_second, false);
        } else {
            imageView.setImageResource(R.drawable.ad_pay_ico_sel_no);
            imageView.setTag(R.id.id_second, true);
        }
    }

    /**
     * Turns the popup's month text into the accountingDate form by replacing the first marker
     * character with a hyphen and dropping the second. It keeps the raw text in mons and reloads
     * only when a house id came back.
     */
    private PayForPropertyFilterPopwin.ConfirmListener confirmListener = new PayForPropertyFilterPopwin.ConfirmListener() {

        @Override
        public void confirm(String house_id, String mon) {
            String date = mon.replace("年", "-").replace("月", "");
            mons = mon;
            if (!StringUtil.isEmpty(house_id)) {
                loadData(house_id, orderByName, date);
            }

        }
    };

    private PayForPropertyFilterPopwin.ResetListener resetListener = new PayForPropertyFilterPopwin.ResetListener() {

        @Override
        public void reset() {

        }
    };

    /**
     * Shows the sort dialog, building it only when none is cached. Every button dismisses it and
     * clears the field, so the next call builds a new one; the layout is inflated on every call
     * but used only when building.
     */
    @Override
    public void showTypeDialog() {
        View layout = LayoutInflater.from(context).inflate(R.layout.fee_select_type_item, null);

        if (showTypeDialog == null) {
            showTypeDialog = new Dialog(context, R.style.user_define_dialog);
            android.view.ViewGroup.LayoutParams layoutParams = new android.view.ViewGroup.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            showTypeDialog.setContentView(layout, layoutParams);
            showTypeDialog.setCanceledOnTouchOutside(true);

            TextView project = (TextView) showTypeDialog.findViewById(R.id.project);
            TextView tv_date = (TextView) showTypeDialog.findViewById(R.id.date);
            TextView cancel = (TextView) showTypeDialog.findViewById(R.id.cancel);


            project.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (showTypeDialog != null) {
                        showTypeDialog.dismiss();
                        showTypeDialog = null;
                    }
                    // Sorting by fee item clears the date filter and reloads only when a house is
                    // known; with no house, the stored sort still applies to the next refresh.
                    iPayPropertyView.initheart("按收费项目");
                    orderByName = "feeItem.name";
                    date = "";
                    if (!StringUtil.isEmpty(house_id)) {
                        loadData(house_id, orderByName, "");
                    }

                }
            });
            tv_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (showTypeDialog != null) {
                        showTypeDialog.dismiss();
                        showTypeDialog = null;
                    }
                    // Same as the fee-item choice, but with the accountingDate sort key.
                    iPayPropertyView.initheart("按应收日期");
                    orderByName = "accountingDate";
                    date = "";
                    if (!StringUtil.isEmpty(house_id)) {
                        loadData(house_id, orderByName, "");
                    }

                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (showTypeDialog != null) {
                        showTypeDialog.dismiss();
                        showTypeDialog = null;
                    }

                }
            });


            Window dialogWindow = showTypeDialog.getWindow();
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            // The window is 90% of the screen width and sits at the bottom; a 1080 px wide screen
            // gives (int)(1080 * 0.9) = 972 px.
            p.width = (int) (ScreenUtils.getScreenWidth(context) * 0.9); // 宽度
            p.gravity = Gravity.BOTTOM; // 底部
            dialogWindow.setAttributes(p);


        }
        showTypeDialog.show();

    }

    /**
     * Tests whether the selection leaves an earlier entry unselected, storing the blocking name in
     * tip and returning false when it does. Under accountingDate, a checked fee fails if a group
     * whose name sorts before its own group's name has an unchecked fee of the same name: checked
     * X in group B with unchecked X in group A sets tip to X.
     */
    private boolean check() {
        if ("accountingDate".equals(orderByName)) {
            if (objectLists != null) {
                for (int i = 0; i < objectLists.size(); i++) {
                    for (int j = 0; j < objectLists.get(i).feeList.size(); j++) {
                        if (objectLists.get(i).feeList.get(j).check) {
                            for (int n = 0; n < objectLists.size(); n++) {
                                if (objectLists.get(i).objectName.compareTo(objectLists.get(n).objectName) > 0) {
                                    for (int m = 0; m < objectLists.get(n).feeList.size(); m++) {

                                        if (objectLists.get(n).feeList.get(m).objectName.equals(objectLists.get(i).feeList.get(j).objectName)) {
                                            if (!objectLists.get(n).feeList.get(m).check) {
                                                tip = objectLists.get(n).feeList.get(m).objectName;
                                                return false;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // Under any other sort, only each group's first checked fee is tested: it fails if a
            // fee in the same group whose name sorts before it is unchecked, and tip gets the
            // group name.
            if (objectLists != null) {
                for (int i = 0; i < objectLists.size(); i++) {
                    for (int j = 0; j < objectLists.get(i).feeList.size(); j++) {
                        if (objectLists.get(i).feeList.get(j).check) {
                            for (int n = 0; n < objectLists.get(i).feeList.size(); n++) {
                                if (objectLists.get(i).feeList.get(j).objectName.compareTo(objectLists.get(i).feeList.get(n).objectName) > 0) {
                                    if (!objectLists.get(i).feeList.get(n).check) {
                                        tip = objectLists.get(i).objectName;
                                        return false;
                                    }
                                }
                            }
                            // Stops after the first checked fee, so later checked fees in the same
                            // group are not compared.
                            break;
                        }
                    }
                }
            }


        }
        return true;

    }
}
