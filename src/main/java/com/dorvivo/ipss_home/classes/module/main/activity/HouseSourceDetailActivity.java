/*
 * Displays the text that the caller passes under the "content" extra in a single detail view with
 * a fixed policy title, and closes when the title bar's menu image is clicked.
 */
package com.dorvivo.ipss_home.classes.module.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.org.cyberwayframework2_0.classes.annotations.Click;
import com.cn.org.cyberwayframework2_0.classes.annotations.Head;
import com.cn.org.cyberwayframework2_0.classes.annotations.Id;
import com.cn.org.cyberwayframework2_0.classes.annotations.Layout;
import com.dorvivo.ipss_home.classes.genneral.base.BaseActivity;
import com.rensatia.xj_home.R;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_house_source_detail)
public class HouseSourceDetailActivity extends BaseActivity {
    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.tv_detail)
    private TextView tv_detail;
    @Override
    public void initPresenterComple() {
        Bundle bundle = getIntent().getExtras();
        // Without extras the detail view keeps its layout text. When the "content" key is missing,
        // getString returns null, and that null is what gets set.
        if (bundle != null) {
            String content = bundle.getString("content");
            tv_detail.setText(content);
        }
    }

    @Override
    public void initView() {
        id_title.setText("购房政策");
    }

    @Override
    public void onLick(View view) {
        super.onLick(view);
        switch (view.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
        }
    }
}
