/*
 * Shows images from the imgPath extra in a pager, starting at showIndex, with picPathType passed
 * to the adapter. No adapter is set unless the array is non-empty and the type is non-empty, so
 * the pager stays blank otherwise. A first press of the back key closes the screen through
 * PageJumpAnim's scale animation.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.cn.org.cyberwayframework2_0.classes.annotations.Layout;
import com.dorvivo.ipss_home.classes.genneral.base.BaseActivity;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.genneral.view.PageJumpAnim;
import com.dorvivo.ipss_home.classes.module.presonalcenter.adapter.ViewPicAdapter;
import com.rensatia.xj_home.R;

/**
 * @ClassName: ViewPicActivity
 * @Description: 查看大图
 */

@Layout(R.layout.activity_view_pic)
public class ViewPicActivity extends BaseActivity {

    private String[] imgPath;

    private String picPathType;

    private ViewPager vpgr_img;

    private ViewPicAdapter adapter;

    private Activity activity;

    private int showIndex;

    @Override
    public void initPresenterComple() {

    }

    @Override
    public void initView() {

        vpgr_img = (ViewPager) findViewById(R.id.vpgr_img);
        activity = this;

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {

            imgPath = bundle.getStringArray("imgPath");

            picPathType = bundle.getString("picPathType");

            // getInt returns 0 when the key is absent, so the pager opens on the first image by
            // default.
            showIndex = bundle.getInt("showIndex");

            if (imgPath != null && imgPath.length > 0 && !StringUtil.isEmpty(picPathType)) {

                adapter = new ViewPicAdapter(this, imgPath, picPathType);

                vpgr_img.setAdapter(adapter);

                vpgr_img.setCurrentItem(showIndex);

            }

        }

    }

    /**
     * 返回键时以缩放动画关闭页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held key is handled; returning true consumes it so the default
        // back handling does not also finish the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {

            PageJumpAnim.finishActivity_scale(this);

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

}
