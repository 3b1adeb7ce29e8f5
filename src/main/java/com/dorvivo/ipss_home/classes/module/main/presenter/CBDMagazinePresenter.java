/*
 * Fetches a list of magazine entries, renders them two per row into the supplied LinearLayout, and
 * opens an entry in H5Activity when it is tapped. get_floorBookHome sends one POST, and onCall
 * parses the JSON string reply with Gson into HouseSourceBooksBean items. initData then rebuilds
 * the rows, using convert to lay the items into a two-column grid of first-attachment URLs and
 * setListenerAndIcon to fill each visible cell. Pull-to-refresh on the XRefreshView re-sends the
 * same request, and onAfter stops the refresh animation. initXrfreshView must run before the first
 * reply arrives, because onAfter uses the stored XRefreshView.
 */
package com.dorvivo.ipss_home.classes.module.main.presenter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvivo.ipss_home.classes.genneral.base.BasePresenterCompl;
import com.dorvivo.ipss_home.classes.genneral.filter.MJFilter;
import com.dorvivo.ipss_home.classes.genneral.http.OKHttpImple;
import com.dorvivo.ipss_home.classes.genneral.utils.AddRequestHeader;
import com.dorvivo.ipss_home.classes.genneral.utils.PicassoHelper;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.module.main.activity.iView.ICBDMagazineView;
import com.dorvivo.ipss_home.classes.module.main.bean.HouseSourceBooksBean;
import com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter.ICBDMagazinePresenter;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.H5Activity;
import com.rensatia.xj_home.R;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class CBDMagazinePresenter extends BasePresenterCompl implements ICBDMagazinePresenter {
    public ICBDMagazineView icbdMagazineView;
    private XRefreshView xRefreshView;

    /**
     * Magazine endpoint; id 1000 links it to get_floorBookHome and to the check in onCall.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.POST)
    private String get_floorBookHome = "/houseSaleApp/magazineCBDHome";

    public Context context;
    /**
     * Container that initData clears and refills with one inflated row per pair of items.
     */
    private LinearLayout content;

    public CBDMagazinePresenter(Context context, ICBDMagazineView icbdMagazineView, LinearLayout content) {
        this.context = context;
        this.icbdMagazineView = icbdMagazineView;
        this.content = content;
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int action) {

    }

    @Override
    public void get_floorBookHome() {
        Parameter parameter = getParameter(1000, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void initXrfreshView(XRefreshView mxRefreshView) {
        this.xRefreshView = mxRefreshView;
        // Only pull-down refresh is enabled; load-more and auto load-more are turned off, which
        // matches the empty onLoadMore below.
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // A refresh reissues the full request, and its reply replaces all rows rather than
            // appending to them.
            get_floorBookHome();
        }

        @Override
        public void onLoadMore(boolean isSilence) {
        }

        @Override
        public void onRelease(float direction) {
        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {
        }
    };

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        // Stops the pull-to-refresh animation once the request is done; xRefreshView must already
        // have been set by initXrfreshView.
        xRefreshView.stopRefresh();
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        if (onCall.getId() == 1000) {
            // The reply is a JSON array in string form, decoded here into the bean list; an empty
            // string leaves the current rows as they are.
            String str = (String) onCall.getBean();
            if (!StringUtil.isEmpty(str)) {
                Type types = new TypeToken<ArrayList<HouseSourceBooksBean>>() {
                }.getType();
                ArrayList<HouseSourceBooksBean> houseSourceBooksBean = new Gson().fromJson(str, types);
                if (houseSourceBooksBean != null) {
                    initData(houseSourceBooksBean);
                }
            }
        }
    }

    private void initData(ArrayList<HouseSourceBooksBean> houseSourceBooksBean) {
        // Old rows are removed first so each reply fully replaces what was shown; an empty list
        // leaves the container empty.
        content.removeAllViews();
        if (houseSourceBooksBean != null && houseSourceBooksBean.size() > 0) {
            // Each row of launcherArray holds two cells, and the item behind cell [i][j] sits in
            // the source list at index i * 2 + j.
            String[][] launcherArray = convert(houseSourceBooksBean);
            for (int i = 0; i < launcherArray.length; i++) {
                View convertView = LayoutInflater.from(context)
                        .inflate(R.layout.list_cbd_house_source_item, null);
                LinearLayout ll1 = (LinearLayout) convertView.findViewById(R.id.ll1);
                LinearLayout ll2 = (LinearLayout) convertView.findViewById(R.id.ll2);

                ImageView iv1 = (ImageView) convertView.findViewById(R.id.iv1);
                ImageView iv2 = (ImageView) convertView.findViewById(R.id.iv2);

                TextView tv1 = (TextView) convertView.findViewById(R.id.tv_book_name1);
                TextView tv2 = (TextView) convertView.findViewById(R.id.tv_book_name2);

                for (int j = 0; j < launcherArray[i].length; j++) {
                    if (j == 0) {
                        // A non-empty cell means the item exists and has at least one attachment,
                        // which setListenerAndIcon relies on when it reads attachment.get(0).
                        if (!StringUtil.isEmpty(launcherArray[i][j])) {
                            ll1.setVisibility(View.VISIBLE);
                            setListenerAndIcon(ll1, iv1, tv1, houseSourceBooksBean.get(i * 2 + j));
                        } else {
                            // INVISIBLE keeps the empty slot's space in the row instead of
                            // removing it; this covers both the padding cell after an odd count
                            // and items without attachments.
                            ll1.setVisibility(View.INVISIBLE);
                        }
                    } else if (j == 1) {
                        if (!StringUtil.isEmpty(launcherArray[i][j])) {
                            ll2.setVisibility(View.VISIBLE);
                            setListenerAndIcon(ll2, iv2, tv2, houseSourceBooksBean.get(i * 2 + j));
                        } else {
                            ll2.setVisibility(View.INVISIBLE);
                        }
                    }
                }
                content.addView(convertView);
            }
        }

    }


    /**
     * Lays the items out as rows of two, holding each item's first attachment URL, or "" when the
     * item is null, has no attachments, or is padding past the end. The row count is the size
     * divided by two, rounded up: with 5 items m is 2 + 1 = 3, num runs 0 to 5, and b[2][1] is ""
     * because num 5 is past the last index 4.
     */
    public String[][] convert(ArrayList<HouseSourceBooksBean> maps) {
        int n = 2;
        int m = maps.size() / n;
        if (maps.size() % 2 != 0) {
            m = m + 1;
        }
        String[][] b = new String[m][2];
        int num = -1;
        for (int i = 0; i < m; i++) {
            for (int j = 0; j < n; j++) {
                num++;
                if (num >= maps.size()) {
                    b[i][j] = "";
                } else {
                    HouseSourceBooksBean houseSourceBooksBean = maps.get(num);
                    if (houseSourceBooksBean != null) {
                        if (houseSourceBooksBean.attachment != null && maps.get(num).attachment.size() > 0) {
                            b[i][j] = maps.get(num).attachment.get(0);
                        } else {
                            b[i][j] = "";
                        }
                    } else {
                        b[i][j] = "";
                    }
                }
            }
        }
        return b;
    }

    public void setListenerAndIcon(LinearLayout lv, ImageView iv, TextView tv, final HouseSourceBooksBean node) {
        // R.drawable.defualt is passed for both fallback images; the URL comes from the first
        // attachment, so node must have one.
        PicassoHelper.load(context, PicassoHelper.imgPath(node.attachment.get(0)), iv, R.drawable.defualt, R
                .drawable.defualt);
        tv.setText(StringUtil.isEmpty(node.title) ? "" : node.title);
        // The click opens the entry in H5Activity with type "financial", the entry's name as title
        // and its url; each cell's listener captures its own node.
        lv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("type", "financial");
                bundle.putString("titleName", node.name);
                bundle.putString("url", node.url);
                icbdMagazineView.getToActivity(H5Activity.class, bundle, false, false);
            }
        });
    }
    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
    }
}
