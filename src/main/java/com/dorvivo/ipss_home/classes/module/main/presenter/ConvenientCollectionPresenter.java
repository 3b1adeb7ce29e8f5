/*
 * Drives a collection screen's data by asking the server for communities, buildings, rooms and a
 * house list through the framework's Parameter requests. Each reply is matched by request id in
 * onCall, parsed from JSON into typed bean lists and handed to the view. Submitting a house record
 * and uploading images do not use that path; they call OkHttp directly, posting JSON or multipart
 * forms and reporting back through view callbacks. The community reply is flattened and sorted
 * into sourceDateList, and its first entry becomes the stored current community when none is saved
 * yet. Every result and error goes to the single IConvenientCollectionView given to the
 * constructor.
 */
package com.dorvivo.ipss_home.classes.module.main.presenter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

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
import com.dorvivo.ipss_home.classes.genneral.application.MApplication;
import com.dorvivo.ipss_home.classes.genneral.base.BasePresenterCompl;
import com.dorvivo.ipss_home.classes.genneral.filter.MJFilter;
import com.dorvivo.ipss_home.classes.genneral.http.OKHttpImple;
import com.dorvivo.ipss_home.classes.genneral.utils.AddRequestHeader;
import com.dorvivo.ipss_home.classes.genneral.utils.SharedPrefrenceUtil;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.module.main.activity.iView.IConvenientCollectionView;
import com.dorvivo.ipss_home.classes.module.main.bean.CommunityBean;
import com.dorvivo.ipss_home.classes.module.main.bean.LdBean;
import com.dorvivo.ipss_home.classes.module.main.bean.StoreRoomBean;
import com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter.IConvenientCollectionPresenter;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.PinyinCommunityBean;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.PinyinComparator;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.RoomBean;
import com.dorvivo.ipss_home.config.AppConfig;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConvenientCollectionPresenter extends BasePresenterCompl implements IConvenientCollectionPresenter{
   /**
    * View that receives every result, message and progress call; it is set once in the
    * constructor.
    */
   private IConvenientCollectionView iConvenientCollectionView;
   /**
    * Grouped communities from the last 1004 reply, kept after parsing.
    */
   private ArrayList<PinyinCommunityBean> communityList;
    /**
     * Used as the tag on every upload request.
     */
    private Context context;
    private String tab_id;
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1004)
    @Method(AppBaseConfig.Method.GET)
    private String switchCommunity = "/comm/appInterface/communityList";//小区切换

    /**
     * Id 1002 pairs this building-list path with getLd and the 1002 branch of onCall.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1002)
    @Method(AppBaseConfig.Method.GET)
    private String userLdNoUrl = "/checkApp/buildingList";             //楼栋
    /**
     * Id 1003 pairs this path with getRoomNo and the 1003 branch of onCall.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1003)
    @Method(AppBaseConfig.Method.GET)
    private String userRoomNoUrl = "/comm/appInterface/getHouseNew";          //房间号查询
    /**
     * Id 1005 pairs this path with getStoreRoom and the 1005 branch of onCall.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1005)
    @Method(AppBaseConfig.Method.GET)
    private String getHouseList = "/checkApp/houseList";          //房间号查询

    /**
     * Flattened, sorted communities; loadLetterView clears and refills this same list and returns
     * it, so the list given to fillCommunity is this field and is cleared again by the next
     * community reply.
     */
    private ArrayList<CommunityBean> sourceDateList = new ArrayList<>();

    /**
     * Only stores its arguments; nothing is sent until a get or post method is called.
     */
    public ConvenientCollectionPresenter(Context context, IConvenientCollectionView iConvenientCollectionView ) {
        this.context = context;
        this.iConvenientCollectionView = iConvenientCollectionView;

    }

    /**
     * Records the tab id only; no request is made here.
     */
    @Override
    public void loadData(String tab_id) {
        this.tab_id = tab_id;
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int action) {

    }

    /**
     * Sends request 1004 without the extra headers that AddRequestHeader adds for the other three
     * list requests; the result arrives in onCall.
     */
    @Override
    public void getCommunityList() {
        Parameter parameter = getParameter(1004, this);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Headers are added before the body parameter; the buildings for the given community come back
     * in the 1002 branch of onCall.
     */
    @Override
    public void getLd(String cId) {
        Parameter parameter = getParameter(1002, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("communityId", cId);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Room numbers for one building, identified by bid; the reply is handled in the 1003 branch.
     */
    @Override
    public void getRoomNo(String bid) {
        Parameter parameter = getParameter(1003, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("bid",bid);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Sends communityId and type with id 1005; the list arrives in the 1005 branch of onCall.
     */
    @Override
    public void getStoreRoom(String cId, String type, String roomType) {
        Parameter parameter = getParameter(1005, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("communityId", cId);
        parameter.addBodyParameter("type", type);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Media type for the JSON body posted by uploadHouse.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");//JSON 提交
    /**
     * Posts the caller's JSON string to /checkApp/subCheck with the stored token in the
     * Access-Token header. The outcome is decided by error.err_code in the reply: "100" reports
     * err_msg as a failure, "0" reports success, and any other code or an empty body calls neither
     * view method.
     */
    @Override
    public void  uploadHouse(String josn) {
        String tokenString = SharedPrefrenceUtil.getToken();
        OkHttpClient client = new OkHttpClient();
        RequestBody requestBody = RequestBody.create(JSON, josn);
        Request request = new Request.Builder()
                .addHeader("Access-Token", tokenString)
                .post(requestBody)
                .url(AppConfig.baseURL + "/checkApp/subCheck")
                .build();

        Call call = client.newCall(request);
        // enqueue returns at once; both callbacks run on an OkHttp background thread, so the view
        // methods are called off the main thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network or I/O failure before any response arrives is reported with a fixed
                // failure message.
                iConvenientCollectionView.submitDefeat("提交失败");
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body into memory and closes it.
                String res = response.body().string();
                if (!StringUtil.isEmpty(res)) {
                    JSONObject object = null;
                    try {
                        object = new JSONObject(res);
                        JSONObject object1 = object.optJSONObject("error");
                        String err_code = object1.optString("err_code");
                        String err_msg = object1.optString("err_msg");
                        // An empty err_code leaves the view untouched.
                        if (!StringUtil.isEmpty(err_code)) {
                            if (err_code.equals("100")) {
                                iConvenientCollectionView.submitDefeat(err_msg);
                            }else if(err_code.equals("0")){
                                iConvenientCollectionView.submitSuccess("提交成功");
                            }
                        }
                    } catch(JSONException e){
                        // A body that is not valid JSON is reported as a failed submission.
                        e.printStackTrace();
                        iConvenientCollectionView.submitDefeat("提交失败");
                    }
                }
            }
        });
    }
    /**
     * 上传图片
     */
    @Override
    public void post_file(List<File> file) {
        // Uploads the files as "uploadFiles" parts of one multipart form to
        // /mvc/public/fileupload, with a 5000 ms read timeout. On a successful HTTP status the ids
        // in the reply's "attachs" array are joined, each followed by a comma, and passed to
        // initImage; for ids a1 and b2 the view gets "a1,b2,".
        iConvenientCollectionView.onRequestStart(true);
        OkHttpClient client = new OkHttpClient();
        // FORM sets the multipart/form-data content type for the whole body.
        MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if(file != null){
            for (int i = 0; i < file.size(); i ++) {
                RequestBody body = RequestBody.create(MediaType.parse("image/*"), file.get(i));
                String str = file.get(i).getName();
                requestBody.addFormDataPart("uploadFiles", file.get(i).getName(), body);
            }
        }
        Request request = new Request.Builder()
                .addHeader("Access-Token", SharedPrefrenceUtil.getToken())
                .url(AppConfig.baseURL + "/mvc/public/fileupload")
                .post(requestBody.build())
                .tag(context)
                .build();
        // The read timeout is set on a client derived from the one above, which serves only as its
        // base.
        client.newBuilder().readTimeout(5000, TimeUnit.MILLISECONDS).build().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                iConvenientCollectionView.showUpLoadMessage("图片传失败");
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only 2xx statuses are parsed; any other status closes the response and reports a
                // failure.
                if (response.isSuccessful()) {
                    String paht = "";
                    String str = response.body().string();
                    // The success message is shown before parsing, so it appears even when the
                    // reply then fails to parse.
                    iConvenientCollectionView.showUpLoadMessage("成功");
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        JSONArray data = jsonObject.optJSONArray("attachs");
                        for (int i = 0; i < data.length(); i++){
                            JSONObject jsonObject1 = data.getJSONObject(i);
                            String filePath = jsonObject1.optString("id");
                            // Every id gets a trailing comma, the last one included.
                            paht +=  filePath + ",";
                        }
                        iConvenientCollectionView.initImage(paht);
                    } catch (JSONException e) {
                        // A parse error is only logged; initImage is not called then.
                        e.printStackTrace();
                    }

                    if (!StringUtil.isEmpty(str)) {

                    }
                } else {
                    // The body is not read on this path, so closing it here releases the
                    // connection.
                    response.close();
                    iConvenientCollectionView.showUpLoadMessage("图片上传失败");
                }
            }
        });
    }

    /**
     * 上传图片(车辆)
     */
    @Override
    public void post_car_file(List<File> file, int type) {
        // Same multipart upload and reply parsing as post_file, but the joined ids go to initImage
        // together with the caller's type.
        iConvenientCollectionView.onRequestStart(true);
        OkHttpClient client = new OkHttpClient();
        MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if(file != null){
            for (int i = 0; i < file.size(); i ++) {
                RequestBody body = RequestBody.create(MediaType.parse("image/*"), file.get(i));
                String str = file.get(i).getName();
                requestBody.addFormDataPart("uploadFiles", file.get(i).getName(), body);
            }
        }
        Request request = new Request.Builder()
                .addHeader("Access-Token", SharedPrefrenceUtil.getToken())
                .url(AppConfig.baseURL + "/mvc/public/fileupload")
                .post(requestBody.build())
                .tag(context)
                .build();
        client.newBuilder().readTimeout(5000, TimeUnit.MILLISECONDS).build().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                iConvenientCollectionView.showUpLoadMessage("图片传失败");
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String paht = "";
                    String str = response.body().string();
                    iConvenientCollectionView.showUpLoadMessage("成功");
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        JSONArray data = jsonObject.optJSONArray("attachs");
                        for (int i = 0; i < data.length(); i++){
                            JSONObject jsonObject1 = data.getJSONObject(i);
                            String filePath = jsonObject1.optString("id");
                            paht +=  filePath + ",";
                        }
                        // type is captured from the method parameter, so each upload reports the
                        // value it was started with.
                        iConvenientCollectionView.initImage(paht, type);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (!StringUtil.isEmpty(str)) {

                    }
                } else {
                    iConvenientCollectionView.showUpLoadMessage("图片上传失败");
                }
            }
        });
    }
    /**
     * Same upload as post_file; the joined ids, for example "a1,b2,", go to initImage1 instead.
     */
    @Override
    public void post_car_file1(List<File> file) {
        iConvenientCollectionView.onRequestStart(true);
        OkHttpClient client = new OkHttpClient();
        MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if(file != null){
            for (int i = 0; i < file.size(); i ++) {
                RequestBody body = RequestBody.create(MediaType.parse("image/*"), file.get(i));
                String str = file.get(i).getName();
                requestBody.addFormDataPart("uploadFiles", file.get(i).getName(), body);
            }
        }
        Request request = new Request.Builder()
                .addHeader("Access-Token", SharedPrefrenceUtil.getToken())
                .url(AppConfig.baseURL + "/mvc/public/fileupload")
                .post(requestBody.build())
                .tag(context)
                .build();
        client.newBuilder().readTimeout(5000, TimeUnit.MILLISECONDS).build().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                iConvenientCollectionView.showUpLoadMessage("图片传失败");
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String paht = "";
                    String str = response.body().string();
                    iConvenientCollectionView.showUpLoadMessage("成功");
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        JSONArray data = jsonObject.optJSONArray("attachs");
                        for (int i = 0; i < data.length(); i++){
                            JSONObject jsonObject1 = data.getJSONObject(i);
                            String filePath = jsonObject1.optString("id");
                            paht +=  filePath + ",";
                        }
                        iConvenientCollectionView.initImage1(paht);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (!StringUtil.isEmpty(str)) {

                    }
                } else {
                    iConvenientCollectionView.showUpLoadMessage("图片上传失败");
                }
            }
        });
    }

    /**
     * Dispatches each framework reply by its request id; every branch reads the bean as a JSON
     * string and does nothing when it is empty. The building, room and house-list branches show a
     * no-data message for a null or empty list, while the community branch passes its list to the
     * view even when that list is empty.
     */
    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        // The base class handling runs first for every reply.
        super.onCall(responseBean);
        if (responseBean.getId() == 1004){
            String str = (String) responseBean.getBean();
            if(!StringUtil.isEmpty(str)){
                // The TypeToken keeps the generic element type, so Gson builds PinyinCommunityBean
                // items rather than generic maps.
                Type communityBeanTypeToken = new TypeToken<ArrayList<PinyinCommunityBean>>() {
                }.getType();
                communityList = new Gson().fromJson(str, communityBeanTypeToken);
                // For example, groups A:[x,y] and B:[z] become three entries tagged A, A, B, then
                // reordered by PinyinComparator.
                sourceDateList = loadLetterView(communityList);
                if(sourceDateList != null && sourceDateList.size() > 0) {
                    // An existing saved selection is kept; the first sorted community is written
                    // only when nothing is stored yet.
                    String communityString = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_currentSelectCommunityString");
                    if(StringUtil.isEmpty(communityString)){
                            SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_currentSelectCommunityString", new Gson().toJson((sourceDateList.get(0))));
                    }
                }
                iConvenientCollectionView.fillCommunity(sourceDateList);
            }
        }else if(responseBean.getId() == 1002){//楼栋
            // The building list reaches fillLdList only when it has at least one entry.
            String str = (String) responseBean.getBean();
            if(!StringUtil.isEmpty(str)){
                Type ldBeanType = new TypeToken<ArrayList<LdBean>>() {
                }.getType();
                ArrayList<LdBean> ldArrayList = new Gson().fromJson(str, ldBeanType);
                if(ldArrayList != null && ldArrayList.size() > 0){
                    iConvenientCollectionView.fillLdList(ldArrayList);
                }else{
                    iConvenientCollectionView.showMsg("暂无相关数据");
                }
            }

        }else if(responseBean.getId() == 1003){//房间号
            String str = (String) responseBean.getBean();
            if(!StringUtil.isEmpty(str)){
                Type roomBeanType = new TypeToken<ArrayList<RoomBean>>() {
                }.getType();
                // Room numbers are parsed as RoomBean items and reach fillRoomNoList only when the
                // list is not empty.
                ArrayList<RoomBean> roomArrayList = new Gson().fromJson(str, roomBeanType);
                if(roomArrayList != null && roomArrayList.size() > 0){
                    iConvenientCollectionView.fillRoomNoList(roomArrayList);
                }else{
                    iConvenientCollectionView.showMsg("暂无相关数据");
                }
            }
        }else if(responseBean.getId() == 1005){//房间列表
            String str = (String) responseBean.getBean();
            if(!StringUtil.isEmpty(str)){
                Type type = new TypeToken<ArrayList<StoreRoomBean>>() {
                }.getType();
                // House-list entries are parsed as StoreRoomBean items for fillStoreNoList.
                ArrayList<StoreRoomBean> roomArrayList = new Gson().fromJson(str, type);
                if(roomArrayList != null && roomArrayList.size() > 0){
                    iConvenientCollectionView.fillStoreNoList(roomArrayList);
                }else{
                    iConvenientCollectionView.showMsg("暂无相关数据");
                }
            }
        }
    }

    /**
     * Flattens grouped communities into one CommunityBean per entry, copying name, id, address and
     * logo URL and tagging each with its group's idx as the sort letter. It reuses the
     * sourceDateList field, clearing it first so a repeated reply does not duplicate entries, and
     * returns that same list once sorted.
     */
    private ArrayList<CommunityBean> loadLetterView( ArrayList<PinyinCommunityBean> list) {
        sourceDateList.clear();
        for (int i = 0; i < list.size(); i++) {
            for(int j = 0; j < list.get(i).getList().size(); j++){
                CommunityBean sortModel = new CommunityBean();
                    sortModel.setSortLetters(list.get(i).getIdx());
                    sortModel.setName(list.get(i).getList().get(j).getName());
                    sortModel.setId(list.get(i).getList().get(j).getId());
                    sortModel.setAddress(list.get(i).getList().get(j).getAddress());
                    sortModel.setLogoImageURL(list.get(i).getList().get(j).getLogoImageURL());
                    sourceDateList.add(sortModel);
            }
        }

        PinyinComparator pinyinComparator = new PinyinComparator();
        // Sorts the field in place; the final order comes from PinyinComparator, not from the
        // group order in the reply.
        Collections.sort(sourceDateList, pinyinComparator);
        return sourceDateList;
    }

    /**
     * Shows the server's error text when there is one; a null ErrorBean or an empty message shows
     * nothing.
     */
    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        if (null != errorBean && !StringUtil.isEmpty(errorBean.getErrorMessage())) {
            iConvenientCollectionView.showMsg(errorBean.getErrorMessage());
        }
    }

    /**
     * Only delegates to the base class.
     */
    @Override
    public void onBefore(int action) {
        super.onBefore(action);
    }

    /*
             * 隐藏软键盘
             */
    public static void hideSoftKeyboard(Activity activity) {
        // Hides the keyboard through the currently focused view's window token; when nothing has
        // focus there is no token to use, so the method does nothing.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
            imm.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
