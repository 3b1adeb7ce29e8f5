package com.dorvivo.ipss_home.classes.module.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.org.cyberwayframework2_0.classes.annotations.Click;
import com.cn.org.cyberwayframework2_0.classes.annotations.Head;
import com.cn.org.cyberwayframework2_0.classes.annotations.Id;
import com.cn.org.cyberwayframework2_0.classes.annotations.Layout;
import com.dorvivo.ipss_home.classes.genneral.base.BaseActivity;
import com.rensatia.xj_home.R;

/**
 * Stand-in for the video recorder (a camera device, which this build has none of): a plain screen
 * that says so. It closes without a result, so the calling form keeps no video; a recorder would
 * answer with result code 1004 and the file under "videoPath".
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_recode)
public class RecodeActivity extends BaseActivity {

    @Id(R.id.id_title)
    private TextView tvw_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    @Id(R.id.tv_tip)
    private TextView tv_tip;

    @Override
    public void initView() {
        tvw_title.setText("录制视频");
        tv_tip.setText("当前设备没有可用的相机，无法录制视频");
    }

    @Override
    public void onLick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
        }
    }
}
