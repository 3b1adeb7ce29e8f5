/*
 * Drives the car-move request screen by sending requests and passing replies back to the view.
 * Each URL field's @Id (1000, 1001, 1002) is the number passed to getParameter and later compared
 * with onCall's id, so ids and fields must stay paired. loadHouseData fetches the parking list
 * (1000) and moveCarApplication uploads the request form with photos (1001). Around each request,
 * onBefore, onCall or onFalue, and onAfter update the view. appGetParkingListAllNew skips the
 * Parameter pipeline and its callbacks: it posts straight through OkHttp and gives the raw body to
 * showMsg.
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
import com.dorvivo.ipss_home.classes.genneral.base.BasePresenterCompl;
import com.dorvivo.ipss_home.classes.genneral.filter.MJFilter;
import com.dorvivo.ipss_home.classes.genneral.http.OKHttpImple;
import com.dorvivo.ipss_home.classes.genneral.utils.AddRequestHeader;
import com.dorvivo.ipss_home.classes.genneral.utils.SharedPrefrenceUtil;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.module.main.activity.iView.IMoveCarActivityView;
import com.dorvivo.ipss_home.classes.module.main.bean.HouseInfoBean;
import com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter.IMoveCarActivityPresenter;
import com.dorvivo.ipss_home.config.AppConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MoveCarActivityPresenter extends BasePresenterCompl implements
		IMoveCarActivityPresenter {

	// 提交申请
	@Id(1001)
	@HttpRespon
	@Method(AppBaseConfig.Method.UPLOAD)
	private String carmoveapplyapp = "/carMoveApplyApp/apply";

	// 获取车位列表
	@Id(1000)
	@Filter(MJFilter.class)
	@HttpRespon(HouseInfoBean.class)
	@Method(AppBaseConfig.Method.POST)
	private String load_house_url = "/comm/appInterface/appGetParkingListAll";

	/**
	 * Declared with id 1002 and the same path that appGetParkingListAllNew builds by hand; onCall
	 * has a branch for this id.
	 */
	@Id(1002)
	@Filter(MJFilter.class)
	@Method(AppBaseConfig.Method.POST)
	private String appGetParkingListAllNew = "/comm/appInterface/appGetParkingListAllNew";

	private IMoveCarActivityView mIMoveCarActivityView;
	private Context mContext;
	public MoveCarActivityPresenter(Context context,IMoveCarActivityView iMoveCarActivityView){
		this.mIMoveCarActivityView = iMoveCarActivityView;
		this.mContext = context;
	}

	@Override
	public void showErrorMsg(int action, ErrorBean errorBean) {

	}

	@Override
	public void showEmptyView(int action) {

	}

	@Override
	public void moveCarApplication(String communityId,String applicateionName,String phone,String parkNumber,String carNumber,String content,List<File> files) {
		// Id 1001 selects the carmoveapplyapp field, which is UPLOAD and has no filter, so the
		// reply reaches onCall unchecked.
		Parameter parameter = getParameter(1001, this);
		parameter.addBodyParameter("communityId", communityId);
		parameter.addBodyParameter("carCode", carNumber);
		// Form names differ from the arguments: parkNumber goes out as houseId, carNumber as
		// carCode, content as remark and applicateionName as applyName.
		parameter.addBodyParameter("houseId", parkNumber);
		parameter.addBodyParameter("remark", content);
		parameter.addBodyParameter("contactTel", phone);
		parameter.addBodyParameter("applyName", applicateionName);
		AddRequestHeader.addHeaderParamer(parameter);
		// The file list is sent under the field name "attachments" with ".jpg" as the suffix
		// argument, together with the body fields and headers already added.
		OKHttpImple.getInstance().executeUploadFile("attachments", ".jpg", files, parameter);
	}

	@Override
	public void loadHouseData() {
		Parameter parameter = getParameter(1000, this);
		AddRequestHeader.addHeaderParamer(parameter);
		OKHttpImple.getInstance().execute(parameter);
	}

	@Override
	public void appGetParkingListAllNew() {
		// The token is read once per call and sent as the Access-Token header, as the shared
		// helper's headers are not added on this path.
		String tokenString = SharedPrefrenceUtil.getToken();
		//获取OkHttpClient对象
		OkHttpClient client = new OkHttpClient();
		//获取FormBody对象
		FormBody.Builder formBodyBuilder = new FormBody.Builder();
		//获取Request对象
		Request request = new Request.Builder()
				.url(AppConfig.baseURL+"/comm/appInterface/appGetParkingListAllNew")
				.post(formBodyBuilder.build())
				.addHeader("Access-Token",tokenString)
				.build();
		//获取Call对象
		Call call = client.newCall(request);
		//call实现入队操作【Callback就是请求回调】
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {

			}
  	//请求成功，会回调该方法
			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// OkHttp runs this callback on its own worker thread; string() reads the body in
				// full and can be called only once.
				String result = response.body().string();
				mIMoveCarActivityView.showMsg(result);
			}
		});
	}

	@Override
	public void onBefore(int action) {
		super.onBefore(action);
		mIMoveCarActivityView.onRequestStart();
	}

	@Override
	public <T> void onCall(ResponseBean<T> onCall) {
		super.onCall(onCall);
		if(onCall.getId() == 1000){
			// The bean is cast unchecked to the list type given by
			// @HttpRespon(HouseInfoBean.class); a null or empty list leaves the view as it was.
			ArrayList<HouseInfoBean> datas = (ArrayList)onCall.getBean();
			if(datas != null && datas.size()>0) {
				mIMoveCarActivityView.updateData(datas);
			}
		}else if(onCall.getId() == 1001){
			String str = onCall.getBean().toString();
			if(!StringUtil.isEmpty(str)){
				// This request has no filter, so a refusal comes here in the reply's error and is
				// shown as a failure, leaving the screen open.
				Object result = new MJFilter().filter(1001, String.class, str);
				if (result instanceof ErrorBean) {
					onFalue(1001, (ErrorBean) result);
					return;
				}
			}
			// back() runs before showMessage, so the screen closes and then the success text is
			// shown.
			mIMoveCarActivityView.back();
			mIMoveCarActivityView.showMessage("提交成功");
		}else if(onCall.getId() == 1002){
			String str =onCall.getBean().toString();
			ToastUtil.show(mContext,str);
            if(!StringUtil.isEmpty(str)){

			}
		}
	}

	@Override
	public void onAfter(int action) {
		super.onAfter(action);
		mIMoveCarActivityView.onRequestEnd();
	}

	@Override
	public void onFalue(int action, ErrorBean errorBean) {
		// The base handling runs first; a null errorBean leads to no message for the user.
		super.onFalue(action, errorBean);
		if(errorBean != null) {
			mIMoveCarActivityView.showErroeMsg(errorBean.getErrorMessage());
		}
	}
}
