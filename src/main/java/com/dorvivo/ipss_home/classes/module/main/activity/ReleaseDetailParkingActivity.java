package com.dorvivo.ipss_home.classes.module.main.activity;

import com.cn.org.cyberwayframework2_0.classes.annotations.Head;
import com.cn.org.cyberwayframework2_0.classes.annotations.Layout;
import com.rensatia.xj_home.R;

/**
 * One parking space the user published: the same screen as a home's listing, without layout and
 * floor.
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_release_detail)
public class ReleaseDetailParkingActivity extends ReleaseDetailHouseActivity {

    @Override
    protected boolean isPark() {
        return true;
    }
}
