/*
 * Shows a community's announcements. It fetches the notice categories for the community saved in
 * shared preferences, fetches the notices of one chosen category, and fetches a single notice's
 * detail when its row is tapped. Each request passes getParameter the same number that an @Id
 * gives one of the URL fields, and onCall routes each reply back by that number. Notice lists are
 * drawn by inflating one row per notice into the supplied LinearLayout. initXrfreshView must be
 * called before any request finishes, because onAfter stops that refresh view.
 */
package com.dorvivo.ipss_home.classes.module.main.presenter;

import android.content.Context;
import android.text.Html;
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
import com.dorvivo.ipss_home.classes.genneral.application.MApplication;
import com.dorvivo.ipss_home.classes.genneral.base.BasePresenterCompl;
import com.dorvivo.ipss_home.classes.genneral.filter.MJFilter;
import com.dorvivo.ipss_home.classes.genneral.http.OKHttpImple;
import com.dorvivo.ipss_home.classes.genneral.utils.AddRequestHeader;
import com.dorvivo.ipss_home.classes.genneral.utils.SharedPrefrenceUtil;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.module.main.activity.iView.ICommunityAnnouncement;
import com.dorvivo.ipss_home.classes.module.main.bean.CommunityAnBean;
import com.dorvivo.ipss_home.classes.module.main.bean.CommunityAnTabBean;
import com.dorvivo.ipss_home.classes.module.main.bean.CommunityBean;
import com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter.ICommunityAnPresenter;
import com.rensatia.xj_home.R;

import java.lang.reflect.Type;
import java.util.List;

public class CommunityAnPresenter extends BasePresenterCompl implements ICommunityAnPresenter {

    private Context context;
    private LinearLayout content;
    private ICommunityAnnouncement iCommunityAnnouncement;

    /**
     * Request for the category tabs, sent with the current community id; its reply is read as a
     * list of CommunityAnTabBean.
     */
    @Filter(MJFilter.class)
    @HttpRespon(CommunityAnTabBean.class)
    @Id(1000)
    @Method(AppBaseConfig.Method.POST)
    private String url_tab_data = "/comm/appInterface/noticeCategoryList";

    @Filter(MJFilter.class)
    @HttpRespon(CommunityAnBean.class)
    @Id(1001)
    @Method(AppBaseConfig.Method.POST)
    private String url_data = "/comm/appInterface/noticeList";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1002)
    @Method(AppBaseConfig.Method.POST)
    private String url_data_detail = "/comm/appInterface/noticeDetail";

    private XRefreshView xRefreshView;
    /**
     * Last category passed to loadData; pull-to-refresh reloads this category.
     */
    private String noticeCategoryId;

    /**
     * Only onRefresh does anything: it repeats the last list request, so a refresh before any
     * loadData call sends a null category.
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            loadData(noticeCategoryId);
        }

        @Override
        public void onLoadMore(boolean b) {

        }

        @Override
        public void onRelease(float v) {

        }

        @Override
        public void onHeaderMove(double v, int i) {

        }
    };


    public CommunityAnPresenter(Context context, ICommunityAnnouncement iCommunityAnnouncement, LinearLayout content) {
        this.iCommunityAnnouncement = iCommunityAnnouncement;
        this.context = context;
        this.content = content;
    }

    /**
     * 获取当前社区id
     */
    private String getCommunityId() {
        // Reads the selected community stored as JSON and returns its id, or "" when nothing is
        // stored.
        String community_json = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_currentSelectCommunityString");
        Gson gson = new Gson();
        String id = "";
        CommunityBean bean;
        if (!StringUtil.isEmpty(community_json)) {
            bean = gson.fromJson(community_json, CommunityBean.class);
            id = bean.getId();
        }
        return id;
    }

    @Override
    public void showErrorMsg(int i, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int i) {

    }

    @Override
    public void loadTabData() {
        Parameter parameter = getParameter(1000, this);
        parameter.addBodyParameter("communityId", getCommunityId());
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void loadData(String noticeCategoryId) {
        this.noticeCategoryId = noticeCategoryId;
        Parameter parameter = getParameter(1001, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("noticeCategoryId", noticeCategoryId);
        // Fixed client type sent with every notice list request.
        parameter.addBodyParameter("appType", "yezhuApp");
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void loadDataDetail(String id) {
        Parameter parameter = getParameter(1002, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("noticeId", id);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullRefreshEnable(true);
        // Load-more is off, so each list request replaces the whole list rather than appending a
        // page.
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);

    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        // Routes the reply by the request number given to getParameter.
        if (responseBean.getId() == 1000) {
            List<CommunityAnTabBean> list_tab = (List<CommunityAnTabBean>) responseBean.getBean();
            // An empty or null tab list is ignored, so the view keeps whatever tabs it already
            // shows.
            if (list_tab != null && list_tab.size() > 0) {
                iCommunityAnnouncement.updateTabData(list_tab);
            }
        } else if (responseBean.getId() == 1001) {
            List<CommunityAnBean> list_an = (List<CommunityAnBean>) responseBean.getBean();
            // A non-null list, even an empty one, is drawn by initList, which also reports it to
            // isEmptyView; a null list only reaches isEmptyView.
            if (list_an != null) {
                initList(list_an);
            } else {
                iCommunityAnnouncement.isEmptyView(list_an);
            }
        } else if (responseBean.getId() == 1002) {
            Type personInfoType = new TypeToken<CommunityAnBean>() {
            }.getType();
            // The reply body is turned back into text with toString and parsed as one
            // CommunityAnBean.
            CommunityAnBean communityAnBean = new Gson().fromJson(responseBean.getBean().toString(), personInfoType);
            if (communityAnBean != null) {
                iCommunityAnnouncement.goDetail(communityAnBean);
            }
        }
    }

    @Override
    public void onFalue(int i, ErrorBean errorBean) {
        super.onFalue(i, errorBean);
    }

    @Override
    public void onAfter(int i) {
        super.onAfter(i);
        // Runs after every request, including tab and detail requests, so the refresh spinner also
        // stops when those finish.
        xRefreshView.stopRefresh();
    }

    private void initList(List<CommunityAnBean> list) {
        // Clears the old rows first, so a refresh does not show them twice.
        content.removeAllViews();
        iCommunityAnnouncement.isEmptyView(list);
        for (int i = 0; i < list.size(); i++) {
            View convertView = LayoutInflater.from(context).inflate(R.layout.item_communityan, null);
            TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            TextView tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            final CommunityAnBean bean = list.get(i);
            tv_title.setText(bean.getTitle());
            if (!StringUtil.isEmpty(bean.getLastTime())) {
                // Keeps only the text before the first whitespace, so a value like "day time"
                // shows as "day".
                tv_time.setText(bean.getLastTime().split("\\s")[0]);
            }

            // Each image tag becomes "[图片]". Example: "Hi<img src=x>there" splits into "Hi" and "
            // src=x>there"; '>' is at index 6, so " src=x>" is replaced and the text becomes
            // "Hi[图片]there". A fragment with no '>' is replaced in full.
            if (bean.getContent().contains("<img")) {
                //出现了图片
                String[] split = bean.getContent().split("<img");
                String new_content = "";
                for (int j = 1; j < split.length; j++) {
                    int i1 = split[j].indexOf(">");
                    String img = i1 < 0 ? split[j] : split[j].substring(0, i1 + 1);
                    new_content += split[j].replace(img, "[图片]");
                }
                tv_content.setText(Html.fromHtml(split[0] + new_content));
            } else {
                tv_content.setText(Html.fromHtml(bean.getContent()));
            }

            // The final bean is captured, so each row opens the detail of its own notice.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadDataDetail(bean.getNoticeId());
                }
            });
            content.addView(convertView);

        }

    }


}
