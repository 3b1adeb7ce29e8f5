/*
 * Drives a screen that first lists organizations and then the communities of a chosen one, drawing
 * both as tappable rows into one shared LinearLayout. getCodeList and getCommunityList send GET
 * requests with action ids 1000 and 1001, matching the @Id on the two path fields. onCall parses
 * the JSON string for that id, and the two create methods replace the container's rows and report
 * the list to the view. Tapping a row hands its bean back through selectOrg or selectCommunity.
 * onBefore and onAfter bracket every request, and pull-to-refresh reloads only the organization
 * list.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.presenter;

import android.content.Context;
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
import com.google.gson.jpush.reflect.TypeToken;
import com.dorvivo.ipss_home.classes.genneral.base.BasePresenterCompl;
import com.dorvivo.ipss_home.classes.genneral.filter.MJFilter;
import com.dorvivo.ipss_home.classes.genneral.http.OKHttpImple;
import com.dorvivo.ipss_home.classes.genneral.utils.AddRequestHeader;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.module.main.bean.CommunityBean;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView.ISelectOrgView;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.OrgBean;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.PinyinCommunityBean;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.PinyinComparator;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter.ISelectOrgPresenter;
import com.rensatia.xj_home.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

public class SelectOrgPresenter extends BasePresenterCompl implements ISelectOrgPresenter{

    @Id(1000)
    @Method(AppBaseConfig.Method.GET)
    @Filter(MJFilter.class)
    @HttpRespon
    private String get_code_list = "/web/org/list";

    @Id(1001)
    @Method(AppBaseConfig.Method.GET)
    @Filter(MJFilter.class)
    @HttpRespon
    private String switchCommunity = "/comm/appInterface/communityList";

    public  Context mContext;
    /**
     * Single container shared by both lists; each create method empties it first, so showing
     * communities replaces the organization rows.
     */
    private LinearLayout content;
    public ISelectOrgView iSelectOrgView;
    private XRefreshView xRefreshView;
    private String type;


    public SelectOrgPresenter(Context context,ISelectOrgView iSelectOrgView,LinearLayout content,String type){
        this.mContext = context;
        this.iSelectOrgView = iSelectOrgView;
        this.content = content;
        this.type = type;

    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int action) {
        // An empty organization response is reported as showEmptyView(null), and an empty
        // community response as showCommunityEmptyView(null).
        if(action == 1000){
            iSelectOrgView.showEmptyView(null);
        }else if( action == 1001){
            iSelectOrgView.showCommunityEmptyView(null);
        }
    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullRefreshEnable(true);//刷新
        xRefreshView.setPullLoadEnable(false);//加载更多
        xRefreshView.setAutoLoadMore(false);//自动加载更多
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
        xRefreshView.setAutoRefresh(false);

    }

    @Override
    public void getCodeList() {
        // Id 1000 ties this request to get_code_list and is the id that onCall and showEmptyView
        // test for; the shared request headers are added before sending.
        Parameter parameter = getParameter(1000,this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getCommunityList(String code) {
        Parameter parameter = getParameter(1001,this);
        // The chosen organization's code travels as an orgCode request header.
        parameter.addHeadParameter("orgCode",code);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        if(onCall.getId() == 1000){
            String str = (String)onCall.getBean();
            // A null or empty body leaves the current rows untouched; only a parsed non-null list
            // redraws the container.
            if (!StringUtil.isEmpty(str)) {
                Gson gson = new Gson();
                ArrayList<OrgBean> list = gson.fromJson(str,
                        new TypeToken<ArrayList<OrgBean>>(){}.getType());
                if(list != null){
                    createOrgListView(list);
                }
            }
        }else if(onCall.getId() == 1001){
            String str = (String)onCall.getBean();
            if (!StringUtil.isEmpty(str)) {
                Type communityBeanTypeToken=new com.google.gson.reflect.TypeToken<ArrayList<PinyinCommunityBean>>(){}.getType();
                ArrayList<PinyinCommunityBean> list= new Gson().fromJson(str,communityBeanTypeToken);
                // The grouped response is flattened and sorted before drawing; a null parse result
                // skips drawing.
                ArrayList<CommunityBean> sourceDateList = list != null ? loadLetterView(list) : null;

                if(sourceDateList != null){
                    createCListView(sourceDateList);
                }
            }
        }
    }


    /**
     * Pull-down refresh always reloads organizations, even while communities are showing.
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            //下拉刷新的时候重新加载数据
            getCodeList();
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

    private ArrayList<CommunityBean> loadLetterView(ArrayList<PinyinCommunityBean> cName){
        // 将分组数据展开为社区列表
        ArrayList<CommunityBean> sourceDateList = new ArrayList<>();
        // Example: groups {idx "B", [Park]} and {idx "A", [Lake, Hill]} yield three rows, Park/B,
        // Lake/A and Hill/A, each carrying its group's idx as sort letters before sorting. A null
        // group or a group with a null list adds nothing, and empty input gives an empty list.
        for(int i=0;i<cName.size();i++){
            if(cName.get(i) == null || cName.get(i).getList() == null){
                continue;
            }
            for(int j=0;j<cName.get(i).getList().size();j++){
                CommunityBean sortModel = new CommunityBean();
                sortModel.setSortLetters(cName.get(i).getIdx());
                sortModel.setName(cName.get(i).getList().get(j).getName());
                sortModel.setId(cName.get(i).getList().get(j).getId());
                sortModel.setAddress(cName.get(i).getList().get(j).getAddress());
                sortModel.setLogoImageURL(cName.get(i).getList().get(j).getLogoImageURL());
                sourceDateList.add(sortModel);
            }
        }

        // 根据a-z进行排序
        PinyinComparator pinyinComparator = new PinyinComparator();
        Collections.sort(sourceDateList, pinyinComparator);

        return sourceDateList;
    }


    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        if (errorBean != null) {
            // Errors carrying MJFilter.CODE_NO_REPLY are dropped silently; any other error's
            // message is shown, and a null errorBean shows nothing.
            if (errorBean.getErrorCode() == MJFilter.CODE_NO_REPLY){
                return;
            }else {
                String info = errorBean.getErrorMessage();
                iSelectOrgView.showMessage(info);

            }
        }
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        iSelectOrgView.onRequestStart(true);
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        // Both refresh and load-more states are stopped after every action, whichever request
        // finished, before the view ends its loading state.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iSelectOrgView.onRequestEnd();
    }

    /**
     * @Description: 创建列表视图
     */
    private void createOrgListView(ArrayList<OrgBean> list){
        // Clearing first keeps repeated refreshes from stacking duplicate rows; the full list,
        // possibly empty, goes to showEmptyView so the view can decide on its empty state.
        content.removeAllViews();
        iSelectOrgView.showEmptyView(list);
        for (int i=0;i<list.size();i++){
            // Each row inflates item_org with no parent and is attached by the addView below.
            View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_org, null);
            TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            // The final bean is captured per row, so each click reports its own organization.
            final OrgBean bean = list.get(i);
            tv_name.setText(bean.getName());

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iSelectOrgView.selectOrg(bean);
                }
            });
            content.addView(convertView);
        }
    }

    /**
     * @Description: 创建列表视图
     */
    private void createCListView(ArrayList<CommunityBean> list){
        // Same flow as createOrgListView, reusing item_org rows, but reports through
        // showCommunityEmptyView and selectCommunity.
        content.removeAllViews();
        iSelectOrgView.showCommunityEmptyView(list);
        for (int i=0;i<list.size();i++){
            View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_org, null);
            TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            final CommunityBean bean = list.get(i);
            tv_name.setText(bean.getName());

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iSelectOrgView.selectCommunity(bean);
                }
            });
            content.addView(convertView);
        }
    }
}
