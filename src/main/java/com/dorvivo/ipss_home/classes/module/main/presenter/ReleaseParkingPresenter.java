/*
 * Drives the parking publish form with three requests, told apart by their ids. Id 1000 loads the
 * space's data, 1001 the agreement document and 1002 uploads the listing with its photos.
 * createData sends 1000 and 1001 together, and saveLease sends 1002. onCall hands each reply to
 * the view. For 1002, a reply with data or an empty reply both count as success: they show 发布成功
 * and close the screen. The agreement request calls onRequestStart with false, the others with
 * true.
 */
package com.dorvivo.ipss_home.classes.module.main.presenter;

import android.content.Context;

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
import com.dorvivo.ipss_home.classes.module.main.activity.iView.IReleaseParkingView;
import com.dorvivo.ipss_home.classes.module.main.bean.ReleaseSellBean;
import com.dorvivo.ipss_home.classes.module.main.bean.UrlBean;
import com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter.IReleaseParkingPresenter;

import java.io.File;
import java.util.List;

/**
 * 发布车位: the space's data and its parking types (createData), the online management agreement,
 * and the listing itself with its photos.
 */
public class ReleaseParkingPresenter extends BasePresenterCompl implements IReleaseParkingPresenter {

    /**
     * Request 1000. Its reply is parsed into a ReleaseSellBean, which onCall passes to initData.
     */
    @Filter(MJFilter.class)
    @HttpRespon(ReleaseSellBean.class)
    @Id(1000)
    @Method(AppBaseConfig.Method.POST)
    private String create_data_url = "/asset/app/appGetCreateData";

    /**
     * The 线上管理协议 text, asked for by its document code.
     */
    @Filter(MJFilter.class)
    @HttpRespon(UrlBean.class)
    @Id(1001)
    @Method(AppBaseConfig.Method.POST)
    private String agreement_url = "/comm/appInterface/doc";

    /**
     * Request 1002 is sent as an upload. onCall does not read its bean, only its id.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1002)
    @Method(AppBaseConfig.Method.UPLOAD)
    private String save_lease_url = "/asset/app/appSaveLease";

    private IReleaseParkingView iReleaseParkingView;

    public ReleaseParkingPresenter(Context context, IReleaseParkingView iReleaseParkingView) {
        this.iReleaseParkingView = iReleaseParkingView;
    }

    @Override
    public void createData(String houseId) {
        Parameter parameter = getParameter(1000, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("houseId", houseId);
        OKHttpImple.getInstance().execute(parameter);

        // Sent right after request 1000 without waiting for it. Each reply is handled in its own
        // id branch of onCall.
        Parameter agreement = getParameter(1001, this);
        AddRequestHeader.addHeaderParamer(agreement);
        // LEASE_AGREEMENT picks the agreement document from the shared document endpoint.
        agreement.addBodyParameter("channelCode", "LEASE_AGREEMENT");
        OKHttpImple.getInstance().execute(agreement);
    }

    @Override
    public void saveLease(String houseId, String title, String phone, String parkingTypeId, String area,
                          String leaseStyle, String address, String rent, String totalPrice, String explain,
                          List<File> files, String leaseWay) {
        // Form values are sent under the server's names: phone as contactTel, parkingTypeId as
        // houseTypeId, explain as description and leaseWay as depositMethod.
        Parameter parameter = getParameter(1002, this);
        parameter.addBodyParameter("houseId", houseId);
        parameter.addBodyParameter("title", title);
        parameter.addBodyParameter("contactTel", phone);
        parameter.addBodyParameter("houseTypeId", parkingTypeId);
        parameter.addBodyParameter("area", area);
        parameter.addBodyParameter("leaseStyle", leaseStyle);
        parameter.addBodyParameter("address", address);
        parameter.addBodyParameter("rent", rent);
        parameter.addBodyParameter("totalPrice", totalPrice);
        parameter.addBodyParameter("description", explain);
        parameter.addBodyParameter("depositMethod", leaseWay);
        AddRequestHeader.addHeaderParamer(parameter);
        // Each file goes in the "images" part with a ".jpg" suffix, together with the body
        // parameters above.
        OKHttpImple.getInstance().executeUploadFile("images", ".jpg", files, parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        if (onCall.getId() == 1000) {
            iReleaseParkingView.initData((ReleaseSellBean) onCall.getBean());
        } else if (onCall.getId() == 1001) {
            iReleaseParkingView.updateUrl((UrlBean) onCall.getBean());
        } else if (onCall.getId() == 1002) {
            iReleaseParkingView.showMessage("发布成功");
            iReleaseParkingView.back();
        }
    }

    @Override
    public void showEmptyView(int action) {
        // A 1002 reply with no data still means the listing was saved, so it is handled like
        // onCall's success branch.
        if (action == 1002) {
            iReleaseParkingView.showMessage("发布成功");
            iReleaseParkingView.back();
        }
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
        if (errorBean != null) {
            iReleaseParkingView.showMessage(errorBean.getErrorMessage());
        }
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        // false for the agreement request 1001, true for 1000 and 1002.
        iReleaseParkingView.onRequestStart(action != 1001);
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        iReleaseParkingView.onRequestEnd();
    }
}
