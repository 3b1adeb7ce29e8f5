/*
 * Shows one group and lets the user join it, leave it or open its chat. Values passed as extras
 * fill the screen first. The presenter then requests the group by id, and fillData overwrites the
 * screen with the server's copy. fillData also wires the two buttons according to membership. The
 * chat button opens ChatActivity at once when a JMessage user is logged in. Otherwise it first
 * logs in with the stored talk credentials through loginJGIM, which opens the same chat on
 * success.
 */
package com.dorvivo.ipss_home.classes.module.server.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.cn.org.cyberwayframework2_0.classes.annotations.Click;
import com.cn.org.cyberwayframework2_0.classes.annotations.Head;
import com.cn.org.cyberwayframework2_0.classes.annotations.Id;
import com.cn.org.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.org.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.org.cyberwayframework2_0.classes.utils.ToastUtil;
import com.dorvivo.ipss_home.classes.genneral.base.BaseActivity;
import com.dorvivo.ipss_home.classes.genneral.utils.PicassoHelper;
import com.dorvivo.ipss_home.classes.genneral.view.CircleImageView;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.UserInfoBean;
import com.dorvivo.ipss_home.classes.module.server.activity.iView.IgroupdetailView;
import com.dorvivo.ipss_home.classes.module.server.bean.GroupDetailBean;
import com.dorvivo.ipss_home.classes.module.server.presenter.GroupDetailPresenter;
import com.dorvivo.ipss_home.classes.module.server.presenter.ipresenter.IgroupdetailPresenter;
import com.rensatia.xj_home.R;

import java.io.File;

import jiguang.chat.activity.ChatActivity;
import jiguang.chat.database.UserEntry;
import jiguang.chat.utils.SharePreferenceManager;

@Layout(R.layout.activity_group_detail)
@Head(R.layout.activity_head)
public class GroupDetailActivity extends BaseActivity implements IgroupdetailView {
    @Id(jiguang.chat.R.id.iv)
    @Click
    CircleImageView iv;
    @Id(R.id.group_name_tv)
    @Click
    TextView group_name_tv;
    @Id(R.id.desp_tv)
    TextView desp_tv;
    @Id(R.id.group_num_tv)
    TextView group_num_tv;
    @Id(R.id.btn1)
    @Click
    Button btn1;
    @Id(R.id.btn2)
    Button btn2;
    @Id(R.id.id_title_menu)
    @Click
    private ImageView title_back_iv;
    @Id(R.id.id_title)
    private TextView title;

    /**
     * Copies of the launch extras, used only for the first display before the server reply.
     */
    private String group_name;
    private String num;
    private String desc;
    private String group_iv;
    private String id;

    private IgroupdetailPresenter mIgroupdetailPresenter;
    /**
     * Launch extra. The value "0" hides the chat button even for members.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initPresenterComple() {
        // The presenter is created first because the extras block below uses it. Without extras,
        // no detail request is made.
        mIgroupdetailPresenter = new GroupDetailPresenter(this, this);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            group_name = extras.getString("group_name");
            num = extras.getString("num");
            desc = extras.getString("desc");
            group_iv = extras.getString("group_iv");
            id = extras.getString("id");
            type = extras.getString("type");
            title.setText(group_name);
            group_name_tv.setText(group_name);
            group_num_tv.setText(num);
            desp_tv.setText(desc);
            PicassoHelper.load(this, group_iv, iv);
            mIgroupdetailPresenter.getGroupDetail(id);
        }



    }



    @Override
    public void initView() {

    }

    @Override
    public void onLick(View v) {
        // The base class handles the click first, then the back arrow closes the screen.
        super.onLick(v);
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
        }
    }

    @Override
    public void getToActivity(Class<? extends BaseActivity> c, Bundle bundle) {
        // The bundle is optional. A null bundle starts the target with no extras.
        Intent intent = new Intent(this, c);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public void goBack() {
        finish();
    }

    @Override
    public void showMessage(String mession) {
        ToastUtil.show(this, mession);
    }

    @Override
    public void onRequestStart() {
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void fillData(final GroupDetailBean groupDetailBean) {
            // Server values replace those from the extras. The member count is turned into text by
            // appending an empty string.
            title.setText(groupDetailBean.getName());
            group_name_tv.setText(groupDetailBean.getName());
            group_num_tv.setText(groupDetailBean.getMemberCount()+"");
            desp_tv.setText(groupDetailBean.getDescription());
            PicassoHelper.load(this, groupDetailBean.getIcon(), iv,R.drawable.defualt,R.drawable.defualt);
            // hasJoin 0 shows only a join button. 1 shows leave and chat. Any other value leaves
            // both buttons as they were.
            if (groupDetailBean.getHasJoin()==0){
                btn1.setVisibility(View.VISIBLE);
                btn2.setVisibility(View.GONE);
                btn1.setText("加入圈子");
                // The listeners capture this groupDetailBean, and each later fillData call
                // replaces them.
                btn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mIgroupdetailPresenter.joinGroup(groupDetailBean.getId());
                    }
                });
            }else if (groupDetailBean.getHasJoin()==1){
                btn1.setVisibility(View.VISIBLE);
                btn2.setVisibility(View.VISIBLE);
                btn1.setText("退出圈子");
                btn2.setText("开始聊天");
                // The chat button is hidden after being made visible, so members with type "0" can
                // only leave.
                if ("0".equals(type)){
                    btn2.setVisibility(View.GONE);
                }
                btn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mIgroupdetailPresenter.quitGroup(groupDetailBean.getId());
                    }
                });
                btn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An existing JMessage session opens the chat directly. Without one, the
                        // user logs in first and the chat opens from the login callback.
                        if (JMessageClient.getMyInfo() != null) {
                            Intent intent = new Intent(GroupDetailActivity.this, ChatActivity.class);
                            Bundle bundle = new Bundle();
                            // Long.valueOf parses the chat group id from its string form.
                            // fromGroup is passed as false.
                            bundle.putLong("groupId", Long.valueOf(groupDetailBean.getHxGid()));
                            bundle.putBoolean("fromGroup", false);
                            bundle.putString("conv_title", groupDetailBean.getName());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            // With no stored user info, the click does nothing.
                            UserInfoBean loginUserInfo = loadUserInfo();
                            if (loginUserInfo != null)
                                loginJGIM(loginUserInfo.getTalkId(),loginUserInfo.getTalkPwd(),groupDetailBean);
                        }
                    }
                });
            }

    }
    /**
     * Only responseCode 0 leads anywhere. On success it caches the password and the avatar path
     * (null when there is no avatar file), then opens chat with the same extras as the direct
     * path. Any other code shows the returned description as a message.
     */
    public void loginJGIM(String id,final String password,final GroupDetailBean bean) {
        JMessageClient.login(id, password, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String s) {
                if (responseCode == 0) {
                    SharePreferenceManager.setCachedPsw(password);
                    // The user info is read only after a successful login.
                    UserInfo myInfo = JMessageClient.getMyInfo();
                    File avatar = myInfo.getAvatarFile();
                    if (avatar != null) {
                        SharePreferenceManager.setCachedAvatarPath(avatar.getAbsolutePath());
                    } else {
                        SharePreferenceManager.setCachedAvatarPath(null);
                    }

                    // A local UserEntry keyed by user name and app key is created once. An
                    // existing entry is kept.
                    String username = myInfo.getUserName();
                    String appKey = myInfo.getAppKey();
                    UserEntry user = UserEntry.getUser(username, appKey);
                    if (null == user) {
                        UserEntry entry = new UserEntry(username, appKey);
                        entry.save();
                    }
                    Intent intent = new Intent(GroupDetailActivity.this, ChatActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong("groupId", Long.valueOf(bean.getHxGid()));
                    bundle.putBoolean("fromGroup", false);
                    bundle.putString("conv_title", bean.getName());
                    intent.putExtras(bundle);
                    GroupDetailActivity.this.startActivity(intent);
                } else {
                    // s is the description the login callback returned with the failing code.
                    showMessage(s);
                }
            }
        });
    }
}
