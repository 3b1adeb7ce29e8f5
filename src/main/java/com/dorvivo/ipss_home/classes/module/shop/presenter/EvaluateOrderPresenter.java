/*
 * Uploads one product's evaluation in a single upload request: the order id, the rating, the text
 * and the goods id go as body fields, along with photo files. evaluateOrder builds the request.
 * onBefore and onAfter drive the view's loading state. onCall shows the success text and closes
 * the screen, and onFalue shows the server's error text.
 */
package com.dorvivo.ipss_home.classes.module.shop.presenter;

import com.cn.org.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.org.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.org.cyberwayframework2_0.classes.annotations.Id;
import com.cn.org.cyberwayframework2_0.classes.annotations.Method;
import com.cn.org.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.org.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.org.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.org.cyberwayframework2_0.classes.http.bean.Parameter;
import com.dorvivo.ipss_home.classes.genneral.base.BasePresenterCompl;
import com.dorvivo.ipss_home.classes.genneral.filter.MJFilter;
import com.dorvivo.ipss_home.classes.genneral.http.OKHttpImple;
import com.dorvivo.ipss_home.classes.genneral.utils.AddRequestHeader;
import com.dorvivo.ipss_home.classes.module.shop.activity.iView.IEvaluateOrderView;
import com.dorvivo.ipss_home.classes.module.shop.presenter.ipresenter.IEvaluateOrderPresenter;

import java.io.File;
import java.util.List;

/**
 * 订单评价: the rating, the text and the photos of one product, in one upload.
 */
public class EvaluateOrderPresenter extends BasePresenterCompl implements IEvaluateOrderPresenter {

    /**
     * Uses the UPLOAD method and request id 1000, the id that evaluateOrder passes and onCall
     * checks.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.UPLOAD)
    private String evaluate_order = "/appShop/addUserEvaluate";

    private IEvaluateOrderView iEvaluateOrderView;

    public EvaluateOrderPresenter(IEvaluateOrderView iEvaluateOrderView) {
        this.iEvaluateOrderView = iEvaluateOrderView;
    }

    /**
     * Empty: errors reach the view through onFalue.
     */
    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int action) {

    }

    @Override
    public void evaluateOrder(String orderId, String level, String content, String goodsId, List<File> files) {
        Parameter parameter = getParameter(1000, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("orderId", orderId);
        parameter.addBodyParameter("level", level);
        parameter.addBodyParameter("content", content);
        parameter.addBodyParameter("goodsId", goodsId);
        // The files go to executeUploadFile under the field name images, with the suffix .jpg,
        // alongside the four text fields set above.
        OKHttpImple.getInstance().executeUploadFile("images", ".jpg", files, parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        // Request 1000 is the only request here; on success the view shows 评价成功 and back() leaves
        // the screen.
        if (onCall.getId() == 1000) {
            iEvaluateOrderView.showMessage("评价成功");
            iEvaluateOrderView.back();
        }
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        // A null ErrorBean shows nothing.
        if (errorBean != null) {
            iEvaluateOrderView.showMessage(errorBean.getErrorMessage());
        }
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        iEvaluateOrderView.onRequestStart();
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        iEvaluateOrderView.onRequestEnd();
    }
}
