/*
 * Shows the user's own comments ten per page. Each page is added to data_list, and the whole
 * LinearLayout is rebuilt from data_list after every page. The page counter cur is shared by
 * several parts: the refresh listeners set it, onCall reads it to decide between replacing and
 * appending, onFalue rolls it back, and showEmptyView checks it. A delete request (id 1001) sends
 * the comment id. When it succeeds, the presenter reloads from page 1 so the removed row
 * disappears. Tapping a row opens TopicDetailActivity for the comment's topic.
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
import com.andview.refreshview.XRefreshView.XRefreshViewListener;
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
import com.dorvivo.ipss_home.classes.genneral.utils.PicassoHelper;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.genneral.view.CircleImageView;
import com.dorvivo.ipss_home.classes.module.server.activity.TopicDetailActivity;
import com.dorvivo.ipss_home.classes.module.server.activity.iView.IMyCommentView;
import com.dorvivo.ipss_home.classes.module.server.bean.MyPushCommentListBean;
import com.dorvivo.ipss_home.classes.module.server.presenter.ipresenter.IMyCommentPresenter;
import com.rensatia.xj_home.R;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class MyCommentPresenter extends BasePresenterCompl implements IMyCommentPresenter {
    private IMyCommentView iMyCommentView;
    private Context context;
    private LinearLayout content;

    /**
     * Id 1001 pairs with deleteComment's getParameter call and with the 1001 branch in onCall.
     */
    @Filter(MJFilter.class)
    @Method(AppBaseConfig.Method.GET)
    @HttpRespon
    @Id(1001)
    private String delTopic = "/comm/topicApp/delComment";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.POST)
    private String myTopicList = "/comm/topicApp/appSelfComment";

    public MyCommentPresenter(IMyCommentView iMyCommentView, Context context, LinearLayout content) {
        this.iMyCommentView = iMyCommentView;
        this.content = content;
        this.context = context;
    }

    @Override
    public void showErrorMsg(int id, ErrorBean errorBean) {

    }

    /**
     * Only page 1 reports an empty state. An empty later page keeps the rows already shown.
     */
    @Override
    public void showEmptyView(int id) {
        if (cur == 1) {
            iMyCommentView.is_no_data(null);
        }
    }

    /**
     * Each row's delete button calls this too. The comment id goes in the "ids" body field, and
     * success is handled in onCall.
     */
    @Override
    public void deleteComment(String id) {
        Parameter parameter = getParameter(1001, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("ids", id);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * One-based page number. onLoadMore raises it before sending, and onFalue lowers it if that
     * request fails. For example, with pages 1 and 2 loaded, a failed load-more moves cur 2→3→2.
     */
    private int cur = 1;

    /**
     * With size 10, page n asks for items 10(n−1)+1 through 10n in descending order. Page 3, for
     * instance, covers items 21–30.
     */
    private void getCommentList() {
        Parameter parameter = getParameter(1000, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("cur", cur + "");
        parameter.addBodyParameter("size", "10");
        parameter.addBodyParameter("order", "desc");
        OKHttpImple.getInstance().execute(parameter);
    }


    /**
     * Refresh resets to page 1 before fetching. Load-more advances the page first, so
     * getCommentList always sends the page being requested.
     */
    private XRefreshViewListener xRefreshViewListener = new XRefreshViewListener() {
        @Override
        public void onRefresh() {
            cur = 1;
            getCommentList();
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            cur++;
            getCommentList();
        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }
    };

    private XRefreshView xRefreshView;

    /**
     * Both pull directions are enabled. Auto load-more is off, so the next page loads only when
     * the user pulls up.
     */
    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    /**
     * For id 1000, page 1 replaces the list and later pages append to it. An empty page 1 shows
     * the empty state, while an empty later page changes nothing. For id 1001, a success message
     * is shown, then cur is reset and page 1 is refetched.
     */
    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);

        if (responseBean.getId() == 1000) {
            String bean = (String) responseBean.getBean();
            if (!StringUtil.isEmpty(bean)) {
                Type type = new TypeToken<MyPushCommentListBean>() {
                }.getType();
                Gson gson = new Gson();
                MyPushCommentListBean myTopicBean = gson.fromJson(bean, type);
                ArrayList<MyPushCommentListBean.CommentBeanModel> beanArrayList = myTopicBean.getDatas();
                if (beanArrayList != null && beanArrayList.size() > 0) {
                    if (cur == 1) {
                        updateData(beanArrayList);
                    } else {
                        loadMoreData(beanArrayList);
                    }
                } else if (cur == 1) {
                    iMyCommentView.is_no_data(null);
                }
            }
        } else if (responseBean.getId() == 1001) {
            iMyCommentView.showErroeMsg("删除成功");
            cur = 1;
            getCommentList();
        }
    }

    /**
     * The rollback applies only to the list request and only above page 1, so a failed refresh
     * stays on page 1.
     */
    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);

        if (id == 1000 && cur > 1) {
            cur--;
        }

        if (errorBean != null && errorBean.getErrorCode() != MJFilter.CODE_NO_REPLY) {
            iMyCommentView.showErroeMsg(errorBean.getErrorMessage());
        }
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        iMyCommentView.onRequestStart();
    }

    /**
     * Stops both animations, because either gesture may have started the request.
     */
    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iMyCommentView.onRequestEnd();
    }


    /**
     * Holds every row loaded so far across pages. initData always redraws from this list, not just
     * from the newest page.
     */
    private ArrayList<MyPushCommentListBean.CommentBeanModel> data_list = new ArrayList<>();

    private void updateData(ArrayList<MyPushCommentListBean.CommentBeanModel> myCartBeen) {
        data_list.clear();
        data_list.addAll(myCartBeen);
        initData(data_list);
    }

    private void loadMoreData(ArrayList<MyPushCommentListBean.CommentBeanModel> myCartBeen) {
        data_list.addAll(myCartBeen);
        initData(data_list);
    }

    /**
     * Removes and re-inflates every row on each call, so after page 3 all 30 rows are built again.
     * The full list is passed to isNoData before the loop.
     */
    private void initData(ArrayList<MyPushCommentListBean.CommentBeanModel> myCartBeen) {
        content.removeAllViews();
        iMyCommentView.is_no_data(myCartBeen);
        for (int i = 0; i < myCartBeen.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_my_comment, null);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            TextView tv_del = (TextView) view.findViewById(R.id.tv_del);
            TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
            TextView tv_comment = (TextView) view.findViewById(R.id.tv_comment);
            TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
            CircleImageView circle_img = (CircleImageView) view.findViewById(R.id.circle_img);
            TextView tv_comment_num = (TextView) view.findViewById(R.id.tv_comment_num);
            final MyPushCommentListBean.CommentBeanModel bean = myCartBeen.get(i);

            tv_comment_num.setText(bean.getTopicCommentSum()+" 评论");
            tv_comment.setText("回复："+bean.getContentText());
            tv_time.setText(bean.getCreatedDate());
            tv_name.setText(bean.getCreatorFullName());
            tv_content.setText("原贴："+bean.getTopicText());

            PicassoHelper.load(context, PicassoHelper.imgPath(bean.getCreatorImgSrc()), circle_img, R.drawable.comm_ico_head, R.drawable.comm_ico_head);
            // The listener captures this row's bean, so only that comment's id is sent for
            // deletion.
            tv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteComment(bean.getId());
                }
            });
            // The row opens the parent topic: the extra "id" carries getTopicId, not the comment's
            // own id.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, TopicDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.getTopicId());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            content.addView(view);
        }
    }
}
