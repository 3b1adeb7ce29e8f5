/*
 * Drives the topic list screen over two POST requests: 1000 loads the topic categories and passes
 * them to the view, and 1001 loads ten topics of one category and community per page. getTopicList
 * stores the page, category and community, so pull-to-refresh asks again for page 1 and load-more
 * for cur + 1 with the same filter. Pages build up in data_list, which is redrawn in full into the
 * content layout. lastCur holds the page from before the latest request, so a failed load-more can
 * put cur back.
 */
package com.dorvivo.ipss_home.classes.module.server.presenter;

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
import com.dorvivo.ipss_home.classes.genneral.utils.PicassoHelper;
import com.dorvivo.ipss_home.classes.genneral.view.CircleImageView;
import com.dorvivo.ipss_home.classes.genneral.view.MyGridView;
import com.dorvivo.ipss_home.classes.module.presonalcenter.adapter.ImageAdapter;
import com.dorvivo.ipss_home.classes.module.server.activity.TopicDetailActivity;
import com.dorvivo.ipss_home.classes.module.server.activity.iView.ITopicFragementView;
import com.dorvivo.ipss_home.classes.module.server.bean.TopicBean;
import com.dorvivo.ipss_home.classes.module.server.bean.TopicTypeBean;
import com.dorvivo.ipss_home.classes.module.server.presenter.ipresenter.ITopicFragementPresenter;
import com.rensatia.xj_home.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 邻里圈话题: the topic categories, and the topics of one category in pages of ten; a row opens
 * the topic.
 */
public class TopicFragementPresenter extends BasePresenterCompl implements ITopicFragementPresenter {

    @Filter(MJFilter.class)
    @HttpRespon(TopicTypeBean.class)
    @Id(1000)
    @Method(AppBaseConfig.Method.POST)
    private String PUSHTOPIC_CATEGORY_URL = "/comm/topicApp/categoryList";

    @Filter(MJFilter.class)
    @HttpRespon(TopicBean.class)
    @Id(1001)
    @Method(AppBaseConfig.Method.POST)
    private String TOPICLIST_URL = "/comm/topicApp/applist";

    private ITopicFragementView iTopicFragementView;
    private Context context;
    private LinearLayout content;
    private XRefreshView xRefreshView;
    /**
     * Page of the latest topic request, set before sending; onCall uses it to choose between
     * replacing the list (1) and appending to it.
     */
    private int cur = 1;
    /**
     * cur as it was before the latest getTopicList; onFalue restores it.
     */
    private int lastCur = 1;
    /**
     * The filter from the last getTopicList call, null until the first one runs.
     */
    private String categoryId;
    private String cid;
    private ArrayList<TopicBean.TopicList> data_list = new ArrayList<>();

    public TopicFragementPresenter(ITopicFragementView iTopicFragementView, Context context, LinearLayout content) {
        this.iTopicFragementView = iTopicFragementView;
        this.context = context;
        this.content = content;
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int action) {
        // Only an empty first page clears the list; an empty later page keeps the topics already
        // shown.
        if (action == 1001 && cur == 1) {
            data_list.clear();
            initData(data_list);
        }
    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        // Kept for onAfter, so this must run before any request finishes.
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 with the stored category and community.
                getTopicList(1, categoryId, cid);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // cur moves only inside getTopicList; e.g. from page 2 this sends 3 and records 2
                // as lastCur.
                getTopicList(cur + 1, categoryId, cid);
            }

            @Override
            public void onRelease(float direction) {
            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {
            }
        });
    }

    @Override
    public void getPushTopicCategory() {
        // The category request carries only the shared headers, no body fields.
        Parameter parameter = getParameter(1000, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * The category and community are kept, so refresh and load-more repeat the same query.
     */
    @Override
    public void getTopicList(int pageIndex, String categoryId, String cid) {
        // lastCur must be copied before cur is overwritten, or the page to roll back to is lost.
        this.lastCur = this.cur;
        this.cur = pageIndex;
        this.categoryId = categoryId;
        this.cid = cid;
        Parameter parameter = getParameter(1001, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("cur", pageIndex + "");
        parameter.addBodyParameter("size", "10");
        parameter.addBodyParameter("categoryId", categoryId);
        parameter.addBodyParameter("communityId", cid);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        if (onCall.getId() == 1000) {
            List<TopicTypeBean> list = (List<TopicTypeBean>) onCall.getBean();
            // A null list leaves the view as it was; otherwise the view gets a new ArrayList
            // holding the same items.
            if (list != null) {
                iTopicFragementView.fillData(new ArrayList<>(list));
            }
        } else if (onCall.getId() == 1001) {
            TopicBean bean = (TopicBean) onCall.getBean();
            // cur is 1 for a refresh or a first load, so the list is replaced; any other page
            // appends.
            if (cur == 1) {
                data_list.clear();
            }
            if (bean != null && bean.getList() != null) {
                data_list.addAll(bean.getList());
            }
            initData(data_list);
        }
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        // Only a page above the last one rolls back; e.g. a failed load-more from 2 to 3 sets cur
        // back to 2. A failed refresh keeps cur at 1, since 1 is not above lastCur.
        if (action == 1001 && cur > lastCur) {
            cur = lastCur;
        }
        // CODE_NO_REPLY failures stay silent; any other error message is shown.
        if (errorBean != null && errorBean.getErrorCode() != MJFilter.CODE_NO_REPLY) {
            iTopicFragementView.showErroeMsg(errorBean.getErrorMessage());
        }
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        iTopicFragementView.onRequestStart();
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        // Both animations are stopped after every request, the category load included.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iTopicFragementView.onRequestEnd();
    }

    /**
     * Clears the layout and redraws every topic, one item_community_topic row each; isNoData gets
     * the list before any row is added, so an empty list still reaches the view.
     */
    private void initData(ArrayList<TopicBean.TopicList> list) {
        content.removeAllViews();
        iTopicFragementView.isNoData(list);
        for (int i = 0; i < list.size(); i++) {
            View convertView = LayoutInflater.from(context).inflate(R.layout.item_community_topic, null);
            CircleImageView circle_img = (CircleImageView) convertView.findViewById(R.id.circle_img);
            TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            TextView tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            TextView tv_praise_num = (TextView) convertView.findViewById(R.id.tv_praise_num);
            TextView tv_comment = (TextView) convertView.findViewById(R.id.tv_comment);
            MyGridView gridview = (MyGridView) convertView.findViewById(R.id.gridview);

            final TopicBean.TopicList bean = list.get(i);
            PicassoHelper.load(context, PicassoHelper.imgPath(bean.getCreatorImgSrc()), circle_img,
                    R.drawable.comm_ico_head, R.drawable.comm_ico_head);
            tv_title.setText(bean.getTopicTitle());
            tv_name.setText(bean.getCreatorFullName() + "  发布于  " + bean.getCreatedDate());
            tv_content.setText(bean.getContentText());
            // The image grid is hidden when the topic has no images; each row is freshly inflated,
            // so a hidden grid never carries over to another topic.
            if (bean.getImages() != null && bean.getImages().size() > 0) {
                gridview.setAdapter(new ImageAdapter(context, bean.getImages()));
            } else {
                gridview.setVisibility(View.GONE);
            }
            // A count above zero is shown in brackets, e.g. 3 comments shows "（3)"; zero shows the
            // plain label instead.
            tv_comment.setText(bean.getCommentSum() > 0 ? "（" + bean.getCommentSum() + ")" : "评论");
            // Likes follow the same rule, e.g. 5 likes shows " (5)" and zero shows "点赞".
            tv_praise_num.setText(bean.getGoodSum() > 0 ? " (" + bean.getGoodSum() + ")" : "点赞");
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The detail screen reads the topic id under "id".
                    Intent intent = new Intent(context, TopicDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.getId());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            content.addView(convertView);
        }
    }
}
