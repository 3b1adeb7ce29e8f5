/*
 * Shows one category's topics in the current community as rows in the given LinearLayout, ten a
 * page, with pull to refresh and pull-up load more. cur holds the page being requested: refresh
 * sets it to 1, load more adds 1, and a failed request for a later page sets it back by one.
 * onCall parses each page with Gson into data_list, clearing the list first on page 1, and
 * initData then rebuilds every row from data_list. initXrfreshView must be called first, because
 * it sets the category, community and refresh view that the requests and onAfter use.
 */
package com.dorvivo.ipss_home.classes.module.main.presenter;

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
import com.dorvivo.ipss_home.classes.genneral.base.BasePresenterCompl;
import com.dorvivo.ipss_home.classes.genneral.filter.MJFilter;
import com.dorvivo.ipss_home.classes.genneral.http.OKHttpImple;
import com.dorvivo.ipss_home.classes.genneral.utils.AddRequestHeader;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.module.main.activity.iView.IMoreTopicListView;
import com.dorvivo.ipss_home.classes.module.server.activity.TopicDetailActivity;
import com.dorvivo.ipss_home.classes.module.server.bean.TopicBean;
import com.rensatia.xj_home.R;

import java.util.ArrayList;

/**
 * 闲置交换: the topics of one category in the current community, ten a page. A row opens the topic
 * detail.
 */
public class MoreTopicListPresenter extends BasePresenterCompl {

    /**
     * No response bean class is set, so onCall reads the bean as the raw JSON string.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.POST)
    private String topic_list_url = "/comm/topicApp/applist";

    private Context context;
    private IMoreTopicListView iMoreTopicListView;
    private LinearLayout content;
    private XRefreshView xRefreshView;
    /**
     * The page number sent as cur, starting at 1.
     */
    private int cur = 1;
    private String topicCategoryId;
    private String cid;
    /**
     * All rows loaded so far across pages; the layout is rebuilt from this list after each answer.
     */
    private ArrayList<TopicBean.TopicList> data_list = new ArrayList<>();

    public MoreTopicListPresenter(Context context, IMoreTopicListView iMoreTopicListView, LinearLayout content) {
        this.context = context;
        this.iMoreTopicListView = iMoreTopicListView;
        this.content = content;
    }

    /**
     * Sets up pull to refresh and load more, and loads page cur at once.
     */
    public void initXrfreshView(XRefreshView xRefreshView, int cur, String topicCategoryId, String cid) {
        this.xRefreshView = xRefreshView;
        this.cur = cur;
        this.topicCategoryId = topicCategoryId;
        this.cid = cid;
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        // Automatic load more is off, so a new page is requested only by the pull-up gesture.
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {
                MoreTopicListPresenter.this.cur = 1;
                getTopicList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Example: with page 2 shown, pulling up requests page 3. If that fails,
                // showErrorMsg sets cur back to 2, so the next pull requests page 3 again.
                MoreTopicListPresenter.this.cur++;
                getTopicList();
            }

            @Override
            public void onRelease(float direction) {
            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {
            }
        });
        // Loads the page passed in right away, without waiting for a gesture.
        getTopicList();
    }

    private void getTopicList() {
        Parameter parameter = getParameter(1000, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("cur", cur + "");
        // The page size is fixed at ten; cur is sent as its decimal text.
        parameter.addBodyParameter("size", "10");
        parameter.addBodyParameter("topicCategoryId", topicCategoryId);
        parameter.addBodyParameter("communityId", cid);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        if (onCall.getId() == 1000) {
            String data = (String) onCall.getBean();
            // An empty body gives no bean, so page 1 ends up empty and a later page adds nothing.
            TopicBean bean = StringUtil.isEmpty(data) ? null : new Gson().fromJson(data, TopicBean.class);
            // Page 1 replaces the rows, later pages are appended.
            if (cur == 1) {
                data_list.clear();
            }
            if (bean != null && bean.getList() != null) {
                data_list.addAll(bean.getList());
            }
            initData();
        }
    }

    /**
     * Removes and re-inflates every row each time, so the rows always match data_list in order.
     */
    private void initData() {
        content.removeAllViews();
        // The view's no-data check sees the whole list, not just the last page.
        iMoreTopicListView.isNoData(data_list);
        for (int i = 0; i < data_list.size(); i++) {
            final TopicBean.TopicList bean = data_list.get(i);
            View convertView = LayoutInflater.from(context).inflate(R.layout.item_more_topic, null);
            TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            TextView tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            tv_title.setText(bean.getTopicTitle());
            // The subtitle joins the creator, the 发布于 label and the creation date, with two spaces
            // on each side of the label.
            tv_name.setText(bean.getCreatorFullName() + "  发布于  " + bean.getCreatedDate());
            tv_content.setText(bean.getContentText());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, TopicDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The detail screen receives only the topic id, under the key id.
                    bundle.putString("id", bean.getId());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            content.addView(convertView);
        }
    }

    @Override
    public void showEmptyView(int action) {
        // Only an empty first page clears the rows; an empty later page keeps the rows already
        // shown.
        if (action == 1000 && cur == 1) {
            data_list.clear();
            initData();
        }
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
        // Stepping back one page keeps cur on the last page that loaded, while page 1 stays at 1.
        if (action == 1000 && cur > 1) {
            cur--;
        }
        if (errorBean != null) {
            iMoreTopicListView.showErroeMsg(errorBean.getErrorMessage());
        }
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        iMoreTopicListView.onRequestStart();
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        // Both are stopped because either gesture may have started the request.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iMoreTopicListView.onRequestEnd();
    }
}
