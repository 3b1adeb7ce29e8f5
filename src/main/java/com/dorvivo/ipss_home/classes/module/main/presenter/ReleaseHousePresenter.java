/*
 * Supports the house listing form. It loads the house's choice data and the lease agreement, runs
 * the 户型 and 楼层 input dialogs, and submits the listing with its photos. createData sends two
 * requests one after the other, 1000 for the house data and 1001 for the agreement, and onCall
 * passes each answer to the view by its id. The dialogs only format what the user typed and give
 * the view a display text and the values. saveLease sends every field as a body parameter and all
 * photos in one multipart part; an answer to it, empty or not, counts as published and leaves the
 * screen.
 */
package com.dorvivo.ipss_home.classes.module.main.presenter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.module.main.activity.iView.IReleaseHouseView;
import com.dorvivo.ipss_home.classes.module.main.bean.ReleaseSellBean;
import com.dorvivo.ipss_home.classes.module.main.bean.UrlBean;
import com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter.IReleaseHousePresenter;
import com.rensatia.xj_home.R;

import java.io.File;
import java.util.List;

/**
 * 发布房源: the house's data and the choice lists (createData), the online management agreement,
 * the 户型 and 楼层 dialogs, and the listing itself with its photos.
 */
public class ReleaseHousePresenter extends BasePresenterCompl implements IReleaseHousePresenter {

    /**
     * The answer is read as one ReleaseSellBean and passed whole to the view.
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
     * A multipart upload with no response bean class, so only its id is used.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1002)
    @Method(AppBaseConfig.Method.UPLOAD)
    private String save_lease_url = "/asset/app/appSaveLease";

    /**
     * Needed to build the two dialogs and inflate their layouts.
     */
    private Context context;
    private IReleaseHouseView iReleaseHouseView;

    /**
     * ll_configure is the form's configuration area; the listing sends no configuration, so it is
     * left as laid out.
     */
    public ReleaseHousePresenter(Context context, IReleaseHouseView iReleaseHouseView, LinearLayout ll_configure) {
        this.context = context;
        this.iReleaseHouseView = iReleaseHouseView;
    }

    @Override
    public void createData(String houseId) {
        // The house data request needs houseId, while the agreement request below sends no house
        // at all.
        Parameter parameter = getParameter(1000, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("houseId", houseId);
        OKHttpImple.getInstance().execute(parameter);

        Parameter agreement = getParameter(1001, this);
        AddRequestHeader.addHeaderParamer(agreement);
        // The channel code LEASE_AGREEMENT selects the document that the doc endpoint returns.
        agreement.addBodyParameter("channelCode", "LEASE_AGREEMENT");
        OKHttpImple.getInstance().execute(agreement);
    }

    /**
     * Room, hall and bathroom counts; an empty count is 0. Gives e.g. "3室2厅1卫" and "3,2,1".
     */
    @Override
    public void showHouseTypeDialog() {
        // A new dialog is built on each call, so nothing typed earlier is carried over.
        final Dialog dialog = new Dialog(context, R.style.user_define_dialog);
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_house_type, null);
        dialog.setContentView(layout);
        final EditText edt_room = (EditText) layout.findViewById(R.id.edt_room);
        final EditText edt_sitting = (EditText) layout.findViewById(R.id.edt_sitting);
        final EditText edt_toilet = (EditText) layout.findViewById(R.id.edt_toilet);
        TextView tv_cancel = (TextView) layout.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) layout.findViewById(R.id.tv_confirm);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: room 3, hall left blank and toilet 1 give the text 3室0厅1卫 and the value
                // 3,0,1.
                String room = count(edt_room);
                String sitting = count(edt_sitting);
                String toilet = count(edt_toilet);
                // The view gets the display text and the comma-separated counts in room, hall,
                // toilet order.
                iReleaseHouseView.initHouseType(room + "室" + sitting + "厅" + toilet + "卫",
                        room + "," + sitting + "," + toilet);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private String count(EditText editText) {
        // Trimming first means a field holding only spaces also counts as empty and becomes 0.
        String value = editText.getText().toString().trim();
        return StringUtil.isEmpty(value) ? "0" : value;
    }

    /**
     * The floor and the building's number of floors, both needed; shown as e.g. "5/18层".
     */
    @Override
    public void showFloorDialog() {
        final Dialog dialog = new Dialog(context, R.style.user_define_dialog);
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_floor, null);
        dialog.setContentView(layout);
        final EditText edt_floor = (EditText) layout.findViewById(R.id.edt_floor);
        final EditText edt_total_floor = (EditText) layout.findViewById(R.id.edt_total_floor);
        TextView tv_cancel = (TextView) layout.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) layout.findViewById(R.id.tv_confirm);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String floor = edt_floor.getText().toString().trim();
                String totalFloor = edt_total_floor.getText().toString().trim();
                // The floor is checked before the total floor, and the dialog stays open until
                // both are filled.
                if (StringUtil.isEmpty(floor)) {
                    iReleaseHouseView.showMessage("请输入所在楼层");
                } else if (StringUtil.isEmpty(totalFloor)) {
                    iReleaseHouseView.showMessage("请输入总楼层");
                } else {
                    // Example: floor 5 and total 18 give 5/18层, and the trimmed texts 5 and 18 are
                    // passed on as typed.
                    iReleaseHouseView.initFloor(floor + "/" + totalFloor + "层", floor, totalFloor);
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    @Override
    public void saveLease(String houseId, String title, String phone, String typeId, String area, String leaseStyle,
                          String address, String renovationId, String houseTypeId, String floor, String totalFloor,
                          String orientationId, String rent, String totalPrice, String explain, List<File> files,
                          String depositMethod, String isKey) {
        // Several argument names differ from the keys sent: phone goes as contactTel, typeId as
        // houseTypeId, houseTypeId as houseLayout, renovationId as decorationStandardId,
        // orientationId as orientId, and explain as description.
        Parameter parameter = getParameter(1002, this);
        parameter.addBodyParameter("houseId", houseId);
        parameter.addBodyParameter("title", title);
        parameter.addBodyParameter("contactTel", phone);
        parameter.addBodyParameter("houseTypeId", typeId);
        parameter.addBodyParameter("area", area);
        parameter.addBodyParameter("leaseStyle", leaseStyle);
        parameter.addBodyParameter("address", address);
        parameter.addBodyParameter("decorationStandardId", renovationId);
        parameter.addBodyParameter("houseLayout", houseTypeId);
        parameter.addBodyParameter("floor", floor);
        parameter.addBodyParameter("totalFloor", totalFloor);
        parameter.addBodyParameter("orientId", orientationId);
        parameter.addBodyParameter("rent", rent);
        parameter.addBodyParameter("totalPrice", totalPrice);
        parameter.addBodyParameter("description", explain);
        parameter.addBodyParameter("depositMethod", depositMethod);
        parameter.addBodyParameter("isKey", isKey);
        AddRequestHeader.addHeaderParamer(parameter);
        // Every photo goes in one part named images with the .jpg type, instead of in a list of
        // parts.
        OKHttpImple.getInstance().executeUploadFile("images", ".jpg", files, parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        if (onCall.getId() == 1000) {
            // Each bean is cast to the class set on its matching URL field.
            iReleaseHouseView.initData((ReleaseSellBean) onCall.getBean());
        } else if (onCall.getId() == 1001) {
            iReleaseHouseView.updateUrl((UrlBean) onCall.getBean());
        } else if (onCall.getId() == 1002) {
            // Success shows its message and leaves the screen through back.
            iReleaseHouseView.showMessage("发布成功");
            iReleaseHouseView.back();
        }
    }

    @Override
    public void showEmptyView(int action) {
        // Only an empty answer to the listing is handled, as success; empty house data or an empty
        // agreement leaves the view unchanged.
        if (action == 1002) {
            iReleaseHouseView.showMessage("发布成功");
            iReleaseHouseView.back();
        }
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
        // Errors from all three requests show through the same message call, and nothing is shown
        // when there is no ErrorBean.
        if (errorBean != null) {
            iReleaseHouseView.showMessage(errorBean.getErrorMessage());
        }
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        // The flag is false only for the agreement request, which createData sends right after the
        // house data request.
        iReleaseHouseView.onRequestStart(action != 1001);
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        // Called for every id, so the view's request end runs once after each of the three
        // requests.
        iReleaseHouseView.onRequestEnd();
    }
}
