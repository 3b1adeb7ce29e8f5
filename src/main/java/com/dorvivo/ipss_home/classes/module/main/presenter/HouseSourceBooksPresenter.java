/*
 * Presenter for the floor-book list. A pull-down refresh or a direct call to get_floorBookHome
 * posts to the floor-book endpoint. onCall parses the JSON array reply into HouseSourceBooksBean
 * items, and initData rebuilds the rows inside the supplied LinearLayout. Each row shows a name, a
 * description and the first attachment image, and tapping the image asks the view to open
 * H5Activity with that item's name and URL. initXrfreshView must run before any request finishes,
 * because onAfter stops the refresh on the stored XRefreshView. convert and setListenerAndIcon
 * support callers that lay items out as a three-column grid of images.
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
import com.dorvivo.ipss_home.classes.module.main.activity.iView.IHouseSourceBooksView;
import com.dorvivo.ipss_home.classes.module.main.bean.HouseSourceBooksBean;
import com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter.IHouseSourceBooksPresenter;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.H5Activity;
import com.rensatia.xj_home.R;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class HouseSourceBooksPresenter extends BasePresenterCompl implements IHouseSourceBooksPresenter {
    private Context context;
    private IHouseSourceBooksView iHouseSourceBooksView;
    /**
     * Container whose children initData replaces wholesale on every non-empty response.
     */
    private LinearLayout content;

    /**
     * Endpoint for id 1000. The same id is passed to getParameter and checked in onCall to
     * recognise this response.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.POST)
    private String get_floorBookHome = "/houseSaleApp/floorBookHome";

    //XRefreshView的监听事件
    private XRefreshView xRefreshView;
    /**
     * Only onRefresh does any work: a pull-down re-issues the list request. Load-more is disabled
     * in initXrfreshView, so onLoadMore has nothing to handle.
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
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

    public HouseSourceBooksPresenter(Context context, IHouseSourceBooksView iHouseSourceBooksView,
                                     LinearLayout content) {
        this.context = context;
        this.iHouseSourceBooksView = iHouseSourceBooksView;
        this.content = content;
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int action) {

    }

    /**
     * 楼书列表
     */
    @Override
    public void get_floorBookHome() {
        // Id 1000 ties this request to the get_floorBookHome field and to the matching branch in
        // onCall. Headers are added before execute so they go out with the request.
        Parameter parameter = getParameter(1000, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        // Stored so that onAfter can end the refresh animation. This must be set before the first
        // request completes.
        this.xRefreshView = xRefreshView;
        //是否开启下拉刷新功能
        xRefreshView.setPullRefreshEnable(true);
        //是否开启上拉加载
        xRefreshView.setPullLoadEnable(false);
        //设置是否自动加载更多(当拉到底部时候)
        xRefreshView.setAutoLoadMore(false);
        //刷新完成后停止的时间
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);

    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        // Ends the pull-down indicator once the request has finished. This depends on
        // initXrfreshView having stored the view.
        xRefreshView.stopRefresh();
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        Gson gson;
        if (onCall.getId() == 1000) {
            // The body arrives as a raw JSON string that is expected to hold an array of book
            // items.
            String str = (String) onCall.getBean();
            if (!StringUtil.isEmpty(str)) {
                gson = new Gson();
                Type types = new TypeToken<ArrayList<HouseSourceBooksBean>>() {
                }.getType();
                ArrayList<HouseSourceBooksBean> list = gson.fromJson(str, types);
                // A null or empty list skips initData, so the rows from the previous load stay on
                // screen.
                if (list != null && list.size() > 0) {
                    initData(list);
                }
            }
        }
    }

    /**
     * 初始化layout
     *
     * @param list 集合
     */
    private void initData(ArrayList<HouseSourceBooksBean> list) {
        // Clearing first makes a refresh replace the rows instead of appending duplicates after
        // the old ones.
        content.removeAllViews();
        if (list != null && list.size() > 0) {

            for (int i = 0; i < list.size(); i++) {
                // Each item gets its own freshly inflated row, which is added to content at the
                // end of the iteration.
                View convertView = LayoutInflater.from(context).inflate(
                        R.layout.list_house_source_item, null);
                final ImageView ig_book = (ImageView) convertView.findViewById(R.id.books);
                TextView tv_books_name = (TextView) convertView.findViewById(R.id.tv_books_name);
                TextView tv_books_introduce = (TextView) convertView.findViewById(R.id.tv_books_introduce);
                final HouseSourceBooksBean houseSourceBooksBean = list.get(i);
                // A null element still adds a row, but that row gets no text, no image and no
                // click handler.
                if (houseSourceBooksBean != null) {
                    tv_books_name.setText(houseSourceBooksBean.name);
                    tv_books_introduce.setText(houseSourceBooksBean.description);
                    // Only the first attachment is shown. With no attachments, the image keeps
                    // whatever the layout defines.
                    if (houseSourceBooksBean.attachment.size() > 0) {
                        PicassoHelper.load(context, PicassoHelper.imgPath(houseSourceBooksBean.attachment.get(0)), ig_book, R.drawable.defualt);
                    }
                    ig_book.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The H5 page receives the keys type, titleName and url. type is fixed
                            // to financial for every book.
                            Bundle bundle = new Bundle();
                            bundle.putString("type", "financial");
                            bundle.putString("titleName", houseSourceBooksBean.name);
                            bundle.putString("url", houseSourceBooksBean.url);
                            iHouseSourceBooksView.getToActivity(H5Activity.class, bundle, false, false);
                        }
                    });
                }
                content.addView(convertView);
            }
        }
    }

    /*最多展示三列*/
    public String[][] convert(ArrayList<HouseSourceBooksBean> maps) {
        // Worked example: 7 items gives m = 7 / 3 = 2 with remainder 1, so m becomes 3. The 3x3
        // array then holds the 7 first-attachment paths row by row, and the last two cells are
        // empty strings.
        int n = 3;  //显示三列
        int m = maps.size() / n; //行数
        if (maps.size() % 3 != 0) {
            m++;
        }
        String[][] array = new String[m][n]; //初始化一个二维数组
        // num walks the list in row-major order. It starts at -1 because it is incremented before
        // each use.
        int num = -1; //数组下标
        for (int i = 0; i < m; i++) {
            for (int j = 0; j < n; j++) {
                num++;
                if (num >= maps.size()) {
                    array[i][j] = "";
                } else {
                    HouseSourceBooksBean houseSourceBooksBean = maps.get(num);
                    if (houseSourceBooksBean != null) {
                        // Null items and positions past the end of the list both become empty
                        // strings, so every cell is non-null.
                        array[i][j] = maps.get(num).attachment.get(0);
                    } else {
                        array[i][j] = "";
                    }
                }
            }
        }
        return array;
    }

    /**
     * Loads the node's first attachment into iv. It also makes the whole lv container open the
     * same H5 page as a tapped row in initData.
     */
    public void setListenerAndIcon(LinearLayout lv, ImageView iv, final HouseSourceBooksBean node) {
        PicassoHelper.load(context, PicassoHelper.imgPath(node.attachment.get(0)), iv, R.drawable.defualt);
        lv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("type", "financial");
                bundle.putString("titleName", node.name);
                bundle.putString("url", node.url);
                iHouseSourceBooksView.getToActivity(H5Activity.class, bundle, false, false);
            }
        });
    }


    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        // Only delegates to the base class: no message is shown and the current rows are left
        // unchanged.
        super.onFalue(action, errorBean);
    }


}
