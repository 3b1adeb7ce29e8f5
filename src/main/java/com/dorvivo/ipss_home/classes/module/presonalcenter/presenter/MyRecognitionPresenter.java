/*
 * Pages through the user's praise list for a chosen status, drawing one tappable row per record. A
 * pull-down on the XRefreshView sets pageNo to 1 and a pull-up moves it forward, and both ask
 * loadData for the stored formStatus. onCall stops both indicators, then either replaces or
 * appends to data_list, and initData redraws every row from that list. initXrfreshView must run
 * before refreshData, onCall or onFalue, because each of them uses xRefreshView.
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
import com.dorvivo.ipss_home.classes.genneral.base.BasePresenterCompl;
import com.dorvivo.ipss_home.classes.genneral.filter.MJFilter;
import com.dorvivo.ipss_home.classes.genneral.http.OKHttpImple;
import com.dorvivo.ipss_home.classes.genneral.utils.AddRequestHeader;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.MyPraiseDetailActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView.IMyRecognitionView;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.MyPraiseBean;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter.IMyRecognitionPresenter;
import com.rensatia.xj_home.R;

import java.util.ArrayList;
import java.util.List;

public class MyRecognitionPresenter extends BasePresenterCompl implements IMyRecognitionPresenter {
    @Id(1000)
    @Filter(MJFilter.class)
    @HttpRespon(MyPraiseBean.class)
    @Method(AppBaseConfig.Method.POST)
    private String url_data = "/comm/appInterface/myPraiseList";
    private IMyRecognitionView iMyPraise;
    private Context context;
    private LinearLayout content;
    /**
     * Starts at 0 and becomes 1 only when onRefresh runs, so a call to loadData before the first
     * refresh sends page 0.
     */
    private int pageNo;
    private int pageSize = 10;
    private String formStatus;
    private XRefreshView xRefreshView;
    /**
     * Holds every record loaded so far. Page 1 replaces it and later pages append to it.
     */
    private List<MyPraiseBean> data_list = new ArrayList<>();

    public MyRecognitionPresenter(IMyRecognitionView iMyPraise, Context context, LinearLayout content) {
        this.iMyPraise = iMyPraise;
        this.context = context;
        this.content = content;
    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullRefreshEnable(true);//是否可以下拉刷新
        xRefreshView.setPullLoadEnable(true);//是否可以上拉加载更多
        xRefreshView.setAutoLoadMore(false);//是否自动加载更多
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {

        // A pull-down always restarts at page 1 using the status last saved by refreshData.
        @Override
        public void onRefresh() {
            pageNo = 1;
            loadData(formStatus);
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // The page is advanced before the request is sent. onFalue undoes this if the request
            // fails.
            pageNo++;
            loadData(formStatus);
        }

        @Override
        public void onRelease(float direction) {
        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }
    };


    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int action) {

    }

    @Override
    public void loginTimeOut(int action) {
    }

    @Override
    public void loadData(String tab_id) {
        Parameter parameter = getParameter(1000, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // The tab id is sent as the status filter, along with the current page and a fixed page
        // size of 10.
        parameter.addBodyParameter("status", tab_id);
        parameter.addBodyParameter("pageNo", pageNo + "");
        parameter.addBodyParameter("pageSize", pageSize + "");
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void refreshData(String formStatus) {
        // Only the status is saved here. The page reset and the request happen in the listener's
        // onRefresh once the view starts refreshing.
        this.formStatus = formStatus;
        xRefreshView.startRefresh();
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        // Both indicators are stopped on every reply, whichever kind of load was running.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        if (onCall.getId() == 1000) {
            List<MyPraiseBean> list = (List<MyPraiseBean>) onCall.getBean();
            if (list != null && list.size() > 0) {
                //加载数据
                if (pageNo == 1) {
                    //刷新数据
                    updateData(list);
                } else {
                    loadMoreData(list);
                }
            } else {
                // A null or empty reply counts as an empty page. On page 1 it clears the list, and
                // on a later page it appends nothing while pageNo stays advanced.
                list = new ArrayList<>();
                if (pageNo == 1) {
                    //刷新数据
                    updateData(list);
                } else {
                    loadMoreData(list);
                }
            }
        }
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        // A failed load-more steps back so the next pull-up requests the same page again.
        if (pageNo > 1) {
            pageNo--;
        }
    }


    /**
     * 更新数据源
     */
    private void updateData(List<MyPraiseBean> list) {
        // Cleared before the add so that a refresh drops rows from earlier pages.
        data_list.clear();
        data_list.addAll(list);
        initData(data_list);
    }

    /**
     * 加载更多
     */
    private void loadMoreData(List<MyPraiseBean> list) {
        data_list.addAll(list);
        initData(data_list);
    }

    private void initData(List<MyPraiseBean> list) {
        // Every call rebuilds all rows from scratch. For example, after three full pages a
        // load-more inflates 30 rows again.
        content.removeAllViews();
        // The view receives the whole accumulated list, even when it is empty, before any rows are
        // built.
        iMyPraise.initNodata(list);
        for (int j = 0; j < list.size(); j++) {
            View convertView = LayoutInflater.from(context).inflate(R.layout.item_my_praise, null);
            TextView tv_title = convertView.findViewById(R.id.tv_title);
            TextView tv_status = convertView.findViewById(R.id.tv_status);
            TextView tv_room = convertView.findViewById(R.id.tv_room);
            TextView tv_time = convertView.findViewById(R.id.tv_time);
            TextView tv_content = convertView.findViewById(R.id.tv_content);
            // Declared final so the click listener below can open this row's own record.
            final MyPraiseBean bean = list.get(j);
            tv_title.setText("表扬");
            tv_status.setText(bean.getStatusName());
            tv_time.setText(bean.createTime);
            tv_room.setText(bean.houseName);
            tv_content.setText(bean.contentText);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, MyPraiseDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The detail screen is opened with this record's praiseId under the key
                    // "praise_id".
                    bundle.putString("praise_id", bean.praiseId);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            content.addView(convertView);
        }
    }
}
