/*
 * Checks the server for a newer app build and fetches an agreement document link, passing results
 * to an ISettingView. checkUpdate and getTip POST with action ids 1000 and 1002, matching the @Id
 * on the two path fields, and onCall branches on that id. onBefore and onAfter wrap each request
 * with the view's loading state.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.presenter;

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
import com.dorvivo.ipss_home.classes.genneral.utils.VersionUtils;
import com.dorvivo.ipss_home.classes.module.main.bean.UrlBean;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView.ISettingView;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter.ISettingPresenter;
import com.dorvivo.ipss_home.config.AppConfig;

import org.json.JSONArray;
import org.json.JSONObject;

public class SettingPresenter extends BasePresenterCompl implements ISettingPresenter{

    @Id(1000)
    @Method(AppBaseConfig.Method.POST)
    @Filter(MJFilter.class)
    @HttpRespon
    private String load_data_url = "/comm/appInterface/appUpdate";

    @Id(1002)
    @Method(AppBaseConfig.Method.POST)
    @Filter(MJFilter.class)
    @HttpRespon(UrlBean.class)
    private String get_tip = "/comm/appInterface/doc";

    private ISettingView iSettingView;

    private Context context;

    /**
     * Download link from the last update check; it is kept between calls, so a response without
     * filePath leaves the previous link in place.
     */
    private String  down_url;

    public SettingPresenter(Context context,ISettingView iSettingView){
        this.context = context;
        this.iSettingView = iSettingView;
        this.context = context;
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int action) {

    }

    @Override
    public void checkUpdate() {
        Parameter parameter = getParameter(1000,this);
        AddRequestHeader.addHeaderParamer(parameter);
        // Body fields name the platform and app whose latest release the server should report.
        parameter.addBodyParameter("appType","Android");
        parameter.addBodyParameter("appName","yezhu");
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getTip() {
        Parameter parameter = getParameter(1002,this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("channelCode","APP_AGREEMENT");
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        try {

            if (onCall.getId() == 1000) {
                // The response bean is read as a JSON string holding a version and a filePath
                // array.
                JSONObject check_obj = new JSONObject(onCall.getBean().toString());
                String androidVersion = check_obj.optString("version");
                check_obj.optString("updateStrategy");
                JSONArray jsonArray = check_obj.optJSONArray("filePath");

                if (jsonArray != null) {
                    // Only the first path is used; an empty array makes get(0) throw, which lands
                    // in the catch below.
                    down_url = (String) jsonArray.get(0);

                }


                // Relative paths are prefixed with AppConfig.baseURL, so "/files/app.apk" becomes
                // baseURL followed by that path; links starting with http pass through unchanged.
                if (down_url != null && !down_url.equals("") && !down_url.startsWith("http")) {
                    down_url = AppConfig.baseURL + down_url;
                }




                String location_version;
                location_version = VersionUtils.getVersionName(context);
                // A positive result means the server version is newer than the installed one, so
                // the dialog gets true; otherwise it gets false, still with the current link.
                if (VersionUtils.compareVersion(androidVersion, location_version) > 0

                ) {
                    iSettingView.showUpdateDialog(true, down_url);
                } else {
                    iSettingView.showUpdateDialog(false, down_url);
                }
            } else if (onCall.getId() == 1002) {
                if (onCall.getBean() == null) {
                    return;
                }
                // The cast matches the @HttpRespon(UrlBean.class) on get_tip; a null bean was
                // already ignored above.
                UrlBean bean = (UrlBean) onCall.getBean();
                iSettingView.updateUrl(bean);

            }

        }catch (Exception e){
            // Any exception in either branch, such as malformed JSON, ends with a no-update dialog
            // using whatever down_url holds.
            iSettingView.showUpdateDialog(false, down_url);
        }

    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        // A null errorBean shows nothing; otherwise the error message is shown for every action.
        if (errorBean!=null){
            iSettingView.showMession(errorBean.getErrorMessage());
        }
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        iSettingView.onRequestStart();
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        iSettingView.onRequestEnd();
    }
}
