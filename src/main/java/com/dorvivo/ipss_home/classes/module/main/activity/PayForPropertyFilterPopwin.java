/*
 * Builds a full-width drop-down that lets the user pick one house and one month, starting from the
 * house_id and mon it is given. The month grid is filled at once from the calendar. The house rows
 * arrive later, when the request that HousePresenter starts at the end of the constructor answers.
 * house_id and mon hold the live selection: house rows and the month adapter write them on each
 * tap, and confirm reads them. Both listeners are optional; without them the buttons still update
 * the state and close the window.
 */
package com.dorvivo.ipss_home.classes.module.main.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cn.org.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.org.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.org.cyberwayframework2_0.classes.annotations.Id;
import com.cn.org.cyberwayframework2_0.classes.annotations.Method;
import com.cn.org.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.org.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.org.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.org.cyberwayframework2_0.classes.http.bean.Parameter;
import com.dorvivo.ipss_home.classes.genneral.base.BasePresenterCompl;
import com.dorvivo.ipss_home.classes.genneral.filter.MJFilter;
import com.dorvivo.ipss_home.classes.genneral.http.OKHttpImple;
import com.dorvivo.ipss_home.classes.genneral.utils.AddRequestHeader;
import com.dorvivo.ipss_home.classes.module.main.adapter.PayForPropertyFilterMonthAdapter;
import com.rensatia.xj_home.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Filter of the property bills: one of the user's houses and one of the last twelve months
 * ("YYYY年M月"). 确定 hands both to the ConfirmListener and closes; 重置 clears the month.
 */
public class PayForPropertyFilterPopwin extends PopupWindow {

    private Context context;
    /**
     * The selected house id. It is compared with each row's tag to colour the row, and sent on
     * confirm.
     */
    private String house_id;
    private String mon;
    private LinearLayout ll_house;
    private GridView gv_month;
    /**
     * The twelve month labels, newest first. They are built once in the constructor and reused by
     * each initMonths.
     */
    private List<String> months = new ArrayList<>();
    private ConfirmListener confirmListener;
    private ResetListener resetListener;

    public PayForPropertyFilterPopwin(Context context, String house_id, String mon) {
        this.context = context;
        this.house_id = house_id;
        this.mon = mon;
        View view = LayoutInflater.from(context).inflate(R.layout.popwin_pay_for_property_filter, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set together with outside touch, so a tap outside the window
        // can dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
        ll_house = (LinearLayout) view.findViewById(R.id.ll_house);
        gv_month = (GridView) view.findViewById(R.id.gv_month);
        TextView tv_reset = (TextView) view.findViewById(R.id.tv_reset);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);

        Calendar calendar = Calendar.getInstance();
        // Starts at the current month and steps back one month on each pass. Calendar.add rolls
        // the year, so after a January the next label is the previous year's December.
        for (int i = 0; i < 12; i++) {
            // Calendar.MONTH counts from zero, hence the +1. The labels have no leading zero.
            months.add(calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月");
            calendar.add(Calendar.MONTH, -1);
        }
        initMonths();

        tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the month is cleared. The chosen house stays, and the window stays open.
                PayForPropertyFilterPopwin.this.mon = "";
                initMonths();
                if (resetListener != null) {
                    resetListener.reset();
                }
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    // Sends the current selection, which has an empty month after a reset. The
                    // window closes whether or not a listener is set.
                    confirmListener.confirm(PayForPropertyFilterPopwin.this.house_id, PayForPropertyFilterPopwin.this.mon);
                }
                dismiss();
            }
        });
        // Started last, once ll_house exists. The house rows appear only when the reply arrives.
        new HousePresenter().loadHouses();
    }

    private void initMonths() {
        PayForPropertyFilterMonthAdapter adapter = new PayForPropertyFilterMonthAdapter(context, months, mon);
        adapter.setOnItemSelectListener(new PayForPropertyFilterMonthAdapter.OnItemSelectListener() {
            @Override
            public void onSelect(String content) {
                mon = content;
            }
        });
        gv_month.setAdapter(adapter);
    }

    /**
     * One row per house; the current house is shown in blue.
     */
    private void initHouses(JSONArray houses) {
        ll_house.removeAllViews();
        // A null array, from a failed or empty reply, leaves no rows. Null entries are skipped.
        for (int i = 0; houses != null && i < houses.length(); i++) {
            JSONObject house = houses.optJSONObject(i);
            if (house == null) {
                continue;
            }
            // optString gives an empty string for a missing key, so a house without an id gets an
            // empty tag.
            final String id = house.optString("id");
            TextView tv_house = new TextView(context);
            tv_house.setText(house.optString("houseName"));
            tv_house.setGravity(Gravity.CENTER_VERTICAL);
            tv_house.setPadding(30, 20, 30, 20);
            tv_house.setTag(id);
            tv_house.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    house_id = id;
                    markHouse();
                }
            });
            ll_house.addView(tv_house);
        }
        // Colours the rows once after building them, so the house passed to the constructor shows
        // blue. No row is blue when that house is not among the loaded ones.
        markHouse();
    }

    private void markHouse() {
        for (int i = 0; i < ll_house.getChildCount(); i++) {
            TextView tv_house = (TextView) ll_house.getChildAt(i);
            // A null house_id matches no row, since equals is called on the tag.
            boolean selected = tv_house.getTag() != null && tv_house.getTag().equals(house_id);
            tv_house.setTextColor(Color.parseColor(selected ? "#008dd2" : "#333333"));
        }
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setResetListener(ResetListener resetListener) {
        this.resetListener = resetListener;
    }

    public interface ConfirmListener {
        void confirm(String house_id, String mon);
    }

    public interface ResetListener {
        void reset();
    }

    private class HousePresenter extends BasePresenterCompl {

        /**
         * The payload is the array of the user's houses, each with "id" and "houseName".
         */
        @Filter(MJFilter.class)
        @HttpRespon
        @Id(1000)
        @Method(AppBaseConfig.Method.POST)
        private String load_room_url = "/property/fee/feeReceivedApp/appQueryFeeCondition";

        void loadHouses() {
            Parameter parameter = getParameter(1000, this);
            AddRequestHeader.addHeaderParamer(parameter);
            OKHttpImple.getInstance().execute(parameter);
        }

        @Override
        public <T> void onCall(ResponseBean<T> onCall) {
            super.onCall(onCall);
            try {
                // The bean's string form is parsed as a JSON array. A null bean, or text that is
                // not an array, throws and clears the rows.
                initHouses(new JSONArray(onCall.getBean().toString()));
            } catch (Exception e) {
                initHouses(null);
            }
        }

        @Override
        public void showErrorMsg(int action, ErrorBean errorBean) {
        }

        @Override
        public void showEmptyView(int action) {
            // An empty reply clears the rows, the same as a parse failure.
            initHouses(null);
        }
    }
}
