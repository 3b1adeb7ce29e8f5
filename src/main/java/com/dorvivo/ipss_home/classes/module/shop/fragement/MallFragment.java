/*
 * Shop home page that starts five presenter requests once the host activity supplies a community
 * id, then fills the banner, advertisement image, featured category grid, category tabs, goods
 * list and group-buy strip as the ImallView callbacks arrive. Selecting a tab stores its index and
 * requests that category's goods, whose result comes back through initGoodsData. Clicks route
 * through onLick and the click listeners into getToActivity, which can hold navigation behind a
 * login or validation prompt held in the shared dialog field. onResume relies on the presenter
 * created in initPresenterComple and refreshes the cart badge each time.
 */
package com.dorvivo.ipss_home.classes.module.shop.fragement;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.org.cyberwayframework2_0.classes.annotations.Click;
import com.cn.org.cyberwayframework2_0.classes.annotations.Head;
import com.cn.org.cyberwayframework2_0.classes.annotations.Id;
import com.cn.org.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.org.cyberwayframework2_0.classes.utils.NetUtils;
import com.cn.org.cyberwayframework2_0.classes.utils.ToastUtil;
import com.dorvivo.ipss_home.classes.genneral.application.MApplication;
import com.dorvivo.ipss_home.classes.genneral.base.BaseActivity;
import com.dorvivo.ipss_home.classes.genneral.base.BaseFragment;
import com.dorvivo.ipss_home.classes.genneral.utils.CallPhoneManage;
import com.dorvivo.ipss_home.classes.genneral.utils.DateUtils;
import com.dorvivo.ipss_home.classes.genneral.utils.DialogUtil;
import com.dorvivo.ipss_home.classes.genneral.utils.NoScrollGridView;
import com.dorvivo.ipss_home.classes.genneral.utils.PicassoHelper;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.genneral.view.MyGridView;
import com.dorvivo.ipss_home.classes.genneral.view.NumImageView;
import com.dorvivo.ipss_home.classes.genneral.view.SelectTagView;
import com.dorvivo.ipss_home.classes.genneral.view.cycleView.ImageHomeCycleView;
import com.dorvivo.ipss_home.classes.module.main.activity.MainActivity;
import com.dorvivo.ipss_home.classes.module.main.activity.UserServiceValidateActivity;
import com.dorvivo.ipss_home.classes.module.main.bean.CommunityBean;
import com.dorvivo.ipss_home.classes.module.main.bean.SlideShowObjs;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.H5Activity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.LoginActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.UserInfoBean;
import com.dorvivo.ipss_home.classes.module.shop.activity.Shoph5Activity;
import com.dorvivo.ipss_home.classes.module.shop.adapter.ShopTypeAdapter;
import com.dorvivo.ipss_home.classes.module.shop.bean.AdvertiseBean;
import com.dorvivo.ipss_home.classes.module.shop.bean.GoodsCategoryBean;
import com.dorvivo.ipss_home.classes.module.shop.bean.GroupBuyingBean;
import com.dorvivo.ipss_home.classes.module.shop.bean.IndexBeans;
import com.dorvivo.ipss_home.classes.module.shop.presenter.MallFragmentPresenter;
import com.dorvivo.ipss_home.classes.module.shop.presenter.ipresenter.IMallFragmentPresenter;
import com.dorvivo.ipss_home.classes.module.shop.view.ImallView;
import com.dorvivo.ipss_home.config.AppConfig;
import com.rensatia.xj_home.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：商城
 */
@Head(R.layout.fragment_head)
@Layout(R.layout.fragment_mall)
public class MallFragment extends BaseFragment implements ImallView {
    /**
     * One dialog is shared by the login prompt and the validation prompt. It is reused while
     * showing and set back to null when a showing dialog is cancelled from one of its buttons.
     */
    public Dialog dialog = null;

    //得到Presenter
    private IMallFragmentPresenter shopFragementPresenter;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Click
    @Id(R.id.tv_phone)
    private TextView tv_phone;
    @Id(R.id.cycleView)
    private ImageHomeCycleView bannerView;
    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;
    @Id(R.id.ll_goods)
    private LinearLayout ll_goods;
    @Click
    @Id(R.id.iv_cart)
    NumImageView iv_cart;
    @Id(R.id.no_data)
    private TextView no_data;
    @Click
    @Id(R.id.tv_shop_car)
    private TextView tv_shop_car;
    @Id(R.id.rl_item_name)
    private RelativeLayout rl_item_name;
    @Id(R.id.ed_item_name)
    @Click
    private TextView ed_item_name;
    @Id(R.id.tv_title)
    @Click
    private TextView tv_title;
    @Click
    @Id(R.id.ig_goods_ad)
    private ImageView ig_goods_ad;
    @Click
    @Id(R.id.tv_more_group_goods)
    TextView tv_more_group_goods;
    @Click
    @Id(R.id.tv_more_goods)
    private TextView tv_more_goods;

    @Id(R.id.rl_group_buy)
    RelativeLayout rl_group_buy;
    @Id(R.id.ll_group_buying)
    LinearLayout ll_group_buying;
    @Id(R.id.hscrollView)
    HorizontalScrollView hscrollView;
    @Id(R.id.tv_group_buy)
    private TextView tv_group_buy;
    @Id(R.id.group_buy_grid)
    NoScrollGridView group_buy_grid;

    /**
     * Set from the first advertisement in setGoodsAdvertise and read when the advertisement image
     * is clicked.
     */
    private String adName;
    private String adUrl;
    private String deptTel;

    /**
     * Nothing in this class assigns these, so the more-goods URL carries empty lat and lng
     * parameters.
     */
    private String lat = "";
    private String lng = "";

    /**
     * Category ids, kept index-aligned with the tab names in tab_str_list so a tab position maps
     * to its id.
     */
    private List<String> tab_state_list = new ArrayList<>();
    private List<String> tab_str_list = new ArrayList<>();
    /**
     * Index of the selected tab into tab_state_list. It keeps its value when categories are
     * reloaded, unless it is past the new tab count, and is reapplied through setShowTab.
     */
    public int jumpStatePosition = 0;

    /**
     * Number of categories turned into tabs, capped at 4 by initGoodsCategory.
     */
    private int categorySize = 0;

    @Click
    @Id(R.id.shop_type_list)
    private MyGridView shop_type_list;

    private ShopTypeAdapter shopTypeAdapter;

    /**
     * Community id taken from MainActivity; it stays null without community info, and string
     * concatenation then writes "null" into the page URLs.
     */
    private String cid;

    @Override
    public void initPresenterComple() {
        // The presenter needs both the activity and this view, since it reports its results
        // through the ImallView callbacks.
        shopFragementPresenter = new MallFragmentPresenter(getActivity(), this);
        shopFragementPresenter.initXrfreshView(xrefresh);
        bannerView.initEnabled(xrefresh);
        //进入页面获取商品信息
        bannerView.initEnabled(xrefresh);
        // Casts the host to MainActivity, so hosting this fragment in any other activity throws
        // ClassCastException.
        CommunityBean mCommunityBean = ((MainActivity) getActivity()).loadCommunityInfo();
        // Without community info none of the five requests are sent, and the page keeps its empty
        // layout.
        if (mCommunityBean != null) {
            cid = mCommunityBean.getId();
            //获取轮播数据
            shopFragementPresenter.goodData(cid);
            //获取商品广告
            shopFragementPresenter.getGoodsAdvertis();
            //精选：分类数据
            shopFragementPresenter.getTBJX();
            //分类
            shopFragementPresenter.getCategory();
            //团购
            shopFragementPresenter.groupBuying(cid);
        }
    }

    @Override
    public void initView() {

        // Hides the search row so the header shows only the plain title text.
        rl_item_name.setVisibility(View.GONE);
        ed_item_name.setVisibility(View.GONE);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText("商城");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks for the cart count on every resume; the result arrives in initCount and updates the
        // cart badge.
        shopFragementPresenter.getCarCount();

    }

    /**
     * Requests goods for the selected tab's category id; tab_state_list must not be empty, because
     * get would throw IndexOutOfBoundsException, so initGoodsCategory checks it first.
     */
    private void initFragementView() {
        /**
         * 查询商品
         */
        if (NetUtils.isNetworkAvailable(getActivity())) {
            shopFragementPresenter.productlist(cid, tab_state_list.get(jumpStatePosition), "",
                    "0", "6");
        } else {
            // Offline, only a toast is shown, and the goods rows from the last load stay on
            // screen.
            ToastUtil.show(getActivity(), "似乎已断开与互联网的连接");
        }
    }

    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {

            // Stores the position first so initFragementView reads the newly selected category id.
            jumpStatePosition = position;
            initFragementView();
        }
    };

    @Override
    public void setGoodData(IndexBeans mIndexBeans) {
        // The size test always holds, so only a null list is skipped; an empty list still reaches
        // setImageResources with no URLs.
        if (mIndexBeans.getSlideshowObjs() != null &&
                mIndexBeans.getSlideshowObjs().size() >= 0) {
            final List<SlideShowObjs> slideshowObjs = mIndexBeans.getSlideshowObjs();
            // Built index by index from slideshowObjs, so a clicked banner position also indexes
            // its SlideShowObjs entry.
            ArrayList<String> img_url = new ArrayList<String>();
            for (int i = 0; i < slideshowObjs.size(); i++) {
                img_url.add(PicassoHelper.imgPath(slideshowObjs.get(i).imgUrl));
            }
            bannerView.setImageResources(img_url, new ImageHomeCycleView.ImageCycleViewListener() {
                @Override
                public void onImageClick(int postion, View imageView) {
                    //点击事件
                    if (!StringUtil.isEmpty(slideshowObjs.get(postion).contentUrl)) {
                        //开启H5
                        Intent intent = new Intent(getActivity(), H5Activity.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putString("titleName", slideshowObjs.get(postion).title);
                        mBundle.putString("url", slideshowObjs.get(postion).contentUrl);
                        mBundle.putBoolean("isNotNeedTitle", true);
                        intent.putExtras(mBundle);
                        startActivity(intent);
                    } else {
                        jiguang.chat.utils.ToastUtil.shortToast(getActivity(), "url异常");
                    }

                }
            }, true, ImageView.ScaleType.FIT_XY);
        }
    }

    /**
     * 设置商品广告
     *
     * @param advertiseBean
     */
    @Override
    public void setGoodsAdvertise(ArrayList<AdvertiseBean> advertiseBean) {

        /**
         * 设置商品广告
         */
        String imageURL = advertiseBean.get(0).imageURL;

        adName = advertiseBean.get(0).name;
        adUrl = advertiseBean.get(0).URL;

        PicassoHelper.load(getActivity(), PicassoHelper.imgPath(imageURL), ig_goods_ad);
    }

    @Override
    public void initGoodsCategory(List<GoodsCategoryBean> categoryBean) {
        tab_str_list.clear();
        tab_state_list.clear();
        // A null list counts as zero categories; for example six categories become four tabs after
        // the cap below, and two stay two.
        categorySize = categoryBean != null ? categoryBean.size() : 0;
        if (categorySize >= 4) {
            categorySize = 4;
        }
        if (categoryBean != null && categorySize > 0) {
            for (int i = 0; i < categorySize; i++) {
                tab_state_list.add(categoryBean.get(i).getCategoryId());
                tab_str_list.add(categoryBean.get(i).getName());
            }
        }
        // Example: if tab 3 was selected and only two categories arrive, the selection falls back
        // to tab 0 so get stays in range.
        if (jumpStatePosition >= tab_state_list.size()) {
            jumpStatePosition = 0;
        }
        // The listener, the tab names and the selected tab are set again on every reload, so the
        // view reflects the current lists.
        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.initView(tab_str_list);
        select_tag_view.setShowTab(jumpStatePosition);
        // With no tabs there is no category id to query, so no goods request is made.
        if (!tab_state_list.isEmpty()) {
            initFragementView();
        }
    }

    @Override
    public void initGoodsData(ArrayList<GoodsBeans> goodsBean) {
        // Clears old rows first so a reload replaces the list instead of appending to it.
        ll_goods.removeAllViews();
        if (goodsBean != null && goodsBean.size() > 0) {
            no_data.setVisibility(View.GONE);
            for (int i = 0; i < goodsBean.size(); i++) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.ll_goods_item, null);
                final TextView tv_goods_name = (TextView) view.findViewById(R.id.tv_goods_name);
                TextView tv_day = (TextView) view.findViewById(R.id.tv_day);
                TextView tv_detail = (TextView) view.findViewById(R.id.tv_detail);
                TextView tv_stockNum = (TextView) view.findViewById(R.id.tv_stockNum);
                ImageView image = (ImageView) view.findViewById(jiguang.chat.R.id.image);

                // Held in a final local so the row's click listener can read its productId later.
                final GoodsBeans goods = goodsBean.get(i);
                // A null entry still adds a row with its layout's default texts and a click
                // listener.
                if (goods != null) {
                    if (!StringUtil.isEmpty(goods.bannerDescriptio)) {
                        tv_goods_name.setText(goods.bannerDescriptio);
                    }
                    if (!StringUtil.isEmpty(goods.bannerImg)) {
                        PicassoHelper.load(getActivity(), PicassoHelper.imgPath(goods.bannerImg), image);
                    }

                    if (!StringUtil.isEmpty(goods.bannerEndTime)) {
                        //计算剩余天数
                        String currentTime = DateUtils.getCurrentTime();
                        // A result of 3 shows 剩余3天, meaning three days left; any negative result
                        // leaves the text empty.
                        long daySub = DateUtils.getDaySub(currentTime, goods.bannerEndTime);
                        if (daySub >= 0) {
                            tv_day.setText("剩余" + daySub + "天");
                        } else {
                            tv_day.setText("");
                        }
                    }
                    if (!StringUtil.isEmpty(goods.virtualSold)) {
                        tv_detail.setText("已卖数量：" + goods.virtualSold + " |");
                    }
                    if (!StringUtil.isEmpty(goods.stockNum)) {
                        tv_stockNum.setText(" 库存数量：" + goods.stockNum);
                    }

                }

                // Each row opens the goods detail page in Shoph5Activity, with the community id
                // and product id in the URL.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //详情
                        Intent intent = new Intent(getActivity(), Shoph5Activity.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putString("type", "shop");
                        mBundle.putString("url", AppConfig.baseHURL + "/static/v/index.html#/goodsDetail?communityId=" + cid + "&id=" + goods.productId);
                        intent.putExtras(mBundle);
                        startActivity(intent);
                    }
                });

                ll_goods.addView(view);
            }

        } else {
            // Shown both for a null list and for an empty one.
            no_data.setVisibility(View.VISIBLE);


        }
    }

    @Override
    public void showMessage(String logStr) {
        jiguang.chat.utils.ToastUtil.shortToast(getActivity(), logStr);

    }

    @Override
    public void onLick(View view) {
        Bundle Bundle;
        switch (view.getId()) {
            case R.id.tv_phone:
                //电话
                CallPhoneManage.getInstance().requestSinglePression(getActivity(), "13800000000");
                break;
            case R.id.iv_cart:
                //购物车
                Bundle = new Bundle();
                Bundle.putString("type", "shop");
                Bundle.putString("url", AppConfig.baseURL + "/static/v/index.html#/ShoppingCart");
                getToActivity(Shoph5Activity.class, Bundle, true, false);
                break;
            case R.id.ig_goods_ad:
                //广告点击
                if (!StringUtil.isEmpty(adUrl)) {
                    Bundle = new Bundle();
                    Bundle.putString("title", adName);
                    Bundle.putString("url", adUrl);
                    Bundle.putString("type", "");
                    Bundle.putString("content", "");
                    getToActivity(Shoph5Activity.class, Bundle);
                }
                break;
            case R.id.tv_more_group_goods:
                //团购
                Bundle = new Bundle();
                Bundle.putString("type", "shop");
                Bundle.putString("url", AppConfig.baseHURL + "/static/v/index.html#/promotion?communityId=" + cid);
                getToActivity(Shoph5Activity.class, Bundle);
                break;

            case R.id.tv_more_goods:
                //商品
                Intent intent = new Intent(getActivity(), Shoph5Activity.class);
                Bundle = new Bundle();
                Bundle.putString("type", "shop");
                Bundle.putString("url", AppConfig.baseHURL + "/static/v/index.html#/main?communityId=" + cid + "&lat=" + lat + "&lng=" + lng);
                intent.putExtras(Bundle);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void getToActivity(Class<? extends BaseActivity> activity, Bundle bundle, Boolean
            isLogin,
                              Boolean isValidate) {
        // The login check comes first; a user who is not logged in sees the login prompt, and the
        // method returns before the validation check.
        if (isLogin) {
            UserInfoBean mHomeInfoBean = ((MainActivity) getActivity()).loadUserInfo();
            if (mHomeInfoBean == null) {
                // Builds a new prompt only when none is showing, so repeated taps don't stack
                // dialogs.
                if (dialog == null || !dialog.isShowing()) {
                    dialog = DialogUtil.showNoramlUpdateCustomDialog(getActivity(), "温馨提示", "该功能仅对登录用户开放",
                            "取消", "立即登录", cancelClickListener, new OKListener(LoginActivity.class,
                                    false));
                }
                showDialog(dialog);
                return;
            }

        }
        // isValidate only counts when isLogin is also true; for example login true, validate false
        // with a logged-in user goes straight to startActivityDefault.
        if (isLogin && isValidate && !MApplication.userIsValidate) {
            if (dialog == null || !dialog.isShowing()) {
                dialog = DialogUtil.showNoramlUpdateCustomDialog(getActivity(), "温馨提示", "该功能仅对本小区认证用户开放",
                        "取消", "立即认证", cancelClickListener, new OKListener(UserServiceValidateActivity
                                .class, false));
            }
            showDialog(dialog);
        } else {
            startActivityDefault(activity, bundle);
        }
    }

    /**
     * Cancels and clears the shared dialog so the next prompt builds a new one with the right
     * message and target.
     */
    View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
                dialog = null;
            }
        }
    };

    /**
     * Button listener for a prompt's confirm button; it stores the activity to open and whether to
     * finish the host afterwards, and both uses here pass false.
     */
    class OKListener implements View.OnClickListener {
        public Class<? extends BaseActivity> activity;

        boolean isFinish;

        public OKListener(Class<? extends BaseActivity> activity, boolean b) {
            this.activity = activity;
            this.isFinish = b;
        }

        @Override
        public void onClick(View v) {

            // Starts the target activity first, then closes the prompt and clears the shared
            // field.
            jumpActivity(null);
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
                dialog = null;
            }
        }

        private void jumpActivity(Bundle bundle) {

            Intent intent = new Intent(getActivity(), activity);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            startActivity(intent);
            // Finishing the host requires a MainActivity, since the cast would otherwise throw.
            if (isFinish) ((MainActivity) getActivity()).finish();
        }

    }

    /**
     * Ignores a null dialog and one already showing, so calling it twice has no extra effect.
     */
    public void showDialog(Dialog dialog) {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void showErrMessage(String err) {
        jiguang.chat.utils.ToastUtil.shortToast(getActivity(), err);

    }


    @Override
    public void initCount(int num) {
        iv_cart.setNum(num, 4.0f);

    }

    /**
     * 显示精选分类
     *
     * @param list
     */
    @Override
    public void fill_TBJX_Data(ArrayList<GoodsCategoryBean> list) {
        // Each call builds a new adapter around the given list and replaces the previous one.
        shopTypeAdapter = new ShopTypeAdapter(getActivity(), list);
        shop_type_list.setAdapter(shopTypeAdapter);
        shop_type_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The clicked position indexes the same list given to the adapter, so it picks the
                // matching category.
                GoodsCategoryBean goodsCategoryBean = list.get(position);

                Bundle mBundle = new Bundle();
                mBundle.putString("titleName", goodsCategoryBean.getName());
                mBundle.putString("url", goodsCategoryBean.getURL());
                // Category pages need a logged-in user but no community validation.
                getToActivity(Shoph5Activity.class,
                        mBundle,
                        true,
                        false);
            }
        });
    }

    /**
     * 团购数据
     */
    @Override
    public void setGroupBuyData(List<GroupBuyingBean.GroupBuyingList> groupBuyProductList) {
        // Clears previous cards so a reload replaces the strip instead of appending to it.
        ll_group_buying.removeAllViews();
        // A null or empty list hides the whole horizontal scroll area.
        if (groupBuyProductList != null && groupBuyProductList.size() > 0) {
            hscrollView.setVisibility(View.VISIBLE);

            for (int j = 0; j < groupBuyProductList.size(); j++) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.ll_group_buy_item, null);
                ImageView ig_goods = (ImageView) view.findViewById(R.id.ig_goods);
                TextView tv_goods_name = (TextView) view.findViewById(R.id.tv_goods_name);
                TextView tv_goods_price = (TextView) view.findViewById(R.id.tv_goods_price);
                TextView tv_original_price = (TextView) view.findViewById(R.id.tv_original_price);
                final GroupBuyingBean.GroupBuyingList groupBuyingList = groupBuyProductList.get(j);
                if (groupBuyingList != null) {

                    if (!StringUtil.isEmpty(groupBuyingList.name)) {
                        tv_goods_name.setText(groupBuyingList.name);
                    }

                    if (!StringUtil.isEmpty(groupBuyingList.groupBuyPrice)) {
                        tv_goods_price.setText("￥" + groupBuyingList.groupBuyPrice);
                    }
                    if (!StringUtil.isEmpty(groupBuyingList.salesPrice)) {
                        tv_original_price.setText("￥" + groupBuyingList.salesPrice);

                        tv_original_price.getPaint().setAntiAlias(true);//抗锯齿
                        // ORs in the strike-through flag so the paint's existing flags, such as
                        // anti-aliasing, are kept.
                        tv_original_price.getPaint().setFlags(tv_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
                    }
                    if (!StringUtil.isEmpty(groupBuyingList.imageUrl)) {
                        // With several comma-separated paths only the first is loaded; for example
                        // "a.jpg,b.jpg" loads "a.jpg".
                        if (groupBuyingList.imageUrl.indexOf(",") != -1) {
                            String url = groupBuyingList.imageUrl.split(",")[0];

                            PicassoHelper.load(getActivity(), PicassoHelper.imgPath(url), ig_goods, R.mipmap.yl_default_pic2, R.mipmap.yl_default_pic2);
                        } else {
                            PicassoHelper.load(getActivity(), PicassoHelper.imgPath(groupBuyingList.imageUrl), ig_goods, R.mipmap.yl_default_pic2, R.mipmap.yl_default_pic2);
                        }
                    }
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        //详情
                        Bundle mBundle = new Bundle();
                        mBundle.putString("type", "shop");
                        // Group-buy details use the same goods detail page as the goods list, with
                        // extra fixed group-buy query parameters.
                        mBundle.putString("url", AppConfig.baseHURL + "/static/v/index.html#/goodsDetail?communityId=" + cid + "&id=" + groupBuyingList.productId + "&groupBuyStatus=0&groupBuyAudit=1");
                        getToActivity(Shoph5Activity.class, mBundle);
                    }
                });

                ll_group_buying.addView(view);
            }
        } else {
            hscrollView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns the community's telephone from MainActivity, or null when no community info is
     * loaded.
     */
    private String getPhone() {
        CommunityBean mCommunityBean = ((MainActivity) getActivity()).loadCommunityInfo();
        if (mCommunityBean != null) {
            return mCommunityBean.getDeptTel();
        }
        return null;
    }
}
