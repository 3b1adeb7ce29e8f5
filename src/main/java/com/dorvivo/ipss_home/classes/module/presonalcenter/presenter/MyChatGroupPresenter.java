/*
 * Lists the user's chat groups page by page in a grid and sends requests to leave a group.
 * initXrfreshView stores the refresh view, context and grid, then starts a refresh. Refresh resets
 * currentPage to 1 and load-more increments it; both then call getChatGroupList. A reply with id
 * 1000 either replaces the shared list field (page 1) or appends to it (later pages), and the grid
 * is rebuilt from that list. A reply with id 1001 confirms the leave request with a message.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.andview.refreshview.XRefreshView;
import com.cn.org.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.org.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.org.cyberwayframework2_0.classes.annotations.Id;
import com.cn.org.cyberwayframework2_0.classes.annotations.Method;
import com.cn.org.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.org.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.org.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.org.cyberwayframework2_0.classes.http.bean.Parameter;
import com.cn.org.cyberwayframework2_0.classes.utils.LUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvivo.ipss_home.classes.genneral.base.BasePresenterCompl;
import com.dorvivo.ipss_home.classes.genneral.filter.MJFilter;
import com.dorvivo.ipss_home.classes.genneral.http.OKHttpImple;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.genneral.view.CustomerFooter;
import com.dorvivo.ipss_home.classes.genneral.view.MyGridView;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.MyChatGroupActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView.IMyChatGroupView;
import com.dorvivo.ipss_home.classes.module.presonalcenter.adapter.MyChatGroupAdapter;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.MyChatgroupBean;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter.IMyChatGroupPresenter;
import com.rensatia.xj_home.R;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class MyChatGroupPresenter extends BasePresenterCompl implements IMyChatGroupPresenter {
    /**
     * Id 1000 links this path to getChatGroupList and to the list branch of onCall.
     */
    @Filter({MJFilter.class})
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.GET)
    private String mygroups = "/comm/topicApp/mygroups";

    /**
     * Id 1001 links this path to quitGroup; its reply only shows a message.
     */
    @Filter({MJFilter.class})
    @HttpRespon
    @Id(1001)
    @Method(AppBaseConfig.Method.GET)
    private String quitgroup = "/comm/topicApp/quitgroup";
    private XRefreshView xRefreshView;

    /**
     * Optional value, sent as cid only when it is not empty.
     */
    private String cid;
    /**
     * Holds every group loaded so far; it is replaced on page 1 and extended on later pages.
     */
    ArrayList<MyChatgroupBean> list = new ArrayList<MyChatgroupBean>();
    Context context;
    LayoutInflater inflater;
    MyGridView myGridView;
    IMyChatGroupView mIMyChatGroupView;

    @Override
    public void setCid(String cid) {
        this.cid = cid;
    }

    public MyChatGroupPresenter(IMyChatGroupView iMyChatGroupView) {
        mIMyChatGroupView = iMyChatGroupView;
    }

    /**
     * 1-based page index sent as cur; each page asks for size groups.
     */
    private int currentPage = 1;
    private int size = 10;

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            currentPage = 1;
            getChatGroupList();
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // Example: after pages 1 and 2 are shown, load-more sends cur=3. If page 3 comes back
            // empty or the request fails, currentPage goes back to 2, so the next load-more asks
            // for page 3 again.
            currentPage++;
            getChatGroupList();
        }

        @Override
        public void onRelease(float direction) {
        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {
        }
    };

    @Override
    public void initXrfreshView(XRefreshView xRefreshView, Context context, MyGridView myGridView) {
        this.xRefreshView = xRefreshView;
        this.context = context;
        this.myGridView = myGridView;
        // Must run before any request, because onAfter, onFalue and the list builders all use the
        // fields set here.
        inflater = LayoutInflater.from(context);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPinnedContent(true);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
        CustomerFooter customerFooter = new CustomerFooter(context);
        customerFooter.show(false);
        customerFooter.setVisibility(View.GONE);
        xRefreshView.setCustomFooterView(customerFooter);
        xRefreshView.setAutoLoadMore(false);
        // The empty view doubles as a retry button that starts the refresh again.
        xRefreshView.setEmptyView(R.layout.layout_emptyview);
        xRefreshView.getEmptyView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyChatGroupPresenter.this.xRefreshView.startRefresh();
            }
        });
        // Loading begins as soon as the views are set up.
        xRefreshView.startRefresh();
    }

    @Override
    public void getChatGroupList() {
        Parameter parameter = getParameter(1000, this);
        if (!StringUtil.isEmpty(cid)) {
            parameter.addBodyParameter("cid", cid);
        }
        // cur and size go as decimal strings, e.g. cur "2" and size "10".
        parameter.addBodyParameter("cur", currentPage + "");
        parameter.addBodyParameter("size", size + "");
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void quitGroup(MyChatgroupBean myChatgroupBean) {
        Parameter parameter = getParameter(1001,this);
        // Only the group id is sent; the cid filter is not added to this request.
        parameter.addBodyParameter("gid",myChatgroupBean.getId());
        OKHttpImple.getInstance().execute(parameter);
    }


    @Override
    public void onBefore(int action) {
        super.onBefore(action);
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        // Both indicators stop after every request, quitGroup included, before the view is told
        // the request has ended.
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
        mIMyChatGroupView.onRequestEnd();
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        // Logs the raw body of every reply before branching on its id.
        LUtil.e("TAG", "----" + responseBean.getBean().toString());
        if (responseBean.getId() == 1000) {
            String res = (String) responseBean.getBean();
            if (!StringUtil.isEmpty(res)) {
                Type type = new TypeToken<ArrayList<MyChatgroupBean>>() {
                }.getType();
                ArrayList<MyChatgroupBean> list2 = new Gson().fromJson(res, type);
                // A null or empty list shows the no-data state on the first page; a later page
                // keeps the loaded groups and steps the page counter back.
                if (list2 == null || list2.size() <= 0) {
                    if (currentPage > 1) {
                        currentPage--;
                    } else {
                        clearViews();
                    }
                } else {
                    if (currentPage == 1) {
                        updateDataSet(list2);
                    } else {
                        addAll(list2);
                    }
                }
            } else {
                // An empty body shows the no-data state on any page, and currentPage is left as it
                // was.
                clearViews();
            }
        } else if (responseBean.getId() == 1001) {
            mIMyChatGroupView.showMession("申请退出成功，请耐心等待审核");
        }
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        // A failure stops both indicators but shows no message. A failed later page is asked for
        // again by the next load-more.
        super.onFalue(action, errorBean);
        // Only list failures roll the page back, and the count never drops below 1.
        if (action == 1000 && currentPage > 1) {
            currentPage--;
        }
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
    }

    public void updateDataSet(ArrayList<MyChatgroupBean> list) {
        // The parsed list itself becomes the field, so later appends go into that list.
        this.list = list;
        createProListView(myGridView, list);
    }

    public void addAll(ArrayList<MyChatgroupBean> list) {
        this.list.addAll(list);
        // Each time, a new adapter is set over the whole accumulated list rather than updating the
        // old adapter.
        createProListView(myGridView, this.list);
    }

    private void createProListView(MyGridView counsultationlist, final ArrayList<MyChatgroupBean> list) {
        counsultationlist.setVisibility(View.VISIBLE);
        counsultationlist.setAdapter(new MyChatGroupAdapter(context, list, 1));
        // Item taps do nothing here.
        counsultationlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    /**
     * Requires context to be a MyChatGroupActivity, which is asked to show its no-data state.
     */
    public void clearViews() {
        ((MyChatGroupActivity) context).noData(true, null);
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
        // Unlike onFalue, this shows the error text, and it needs a non-null error bean to do so.
        mIMyChatGroupView.showMession(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int action) {

    }
}
