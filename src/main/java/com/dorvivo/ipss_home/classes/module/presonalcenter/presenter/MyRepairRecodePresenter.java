/*
 * Loads the current user's repair forms one page at a time and renders them into a plain
 * LinearLayout, where tapping a row opens a detail screen. initXrfreshView must run first, because
 * refreshData, the pull listener and onAfter all use the stored XRefreshView. refreshData stores
 * the status filter and starts a refresh. The listener's onRefresh and onLoadMore then set strCur
 * and call loadData, which POSTs the status, community id, page and page size. onCall parses the
 * myFormList array and either replaces data_list (page 1) or appends to it, then initData rebuilds
 * every row from the combined list.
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
import com.dorvivo.ipss_home.classes.genneral.view.ShowRepairImgHandle;
import com.dorvivo.ipss_home.classes.genneral.view.VoicePlayPopwin;
import com.dorvivo.ipss_home.classes.module.main.bean.CommunityBean;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.MyRepairRecodeActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.MyRepairRecodeDetailActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView.IMyRepairRecodeView;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.MyRepairRecodeBean;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter.IMyRepairRecodePresenter;
import com.rensatia.xj_home.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyRepairRecodePresenter extends BasePresenterCompl implements IMyRepairRecodePresenter
{
    private IMyRepairRecodeView iMyRepairRecodeView;
    private Context mContext;
    private XRefreshView xRefreshView;
    /**
     * Status filter from the last refreshData call. Pull-to-refresh and load-more both reuse it,
     * so every page comes from the same filter. It is null until refreshData runs, and loadData
     * only leaves the field out for "-1".
     */
    private String formStatus;
    private LinearLayout content;
    private VoicePlayPopwin voicePlayPopwin;

    /**
     * The framework annotations mark this path with id 1000, POST and MJFilter. getParameter in
     * loadData uses the same id, and onCall checks it to pick out this response.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.POST)
    private String url_data = "/maintainApp/formList";

    /**
     * All rows shown so far across pages. It is cleared only when page 1 comes back, and initData
     * always redraws it in full.
     */
    private ArrayList<MyRepairRecodeBean> data_list = new ArrayList<>();
    /**
     * Stays 0 until the first pull-to-refresh. onRefresh sets it to 1 and load-more sets it to one
     * past the last page that returned rows before each request.
     */
    private int strCur;
    /**
     * Last page number that returned at least one row, starting at 0. After an empty page it stays
     * one below strCur, so the next load-more asks for that page again. Example: page 2 had rows,
     * so loadedCur is 2 and load-more requests page 3. If page 3 comes back empty, loadedCur stays
     * 2 and the next load-more requests page 3 again.
     */
    private int loadedCur;
    /**
     * Page size sent as strSize with every request.
     */
    private int strSize = 10;
    private ShowRepairImgHandle showRepairImgHandle;

    public MyRepairRecodePresenter(Context context, IMyRepairRecodeView iMyRepairRecodeView, LinearLayout content)
    {
        this.iMyRepairRecodeView = iMyRepairRecodeView;
        this.mContext = context;
        this.content = content;
        showRepairImgHandle=new ShowRepairImgHandle(context);
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean)
    {

    }

    /**
     * Only the first page shows the empty state; an empty later page leaves the rows already on
     * screen.
     */
    @Override
    public void showEmptyView(int action)
    {
        if (strCur == 1)
        {
            iMyRepairRecodeView.is_no_data(null);
        }
    }

    /**
     * 从Activity里获取小区ID
     */
    private String getId()
    {
        // Casts the context, so the presenter only works when it is built with a
        // MyRepairRecodeActivity. A null community gives a null communityId in the request.
        CommunityBean communityBean = ((MyRepairRecodeActivity) mContext).loadCommunityInfo();
        if (communityBean != null)
        {
            return communityBean.getId();
        }
        else
        {
            return null;
        }
    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView)
    {
        this.xRefreshView = xRefreshView;
        // Pull-to-refresh and manual load-more are both on. Auto load-more is off, so a new page
        // loads only when the user pulls up.
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    @Override
    public void loadData(String formStatus)
    {
        // Id 1000 matches the annotation on url_data and the id check in onCall.
        Parameter parameter = getParameter(1000, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // "-1" means no status filter, so the formStatus field is left out of the body.
        if (!"-1".equals(formStatus))
        {
            parameter.addBodyParameter("formStatus", formStatus);
        }
        parameter.addBodyParameter("communityId", getId());
        // strCur is whatever the listener last set; if loadData is called before any pull, it is
        // still 0.
        parameter.addBodyParameter("strCur", strCur + "");
        parameter.addBodyParameter("strSize", strSize + "");
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void refreshData(String formStatus)
    {
        this.formStatus = formStatus;
        // Only starts the header refresh. The request is sent from the listener's onRefresh, which
        // resets strCur to 1.
        xRefreshView.startRefresh();
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall)
    {
        super.onCall(onCall);
        if (onCall.getId() == 1000)
        {
            // The body should be a JSON object with the rows under myFormList. A missing or empty
            // body, or a missing array, shows the empty state only when page 1 was requested.
            String json_str = (String) onCall.getBean();
            try
            {
                if (!StringUtil.isEmpty(json_str))
                {
                    JSONObject jsonObject = new JSONObject(json_str);
                    if (jsonObject != null)
                    {
                        JSONArray jsonArray = jsonObject.optJSONArray("myFormList");
                        if (jsonArray != null)
                        {
                            Gson gson = new Gson();
                            ArrayList<MyRepairRecodeBean> list = gson.fromJson(jsonArray.toString(),
                                    new TypeToken<ArrayList<MyRepairRecodeBean>>()
                                    {
                                    }.getType());

                            if (list != null)
                            {
                                // Records which page actually produced rows, so onLoadMore can
                                // work out the next page number.
                                loadedCur = list.isEmpty() ? strCur - 1 : strCur;
                                // Page 1 replaces everything shown; any other page appends to it.
                                if (strCur == 1)
                                {
                                    updateData(list);
                                }
                                else
                                {
                                    loadMoreData(list);
                                }
                            }
                            else
                            {
                                if (strCur == 1)
                                {
                                    iMyRepairRecodeView.is_no_data(null);
                                }
                            }

                        }
                        else
                        {
                            if (strCur == 1)
                            {
                                iMyRepairRecodeView.is_no_data(null);
                            }
                        }
                    }
                    else
                    {
                        if (strCur == 1)
                        {
                            iMyRepairRecodeView.is_no_data(null);
                        }
                    }

                }
                else
                {
                    if (strCur == 1)
                    {
                        iMyRepairRecodeView.is_no_data(null);
                    }
                }
            }
            catch (Exception e)
            {
                // Any parse error shows the no-data state, whatever page was requested.
                iMyRepairRecodeView.is_no_data(null);
            }


        }
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean)
    {
        super.onFalue(action, errorBean);
        if (errorBean != null)
        {
            // Errors with MJFilter.CODE_NO_REPLY are not shown; every other non-null error message
            // goes to the view.
            if (errorBean.getErrorCode() != MJFilter.CODE_NO_REPLY)
            {
                iMyRepairRecodeView.showErroeMsg(errorBean.getErrorMessage());
            }
        }
    }

    @Override
    public void onBefore(int action)
    {
        super.onBefore(action);
        iMyRepairRecodeView.onRequestStart();
    }

    @Override
    public void onAfter(int action)
    {
        super.onAfter(action);
        // Both indicators are stopped because refresh and load-more share one request path, and
        // onAfter cannot tell which one started it.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iMyRepairRecodeView.onRequestEnd();
    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener()
    {
        @Override
        public void onRefresh()
        {
            strCur = 1;
            loadData(formStatus);
        }

        @Override
        public void onLoadMore(boolean isSilence)
        {
            // Continues from the last page that had rows rather than from strCur, so an empty or
            // failed page is asked for again instead of skipped.
            strCur = loadedCur + 1;
            loadData(formStatus);
        }

        @Override
        public void onRelease(float direction)
        {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY)
        {

        }
    };

    private void updateData(ArrayList<MyRepairRecodeBean> list)
    {
        data_list.clear();
        if (list != null && list.size() > 0)
        {
            data_list.addAll(list);
        }
        initData(data_list);
    }

    private void loadMoreData(ArrayList<MyRepairRecodeBean> list)
    {
        data_list.addAll(list);
        initData(data_list);
    }

    private void initData(ArrayList<MyRepairRecodeBean> list)
    {
        // Rebuilds the whole list each time: old rows are removed and one row is inflated per
        // bean, so the work grows with the number of pages loaded.
        content.removeAllViews();
        // Passes the full list here, not the null used on the empty paths.
        iMyRepairRecodeView.is_no_data(list);
        for (int j = 0; j < list.size(); j++)
        {
            // Inflating with a null parent means the item root's layout_ attributes are not
            // applied inside content.
            View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_repair_recode, null);
            TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            TextView tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            TextView tv_code = (TextView) convertView.findViewById(R.id.tv_code);
            TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            TextView tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            TextView tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            final MyRepairRecodeBean bean = list.get(j);
            tv_title.setText(bean.getFormType());
            tv_code.setText(bean.getFormNo());
            tv_time.setText(bean.getCreatedDate());
            tv_type.setText(bean.getDisplayMaintainItem());
            tv_content.setText(bean.getContentText());
            tv_status.setText(bean.getFormStatus());
            // Each row captures its own bean, so a tap opens the detail screen with that row's id
            // under the key formId.
            convertView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    //点击进入详情
                    Intent intent = new Intent(mContext, MyRepairRecodeDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("formId", bean.getId());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });

            content.addView(convertView);
        }


    }

}
