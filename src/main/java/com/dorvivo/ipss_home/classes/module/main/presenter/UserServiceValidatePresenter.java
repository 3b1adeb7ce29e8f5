/*
 * Presenter behind an owner-verification form that fetches a cascade of address lookups
 * (communities, zones, buildings, units, rooms, owner name) and customer types through the
 * framework client, then submits the application as a raw JSON POST. Each lookup method stores the
 * TextViews it receives in shared fields, builds a Parameter by numeric id and executes it. onCall
 * later matches the response id, parses the JSON list with Gson and hands the list and the stored
 * views back to the view. Because the views live in fields, a response is paired with whichever
 * views the most recent lookup call stored.
 */
package com.dorvivo.ipss_home.classes.module.main.presenter;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.cn.org.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.org.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.org.cyberwayframework2_0.classes.annotations.Id;
import com.cn.org.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.org.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.org.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.org.cyberwayframework2_0.classes.http.bean.Parameter;
import com.cn.org.cyberwayframework2_0.classes.utils.LUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvivo.ipss_home.classes.genneral.application.MApplication;
import com.dorvivo.ipss_home.classes.genneral.base.BasePresenterCompl;
import com.dorvivo.ipss_home.classes.genneral.filter.MJFilter;
import com.dorvivo.ipss_home.classes.genneral.http.OKHttpImple;
import com.dorvivo.ipss_home.classes.genneral.utils.AddRequestHeader;
import com.dorvivo.ipss_home.classes.genneral.utils.SharedPrefrenceUtil;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.module.main.activity.MainActivity;
import com.dorvivo.ipss_home.classes.module.main.activity.iView.IUserServiceValidateView;
import com.dorvivo.ipss_home.classes.module.main.bean.CommunityBean;
import com.dorvivo.ipss_home.classes.module.main.bean.LdBean;
import com.dorvivo.ipss_home.classes.module.main.bean.UserRelateBean;
import com.dorvivo.ipss_home.classes.module.main.bean.ZoneBean;
import com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter.IUserServiceValidatePresenter;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.PinyinCommunityBean;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.PinyinComparator;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.RoomBean;
import com.dorvivo.ipss_home.config.AppConfig;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UserServiceValidatePresenter extends BasePresenterCompl implements IUserServiceValidatePresenter {
	/**
	 * Content type for the JSON body that uploadAuthMsg posts outside the framework client.
	 */
	public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
	private Context context;
	private IUserServiceValidateView iUserServiceValidateView;
	@Filter(MJFilter.class)
	@HttpRespon
	@Id(1000)
	@com.cn.org.cyberwayframework2_0.classes.annotations.Method(AppBaseConfig.Method.GET)
	private String mUserApplyValidateUrl = "/property/customerApply/apply";
	@Filter(MJFilter.class)
	@HttpRespon
	@Id(1001)
	@com.cn.org.cyberwayframework2_0.classes.annotations.Method(AppBaseConfig.Method.GET)
	private String userRelateUrl = "/property/customerApply/customerTypes";
	@Filter(MJFilter.class)
	@HttpRespon
	@Id(1002)
	@com.cn.org.cyberwayframework2_0.classes.annotations.Method(AppBaseConfig.Method.GET)
	private String userLdNoUrl = "/checkApp/buildingList2";
	@Filter(MJFilter.class)
	@HttpRespon
	@Id(1003)
	@com.cn.org.cyberwayframework2_0.classes.annotations.Method(AppBaseConfig.Method.GET)
	private String userRoomNoUrl = "/checkApp/houseList2";
	@Filter(MJFilter.class)
	@HttpRespon
	@Id(1004)
	@com.cn.org.cyberwayframework2_0.classes.annotations.Method(AppBaseConfig.Method.GET)
	private String switchCommunity = "/comm/appInterface/communityList";

	@Filter(MJFilter.class)
	@HttpRespon
	@Id(1005)
	@com.cn.org.cyberwayframework2_0.classes.annotations.Method(AppBaseConfig.Method.GET)
	private String getBuildingunitlis = "/checkApp/buildingUnitList";

	@Filter(MJFilter.class)
	@HttpRespon
	@Id(1006)
	@com.cn.org.cyberwayframework2_0.classes.annotations.Method(AppBaseConfig.Method.GET)
	private String get_zoneList = "/checkApp/zoneList";

	@Filter(MJFilter.class)
	@HttpRespon
	@Id(1007)
	@com.cn.org.cyberwayframework2_0.classes.annotations.Method(AppBaseConfig.Method.GET)
	private String get_ownerName = "/checkApp/ownerName";

	/**
	 * Echoed to the submit callbacks, and when it equals "1" a successful 1000 response also opens
	 * MainActivity before going back.
	 */
	private String type;

	public UserServiceValidatePresenter(final IUserServiceValidateView iUserServiceValidateView, Context _context,String type) {
		this.iUserServiceValidateView = iUserServiceValidateView;
		this.context = _context;
		this.type = type;
	}

	@Override
	public void showErrorMsg(int action, ErrorBean errorBean) {

	}

	@Override
	public void showEmptyView(int action) {

	}

	/**
	 * 组装业主认证参数（不发送请求）
	 */
	@Override
	public void userValidateSumit(String ownerName, String ownerMobilePhone, String certificateNo, String communityId, String buildingId,
								  String houseId, String customerType) {
		// Builds the request for id 1000 with headers and the seven form fields; this method never
		// calls execute on it.
		Parameter p1 = getParameter(1000, this);
		AddRequestHeader.addHeaderParamer(p1);
		p1.addBodyParameter("ownerName", ownerName);
		p1.addBodyParameter("ownerMobilePhone", ownerMobilePhone);
		p1.addBodyParameter("certificateNo", certificateNo);
		p1.addBodyParameter("communityId", communityId);
		p1.addBodyParameter("buildingId", buildingId);
		p1.addBodyParameter("houseId", houseId);
		p1.addBodyParameter("customerType", customerType);
	}


	@Override
	public void uploadAuthMsg(String josn) {
		// The stored token is sent as the Access-Token header, and the URL reuses the same path as
		// mUserApplyValidateUrl.
		String token = SharedPrefrenceUtil.getToken();
		OkHttpClient mOkHttpClient = new OkHttpClient();
		RequestBody body = RequestBody.create(JSON, josn);

		Request request = new Request.Builder()
				.addHeader("Access-Token",token)
				.post(body)
				.url(AppConfig.baseURL + "/property/customerApply/apply")
				.build();

		Call call = mOkHttpClient.newCall(request);
		// enqueue runs asynchronously, so both callbacks below call the view on OkHttp's worker
		// thread, not on the Android main thread.
		call.enqueue(new Callback() {

			@Override
			public void onFailure(Call call, IOException e) {
				// A network failure is reported like any other failed submit.
				iUserServiceValidateView.submitDefeat("提交失败",type);
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// An empty body skips every branch, so the view gets neither submitSuccess nor
				// submitDefeat.
				String res = response.body().string();
				if(!StringUtil.isEmpty(res)){
					try {
						JSONObject jsonObject = new JSONObject(res);
						JSONObject error = jsonObject.optJSONObject("error");
						// A missing "error" object yields an empty code, which falls to the final
						// else and reports failure with an empty message.
						String err_code = error == null ? "" : error.optString("err_code");
						String err_msg = error == null ? "" : error.optString("err_msg");
						// Only the exact code "0" counts as success; "99" and any other code, for
						// example "12", both call submitDefeat with the server's err_msg.
						if(!StringUtil.isEmpty(err_code)&&err_code.equals("99")){//业主认证提交失败
							iUserServiceValidateView.submitDefeat(err_msg,type);
						}else if(!StringUtil.isEmpty(err_code)&&err_code.equals("0")) {//提交成功
							iUserServiceValidateView.submitSuccess("提交成功",type);
						}else {//业主认证提交失败
							iUserServiceValidateView.submitDefeat(err_msg,type);
						}
					} catch (JSONException e) {
						// A malformed body is logged and reported to the view as a failure.
						e.printStackTrace();
						iUserServiceValidateView.submitDefeat("提交失败",type);
					}

				}
			}
		});
	}

	@Override
	public void Get_zoneList(String cid, TextView tv_manage, TextView tv_manageId,TextView tv_building1, TextView tv_building_id,
							 TextView tv_unit1, TextView tv_unit_id1, TextView tv_room1, TextView tv_room_id1,TextView tv_house_Owner) {//recode=1006
		// A new zone lookup stores all nine views because choosing a zone resets the building,
		// unit, room and owner fields below it.
		this.tv_manage=tv_manage;
		this.tv_manageId=tv_manageId;
		this.tv_building1=tv_building1;
		this.tv_building_id=tv_building_id;
		this.tv_unit1=tv_unit1;
		this.tv_unit_id1=tv_unit_id1;
		this.tv_room1=tv_room1;
		this.tv_room_id1=tv_room_id1;
		this.tv_house_Owner=tv_house_Owner;
		Parameter p1 = getParameter(1006, this);
		AddRequestHeader.addHeaderParamer(p1);
		p1.addBodyParameter("communityId", cid);
		OKHttpImple.getInstance().execute(p1);
	}

	@Override
	public void getOwnerName(String houseId, TextView tv_Owner) {//recode=1007
		// Only the owner view is replaced, so a 1007 response writes into this view even if an
		// earlier cascade call stored a different one.
		this.tv_house_Owner=tv_Owner;
		Parameter p1 = getParameter(1007, this);
		AddRequestHeader.addHeaderParamer(p1);
		p1.addBodyParameter("houseId", houseId);
		OKHttpImple.getInstance().execute(p1);
	}

	@Override
	public void getBuildingunitlis(String buildId, TextView tv_unit1, TextView tv_unit_id1, TextView tv_room1, TextView tv_room_id1,TextView tv_house_Owner) {//recode=1005
		this.tv_unit1=tv_unit1;
		this.tv_unit_id1=tv_unit_id1;
		this.tv_room1=tv_room1;
		this.tv_room_id1=tv_room_id1;
		this.tv_house_Owner=tv_house_Owner;
		Parameter p1 = getParameter(1005, this);
		AddRequestHeader.addHeaderParamer(p1);
		p1.addBodyParameter("buildingId", buildId);
		OKHttpImple.getInstance().execute(p1);
	}
	@Override
	public void getCommunityList() {//recode=1004
		// Unlike the other lookups, no request header is added here before executing.
		Parameter p1 = getParameter(1004, this);
		OKHttpImple.getInstance().execute(p1);
	}

	@Override
	public void getUserRelate() {//recode=1001
		// Fetches the customer-type list handled by the 1001 branch of onCall.
		Parameter p1 = getParameter(1001, this);
		AddRequestHeader.addHeaderParamer(p1);
		OKHttpImple.getInstance().execute(p1);
	}

	/**
	 * 获取楼栋号
	 */
	@Override
	public void getLd(String communityID, TextView tv_building1, TextView tv_building_id, TextView tv_unit1,
					  TextView tv_unit_id1, TextView tv_room1, TextView tv_room_id1,TextView tv_house_Owner) {//recode=1002
		this.tv_building1=tv_building1;
		this.tv_building_id=tv_building_id;
		this.tv_unit1=tv_unit1;
		this.tv_unit_id1=tv_unit_id1;
		this.tv_room1=tv_room1;
		this.tv_room_id1=tv_room_id1;
		this.tv_house_Owner=tv_house_Owner;
		Parameter p1 = getParameter(1002, this);
		AddRequestHeader.addHeaderParamer(p1);
		// The argument is sent as "zoneId", so callers pass a zone id here despite the parameter
		// name.
		p1.addBodyParameter("zoneId", communityID);
		OKHttpImple.getInstance().execute(p1);
	}

	@Override
	public void getRoomNo(String communityId, String bid, String buildingUnitId, TextView tv_room1, TextView tv_room_id1,TextView tv_house_Owner) {//recode=1003
		this.tv_room1=tv_room1;
		this.tv_room_id1=tv_room_id1;
		this.tv_house_Owner=tv_house_Owner;
		Parameter p1 = getParameter(1003, this);
		AddRequestHeader.addHeaderParamer(p1);
		// Rooms are filtered by community, building and unit together; the 1003 response fills the
		// room and owner views stored here.
		p1.addBodyParameter("communityId", communityId);
		p1.addBodyParameter("buildingId", bid);
		p1.addBodyParameter("buildingUnitId", buildingUnitId);
		OKHttpImple.getInstance().execute(p1);
	}

	@Override
	public <T> void onCall(ResponseBean<T> responseBean) {
		super.onCall(responseBean);
		// Logs the bean's toString before dispatch, so every branch below expects getBean() to be
		// non-null.
		LUtil.e("TAG","----"+responseBean.getBean().toString());
		if (responseBean.getId() == 1000) {//1000提交业主认证成功
			String loginResultBean = responseBean.getBean().toString();
			// Any non-empty response text for the submit is shown to the user before navigation.
			if (!StringUtil.isEmpty(loginResultBean)) {
				iUserServiceValidateView.showMession(loginResultBean);
			}
			// When type is "1", MainActivity is started first and back() then closes the current
			// screen; otherwise only back() runs.
			if("1".equals(type)){
				Intent intent = new Intent(context, MainActivity.class);
				context.startActivity(intent);
			}
			iUserServiceValidateView.back();
		} else if (responseBean.getId() == 1001) {//1001客户类型
			// Each list branch treats an empty string, an empty array or a null parse result the
			// same way and shows the "no data" message instead of calling a fill method.
			String str = (String) responseBean.getBean();
			if (!StringUtil.isEmpty(str)) {
				Type userInfoBeanType = new TypeToken<ArrayList<UserRelateBean>>() {
				}.getType();
				ArrayList<UserRelateBean> userRelateBeanArrayList = new Gson().fromJson(str, userInfoBeanType);
				if (userRelateBeanArrayList != null && userRelateBeanArrayList.size() > 0) {
					iUserServiceValidateView.fillUserRelateList(userRelateBeanArrayList);
				} else {
					iUserServiceValidateView.showMession("暂无相关数据");
				}
			} else {
				iUserServiceValidateView.showMession("暂无相关数据");
			}
		} else if (responseBean.getId() == 1002) {//1002楼栋号
			String str = (String) responseBean.getBean();
			if (!StringUtil.isEmpty(str)) {
				Type ldBeanType = new TypeToken<ArrayList<LdBean>>() {
				}.getType();
				// The building list is passed back together with the seven views that getLd
				// stored, so the view can reset the levels below a building.
				ArrayList<LdBean> ldArrayList = new Gson().fromJson(str, ldBeanType);
				if (ldArrayList != null && ldArrayList.size() > 0) {
					iUserServiceValidateView.fillLdList(ldArrayList,tv_building1, tv_building_id,tv_unit1,
							tv_unit_id1, tv_room1, tv_room_id1,tv_house_Owner);
				} else {
					iUserServiceValidateView.showMession("暂无相关数据");
				}
			} else {
				iUserServiceValidateView.showMession("暂无相关数据");
			}
		} else if (responseBean.getId() == 1003) {//1003房间号
			String str = (String) responseBean.getBean();
			if (!StringUtil.isEmpty(str)) {
				Type roomBeanType = new TypeToken<ArrayList<RoomBean>>() {
				}.getType();
				ArrayList<RoomBean> roomArrayList = new Gson().fromJson(str, roomBeanType);
				if (roomArrayList != null && roomArrayList.size() > 0) {
					iUserServiceValidateView.fillRoomNoList(roomArrayList,tv_room1, tv_room_id1,tv_house_Owner);
				} else {
					iUserServiceValidateView.showMession("暂无相关数据");
				}
			} else {
				iUserServiceValidateView.showMession("暂无相关数据");
			}
		} else if (responseBean.getId() == 1004) {//1004社区列表
			String str = (String) responseBean.getBean();
			if (!StringUtil.isEmpty(str)) {
				Type communityBeanTypeToken = new TypeToken<ArrayList<PinyinCommunityBean>>() {
				}.getType();
				communityList = new Gson().fromJson(str, communityBeanTypeToken);
				// Flattens and sorts the grouped communities; see loadLetterView for how
				// sourceDateList is refilled.
				sourceDateList = loadLetterView(communityList);

				if (sourceDateList != null && sourceDateList.size() > 0) {
					//尚未选择社区时，取出第一个元素作为默认社区存储到Sp里
					if (StringUtil.isEmpty(SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_currentSelectCommunityString"))) {
						SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_currentSelectCommunityString", new Gson().toJson(sourceDateList.get(0)));
					}
				}
				// Called even when the flattened list is empty, so the view receives an empty list
				// rather than the "no data" message.
				iUserServiceValidateView.fillCommunity(sourceDateList);
			} else {
				iUserServiceValidateView.showMession("暂无相关数据");
			}
		} else if (responseBean.getId() == 1005) {//1005单元号
			String str = (String) responseBean.getBean();
			if (!StringUtil.isEmpty(str)) {
				// Unit entries are parsed as RoomBean, the same type used for rooms in the 1003
				// branch.
				Type roomBeanType = new TypeToken<ArrayList<RoomBean>>() {
				}.getType();
				ArrayList<RoomBean> roomArrayList = new Gson().fromJson(str, roomBeanType);
				if (roomArrayList != null && roomArrayList.size() > 0) {
					iUserServiceValidateView.fillUNInNoList(roomArrayList,tv_unit1, tv_unit_id1, tv_room1, tv_room_id1,tv_house_Owner);
				} else {
					iUserServiceValidateView.showMession("暂无相关数据");
				}
			} else {
				iUserServiceValidateView.showMession("暂无相关数据");
			}
		}else if(responseBean.getId() == 1006){//小区列表
			String str = (String) responseBean.getBean();
			if(!StringUtil.isEmpty(str)){
				Type zoneType = new TypeToken<ArrayList<ZoneBean>>(){
				}.getType();
				ArrayList<ZoneBean> zoneArrayList = new Gson().fromJson(str, zoneType);
				if(zoneArrayList!=null&&zoneArrayList.size()>0){
					iUserServiceValidateView.setZoneList(zoneArrayList,tv_manage,tv_manageId,tv_building1, tv_building_id, tv_unit1, tv_unit_id1,tv_room1, tv_room_id1,tv_house_Owner);
				}else {
					iUserServiceValidateView.showMession("暂无相关数据");
				}
			}else {
				iUserServiceValidateView.showMession("暂无相关数据");
			}

		}else if(responseBean.getId()==1007){//请求业主姓名
			String str = (String) responseBean.getBean();
			if(!StringUtil.isEmpty(str)){
				// The raw response text is used as the owner name without JSON parsing; an empty
				// response clears the owner view.
				iUserServiceValidateView.setOwnerName(str,tv_house_Owner);
			}else {
				iUserServiceValidateView.setOwnerName("",tv_house_Owner);
			}

		}

	}

	/**
	 * Shared result list that loadLetterView clears and refills, so the list passed to
	 * fillCommunity is this same object and changes on the next 1004 response.
	 */
	private ArrayList<CommunityBean> sourceDateList = new ArrayList<CommunityBean>();
	/**
	 * Holds the grouped community list from the last 1004 response.
	 */
	private ArrayList<PinyinCommunityBean> communityList;

	/**
	 * 将按字母分组的社区展开成一个按拼音排序的列表。
	 */
	private ArrayList<CommunityBean> loadLetterView(ArrayList<PinyinCommunityBean> date) {
		// Clearing first keeps repeated 1004 responses from appending duplicates to the shared
		// list.
		sourceDateList.clear();
		for (int i = 0; i < date.size(); i++) {
			// Each inner entry becomes one CommunityBean carrying its group's idx as sort letter;
			// for example groups with 2 and 1 entries produce 3 rows.
			for (int j = 0; j < date.get(i).getList().size(); j++) {
				CommunityBean sortModel = new CommunityBean();
				sortModel.setSortLetters(date.get(i).getIdx());
				sortModel.setName(((PinyinCommunityBean.CommunityBeanList) date.get(i).getList().get(j)).getName());
				sortModel.setId(((PinyinCommunityBean.CommunityBeanList) date.get(i).getList().get(j)).getId());
				sortModel.setAddress(((PinyinCommunityBean.CommunityBeanList) date.get(i).getList().get(j)).getAddress());
				sortModel.setLogoImageURL(((PinyinCommunityBean.CommunityBeanList) date.get(i).getList().get(j)).getLogoImageURL());
				sourceDateList.add(sortModel);
			}
		}

		PinyinComparator pinyinComparator = new PinyinComparator();
		// Sorts the flattened rows in place, so the returned list and sourceDateList are the same
		// sorted object.
		Collections.sort(sourceDateList, pinyinComparator);
		return sourceDateList;
	}

	/**
	 * Views captured by the latest lookup call and handed back by onCall; a later call overwrites
	 * them before an earlier response is handled.
	 */
	private TextView tv_manage;
	private TextView tv_manageId,tv_building1, tv_building_id, tv_unit1, tv_unit_id1,tv_room1, tv_room_id1,tv_house_Owner;

	@Override
	public void onFalue(int action, ErrorBean errorBean) {
		super.onFalue(action, errorBean);
		// The framework error message is shown when present; for id 1007 the owner view is also
		// cleared, so stale names do not remain after a failed lookup.
		if (errorBean != null) {
			iUserServiceValidateView.showMession(errorBean.getErrorMessage());
		}
		if(action==1007){
			iUserServiceValidateView.setOwnerName("",tv_house_Owner);
		}
	}

	@Override
	public void onBefore(int action) {
		super.onBefore(action);
		// Each framework request is bracketed by onRequestStart here and onRequestEnd in onAfter;
		// uploadAuthMsg bypasses both.
		iUserServiceValidateView.onRequestStart();
	}

	@Override
	public void onAfter(int action) {
		super.onAfter(action);
		iUserServiceValidateView.onRequestEnd();
	}

}
