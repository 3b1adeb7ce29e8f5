package com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter;

/**
 * @desc  订单相关状态的操作回调接口
 *
 **/
public interface IH5Presenter {
    //确认订单
    public void submit(String orderId, String orderState);
    //点击加入购物车
    public void enterShopCart(String shopId, String goodsId, String skuId, String count);
}
