/*
 * Shows the outcome of a door-open attempt from the "titleName" and "type" extras of the starting
 * intent. A type of exactly "success" picks the success icon and texts and hides the back button.
 * Any other value, including a missing one, shows the failure icon, a hint to check the network,
 * and the back button. The back button and the title icon both close the screen.
 */
package com.dorvivo.ipss_home.classes.module.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.org.cyberwayframework2_0.classes.annotations.Click;
import com.cn.org.cyberwayframework2_0.classes.annotations.Head;
import com.cn.org.cyberwayframework2_0.classes.annotations.Id;
import com.cn.org.cyberwayframework2_0.classes.annotations.Layout;
import com.dorvivo.ipss_home.classes.genneral.base.BaseActivity;
import com.rensatia.xj_home.R;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_open_door_success)
public class OpenDoorSuccessActivity extends BaseActivity {
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    @Click
    @Id(R.id.btn_back)
    private Button btn_back;
    @Id(R.id.id_title)
    private TextView tvw_title;
    @Click
    @Id(R.id.ig_type)
    private ImageView ig_type;
    @Id(R.id.tv_open_status)
    private TextView tv_open_status;
    @Id(R.id.tv_open_des)
    private TextView tv_open_des;
    private String mTitleName;
    private String mType;

    @Override
    public void initView() {
        // The extras are read without a null check, so the activity must be started with a bundle.
        Bundle bundle = getIntent().getExtras();
        mTitleName = bundle.getString("titleName");
        mType = bundle.getString("type");
        tvw_title.setText(mTitleName);
        // Calling equals on the literal keeps a null type from throwing and sends it to the
        // failure branch.
        if ("success".equals(mType)) {
            ig_type.setImageResource(R.mipmap.icon_open_success);
            tv_open_status.setText("开门成功");
            tv_open_des.setText("青禾家园祝您出入平安~");
            btn_back.setVisibility(View.GONE);
        } else {
            ig_type.setImageResource(R.mipmap.icon_open_fail);
            tv_open_status.setText("开门失败");
            tv_open_des.setText("请检查网络状态是否正常，再重试~");
            btn_back.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void initPresenterComple() {

    }

    @Override
    public void onLick(View v) {
        super.onLick(v);
        switch (v.getId()) {
            case R.id.id_title_menu:
            // Falls through so that the title icon and the back button both finish the activity.
            case R.id.btn_back:
                finish();
                break;

        }
    }
}
