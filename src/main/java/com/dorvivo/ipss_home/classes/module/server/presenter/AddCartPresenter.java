/*
 * Drives the add-car screen by sending four requests (parking list, monthly tariffs, car
 * registration with photo upload, parking rules) and routing each reply to the IAddCartView. Each
 * request method gets a Parameter from getParameter for an id, adds the common headers through
 * AddRequestHeader, appends its body fields and hands it to the shared OKHttpImple instance.
 * Replies come back through onCall, onFalue, onBefore and onAfter, which branch on the same ids
 * 1000 to 1003 that the endpoint fields declare with @Id. The tariff reply is turned into a list
 * of key/value CartTypeBean entries, which is kept in cartTypeBeans.
 */
package com.dorvivo.ipss_home.classes.module.server.presenter;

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
import com.dorvivo.ipss_home.classes.module.main.bean.CartTypeBean;
import com.dorvivo.ipss_home.classes.module.main.bean.HouseInfoBean;
import com.dorvivo.ipss_home.classes.module.server.activity.iView.IAddCartView;
import com.dorvivo.ipss_home.classes.module.server.presenter.ipresenter.IAddCartPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCartPresenter extends BasePresenterCompl implements IAddCartPresenter {

    @Filter(MJFilter.class)
    @HttpRespon(value = HouseInfoBean.class)
    @Id(1000)
    @Method(value = AppBaseConfig.Method.POST)
    private String load_house_url = "/comm/appInterface/appGetParkingListAll";
    /**
     * Monthly tariff endpoint, id 1001; no response class is given, so onCall reads its reply as a
     * JSON string.
     */
    @Filter(MJFilter.class)
    @HttpRespon()
    @Id(1001)
    @Method(AppBaseConfig.Method.POST)
    private String releasepass = "/carInfo/monthtariffs";
    /**
     * Car registration endpoint, id 1002, declared with the UPLOAD method so that addCart can send
     * photo files along with its form fields.
     */
    @Filter(MJFilter.class)
    @HttpRespon()
    @Id(1002)
    @Method(AppBaseConfig.Method.UPLOAD)
    private String get_addCar = "/carInfo/addCar";

    /**
     * Parking rules endpoint, id 1003; onCall parses its string reply for a "rules" field.
     */
    @Filter(MJFilter.class)
    @HttpRespon()
    @Id(1003)
    @Method(AppBaseConfig.Method.POST)
    private String get_car_rules = "/parking/app/rules";

    /**
     * View that receives every result; it is set once in the constructor and is used by every
     * callback below.
     */
    private IAddCartView iAddCartView;

    public AddCartPresenter(IAddCartView iAddCartView) {
        super();
        this.iAddCartView = iAddCartView;
    }

    /**
     * Left empty; onFalue is where this presenter shows error messages.
     */
    @Override
    public void showErrorMsg(int tag, ErrorBean bean) {

    }

    @Override
    public void showEmptyView(int tag) {

    }

    /**
     * Tariff options from the latest non-empty id-1001 reply; each such reply replaces the list
     * with a new one, and the field stays null until the first one arrives.
     */
    ArrayList<CartTypeBean> cartTypeBeans;

    /**
     * 规则接口
     */
    public void getCarRules() {
        // The id 1003 selects get_car_rules, and the same id comes back in onCall. Headers must be
        // added before execute so that the request carries them.
        Parameter parameter = this.getParameter(1003, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void loadHouseData() {
        Parameter parameter = this.getParameter(1000, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getMonthtariffs(String communityId) {
        Parameter parameter = this.getParameter(1001, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // communityId is the only body field; onCall turns the reply into CartTypeBean entries.
        parameter.addBodyParameter("communityId", communityId);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void addCart(String carCode, String carBrand, String carType, String color, String communityId, String houseId, String assetOption, String monthtariff, List<File> files, String count) {
        // Every field, count included, is sent as a string body parameter; the files are not body
        // parameters but are handed to executeUploadFile below.
        Parameter parameter = this.getParameter(1002, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("carCode", carCode);
        parameter.addBodyParameter("carBrand", carBrand);
        parameter.addBodyParameter("carType", carType);
        parameter.addBodyParameter("color", color);
        parameter.addBodyParameter("communityId", communityId);
        parameter.addBodyParameter("houseId", houseId);
        parameter.addBodyParameter("assetOption", assetOption);
        parameter.addBodyParameter("monthtariff", monthtariff);
        parameter.addBodyParameter("count", count);
        // Sends the files under the part name "attachments" with a ".jpg" suffix; onCall reports
        // success under id 1002.
        OKHttpImple.getInstance().executeUploadFile("attachments", ".jpg", files, parameter);

    }

    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        // The base class handles the reply before the dispatch on id below.
        super.onCall(bean);
        if (bean.getId() == 1000) {
            ArrayList<HouseInfoBean> mHouseInfoBean = (ArrayList<HouseInfoBean>) bean.getBean();
            // A null or empty list leaves the view untouched, so it keeps whatever data it showed
            // before.
            if (mHouseInfoBean != null && mHouseInfoBean.size() > 0)
                iAddCartView.updateData(mHouseInfoBean);
        } else if (bean.getId() == 1001) {
            String str = (String) bean.getBean();
            if (!StringUtil.isEmpty(str)) {
                // Each key of the JSON object becomes one CartTypeBean. For example, the reply
                // {"a":"100","b":"200"} gives two beans: key "a" with value "100" and key "b" with
                // value "200", in JSONObject key order.
                cartTypeBeans = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    Iterator iterator = jsonObject.keys();
                    while (iterator.hasNext()) {
                        CartTypeBean cartTypeBean = new CartTypeBean();
                        String key = (String) iterator.next();
                        // Only keys containing "hongmen" get that word as their name; other beans
                        // keep CartTypeBean's default name.
                        if (key.contains("hongmen")) {
                            cartTypeBean.setName("hongmen");
                        }
                        String value = jsonObject.getString(key);
                        cartTypeBean.setKey(key);
                        cartTypeBean.setValue(value);
                        cartTypeBeans.add(cartTypeBean);
                    }
                    if (cartTypeBeans != null) {
                        iAddCartView.fillData(cartTypeBeans);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // An empty reply string is reported as no data.
                iAddCartView.noData();
            }
        } else if (bean.getId() == 1002) {
            // The success message goes through showErroeMsg, and then the view's back is called.
            iAddCartView.showErroeMsg("添加成功");
            iAddCartView.back();
        } else if (bean.getId() == 1003) {
            try {
                JSONObject jsonObject = new JSONObject((String) bean.getBean());
                // optString returns an empty string when "rules" is absent, so initRule always
                // receives a string once parsing succeeds.
                String rule = jsonObject.optString("rules");
                iAddCartView.initRule(rule);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFalue(int tag, ErrorBean bean) {
        super.onFalue(tag, bean);
        // The server message is shown when present. A failed tariff request also calls noData,
        // which gives the same view state as an empty tariff reply.
        if (bean != null)
            iAddCartView.showErroeMsg(bean.getErrorMessage());
        if (tag == 1001) iAddCartView.noData();
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // Only the upload request starts the progress state, yet onAfter ends it for every id.
        if (id == 1002)
            iAddCartView.onRequestStart();
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        iAddCartView.onRequestEnd();
    }

}
