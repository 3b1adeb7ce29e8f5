package com.dorvivo.ipss_home.classes.module.main.view.spinnerView;

import android.content.Context;

import com.dorvivo.ipss_home.classes.genneral.adapter.TextRowAdapter;
import com.dorvivo.ipss_home.classes.module.main.bean.HouseBean;

import java.util.List;

/**
 * Rows of the house drop-down (SpinnerView): one house name per row.
 */
public class SpinnerAdapter extends TextRowAdapter<HouseBean> {

    public SpinnerAdapter(Context context, List<HouseBean> list) {
        super(context, list);
    }

    @Override
    protected String name(HouseBean bean) {
        return bean.getHouseName();
    }
}
