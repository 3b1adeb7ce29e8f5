/*
 * Lets the user pick a repair appointment: it first requests the open days for a community and
 * house (request id 1000) and turns them into a row of day tabs, then requests the time slots of
 * the chosen day (id 1001) and shows them in a grid. cid and houseId come from the launching
 * Intent and go into both requests, while date holds the day last selected and goes back with the
 * picked slot. presenter is created in initPresenterComple and first used in initView, so the
 * first must run before the second. TimePresenter routes each reply by id to showDays or
 * showTimes. Empty replies and failed slot requests fall back to empty lists, so the no-data text
 * shows.
 */
package com.dorvivo.ipss_home.classes.module.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.org.cyberwayframework2_0.classes.annotations.Click;
import com.cn.org.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.org.cyberwayframework2_0.classes.annotations.Head;
import com.cn.org.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.org.cyberwayframework2_0.classes.annotations.Id;
import com.cn.org.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.org.cyberwayframework2_0.classes.annotations.Method;
import com.cn.org.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.org.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.org.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.org.cyberwayframework2_0.classes.http.bean.Parameter;
import com.cn.org.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.org.cyberwayframework2_0.classes.utils.ToastUtil;
import com.dorvivo.ipss_home.classes.genneral.base.BaseActivity;
import com.dorvivo.ipss_home.classes.genneral.base.BasePresenterCompl;
import com.dorvivo.ipss_home.classes.genneral.filter.MJFilter;
import com.dorvivo.ipss_home.classes.genneral.http.OKHttpImple;
import com.dorvivo.ipss_home.classes.genneral.utils.AddRequestHeader;
import com.dorvivo.ipss_home.classes.module.main.adapter.SelectTimeAdapter;
import com.dorvivo.ipss_home.classes.module.main.bean.TimeBean;
import com.rensatia.xj_home.R;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约时间 for a repair: the days open for the house ("cid", "houseId"), then the time slots of the
 * chosen day. Picking a slot returns "date", "time" (start-end) and "id" and closes the screen.
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_select_time)
public class SelectTimeActivity extends BaseActivity {

    @Id(R.id.id_title)
    private TextView tvw_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    @Id(R.id.ll_day)
    private LinearLayout ll_day;
    @Id(R.id.gv_time)
    private GridView gv_time;
    @Id(R.id.no_data)
    private TextView no_data;

    /**
     * Community id from the launching extras, sent as "communityId" with both requests; it stays
     * null when there are no extras.
     */
    private String cid;
    private String houseId;
    /**
     * Set by selectDay before that day's slots are requested, and returned as "date" with the
     * chosen slot; null until the first day is selected.
     */
    private String date;
    /**
     * Backing list handed to each new adapter; only showTimes changes it, by clearing and
     * refilling.
     */
    private List<TimeBean> times = new ArrayList<>();
    private TimePresenter presenter;

    /**
     * Shared by every adapter built in showTimes: returns the current date plus the slot's time
     * and id with RESULT_OK, then closes the screen.
     */
    private SelectTimeAdapter.OnItemSelectListener onTimeSelect = new SelectTimeAdapter.OnItemSelectListener() {
        @Override
        public void onSelect(String time, String id) {
            Intent intent = new Intent();
            intent.putExtra("date", date);
            intent.putExtra("time", time);
            intent.putExtra("id", id);
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    @Override
    public void initPresenterComple() {
        // Without extras, cid and houseId keep their null defaults.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            cid = bundle.getString("cid");
            houseId = bundle.getString("houseId");
        }
        presenter = new TimePresenter();
    }

    @Override
    public void initView() {
        tvw_title.setText("预约时间");
        // Nothing else is loaded here; the day tabs, and after them the slots, appear only once
        // the days reply arrives.
        presenter.loadDays();
    }

    @Override
    public void onLick(View v) {
        switch (v.getId()) {
            // Closing from the title menu sets no result, so the caller receives RESULT_CANCELED.
            case R.id.id_title_menu:
                finish();
                break;
        }
    }

    /**
     * One tab per day; the first day is chosen at once.
     */
    private void showDays(List<String> days) {
        // Old tabs are removed first, so a second days reply replaces the row instead of adding to
        // it.
        ll_day.removeAllViews();
        for (final String day : days) {
            TextView tv_day = new TextView(this);
            tv_day.setText(day);
            tv_day.setGravity(Gravity.CENTER);
            tv_day.setPadding(30, 20, 30, 20);
            tv_day.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each listener captures its own final loop variable, so a tab always reports
                    // the day it shows.
                    selectDay(v, day);
                }
            });
            ll_day.addView(tv_day);
        }
        // With two days, two tabs are added and the first is selected, which also requests its
        // slots; with none, the grid is emptied and no_data shown instead.
        if (ll_day.getChildCount() > 0) {
            selectDay(ll_day.getChildAt(0), days.get(0));
        } else {
            showTimes(new ArrayList<TimeBean>());
        }
    }

    private void selectDay(View selected, String day) {
        // Every tab is recoloured by identity: the tapped view turns orange (#ed6d00) and the rest
        // grey (#666666).
        for (int i = 0; i < ll_day.getChildCount(); i++) {
            TextView tv_day = (TextView) ll_day.getChildAt(i);
            tv_day.setTextColor(tv_day == selected ? Color.parseColor("#ed6d00") : Color.parseColor("#666666"));
        }
        // date changes at once, before the new day's slots arrive.
        date = day;
        presenter.loadTimes(day);
    }

    private void showTimes(List<TimeBean> list) {
        // The adapter keeps its views between days, so it is rebuilt for each day's slots.
        times.clear();
        times.addAll(list);
        SelectTimeAdapter adapter = new SelectTimeAdapter(this, times);
        adapter.setOnItemSelectListener(onTimeSelect);
        gv_time.setAdapter(adapter);
        // no_data and gv_time take opposite visibilities, so exactly one of them shows.
        no_data.setVisibility(times.isEmpty() ? View.VISIBLE : View.GONE);
        gv_time.setVisibility(times.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Ids 1000 and 1001 tie each url field to its request in getParameter and to its reply in
     * onCall, showEmptyView and showErrorMsg.
     */
    private class TimePresenter extends BasePresenterCompl {

        /**
         * The payload is an array of day strings, e.g. ["2019-06-01","2019-06-02"].
         */
        @Filter(MJFilter.class)
        @HttpRespon
        @Id(1000)
        @Method(AppBaseConfig.Method.POST)
        private String day_list_url = "/maintainApp/planDayList";

        @Filter(MJFilter.class)
        @HttpRespon(TimeBean.class)
        @Id(1001)
        @Method(AppBaseConfig.Method.POST)
        private String time_list_url = "/maintainApp/planTimeList";

        /**
         * Requests the open days; both ids go in the body after the shared request headers.
         */
        void loadDays() {
            Parameter parameter = getParameter(1000, this);
            AddRequestHeader.addHeaderParamer(parameter);
            parameter.addBodyParameter("communityId", cid);
            parameter.addBodyParameter("houseId", houseId);
            OKHttpImple.getInstance().execute(parameter);
        }

        /**
         * Same body as loadDays plus "planDay", the day whose slots are wanted.
         */
        void loadTimes(String day) {
            Parameter parameter = getParameter(1001, this);
            AddRequestHeader.addHeaderParamer(parameter);
            parameter.addBodyParameter("communityId", cid);
            parameter.addBodyParameter("houseId", houseId);
            parameter.addBodyParameter("planDay", day);
            OKHttpImple.getInstance().execute(parameter);
        }

        @Override
        public <T> void onCall(ResponseBean<T> onCall) {
            super.onCall(onCall);
            if (onCall.getId() == 1000) {
                List<String> days = new ArrayList<>();
                try {
                    // The bean's text is re-parsed as a JSON array, and each entry is read as a
                    // string with optString.
                    JSONArray array = new JSONArray(onCall.getBean().toString());
                    for (int i = 0; i < array.length(); i++) {
                        days.add(array.optString(i));
                    }
                } catch (Exception e) {
                    // Not an array: no day to offer.
                }
                // Runs even when parsing fails; with an empty list the tabs are cleared and
                // no_data is shown.
                showDays(days);
            } else if (onCall.getId() == 1001) {
                // Unchecked cast to the TimeBean list; a null bean is treated as no slots.
                List<TimeBean> list = (List<TimeBean>) onCall.getBean();
                showTimes(list != null ? list : new ArrayList<TimeBean>());
            }
        }

        @Override
        public void showEmptyView(int action) {
            if (action == 1000) {
                showDays(new ArrayList<String>());
            } else if (action == 1001) {
                showTimes(new ArrayList<TimeBean>());
            }
        }

        @Override
        public void showErrorMsg(int action, ErrorBean errorBean) {
            // A failed slot request clears the grid; for either request, the error message is
            // toasted when one is given.
            if (action == 1001) {
                showTimes(new ArrayList<TimeBean>());
            }
            if (errorBean != null) {
                ToastUtil.show(SelectTimeActivity.this, errorBean.getErrorMessage());
            }
        }

        @Override
        public void onBefore(int action) {
            super.onBefore(action);
            // The progress dialog opens before each request and is closed in onAfter.
            AlertDialogUtil.showProgressDlg(SelectTimeActivity.this, R.drawable.frame_loading, true, "请稍后...", true);
        }

        @Override
        public void onAfter(int action) {
            super.onAfter(action);
            AlertDialogUtil.cancelDlg(SelectTimeActivity.this);
        }
    }
}
