/*
 * Drives the list of the user's own topics. Pull-to-refresh and load-more on the XRefreshView call
 * getPushTopicList with the page number held in cur. The reply comes back through onCall, which
 * parses it with Gson and either replaces or extends data_list. initData then rebuilds every row
 * inside the content layout from data_list, wiring each row's delete link to deleteTopic and its
 * body to the topic detail screen. A successful delete resets cur to 1 and reloads the first page.
 * initXrfreshView must be called before any request finishes, because onAfter stops the refresh
 * view that it stores.
 */
package com.dorvivo.ipss_home.classes.module.server.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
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
import com.dorvivo.ipss_home.classes.genneral.view.MyGridView;
import com.dorvivo.ipss_home.classes.module.presonalcenter.adapter.ImageAdapter;
import com.dorvivo.ipss_home.classes.module.server.activity.TopicDetailActivity;
import com.dorvivo.ipss_home.classes.module.server.activity.iView.IMyTopicView;
import com.dorvivo.ipss_home.classes.module.server.bean.MyPushTopicListBean;
import com.dorvivo.ipss_home.classes.module.server.presenter.ipresenter.IMyTopicPresenter;
import com.rensatia.xj_home.R;

import java.lang.reflect.Type;
import java.util.ArrayList;

import me.iwf.photopicker.PhotoPreview;

/**
 * 描述：我的话题
 */
public class MyTopicPresenter extends BasePresenterCompl implements IMyTopicPresenter{

    private IMyTopicView    iMyTopicView;

    @Filter(value = MJFilter.class)
    @Id(value = 1001)
    @Method(value = AppBaseConfig.Method.GET)
    @HttpRespon
    private String delTopic = "/comm/topicApp/delTopic";

    @Filter(value = MJFilter.class)
    @Id(value = 1000)
    @Method(value = AppBaseConfig.Method.POST)
    @HttpRespon
    private String myTopicList = "/comm/topicApp/appSelfTopic";
    private LinearLayout         content;
    private Context context;
    /**
     * One-based page number of the latest list request. Refresh sets it to 1, load-more raises it
     * before sending, and a failed load-more lowers it again.
     */
    private   int cur = 1;
    /**
     * Holds all rows loaded so far across pages. A first-page reply clears it, a later page
     * appends to it, and the whole list is redrawn each time.
     */
    private ArrayList<MyPushTopicListBean.MyTopicModel> data_list = new ArrayList<>();
    private XRefreshView xRefreshView;

    public MyTopicPresenter(IMyTopicView iMyTopicView, Context context, LinearLayout      content) {
        this.iMyTopicView = iMyTopicView;
        this.content = content;
        this.context = context;
    }
    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
    }

    @Override
    public void showEmptyView(int action) {
        // Only the first page shows the empty state. An empty later page leaves the rows already
        // on screen.
        if (cur == 1) {
            iMyTopicView.is_no_data(null);
        }
    }

    @Override
    public void deleteTopic(String ids) {
        // ids carries the single topic id taken from the row's delete link. The reply arrives in
        // onCall under id 1001.
        Parameter parameter = getParameter(1001, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("ids", ids);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 获取推送话题
     */
    private void getPushTopicList(){
        Parameter parameter = getParameter(1000, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // Requests pages of 10 rows. cur must already hold the wanted page, which the refresh
        // listener sets before calling this method.
        parameter.addBodyParameter("cur",cur+"");
        parameter.addBodyParameter("size","10");
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView){
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        // More rows load only on an explicit pull-up, not automatically when the list bottom is
        // reached.
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            cur = 1;
            getPushTopicList();
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // Raised before sending, so that the reply read in onCall sees cur above 1 and
            // appends. If the request fails, onFalue takes it back: for example, 3 becomes 4 and
            // then returns to 3.
            cur++;
            getPushTopicList();
        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }
    };

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        if (onCall.getId()==1000){
            // The list reply body is read as a JSON string. An empty string leaves the screen
            // unchanged.
            String str = (String) onCall.getBean();
            if (!StringUtil.isEmpty(str)){
                Type myTopicBeanType = new TypeToken<MyPushTopicListBean>() {}.getType();
                MyPushTopicListBean myTopicBean = new Gson().fromJson(str, myTopicBeanType);
                ArrayList<MyPushTopicListBean.MyTopicModel> list = myTopicBean.getDatas();
                if (list != null){
                    // cur still holds the page this reply answers, so page 1 replaces the rows and
                    // any higher page appends them.
                    if (cur==1){
                        updateData(list);
                    }else{
                        loadMoreData(list);
                    }
                }else{
                    // A missing list on a later page changes nothing on screen. On page 1, the
                    // view gets null for its empty state.
                    if (cur == 1){
                        iMyTopicView.is_no_data(null);
                    }
                }

            }
        }else if (onCall.getId() == 1001){
            iMyTopicView.showErroeMsg("删除成功");
            // After a delete, the list reloads from page 1, so the removed row disappears and
            // paging starts over.
            cur = 1;
            getPushTopicList();
        }
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        // Only a failed list request with cur above 1 rolls the page back, so the next pull-up
        // asks for the same page again.
        if (action == 1000 && cur > 1) {
            cur--;
        }
        // Failures whose code equals MJFilter.CODE_NO_REPLY are not shown to the user; any other
        // error message is.
        if (errorBean != null &&  errorBean.getErrorCode() != MJFilter.CODE_NO_REPLY) {
            iMyTopicView.showErroeMsg(errorBean.getErrorMessage());
        }
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        iMyTopicView.onRequestStart();

    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        // Both the refresh and the load-more indicators are stopped after every request, whichever
        // one started it. xRefreshView must already be set by initXrfreshView.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iMyTopicView.onRequestEnd();
    }

    /**
     * 刷新数据
     */
    private void updateData(ArrayList<MyPushTopicListBean.MyTopicModel> list){
        data_list.clear();
        data_list.addAll(list);
        initData(data_list);
    }

    /**
     * 加载更多数据
     */
    private void loadMoreData(ArrayList<MyPushTopicListBean.MyTopicModel> list){
        data_list.addAll(list);
        initData(data_list);
    }

    /**
     * 初始化fragment内容
     */
    private void initData(final ArrayList<MyPushTopicListBean.MyTopicModel> list) {
        // Every call removes all existing rows and inflates one fresh row per item, so a load-more
        // also redraws the earlier pages.
        content.removeAllViews();
        // The view receives the full list, so it can switch between its empty state and the
        // content.
        iMyTopicView.is_no_data(list);
        for (int i = 0; i < list.size(); i++) {
            View                     convertView = LayoutInflater.from(context).inflate(R.layout.item_my_topic, null);
            TextView tv_day = (TextView) convertView.findViewById(R.id.tv_day);
            TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            TextView tv_del = (TextView) convertView.findViewById(R.id.tv_del);
            TextView tv_month = (TextView) convertView.findViewById(R.id.tv_month);
            TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            TextView tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            MyGridView gridview = (MyGridView) convertView.findViewById(R.id.gridview);
            TextView tv_comment_num = (TextView) convertView.findViewById(R.id.tv_comment_num);

            final MyPushTopicListBean.MyTopicModel bean = list.get(i);
            // Concatenating to a String makes setText treat the count as text rather than as a
            // resource id.
            tv_comment_num.setText(bean.getCommentSum()+" 评论");
            tv_content.setText(bean.getContentText());
            tv_title.setText(bean.getTopicTitle());
            tv_name.setText(bean.getCreatorFullName());
            if (!StringUtil.isEmpty(bean.getCreatedDate())){
                // The date text is expected as a day part, a space, then a time. The day part,
                // split on dashes, must give exactly three pieces: the third is shown as the day
                // and the second as the month with a month suffix. Otherwise, both labels keep
                // their layout text.
                String[]   strings = bean.getCreatedDate().split(" ");
                if (strings != null && strings.length > 0){
                   String[]   strings0 = strings[0].split("-");
                    if (strings0 != null && strings0.length==3){
                        tv_day.setText(strings0[2]);
                        tv_month.setText(strings0[1]+"月");
                    }
                }
            }

            tv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // bean is final within each loop pass, so each link deletes the topic its row
                    // was built for.
                    deleteTopic(bean.getId());
                }
            });

            // The image grid is filled only when the topic has at least one image.
            if (bean.getImages() != null && bean.getImages().size()>0 ){
                addImage(gridview, bean.getImages());
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, TopicDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The detail screen receives the topic id under the key id.
                    bundle.putString("id", bean.getId());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });

            content.addView(convertView);
        }
    }


    /**
     * Binds the image URLs to the grid, and opens a full-screen preview of the same list at the
     * tapped position.
     */
    public void addImage(GridView gridview, final ArrayList<String> stringArrayList){

        gridview.setAdapter(new ImageAdapter(context, stringArrayList));

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The context is cast to Activity here, so image taps require the presenter to be
                // built with an Activity context.
                PhotoPreview.builder()
                        .setCurrentType(1)
                        .setPhotos(stringArrayList)
                        .setCurrentItem(position)
                        .start((Activity)context);
            }
        });
    }
}
