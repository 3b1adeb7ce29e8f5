/*
 * Fetches a lease-detail page address for a room and opens it in an H5Activity. loadLeaseDetail
 * posts the room id under request id 1000, the getLeaseDetailURL field, which goes through
 * MJFilter. onCall reads the "URL" value from the JSON reply and starts the web page only when
 * that value is not empty.
 */
package com.dorvivo.ipss_home.classes.module.main.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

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
import com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter.IMyReceiverPresenter;
import com.dorvivo.ipss_home.classes.module.main.view.IMyReceiverView;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.H5Activity;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiverPresenter extends BasePresenterCompl implements IMyReceiverPresenter{

	private IMyReceiverView iMyReceiverView;
	private Context context;

	@Filter(MJFilter.class)
	@HttpRespon()
	@Id(1000)
	@Method(AppBaseConfig.Method.POST)
	private String getLeaseDetailURL = "/asset/app/getLeaseDetailURL"; //获取租赁详情url地址

	public  MyReceiverPresenter(IMyReceiverView iMyReceiverView,Context context){
		this.context = context;
		this.iMyReceiverView = iMyReceiverView;
	}

	@Override
	public void showErrorMsg(int action, ErrorBean errorBean) {

	}

	@Override
	public void showEmptyView(int action) {

	}
	@Override
	public void loadLeaseDetail(String roomId) {
		/*获取租赁详情的网页*/
		Parameter parameter = new Parameter();
		// Binds request id 1000 and this presenter as the callback on a fresh Parameter. The
		// shared headers and the "id" field are then added before sending.
		parameter.setParameter(1000, this);
		AddRequestHeader.addHeaderParamer(parameter);
		parameter.addBodyParameter("id",roomId);
		OKHttpImple.getInstance().execute(parameter);
	}

	@Override
	public <T> void onCall(ResponseBean<T> onCall) {
		super.onCall(onCall);
		// The cast is made before the id check, so every reply to this presenter is expected to
		// carry a String. @HttpRespon names no class, so for id 1000 the bean is the reply text.
		String json_str = (String)onCall.getBean();
		if (onCall.getId() == 1000) {
			JSONObject object = null;
			try {
				object = new JSONObject(json_str);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Text that doesn't parse leaves object null and url empty, and a missing key gives ""
			// from optString. In both cases no page is opened.
			String url = object != null ? object.optString("URL") : "";
			if (!StringUtil.isEmpty(url)) {
				// context is the push receiver's, not an Activity, so the page needs a task of its own.
				Intent intent = new Intent(context, H5Activity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Bundle bundle = new Bundle();
				bundle.putString("titleName", "详情");
				bundle.putString("url", url);
				// The page is opened with isNotNeedLogin set to false.
				bundle.putBoolean("isNotNeedLogin", false);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		}
	}
}
