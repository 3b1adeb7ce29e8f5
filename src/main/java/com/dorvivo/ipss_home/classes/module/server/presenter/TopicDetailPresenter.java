/*
 * Drives the topic detail screen over five POST requests told apart by action number: 1000 loads
 * the topic, 1001 a page of comments, 1002 likes, 1003 reports and 1004 saves a comment. Each
 * request is built by getParameter, given the shared headers by AddRequestHeader and sent through
 * OKHttpImple. Replies come back to onCall, onFalue, onBefore and onAfter under the same number.
 * Comment pages build up in comment_list, which is drawn in full into ll_comment after each reply.
 * The comment and report dialogs are kept while in use and dropped when cancelled or when their
 * request succeeds.
 */
package com.dorvivo.ipss_home.classes.module.server.presenter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.cn.org.cyberwayframework2_0.classes.utils.ToastUtil;
import com.dorvivo.ipss_home.classes.genneral.base.BasePresenterCompl;
import com.dorvivo.ipss_home.classes.genneral.filter.MJFilter;
import com.dorvivo.ipss_home.classes.genneral.http.OKHttpImple;
import com.dorvivo.ipss_home.classes.genneral.utils.AddRequestHeader;
import com.dorvivo.ipss_home.classes.genneral.utils.PicassoHelper;
import com.dorvivo.ipss_home.classes.genneral.utils.ScreenUtils;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.genneral.view.CircleImageView;
import com.dorvivo.ipss_home.classes.module.server.activity.iView.ITopicDetailView;
import com.dorvivo.ipss_home.classes.module.server.bean.CommentBean;
import com.dorvivo.ipss_home.classes.module.server.bean.TopicDetailBean;
import com.dorvivo.ipss_home.classes.module.server.presenter.ipresenter.ITopicDetailPresenter;
import com.rensatia.xj_home.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题详情: the topic, its comments in pages of ten (drawn into ll_comment), and the like,
 * comment and report actions.
 */
public class TopicDetailPresenter extends BasePresenterCompl implements ITopicDetailPresenter {

    @Filter(MJFilter.class)
    @HttpRespon(TopicDetailBean.class)
    @Id(1000)
    @Method(AppBaseConfig.Method.POST)
    private String TOPIC_DETAIL = "/comm/topicApp/topicDetail";

    @Filter(MJFilter.class)
    @HttpRespon(CommentBean.class)
    @Id(1001)
    @Method(AppBaseConfig.Method.POST)
    private String TOPIC_COMMMENT_LIST = "/comm/topicApp/appCommentList";

    /**
     * No reply type is given; onCall reads no bean for 1002 and only reloads the topic.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1002)
    @Method(AppBaseConfig.Method.POST)
    private String TOPICZAN_URL = "/comm/topicApp/appThumbsUp";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1003)
    @Method(AppBaseConfig.Method.POST)
    private String TOPICJUBAO_URL = "/comm/topicApp/appreport";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1004)
    @Method(AppBaseConfig.Method.POST)
    private String PUSHCOMMENT_URL = "/comm/topicApp/appCommentsave";

    private Context context;
    private ITopicDetailView iTopicDetailView;
    /**
     * Owned by the screen; every redraw removes all its children before adding rows.
     */
    private LinearLayout ll_comment;
    private XRefreshView xRefreshView;
    private String topicId;
    /**
     * The 1-based comment page last requested. Load-more raises it before sending, and onFalue
     * lowers it again when that request fails.
     */
    private int cur = 1;
    /**
     * Every comment loaded so far across pages, in the order the pages arrived.
     */
    private ArrayList<CommentBean> comment_list = new ArrayList<>();
    /**
     * Non-null only from building a comment dialog until it is cancelled or its comment is saved;
     * calls in between reuse it.
     */
    private Dialog showCommentDialog;
    private Dialog showJuBaoDialog;

    public TopicDetailPresenter(Context context, ITopicDetailView iTopicDetailView, LinearLayout ll_comment) {
        this.context = context;
        this.iTopicDetailView = iTopicDetailView;
        this.ll_comment = ll_comment;
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int action) {
        // Only an empty first page clears the rows; an empty later page leaves the comments
        // already shown.
        if (action == 1001 && cur == 1) {
            comment_list.clear();
            initComment(comment_list);
        }
    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        // Kept for onAfter, so this must run before the first request finishes.
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh sends two separate requests: the topic, and comment page 1.
                getTopicDetail(topicId);
                getTopicCommentList(topicId);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // cur is raised first so loadComments sends the next page; e.g. from 2 it asks for
                // page 3 with size 10, and a failure sets cur back to 2.
                cur++;
                loadComments();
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
    public void getTopicDetail(String tid) {
        // Stored so refresh, load-more and the reloads after a like or a comment reuse the same
        // topic.
        this.topicId = tid;
        Parameter parameter = getParameter(1000, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("topicId", tid);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Reloads the first page of comments.
     */
    @Override
    public void getTopicCommentList(String tid) {
        this.topicId = tid;
        cur = 1;
        loadComments();
    }

    /**
     * Sends whatever topicId and cur hold at the moment; callers set both first.
     */
    private void loadComments() {
        Parameter parameter = getParameter(1001, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("topicId", topicId);
        parameter.addBodyParameter("cur", cur + "");
        parameter.addBodyParameter("size", "10");
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getTopicZan(String zan) {
        Parameter parameter = getParameter(1002, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("topicId", zan);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * targetId is the id given to showJubaoDialog and contentText the trimmed reason typed in the
     * dialog.
     */
    private void getJubao(String targetId, String contentText) {
        Parameter parameter = getParameter(1003, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("targetId", targetId);
        // "0" marks the target as a topic.
        parameter.addBodyParameter("targetType", "0");
        parameter.addBodyParameter("contentText", contentText);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * The comment goes out with an empty commentTitle; only the body comes from the dialog.
     */
    private void sendPushComment(String topicId, String contentText) {
        Parameter parameter = getParameter(1004, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("topicId", topicId);
        parameter.addBodyParameter("commentTitle", "");
        parameter.addBodyParameter("contentText", contentText);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        // The bean is cast by action number, so each branch must match what that endpoint's reply
        // holds.
        if (onCall.getId() == 1000) {
            iTopicDetailView.initData((TopicDetailBean) onCall.getBean());
        } else if (onCall.getId() == 1001) {
            List<CommentBean> list = (List<CommentBean>) onCall.getBean();
            // Page 1 replaces the list and later pages append; e.g. 10 rows shown plus a page 2 of
            // 4 comments redraws 14 rows.
            if (cur == 1) {
                comment_list.clear();
            }
            // A null page adds nothing, yet the rows are still redrawn.
            if (list != null) {
                comment_list.addAll(list);
            }
            initComment(comment_list);
        } else if (onCall.getId() == 1002) {
            // The like count and heart come with the topic, so it is reloaded.
            getTopicDetail(topicId);
        } else if (onCall.getId() == 1003) {
            // dismiss does not run the cancel listener, so the field is cleared here; the next
            // report then opens a new, empty dialog.
            if (showJuBaoDialog != null) {
                showJuBaoDialog.dismiss();
                showJuBaoDialog = null;
            }
            iTopicDetailView.showErroeMsg("举报成功");
        } else if (onCall.getId() == 1004) {
            // Cleared for the same reason as the report dialog, so a later comment starts from an
            // empty box.
            if (showCommentDialog != null) {
                showCommentDialog.dismiss();
                showCommentDialog = null;
            }
            iTopicDetailView.showErroeMsg("评论成功");
            // getTopicCommentList sets cur back to 1, so the list restarts from the first ten
            // comments.
            getTopicDetail(topicId);
            getTopicCommentList(topicId);
        }
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        // Only a failed load-more rolls back; e.g. a failed page 3 sets cur to 2, so the next
        // load-more asks for page 3 again. A failed page 1 leaves cur at 1.
        if (action == 1001 && cur > 1) {
            cur--;
        }
        // A CODE_NO_REPLY failure shows nothing; any other error shows its message.
        if (errorBean != null && errorBean.getErrorCode() != MJFilter.CODE_NO_REPLY) {
            iTopicDetailView.showErroeMsg(errorBean.getErrorMessage());
        }
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        iTopicDetailView.onRequestStart();
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        // Both animations are stopped after every request, whatever its action, so a topic reload
        // also ends a load-more in progress.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iTopicDetailView.onRequestEnd();
    }

    /**
     * Rebuilds every row from scratch, one item_topic_comment view per comment in list order, so
     * the work grows with the number of comments loaded.
     */
    private void initComment(ArrayList<CommentBean> list) {
        ll_comment.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View convertView = LayoutInflater.from(context).inflate(R.layout.item_topic_comment, null);
            CircleImageView circle_img = (CircleImageView) convertView.findViewById(R.id.circle_img);
            TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            TextView tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            CommentBean bean = list.get(i);
            // The same head icon is passed for both fallback images.
            PicassoHelper.load(context, PicassoHelper.imgPath(bean.getCreatorImgSrc()), circle_img,
                    R.drawable.comm_ico_head, R.drawable.comm_ico_head);
            tv_name.setText(bean.getCreatorFullName());
            tv_time.setText(bean.getCreatedDate());
            tv_content.setText(bean.getContentText());
            ll_comment.addView(convertView);
        }
    }

    @Override
    public void showCommentDialog(final String text) {
        // Built once and reused until cancelled or until the comment is saved; a reused dialog
        // still holds the text typed before.
        if (showCommentDialog == null) {
            showCommentDialog = buildDialog("请输入您的评论", null);
            final EditText comment_content = (EditText) showCommentDialog.findViewById(R.id.comment_content_edt);
            showCommentDialog.findViewById(R.id.push_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Input is trimmed; blank text shows a toast and sends nothing.
                    String commentContent = comment_content.getText().toString().trim();
                    if (StringUtil.isEmpty(commentContent)) {
                        ToastUtil.show(context, "请输入评论内容");
                        return;
                    }
                    // The dialog closes when the comment has been saved.
                    sendPushComment(text, commentContent);
                }
            });
            showCommentDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    // Dropping the reference makes the next call build a new, empty dialog.
                    showCommentDialog = null;
                }
            });
        }
        showCommentDialog.show();
    }

    @Override
    public void showJubaoDialog(final String tid) {
        // Kept and reused in the same way as the comment dialog, with its own field.
        if (showJuBaoDialog == null) {
            showJuBaoDialog = buildDialog("请输入举报原因", "话题举报");
            final EditText juBao_content = (EditText) showJuBaoDialog.findViewById(R.id.comment_content_edt);
            showJuBaoDialog.findViewById(R.id.push_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String juBaoContent = juBao_content.getText().toString().trim();
                    if (StringUtil.isEmpty(juBaoContent)) {
                        ToastUtil.show(context, "请输入举报原因");
                        return;
                    }
                    // The request goes out while the dialog stays open; onCall closes it when the
                    // report succeeds.
                    getJubao(tid, juBaoContent);
                }
            });
            showJuBaoDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    showJuBaoDialog = null;
                }
            });
        }
        showJuBaoDialog.show();
    }

    /**
     * The comment and report dialogs share one layout; the close icon cancels the dialog.
     */
    private Dialog buildDialog(String hint, String title) {
        View layout = LayoutInflater.from(context).inflate(R.layout.topic_comment_dialog, null);
        final Dialog dialog = new Dialog(context, R.style.user_define_dialog);
        dialog.setContentView(layout, new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // Touching outside the dialog cancels it, which runs the same cancel listener as the close
        // icon.
        dialog.setCanceledOnTouchOutside(true);
        ((EditText) dialog.findViewById(R.id.comment_content_edt)).setHint(hint);
        // A null title leaves the layout's own prompt text as it is.
        if (title != null) {
            ((TextView) dialog.findViewById(R.id.prompt_tv)).setText(title);
        }
        ((ImageView) dialog.findViewById(R.id.close_iv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is 90% of the screen, e.g. 972 px on a 1080 px screen; the height stays as
        // laid out.
        lp.width = (int) (ScreenUtils.getScreenWidth(context) * 0.9);
        dialogWindow.setAttributes(lp);
        return dialog;
    }
}
