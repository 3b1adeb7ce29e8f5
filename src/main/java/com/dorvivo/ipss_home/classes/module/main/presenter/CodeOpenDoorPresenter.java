/*
 * Serves a door access screen: it requests the community list, a door-opening QR code, door lists
 * and remote door opening, and passes each result to the ICodeOpenDoorView. Each request method
 * builds a Parameter from the endpoint field with the matching id, and onCall, onFalue, onBefore
 * and onAfter branch on the same ids. The community list reply is flattened into CommunityBean
 * items, sorted with PinyinComparator and kept in sourceDateList. Replies to ids 1004 and 1005
 * both feed their door list to openBluetooth, while 1002 feeds fillData. Only the QR code request
 * drives the view's loading indicator.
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
import com.cn.org.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvivo.ipss_home.classes.genneral.base.BasePresenterCompl;
import com.dorvivo.ipss_home.classes.genneral.filter.MJFilter;
import com.dorvivo.ipss_home.classes.genneral.http.OKHttpImple;
import com.dorvivo.ipss_home.classes.genneral.utils.AddRequestHeader;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.module.intelligent.bean.DoorListBean;
import com.dorvivo.ipss_home.classes.module.main.activity.iView.ICodeOpenDoorView;
import com.dorvivo.ipss_home.classes.module.main.bean.CommunityBean;
import com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter.ICodeOpenDoorPresenter;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.PinyinCommunityBean;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.PinyinComparator;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

public class CodeOpenDoorPresenter extends BasePresenterCompl implements ICodeOpenDoorPresenter {

    /**
     * Community list endpoint, sent as GET; getCommunityList adds no request headers and no body
     * fields, unlike the other calls.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.GET)
    private String switchCommunity = "/comm/appInterface/communityList";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1001)
    @Method(AppBaseConfig.Method.POST)
    private String get_cancel = "/app/door/getDoorQrCode";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1002)
    @Method(AppBaseConfig.Method.POST)
    private String getDoorList = "/app/door/doorList";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1003)
    @Method(AppBaseConfig.Method.POST)
    private String openDoor = "/app/door/openDoor";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1004)
    @Method(AppBaseConfig.Method.POST)
    private String get_doorList = "/app/door/getDoorList";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1005)
    @Method(AppBaseConfig.Method.POST)
    private String get_deviceNames = "/app/door/getDeviceNames";

    private Context mContext;
    private ICodeOpenDoorView mICodeOpenDoorView;
    /**
     * Sorted flat community list built by loadLetterView; it starts empty and is cleared and
     * refilled on each community list reply.
     */
    private ArrayList<CommunityBean> sourceDateList = new ArrayList<>();
    /**
     * Raw grouped reply from the community endpoint, one entry per index letter, with its
     * communities in getList.
     */
    private ArrayList<PinyinCommunityBean> communityList;
    private String mCid;

    public CodeOpenDoorPresenter(Context context, ICodeOpenDoorView iCodeOpenDoorView, String cid) {
        mContext = context;
        mICodeOpenDoorView = iCodeOpenDoorView;
        mCid = cid;
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int action) {

    }


    @Override
    public void getCommunityList() { // 获取小区列表
        Parameter parameter = getParameter(1000, this);
        OKHttpImple.getInstance().execute(parameter);

    }

    @Override
    public void getCode(String cid) { // 获取开门二维码
        Parameter parameter = getParameter(1001, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("communityId", cid);
        OKHttpImple.getInstance().execute(parameter);

    }

    @Override
    public void getDoorList(String commId) {
        Parameter parameter = getParameter(1002, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("communityId", commId);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void openDoor(String doorDeviceId) {
        Parameter parameter = getParameter(1003, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("doorDeviceId", doorDeviceId);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getComunityDoorList(String commId) {
        Parameter parameter = getParameter(1004, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // This endpoint takes the community as commId, while the others name it communityId.
        parameter.addBodyParameter("commId", commId);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getDeviceDoorList(String cid,String doorId) {
        Parameter parameter = getParameter(1005, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("communityId", cid);
        // doorId is passed through unchanged under the plural field name doorDeviceIds.
        parameter.addBodyParameter("doorDeviceIds", doorId);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        // Only the QR code request shows the loading indicator, and it passes true as the flag.
        if (action == 1001) {
            mICodeOpenDoorView.onRequestStart(true);
        }
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        // A failure without an error message shows no toast and skips openDefeat, even for an
        // open-door request.
        if (errorBean != null && !StringUtil.isEmpty(errorBean.getErrorMessage())) {
            if(action == 1003){
                mICodeOpenDoorView.openDefeat();
            }
            ToastUtil.show(mContext, errorBean.getErrorMessage());
        }
        // The QR code loading indicator is closed here on any failure, with or without a message;
        // onAfter also closes it for the same action.
        if (action == 1001) {
            mICodeOpenDoorView.onRequestEnd();
        }

    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        if (action == 1001) {
            mICodeOpenDoorView.onRequestEnd();
        }
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        if (onCall.getId() == 1000) { // 切换小区列表
            String str = (String) onCall.getBean();
            // An empty reply leaves communityList and sourceDateList as they were.
            if (StringUtil.isEmpty(str)) return;

            Type communityBeanTypeToken = new TypeToken<ArrayList<PinyinCommunityBean>>() {
            }.getType();
            communityList = new Gson().fromJson(str, communityBeanTypeToken);
            sourceDateList = loadLetterView(communityList);
        } else if (onCall.getId() == 1001) { // 获取开门二维码
            String str = (String) onCall.getBean();
            // An empty QR code string shows nothing.
            if (!StringUtil.isEmpty(str)) {
                mICodeOpenDoorView.showQrCode(str);
            }
        } else if (onCall.getId() == 1002) { // 获取门列表数据
            String str = (String) onCall.getBean();
            if (!StringUtil.isEmpty(str)) {
                Type type = new TypeToken<ArrayList<DoorListBean>>() {
                }.getType();
                ArrayList<DoorListBean> doorListBeans = new Gson().fromJson(str, type);
                // An empty door list leaves the view unchanged here, while 1004 and 1005 show a
                // toast in that case.
                if (doorListBeans != null && doorListBeans.size() > 0) {
                    mICodeOpenDoorView.fillData(doorListBeans);
                }
            }
        } else if (onCall.getId() == 1003) {// 开门
            // Any successful reply counts as opened; the returned string is not inspected.
            String bean = (String) onCall.getBean();
            mICodeOpenDoorView.openSuccess();
        } else if (onCall.getId() == 1004) {
            // An empty reply string shows nothing, while a parsed but empty list shows a toast
            // saying no door access was found.
            String str = (String) onCall.getBean();
            if (!StringUtil.isEmpty(str)) {
                Type type = new TypeToken<ArrayList<DoorListBean>>() {
                }.getType();
                ArrayList<DoorListBean> doorListBeans = new Gson().fromJson(str, type);
                if (doorListBeans != null && doorListBeans.size() > 0) {
                    mICodeOpenDoorView.openBluetooth(doorListBeans);
                }else {
                    ToastUtil.show(mContext,"找不到门禁");
                }
            }

        }else if(onCall.getId() ==1005){
            // Same handling as 1004: the door list goes to openBluetooth, or a toast appears when
            // the list is empty.
            String str = (String) onCall.getBean();
            if (!StringUtil.isEmpty(str)) {
                Type type = new TypeToken<ArrayList<DoorListBean>>() {
                }.getType();
                ArrayList<DoorListBean> doorListBeans = new Gson().fromJson(str, type);
                if (doorListBeans != null && doorListBeans.size() > 0) {
                    mICodeOpenDoorView.openBluetooth(doorListBeans);
                }else {
                    ToastUtil.show(mContext,"找不到门禁");
                }
            }


        }
    }


    /**
     * Flattens the letter groups into one CommunityBean per community, tags each with its group's
     * idx as sort letters, then sorts with PinyinComparator. The returned list is sourceDateList
     * itself, cleared first, so the assignment in onCall rebinds the same object. For group "A"
     * with two communities and group "B" with one, the result holds three beans, ordered by the
     * comparator.
     */
    private ArrayList<CommunityBean> loadLetterView(ArrayList<PinyinCommunityBean> list) {

        sourceDateList.clear();
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.get(i).getList().size(); j++) {
                CommunityBean sortModel = new CommunityBean();
                sortModel.setSortLetters(list.get(i).getIdx());              // 排序字段
                // getList elements are cast to PinyinCommunityBean.CommunityBeanList to read the
                // name, id, address and logo URL.
                sortModel.setName(((PinyinCommunityBean.CommunityBeanList) list.get(i).getList().get(j)).getName());
                sortModel.setId(((PinyinCommunityBean.CommunityBeanList) list.get(i).getList().get(j)).getId());
                sortModel.setAddress(((PinyinCommunityBean.CommunityBeanList) list.get(i).getList().get(j)).getAddress());
                sortModel.setLogoImageURL(((PinyinCommunityBean.CommunityBeanList) list.get(i).getList().get(j))
                        .getLogoImageURL());
                sourceDateList.add(sortModel);
            }
        }
        // 根据a-z进行排序源数据
        PinyinComparator pinyinComparator = new PinyinComparator();
        Collections.sort(sourceDateList, pinyinComparator);
        return sourceDateList;
    }

}
