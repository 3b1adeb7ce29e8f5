package com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter;

import android.view.View;
import android.widget.ImageView;

import com.andview.refreshview.XRefreshView;
import com.dorvivo.ipss_home.classes.module.main.bean.HouseFeeObjListBean;

import java.util.List;

/**
 * Property bill presenter: loads the unpaid fees of a house, keeps the ticked ones and hands them
 * to the confirm screen.
 */
public interface IPayPropertyPresenter {
    void initXrfreshView(XRefreshView xRefreshView);

    void loadRoom();

    void loadData(String house_id, String orderByName, String accountingDate);

    void confirm(List<HouseFeeObjListBean> fee_list);

    void showFilter(View view);

    void select_all();

    void cancel_all();

    /**
     * flag is the state before the click: true (checked) switches the image to unchecked.
     */
    void select_change_img(boolean flag, ImageView imageView);

    void showTypeDialog();
}
