/*
 * Lists message categories with an unread badge and opens a category's messages on tap. getMsgData
 * sends GET request 1000. onCall parses the JSON into MyMessageBeans, and initData rebuilds one
 * row per category inside content. The view learns about empty results through is_no_data: null
 * means no data, and otherwise it receives the parsed list. initXrfreshView must run before a
 * request finishes, since onAfter calls xRefreshView directly.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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
import com.dorvivo.ipss_home.classes.genneral.base.BasePresenterCompl;
import com.dorvivo.ipss_home.classes.genneral.filter.MJFilter;
import com.dorvivo.ipss_home.classes.genneral.http.OKHttpImple;
import com.dorvivo.ipss_home.classes.genneral.utils.AddRequestHeader;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.MyMsgActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView.IMyMessageView;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.MyMessageBean;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter.IMyMessagePresenter;
import com.rensatia.xj_home.R;

import java.util.ArrayList;

public class MyMessagePresenter extends BasePresenterCompl implements IMyMessagePresenter {
    private XRefreshView xRefreshView;
    private LinearLayout content;
    private Context context;
    private IMyMessageView iMyMessageView;

    /**
     * Request 1000 is the only one here; getParameter and onCall both use the same number.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.GET)
    private String url_my_msg_type = "/messageApp/appMessageType";

    public MyMessagePresenter(IMyMessageView iMyMessageView, Context context, LinearLayout content) {
        this.content = content;
        this.context = context;
        this.iMyMessageView = iMyMessageView;
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
    }

    /**
     * Reports the empty state by passing null, while initData passes the real list.
     */
    @Override
    public void showEmptyView(int action) {
        iMyMessageView.is_no_data(null);
    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    @Override
    public void getMsgData() {
        Parameter parameter = getParameter(1000, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        if (onCall.getId() == 1000) {
            String beans = (String) onCall.getBean();
            // An empty body changes nothing on screen, but a body that parses to null is reported
            // as no data.
            if (!StringUtil.isEmpty(beans)) {
                Gson gson = new Gson();
                ArrayList<MyMessageBean> houseBeans = gson.fromJson(beans, new TypeToken<ArrayList<MyMessageBean>>() {
                }.getType());
                if (houseBeans != null) {
                    initData(houseBeans);
                } else {
                    iMyMessageView.is_no_data(null);
                }
            }
        }
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        // Every non-null error message is shown, with no code filtered out.
        if (errorBean != null) {
            iMyMessageView.showErroeMsg(errorBean.getErrorMessage());
        }
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        // The start indicator is shown for every request, including pull-to-refresh.
        iMyMessageView.onRequestStart();
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iMyMessageView.onRequestEnd();
    }

    /**
     * The list goes to is_no_data before the rows are built, so the view sees even an empty list,
     * which produces no rows.
     */
    private void initData(ArrayList<MyMessageBean> beans) {
        content.removeAllViews();
        iMyMessageView.is_no_data(beans);
        for (int i = 0; i < beans.size(); i++) {
            View convertView = LayoutInflater.from(context).inflate(R.layout.item_my_message, null);
            TextView tv_title = convertView.findViewById(R.id.tv_title);
            TextView tv_time = convertView.findViewById(R.id.tv_time);
            TextView tv_content = convertView.findViewById(R.id.tv_content);
            TextView tv_unread = convertView.findViewById(R.id.tv_unread);
            MyMessageBean bean = beans.get(i);
            tv_title.setText(bean.getBusinessTypeName());
            tv_time.setText(bean.getSendTime());
            tv_content.setText(bean.getContent());
            // Null, empty or "0" hides the badge. "7" shows as "7", and "150" shows as "99+".
            // parseInt is reached only once the value is known to be non-empty and not "0".
            if (StringUtil.isEmpty(bean.getUnreadCount()) || bean.getUnreadCount().equals("0")) {
                tv_unread.setVisibility(View.GONE);
            } else {
                tv_unread.setVisibility(View.VISIBLE);
                if (Integer.parseInt(bean.getUnreadCount()) <= 99) {
                    tv_unread.setText(bean.getUnreadCount());
                } else {
                    tv_unread.setText("99+");
                }
            }
            // The tap sends the raw unread string, not the capped badge text, along with the title
            // and businessType.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, MyMsgActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", bean.getBusinessTypeName());
                    bundle.putString("count", bean.getUnreadCount());
                    bundle.putString("businessType", bean.getBusinessType());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            content.addView(convertView);
        }
    }

    /**
     * Only onRefresh acts, by reloading the categories; load-more is disabled, so the other
     * callbacks stay empty.
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
           getMsgData();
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
}
