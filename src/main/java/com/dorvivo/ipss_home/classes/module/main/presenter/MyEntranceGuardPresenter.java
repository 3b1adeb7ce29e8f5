/*
 * Presents the entrance-guard list. Rows come from getData, which builds strings locally, and are
 * inflated into the LinearLayout given to the constructor. initXrfreshView stores the
 * pull-to-refresh view and attaches the listener. Pull-to-refresh rebuilds the rows, and load-more
 * only moves page_no. onAfter stops both refresh states, so initXrfreshView has to run before any
 * request finishes.
 */
package com.dorvivo.ipss_home.classes.module.main.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.org.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.org.cyberwayframework2_0.classes.base.ResponseBean;
import com.dorvivo.ipss_home.classes.genneral.base.BasePresenterCompl;
import com.dorvivo.ipss_home.classes.module.main.activity.iView.IMyEntranceGuardView;
import com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter.IMyEntranceGuardPresenter;
import com.rensatia.xj_home.R;

import java.util.ArrayList;
import java.util.List;

public class MyEntranceGuardPresenter extends BasePresenterCompl implements IMyEntranceGuardPresenter{

	public Context context;
	public IMyEntranceGuardView iMyEntranceGuardView;
	private LinearLayout content;

	public MyEntranceGuardPresenter(Context context, IMyEntranceGuardView iMyEntranceGuardView, LinearLayout content) {
		this.context = context;
		this.iMyEntranceGuardView = iMyEntranceGuardView;
		this.content = content;
	}

	@Override
	public void showErrorMsg(int action, ErrorBean errorBean) {

	}

	@Override
	public void showEmptyView(int action) {
		// An empty view is shown by handing the view a new empty list.
		iMyEntranceGuardView.isNoData(new ArrayList<String>());
	}


	@Override
	public <T> void onCall(ResponseBean<T> onCall) {
		super.onCall(onCall);
	}

	@Override
	public void onFalue(int action, ErrorBean errorBean) {
		super.onFalue(action, errorBean);
		if(errorBean != null) {
			iMyEntranceGuardView.showMessage(errorBean.getErrorMessage());
		}
	}
	@Override
	public void onBefore(int action) {
		super.onBefore(action);
		iMyEntranceGuardView.onRequestStart(true);
	}

	@Override
	public void onAfter(int action) {
		super.onAfter(action);
		// Both states are stopped whichever one started the request; this needs the view stored by
		// initXrfreshView.
		xRefreshView.stopRefresh();
		xRefreshView.stopLoadMore();
		iMyEntranceGuardView.onRequestEnd();
	}

	/**
	 * Inflates one list_entrance_door_item per string and appends it in list order, so an empty
	 * list adds nothing. With a null parent the root's layout_ attributes are dropped.
	 */
	private void initAppointList(LinearLayout content, List<String> datas) {
		for (int i = 0; i < datas.size(); i++) {
			View view = LayoutInflater.from(context).inflate(R.layout.list_entrance_door_item, null);
			TextView tv_address=(TextView) view.findViewById(R.id.tv_address);
			// Concatenating with "" makes a null entry show as the text "null".
			tv_address.setText(""+datas.get(i));
			content.addView(view);
		}
	}

	public List<String> getData(){
		List<String> stringList = new ArrayList<>();
		// Returns ten strings made from the fixed prefix plus the index 0 to 9; for example, index
		// 3 gives the prefix followed by "3".
		for (int i = 0; i < 10; i++) {
			stringList.add("银海院35号"+i);
		}
		return stringList;
	}

	private XRefreshView xRefreshView;
	@Override
	public void initXrfreshView(XRefreshView xRefreshView) {
		this.xRefreshView = xRefreshView;
		xRefreshView.setPullRefreshEnable(true);
		xRefreshView.setPullLoadEnable(true);
		// With auto load-more off, loading more starts only from the user's pull, not from
		// reaching the end.
		xRefreshView.setAutoLoadMore(false);
		xRefreshView.setXRefreshViewListener(xRefreshViewListener);
	}

	/**
	 * page_no starts at 1, is reset to 1 by refresh and goes up by one for each load-more;
	 * page_size and data_list are not read in this class.
	 */
	private int page_no = 1;
	private int page_size = 10;
	private ArrayList<String> data_list = new ArrayList<>();
	private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
		@Override
		public void onRefresh() {
			page_no = 1;
			// Content is cleared first, so each refresh shows the rows once.
			content.removeAllViews();
			initAppointList(content,getData());
			// Refresh builds the rows without a request, so no onAfter follows and the refresh has
			// to be stopped here.
			xRefreshView.stopRefresh();
		}

		@Override
		public void onLoadMore(boolean b) {
			page_no = page_no+1;
		}

		@Override
		public void onRelease(float v) {

		}

		@Override
		public void onHeaderMove(double v, int i) {

		}
	};

	@Override
	public void getRecode(int i) {

	}

	private void openDoor(String id) {


	}
}
