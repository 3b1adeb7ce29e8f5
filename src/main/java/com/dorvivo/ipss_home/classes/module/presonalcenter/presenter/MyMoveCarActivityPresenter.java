/*
 * Loads a user's car-move applications page by page and shows each one as an inflated row inside
 * the content LinearLayout. Pull-to-refresh on the XRefreshView asks for page 0 and replaces the
 * list, and pull-up asks for the next page and appends to it. The JSON string reply is parsed with
 * Gson in onCall and kept in data_list, and every change rebuilds all rows through initOrderList.
 * The loadingMore and refreshPending flags, cleared in onAfter, keep a refresh from running while
 * a load-more request is still out.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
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
import com.dorvivo.ipss_home.classes.genneral.base.BasePresenterCompl;
import com.dorvivo.ipss_home.classes.genneral.filter.MJFilter;
import com.dorvivo.ipss_home.classes.genneral.http.OKHttpImple;
import com.dorvivo.ipss_home.classes.genneral.utils.AddRequestHeader;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.genneral.view.CustomerFooter;
import com.dorvivo.ipss_home.classes.module.main.bean.MyMoveBeanCar;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView.IMyMoveCarActivityView;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter.IMyMoveCarActivityPresenter;
import com.rensatia.xj_home.R;

import java.util.ArrayList;

public class MyMoveCarActivityPresenter extends BasePresenterCompl implements IMyMoveCarActivityPresenter {
    private Context mContext;
    private IMyMoveCarActivityView iMyMoveCarActivityView;
    private XRefreshView xRefreshView;
    private LinearLayout content;
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.GET)
    private  String  carmoveapplyappList="/carMoveApplyApp/applyList";
    /**
     * Anything else placed in content is lost on every refresh and every rebuild, since both call
     * removeAllViews on it.
     */
    public MyMoveCarActivityPresenter(Context mContext, IMyMoveCarActivityView iMyMoveCarActivityView, LinearLayout content) {
        this.mContext = mContext;
        this.iMyMoveCarActivityView = iMyMoveCarActivityView;
        this.content = content;
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int action) {

    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);

    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        // Both indicators are stopped whichever gesture started the request, unless a refresh was
        // held back behind a load-more; that refresh then starts here. xRefreshView is only
        // set in initXrfreshView, so that must run before any request completes.
        xRefreshView.stopLoadMore();
        boolean refreshNext=loadingMore&&refreshPending;
        loadingMore=false;
        refreshPending=false;
        if(!refreshNext){
            xRefreshView.stopRefresh();
        }
        iMyMoveCarActivityView.onRequestEnd();
        if(refreshNext){
            xRefreshViewListener.onRefresh();
        }
    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        // Both pull directions are on while auto load-more is off, so onLoadMore fires only when
        // the user pulls up. The listener is attached last, after the custom footer is set.
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPinnedContent(true);
        xRefreshView.setAutoLoadMore(false);
        CustomerFooter customerFooter = new CustomerFooter(mContext);
        customerFooter.show(false);
        customerFooter.setVisibility(View.VISIBLE);
        xRefreshView.setCustomFooterView(customerFooter);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    @Override
    public void getCarMoveList(int curPage, int pageSize) {
        // The paging values are sent as strings. For example, getCarMoveList(2, 10) sends curPage
        // "2" and pageSize "10". The common headers are added first.
        Parameter parameter=getParameter(1000,this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("curPage",String.valueOf(curPage));
        parameter.addBodyParameter("pageSize",String.valueOf(pageSize));
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCallImp) {
        super.onCall(onCallImp);
        if(onCallImp.getId()==1000){
             // The reply arrives as a raw JSON string. A null or empty string leaves data_list and
             // the rows unchanged, and so does a body that Gson parses to null.
             String http_data= (String) onCallImp.getBean();
            if(!StringUtil.isEmpty(http_data)){
                Gson gson=new Gson();
                ArrayList<MyMoveBeanCar>  list=gson.fromJson(http_data,new TypeToken<ArrayList<MyMoveBeanCar>>(){}.getType());
                if(list!=null){
                    // Only page 0, the one a refresh asks for, replaces the shown list. Every
                    // other page number appends to data_list.
                    if(page==0){
                        updateDataSet(list);
                    }else{
                        addAll(list);
                    }
                }
            }
        }
    }
    /**
     * Starts at 1, so a reply arriving before any refresh is appended. A refresh resets it to 0
     * and each load-more raises it by one: a refresh then two load-mores request pages 0, 1 and 2.
     */
    private int page=1;
    private int pageSize=10;
    /**
     * Set only by onLoadMore and cleared in onAfter. While it is true, onRefresh records
     * refreshPending instead of sending a request.
     */
    private boolean loadingMore=false;
    private boolean refreshPending=false;
   private ArrayList<MyMoveBeanCar> data_list=new ArrayList<>();
    private XRefreshView.XRefreshViewListener xRefreshViewListener=new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            if(loadingMore){
                refreshPending=true;
                return;
            }
            // The old list and rows are dropped before the request is sent, so the view is empty
            // while the request is out and stays empty if it fails.
            page=0;
            data_list.clear();
            content.removeAllViews();
            getCarMoveList(page,pageSize);
        }

        @Override
        public void onLoadMore(boolean isSilence) {
           // page is advanced before the request and is rolled back if the request fails.
           loadingMore=true;
           page++;
           getCarMoveList(page,pageSize);
        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }
    };

    public void updateDataSet(ArrayList<MyMoveBeanCar> list){
         // Replaces the reference instead of copying, so later load-more pages are appended into
         // the list Gson created.
         data_list=list;
        initOrderList(data_list);
    }

    public void addAll(ArrayList<MyMoveBeanCar> list){
        // Appends, then rebuilds every row from scratch, so each extra page re-inflates all rows
        // already shown.
        data_list.addAll(list);
        initOrderList(data_list);
    }
    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        // A failed refresh leaves page at 0, so the next load-more asks for page 1.
        if(loadingMore){
            page--;
        }
        if(errorBean!=null){
            // Failures carrying MJFilter.CODE_NO_REPLY are not shown. Any other error message goes
            // to the view.
            if(errorBean.getErrorCode()!=MJFilter.CODE_NO_REPLY){
                iMyMoveCarActivityView.showMessage(errorBean.getErrorMessage());
            }
        }
    }

    private void initOrderList(ArrayList<MyMoveBeanCar> list){
        // Content is shown and cleared, and the view gets the list to decide its empty state
        // before any row is built. A null or empty list leaves content with no rows.
        content.setVisibility(View.VISIBLE);
        content.removeAllViews();
        iMyMoveCarActivityView.showEmptyView(list);
        if (list != null && list.size()>0) {
            for (int i = 0; i < list.size(); i++) {
                MyMoveBeanCar datas=list.get(i);
                View convertView = LayoutInflater.from(mContext).inflate(R.layout.list_my_move_car_item, null);
                TextView tvAppTime = (TextView) convertView.findViewById(R.id.tv_application_time);
                ImageView igTitle = (ImageView) convertView.findViewById(R.id.ig_title);
                TextView tvCarNumber = (TextView) convertView.findViewById(R.id.tv_car_number);
                TextView tvMoveReason = (TextView) convertView.findViewById(R.id.tv_move_reason);
                TextView tvHandleTime = (TextView) convertView.findViewById(R.id.tv_handle_time);
                TextView tvHandleResult = (TextView) convertView.findViewById(R.id.tv_handle_result);
                RelativeLayout rlHandleResult = (RelativeLayout) convertView.findViewById(R.id.rl_handle_result);
                RelativeLayout rlHandleTime = (RelativeLayout) convertView.findViewById(R.id.rl_handle_time);

                tvAppTime.setText(datas.applyTime);
                tvCarNumber.setText(datas.carCode);
                tvMoveReason.setText(datas.remark);
                // A null or empty completeTime hides the whole handle-time row instead of showing
                // a blank value. The result row is handled the same way from dealResult.
                if(datas.completeTime!=null && !"".equals(datas.completeTime)){
                    tvHandleTime.setText(datas.completeTime);
                }else{
                    rlHandleTime.setVisibility(View.GONE);
                }
                if(datas.dealResult!=null && !"".equals(datas.dealResult)){
                    tvHandleResult.setText(datas.dealResult);
                }else{
                    rlHandleResult.setVisibility(View.GONE);
                }

                content.addView(convertView);
            }
        }
    }
}
