/*
 * Runs the flea-market topic list screen. It requests pages of topics from the server, draws each
 * topic as a row in the supplied LinearLayout, and sends like, comment and report requests. Each
 * request is built with a numeric id, and its response comes back through onCall, onFalue and
 * onAfter with that same id. The page counter cur is shared by the pull-to-refresh listener and
 * the response handling, and it decides whether a page replaces the list or is appended to it. A
 * successful comment or like reloads the first page. Actions that need a user check the host
 * activity and otherwise show a prompt that leads to LoginActivity.
 */
package com.dorvivo.ipss_home.classes.module.main.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvivo.ipss_home.classes.genneral.base.BasePresenterCompl;
import com.dorvivo.ipss_home.classes.genneral.filter.MJFilter;
import com.dorvivo.ipss_home.classes.genneral.http.OKHttpImple;
import com.dorvivo.ipss_home.classes.genneral.utils.AddRequestHeader;
import com.dorvivo.ipss_home.classes.genneral.utils.DialogUtil;
import com.dorvivo.ipss_home.classes.genneral.utils.PicassoHelper;
import com.dorvivo.ipss_home.classes.genneral.utils.ScreenUtils;
import com.dorvivo.ipss_home.classes.genneral.utils.ShareUtil;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.genneral.view.CircleImageView;
import com.dorvivo.ipss_home.classes.genneral.view.MyGridView;
import com.dorvivo.ipss_home.classes.module.main.activity.FleaMarketActivity;
import com.dorvivo.ipss_home.classes.module.main.activity.iView.IFleaMarketView;
import com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter.IFleaMarketpresenter;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.LoginActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.adapter.ImageAdapter;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.UserInfoBean;
import com.dorvivo.ipss_home.classes.module.server.activity.TopicDetailActivity;
import com.dorvivo.ipss_home.classes.module.server.bean.TopicBean;
import com.rensatia.xj_home.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

/**
 * Expects context to be a FleaMarketActivity, because isLogin and the photo preview cast it to
 * that class and sharing casts it to Activity.
 */
public class FleaMarketpresenter extends BasePresenterCompl implements IFleaMarketpresenter {

    /**
     * Each annotated path field pairs with a request id. The same number is passed to getParameter
     * when sending and compared with getId in onCall when the response arrives, so changing one
     * requires changing the other. Id 1000 is the paged topic list.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.POST)
    private String getFleaMarketGetList = "/comm/topicApp/fleaMarketGetList";


    /**
     * Id 1002, the like request. Its success reloads the first page.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1002)
    @Method(AppBaseConfig.Method.POST)
    private String TOPICZAN_URL = "/comm/topicApp/appThumbsUp";

    /**
     * Id 1003, the report request. Its success closes the report dialog.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1003)
    @Method(AppBaseConfig.Method.POST)
    private String TOPICJUBAO_URL = "/comm/topicApp/appreport";

    /**
     * Id 1004, the comment request. Its success closes the comment dialog and reloads the first
     * page.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1004)
    @Method(AppBaseConfig.Method.POST)
    private String PUSHCOMMENT_URL = "/comm/topicApp/appCommentsave";

    private XRefreshView xRefreshView;
    private IFleaMarketView iFleaMarketView;
    private Context context;
    /**
     * Number of the most recently requested page, starting at 1. onCall reads it to choose between
     * replacing and appending, and onFalue steps it back when a list load fails.
     */
    private int cur = 1;//当前页；
    /**
     * Community id stored by the last getFleaMarketGetList call. Refresh, load-more and the
     * reloads after a like or comment reuse it, so an outside call must come first to set it.
     */
    private String cid;
    /**
     * Topics currently shown, in display order. Every render rebuilds the whole layout from this
     * list.
     */
    private ArrayList<TopicBean.TopicList> data_list = new ArrayList<>();
    private LinearLayout content;
    /**
     * Login prompt, created on first need and kept until one of its two buttons clears it.
     */
    private Dialog dialog;
    /**
     * Comment and report dialogs are built lazily. Cancel, the close icon or a successful request
     * sets each back to null, so the next open builds a fresh one.
     */
    private Dialog showCommentDialog;
    private Dialog showJuBaoDialog;

    /**
     * content is the container that gets one inflated row per topic. It is cleared and refilled on
     * every render.
     */
    public FleaMarketpresenter(Context context, IFleaMarketView iFleaMarketView, LinearLayout content) {
        this.context = context;
        this.iFleaMarketView = iFleaMarketView;
        this.content = content;
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int action) {

    }

    /**
     * The cur argument shadows the field. The request sends the argument, but onCall decides
     * replace or append from the field, so callers keep the two equal, as the listeners here do.
     */
    @Override
    public void getFleaMarketGetList(String communityId, String size, String cur) {
        cid = communityId;
        Parameter parameter = getParameter(1000, this);
        parameter.addBodyParameter("cur", cur + "");
        // The page size sent is fixed at 10 rows per request.
        parameter.addBodyParameter("size", "10");
        parameter.addBodyParameter("communityId", communityId);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);

    }

    /**
     * Sends only the topic id. The heart and count are not changed locally; they change when the
     * reload after a success redraws the list.
     */
    private void getTopicZan(String topicId) {
        Parameter parameter = getParameter(1002, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("topicId", topicId);
        OKHttpImple.getInstance().execute(parameter);
    }


    /**
     * Sends the report text along with the target id and type given by the caller.
     */
    private void getJubao(String targetId, String targetType, String contentText) {
        Parameter parameter = getParameter(1003, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("targetId", targetId);
        parameter.addBodyParameter("targetType", targetType);
        parameter.addBodyParameter("contentText", contentText);
        OKHttpImple.getInstance().execute(parameter);

    }


    /**
     * Sends the comment with an empty title. The dialog stays open until onCall handles id 1004.
     */
    private void sendPushComment(String topicId, String contentText) {
        Parameter parameter = getParameter(1004, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("topicId", topicId);
        parameter.addBodyParameter("commentTitle", "");
        parameter.addBodyParameter("contentText", contentText);
        OKHttpImple.getInstance().execute(parameter);
    }


    /**
     * Must run before any response arrives, because onFalue and onAfter call stopRefresh on
     * xRefreshView without a null check. With auto load-more off, a page is fetched only when the
     * user pulls up.
     */
    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);// 设置支持上拉加载更多
        xRefreshView.setAutoLoadMore(false); // 设置自动 加载更多 关闭
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // a refresh reloads from the first page
            cur = 1;
            getFleaMarketGetList(cid, "10", cur + "");

        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // Example: with pages 1 and 2 shown, a pull-up sets cur to 3 and requests page 3.
            // Because cur is not 1, onCall appends the result.
            cur = cur + 1;
            getFleaMarketGetList(cid, "10", cur + "");
        }

        @Override
        public void onRelease(float direction) {
        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {
        }
    };

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        // Only list requests past the first page step back. Example: page 3 fails, cur returns to
        // 2, and the next pull-up asks for page 3 again instead of skipping it.
        if (action == 1000 && cur > 1) {
            cur = cur - 1;
        }
        // Both indicators are stopped because the callback cannot tell whether a refresh or a
        // load-more started the request.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();

    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        // Runs after every request id, including like, comment and report, so any running refresh
        // animation ends.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();

    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        if (onCall.getId() == 1000) {//跳蚤市场接口
            // The response body is read as a JSON string. An empty body, a failed parse to null or
            // a null list leaves the current list and rows unchanged.
            String data = (String) onCall.getBean();
            if (!StringUtil.isEmpty(data)) {
                Type userBeanType = new TypeToken<TopicBean>() {
                }.getType();
                TopicBean bean = new Gson().fromJson(data, userBeanType);
                if (bean != null && bean.getList() != null) {
                    // Page 1 replaces the list and any later page is appended. This holds for
                    // pull-to-refresh and for the reloads after a like or comment.
                    if (cur == 1) {
                        updateDataSet(bean.getList());
                    } else {
                        addAll(bean.getList());
                    }
                }
            }
        } else if (onCall.getId() == 1004) {//发送评论接口
            // Nulling the field makes the next comment build a new dialog bound to its own topic
            // id.
            if (showCommentDialog != null) {
                showCommentDialog.dismiss();
                showCommentDialog = null;
            }
            iFleaMarketView.showErroeMsg("评论成功");
            // Reloading from page 1 replaces the whole list, so pages fetched earlier by load-more
            // are dropped until pulled again.
            cur = 1;
            getFleaMarketGetList(cid, "10", cur + "");
        } else if (onCall.getId() == 1003) {//举报接口
            if (showJuBaoDialog != null) {
                showJuBaoDialog.dismiss();
                showJuBaoDialog = null;
            }
            iFleaMarketView.showErroeMsg("举报成功");
        } else if (onCall.getId() == 1002) {//点赞接口
            // A like reloads the first page to show the server's new count and heart state.
            cur = 1;
            getFleaMarketGetList(cid, "10", cur + "");
        }
    }


    /**
     * The given list becomes data_list itself, so later appends go into that same list object.
     */
    public void updateDataSet(ArrayList<TopicBean.TopicList> list) {
        data_list = list;
        initData(data_list);
        
    }

    /**
     * Appends to the current list and redraws every row, not just the new ones.
     */
    public void addAll(List<TopicBean.TopicList> list) {
        data_list.addAll(list);
        initData(data_list);
    }

    /**
     * Rebuilds every row from scratch. Example: after three pages of 10, a further load-more
     * inflates up to 40 rows again. isNoData gets the list before any rows are added.
     */
    private void initData(ArrayList<TopicBean.TopicList> list) {
        content.removeAllViews();
        iFleaMarketView.isNoData(list);
        for (int i = 0; i < list.size(); i++) {
            // A fresh row is inflated per topic with no parent. The row is attached only by
            // addView at the end of the loop.
            View convertView = LayoutInflater.from(context).inflate(R.layout.item_topic_main, null);
            CircleImageView circle_img = (CircleImageView) convertView.findViewById(R.id.circle_img);
            TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            TextView tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            TextView tv_praise_num = (TextView) convertView.findViewById(R.id.tv_praise_num);
            TextView tv_comment = (TextView) convertView.findViewById(R.id.tv_comment);
            ImageView ig_heart = (ImageView) convertView.findViewById(R.id.ig_heart);
            MyGridView gridview = (MyGridView) convertView.findViewById(R.id.gridview);

            LinearLayout ll_evaluate = (LinearLayout) convertView.findViewById(R.id.ll_evaluate);

            LinearLayout ll_praise = (LinearLayout) convertView.findViewById(R.id.ll_praise);
            LinearLayout ll_share = (LinearLayout) convertView.findViewById(R.id.ll_share);
            LinearLayout ll_report = (LinearLayout) convertView.findViewById(R.id.ll_report);
            LinearLayout ll_comment = (LinearLayout) convertView.findViewById(R.id.ll_comment);

            // Final so the click listeners below capture this row's topic.
            final TopicBean.TopicList bean = list.get(i);
            PicassoHelper.load(context, PicassoHelper.imgPath(bean.getCreatorImgSrc()), circle_img, R.drawable.comm_ico_head,R.drawable.comm_ico_head);

            tv_title.setText(bean.getTopicTitle());//标题
            tv_name.setText(bean.getCreatorFullName() + "  发布于  " + bean.getCreatedDate());//姓名+发布于+时间
            tv_content.setText(bean.getContentText());//内容

            // The image grid gets an adapter only when the topic has images. Otherwise it keeps
            // its layout default.
            if (bean.getImages() != null && bean.getImages().size() > 0) {//图片
                addImage(gridview, bean.getImages());
            }

            // Shows the count in parentheses when there are comments, and a plain label when there
            // are none.
            if (bean.getCommentSum() > 0) {//评论
                tv_comment.setText("（" + bean.getCommentSum() + ")");
            } else {
                tv_comment.setText("评论");
            }
            // The like count is written only when positive. With zero, the text from the freshly
            // inflated layout stays.
            if (bean.getGoodSum() > 0) {//赞
                tv_praise_num.setText(" (" + bean.getGoodSum() + ")");
            }

            if (bean.isHasGood()) {//心
                ig_heart.setImageResource(R.drawable.topic_ico_heart_on);
            } else {
                ig_heart.setImageResource(R.drawable.topic_ico_heart);
            }

            //评论
            final ArrayList<TopicBean.CommentBean> commentBeanArrayList = bean.getComms();
            // Inline comments are drawn only when the topic carries at least one.
            if (commentBeanArrayList != null && commentBeanArrayList.size() > 0){
            initComment(ll_comment,commentBeanArrayList);
            }

            // Comment, like and report require a loaded user and otherwise open the login prompt.
            // Share and opening the detail screen do not check.
            ll_evaluate.setOnClickListener(new View.OnClickListener() {//评论
                @Override
                public void onClick(View view) {
                    if (isLogin()) {
                        showCommentDialog(bean.getId());//去评论
                    } else {
                        showDialog();
                    }
                }
            });
            ll_praise.setOnClickListener(new View.OnClickListener() {//点赞
                @Override
                public void onClick(View view) {
                    if (isLogin()) {
                        getTopicZan(bean.getId());//去点赞
                    } else {
                        showDialog();
                    }
                }
            });
            ll_share.setOnClickListener(new View.OnClickListener() {//分享
                @Override
                public void onClick(View view) {
                    // The shared image is the topic's first image, or the creator's avatar when
                    // the topic has none.
                    ArrayList<String> imgPath = bean.getImages();
                    if (imgPath!=null&&imgPath.size() > 0){
                        ShareUtil.getShareAction(((Activity) context), bean.getTopicTitle(), imgPath.get(0), bean.getUrl(), bean.getContentText());
                    }else {
                        ShareUtil.getShareAction(((Activity) context), bean.getTopicTitle(), bean.getCreatorImgSrc(), bean.getUrl(), bean.getContentText());
                    }

                }
            });
            ll_report.setOnClickListener(new View.OnClickListener() {//举报
                @Override
                public void onClick(View view) {
                    if (isLogin()) {
                        showJubaoDialog(bean.getId());//去举报
                    } else {
                        showDialog();
                    }


                }
            });
            convertView.setOnClickListener(new View.OnClickListener() {//跳转详情
                @Override
                public void onClick(View view) {
                    // Opens the detail screen with the topic id passed under the key "id".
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


    /**
     * Clears the container first, then adds one inflated view per comment in list order.
     */
    private void initComment(LinearLayout ll_comment, ArrayList<TopicBean.CommentBean> list) {
        ll_comment.removeAllViews();
        for (int i = 0; i <list.size(); i++) {
            View convertView = LayoutInflater.from(context).inflate(R.layout.item_topic_comment, null);
            CircleImageView circle_img = (CircleImageView) convertView.findViewById(R.id.circle_img);
            TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            TextView tv_content = (TextView)convertView.findViewById(R.id.tv_content);

            TopicBean.CommentBean bean = list.get(i);
            PicassoHelper.load(context, PicassoHelper.imgPath(bean.getCreatorImgSrc()), circle_img, R.drawable.comm_ico_head,R.drawable.comm_ico_head);

            tv_name.setText(bean.getCreatorFullName());
            tv_time.setText(bean.getCreatedDate());
            tv_content.setText(bean.getContentText());

            ll_comment.addView(convertView);
        }

    }


    /**
     * Tapping an image opens a preview of all this topic's images, starting at the tapped
     * position. This casts context to FleaMarketActivity.
     */
    public void addImage(GridView gridView, final ArrayList<String> stringArrayList) {
        gridView.setAdapter(new ImageAdapter(context, stringArrayList));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PhotoPreview.builder()
                        .setCurrentType(1)
                        .setPhotos(stringArrayList)
                        .setCurrentItem(position)
                        .start(((FleaMarketActivity) context));
            }
        });
    }


    /**
     * An existing dialog is shown as it is, with the topic id it captured when it was built. A new
     * one is built only after the field was cleared by cancel, the close icon or a successful
     * send.
     */
    public void showCommentDialog(final String topicId) {
        View layout = LayoutInflater.from(context).inflate(R.layout.topic_comment_dialog, null);
        if (showCommentDialog == null) {
            showCommentDialog = new Dialog(context, R.style.user_define_dialog);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            showCommentDialog.setContentView(layout, layoutParams);
            showCommentDialog.setCanceledOnTouchOutside(true);
            // a cancelled dialog must not be reused for another topic
            showCommentDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    showCommentDialog = null;
                }
            });
            // Views are looked up through the dialog after setContentView has attached the layout.
            final EditText comment_content = (EditText) showCommentDialog.findViewById(R.id.comment_content_edt);
            comment_content.setHint("请输入您的评论");
            ImageView close_iv = (ImageView) showCommentDialog.findViewById(R.id.close_iv);
            close_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (showCommentDialog != null) {
                        showCommentDialog.dismiss();
                        showCommentDialog = null;
                    }
                }
            });
            Button comment_btn = (Button) showCommentDialog.findViewById(R.id.push_btn);
            comment_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The text is trimmed, so input made only of whitespace is refused with a
                    // toast and nothing is sent.
                    String commentContent = comment_content.getText().toString().trim();
                    if (StringUtil.isEmpty(commentContent)) {
                        ToastUtil.show(context, "请输入评论内容");
                        return;
                    }
                    sendPushComment(topicId, commentContent);


                }
            });
            Window dialogWindow = showCommentDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The width is 90 percent of the screen. Example: a 1080-pixel-wide screen gives 972
            // pixels.
            lp.width = (int) (ScreenUtils.getScreenWidth(context) * 0.9);
            dialogWindow.setAttributes(lp);
        }
        showCommentDialog.show();
    }



    /**
     * Reuses the comment dialog layout, changing the hint and the title text for reports. It
     * follows the same build-once, clear-on-close rule.
     */
    public void showJubaoDialog(final String topicId) {

        View layout = LayoutInflater.from(context).inflate(R.layout.topic_comment_dialog, null);
        if (showJuBaoDialog == null) {
            showJuBaoDialog = new Dialog(context, R.style.user_define_dialog);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            showJuBaoDialog.setContentView(layout, layoutParams);
            showJuBaoDialog.setCanceledOnTouchOutside(true);
            // a cancelled dialog must not be reused for another topic
            showJuBaoDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    showJuBaoDialog = null;
                }
            });
            final EditText juBao_content = (EditText) showJuBaoDialog.findViewById(R.id.comment_content_edt);
            juBao_content.setHint("请输入举报原因");
            TextView prompt_tv = (TextView) showJuBaoDialog.findViewById(R.id.prompt_tv);
            prompt_tv.setText("话题举报");
            ImageView close_iv = (ImageView) showJuBaoDialog.findViewById(R.id.close_iv);
            close_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (showJuBaoDialog != null) {
                        showJuBaoDialog.dismiss();
                        showJuBaoDialog = null;
                    }
                }
            });
            Button comment_btn = (Button) showJuBaoDialog.findViewById(R.id.push_btn);
            comment_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Empty or whitespace-only reasons are refused with a toast before any request
                    // is sent.
                    String juBaoContent = juBao_content.getText().toString().trim();
                    if (StringUtil.isEmpty(juBaoContent)) {
                        ToastUtil.show(context, "请输入举报原因");
                        return;
                    }
                    getJubao(topicId, "0", juBaoContent);
                }
            });
            Window dialogWindow = showJuBaoDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = (int) (ScreenUtils.getScreenWidth(context) * 0.9);
            dialogWindow.setAttributes(lp);
        }
        showJuBaoDialog.show();
    }


    /**
     * Treats the user as logged in when the host activity returns non-null user info.
     */
    private boolean isLogin() {
        UserInfoBean userInfoBean = ((FleaMarketActivity) context).loadUserInfo();
        if (userInfoBean != null) {
            return true;
        }
        return false;
    }

    /**
     * Builds the prompt only when none exists. The showing check keeps a second show call from
     * running while the prompt is already visible.
     */
    private void showDialog() {
        if (dialog == null) {
            dialog = DialogUtil.showNoramlUpdateCustomDialog(context, "温馨提示", "该功能仅对登录用户开放", "取消", "立即登录", cancelClickListener, OkClickListener);
        }
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Cancels and forgets the prompt so the next restricted action builds a new one.
     */
    View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
                dialog = null;
            }
        }
    };

    /**
     * Closes the prompt the same way, then opens LoginActivity.
     */
    View.OnClickListener OkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
                dialog = null;
            }
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        }
    };

}
