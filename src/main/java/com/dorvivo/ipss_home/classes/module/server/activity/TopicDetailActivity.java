/*
 * Shows the detail page of one topic. The topic id comes from the launching Intent's extras, and a
 * TopicDetailPresenter is built to load the detail and the comment list and to handle liking,
 * commenting and reporting. The presenter answers through the ITopicDetailView methods: initData
 * fills the header, text, image grid and counters, and keeps the bean for sharing. Clicks arrive
 * in onLick. Like, comment and report first check for a stored user, and without one they open a
 * reused login prompt whose two buttons clear the shared dialog field.
 */
package com.dorvivo.ipss_home.classes.module.server.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.org.cyberwayframework2_0.classes.annotations.Click;
import com.cn.org.cyberwayframework2_0.classes.annotations.Head;
import com.cn.org.cyberwayframework2_0.classes.annotations.Id;
import com.cn.org.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.org.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.org.cyberwayframework2_0.classes.utils.ToastUtil;
import com.dorvivo.ipss_home.classes.genneral.base.BaseActivity;
import com.dorvivo.ipss_home.classes.genneral.utils.DialogUtil;
import com.dorvivo.ipss_home.classes.genneral.utils.PicassoHelper;
import com.dorvivo.ipss_home.classes.genneral.utils.ShareUtil;
import com.dorvivo.ipss_home.classes.genneral.view.CircleImageView;
import com.dorvivo.ipss_home.classes.genneral.view.MyGridView;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.LoginActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.adapter.ImageAdapter;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.UserInfoBean;
import com.dorvivo.ipss_home.classes.module.server.activity.iView.ITopicDetailView;
import com.dorvivo.ipss_home.classes.module.server.bean.TopicDetailBean;
import com.dorvivo.ipss_home.classes.module.server.presenter.TopicDetailPresenter;
import com.dorvivo.ipss_home.classes.module.server.presenter.ipresenter.ITopicDetailPresenter;
import com.rensatia.xj_home.R;

import java.util.ArrayList;

import me.iwf.photopicker.PhotoPreview;

/**
 * 类描述：
 * 话题详情
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_topic_detail)
public class TopicDetailActivity extends BaseActivity implements ITopicDetailView {
    @Id(R.id.id_title)
    private TextView tvw_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    @Id(R.id.circle_img)
    private CircleImageView circle_img;
    @Id(R.id.tv_title)
    private TextView tv_title;
    @Id(R.id.tv_name)
    private TextView tv_name;
    @Id(R.id.tv_content)
    private TextView tv_content;
    @Id(R.id.gridview)
    private MyGridView gridview;

    @Id(R.id.tv_comment)
    private TextView tv_comment;
    /**
     * ll_comment has no case in onLick; it is handed to the presenter's constructor instead.
     */
    @Click
    @Id(R.id.ll_comment)
    private LinearLayout ll_comment;

    @Click
    @Id(R.id.ll_praise)
    private LinearLayout ll_praise;
    @Id(R.id.tv_praise_num)
    private TextView tv_praise_num;
    @Id(R.id.ig_heart)
    private ImageView ig_heart;
    @Click
    @Id(R.id.ll_evaluate)
    private LinearLayout ll_evaluate;
    @Click
    @Id(R.id.ll_share)
    private LinearLayout ll_share;
    @Click
    @Id(R.id.ll_report)
    private LinearLayout ll_report;

    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;

    /**
     * Topic id taken from the Intent extras. It stays null when the Intent has no extras, and is
     * then passed as is to every presenter call.
     */
    private String id;

    /**
     * Login prompt, built lazily by showDialog and set back to null by either button listener, so
     * the next prompt is built anew.
     */
    private Dialog dialog;

    private ITopicDetailPresenter iTopicDetailPresenter;

    /**
     * Last detail given to initData. It is null until then, and null again if initData receives
     * null, in which case the share click does nothing.
     */
    private TopicDetailBean bean;

    @Override
    public void initView() {
        tvw_title.setText("话题详情");
    }

    @Override
    public void initPresenterComple() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
        }

        // The activity goes in as both of the first two arguments, along with ll_comment. The
        // detail and the comment list are then requested for the same id.
        iTopicDetailPresenter = new TopicDetailPresenter(this, this,ll_comment);
        iTopicDetailPresenter.initXrfreshView(xrefresh);
        iTopicDetailPresenter.getTopicDetail(id);
        iTopicDetailPresenter.getTopicCommentList(id);
    }

    @Override
    public void onLick(View view) {
        // The cases match the ids of the fields marked @Click, except ll_comment.
        switch (view.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.ll_praise:
                // Like, comment and report all need a stored user. Without one, the login prompt
                // is shown and the presenter is not called.
                if (isLogin()) {
                    iTopicDetailPresenter.getTopicZan(id);
                } else {
                    showDialog();
                }
                break;
            case R.id.ll_evaluate:
                if (isLogin()) {
                    iTopicDetailPresenter.showCommentDialog(id);
                }  else {
                    showDialog();
                }
                break;
            case R.id.ll_share:
                if (bean != null) {
                    // The share image is the first topic image when there is one, else the
                    // creator's avatar. For example, images [a.jpg, b.jpg] share a.jpg, while an
                    // empty or null list shares getCreatorImgSrc().
                    ArrayList<String> imgPath = bean.getImages();
                    if (imgPath != null && imgPath.size() > 0) {
                        ShareUtil.getShareAction(this, bean.getTopicTitle(), imgPath.get(0), bean.getUrl(), bean.getContentText());
                    } else {
                        ShareUtil.getShareAction(this, bean.getTopicTitle(), bean.getCreatorImgSrc(), bean.getUrl(), bean.getContentText());
                    }
                }
                break;
            case R.id.ll_report:
                if (isLogin()) {
                    iTopicDetailPresenter.showJubaoDialog(id);
                }  else {
                    showDialog();
                }
                break;
        }
    }

    @Override
    public void initData(TopicDetailBean bean) {
        this.bean = bean;
        if (bean != null) {
            // The avatar uses comm_ico_head both as the placeholder and as the error image.
            PicassoHelper.load(this, PicassoHelper.imgPath(bean.getCreatorImgSrc()), circle_img,
                    R.drawable.comm_ico_head, R.drawable.comm_ico_head);
            tv_title.setText(bean.getTopicTitle());
            tv_name.setText(bean.getCreatorFullName() + "  发布于  " + bean.getCreatedDate());
            tv_content.setText(bean.getContentText());
            // With a null or empty image list the grid is not touched, so it keeps whatever
            // adapter it had before.
            if (bean.getImages() != null && bean.getImages().size() > 0) {
                addImage(gridview, bean.getImages());
            }
            if (bean.getCommentSum() > 0) {
                tv_comment.setText("（" + bean.getCommentSum() + ")");
            } else {
                tv_comment.setText("评论");
            }
            // A count above zero is shown in brackets, so a getGoodSum() of 12 gives " (12)". Zero
            // or less shows the plain label instead; the comment count above follows the same
            // rule.
            if (bean.getGoodSum() > 0) {
                tv_praise_num.setText(" (" + bean.getGoodSum() + ")");
            } else {
                tv_praise_num.setText("点赞");
            }
            // The filled heart is used only when isHasGood() is true.
            if (bean.isHasGood()) {
                ig_heart.setImageResource(R.drawable.topic_ico_heart_on);
            } else {
                ig_heart.setImageResource(R.drawable.topic_ico_heart);
            }
        }
    }

    /**
     * Binds imagePaths to the grid. Tapping a cell opens PhotoPreview on the whole list at that
     * cell's position, so the third image opens at position 2. imagePaths is final so the listener
     * can capture it.
     */
    public void addImage(GridView gridView, final ArrayList<String> imagePaths) {
        gridView.setAdapter(new ImageAdapter(this, imagePaths));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PhotoPreview.builder()
                        .setCurrentType(1)
                        .setPhotos(imagePaths)
                        .setCurrentItem(position)
                        .start(TopicDetailActivity.this);

            }
        });
    }

    @Override
    public void showErroeMsg(String err) {
        ToastUtil.show(this, err);
    }

    @Override
    public void onRequestStart() {
        // Shows a cancelable progress dialog. onRequestEnd cancels it through the same utility, so
        // each start is meant to be matched by an end.
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    /**
     * Logged in means loadUserInfo() returned a non-null user; nothing else is checked.
     */
    private boolean isLogin() {
        UserInfoBean userInfoBean = loadUserInfo();
        if (userInfoBean != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only closes the prompt. The cleared field makes the next showDialog build a new one.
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
     * Closes the prompt if it is showing, then always opens LoginActivity with a null bundle.
     */
    View.OnClickListener OkClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
                dialog = null;
            }
            getToActivity(LoginActivity.class, null);
        }
    };

    private void showDialog() {
        // The dialog is built once and reused while the field stays set. The isShowing guard
        // avoids calling show on a prompt already visible.
        if (dialog == null) {
            dialog = DialogUtil.showNoramlUpdateCustomDialog(this, "温馨提示", "该功能仅对登录用户开放", "取消", "立即登录", cancelClickListener, OkClickListener);
        }

        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }
}
