/*
 * Loads a user's messages of one business type page by page, shows each as a tappable row in the
 * content LinearLayout, and handles the follow-up requests a tap can trigger. Five endpoint fields
 * are bound to request ids 1000 to 1004. Each request is built by getParameter with that id, and
 * onCall dispatches the reply on the same id. The XRefreshView listener moves cur for refresh and
 * load-more, onCall replaces or appends data_list, and initData rebuilds every row. businessType,
 * set by loadData, decides both the row layout and where a tap leads.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.dorvivo.ipss_home.classes.module.main.activity.PayPropertyActivity;
import com.dorvivo.ipss_home.classes.module.main.bean.CommunityAnBean;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.H5Activity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.MyComplaintRecodeDetailActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.MyPraiseDetailActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.MyRepairRecodeDetailActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView.IMyMsg;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.MyMsgBean;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter.IMyMsgPresenter;
import com.rensatia.xj_home.R;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyMsgPresenter extends BasePresenterCompl implements IMyMsgPresenter {
    /**
     * Id 1001: the batch-read endpoint used by read(code).
     */
    @HttpRespon
    @Filter(MJFilter.class)
    @Method(AppBaseConfig.Method.POST)
    @Id(1001)
    private String get_batchReaded = "/messageApp/batchReaded";

    /**获取租赁详情*/
    @HttpRespon
    @Filter(MJFilter.class)
    @Method(AppBaseConfig.Method.POST)
    @Id(1000)
    private String getLeaseDetailURL="/asset/app/getLeaseDetailURL";


    /**
     * Id 1002: the paged message list. The annotation names MyMsgBean, and onCall casts the reply
     * bean to ArrayList<MyMsgBean>.
     */
    @HttpRespon(MyMsgBean.class)
    @Filter(MJFilter.class)
    @Method(AppBaseConfig.Method.GET)
    @Id(1002)
    private String url_my_msg = "/messageApp/appAllMessageByType";

    /**
     * Id 1003: sent by loadDetail when an unread row is tapped. onCall takes no action on its
     * reply, and onBefore shows no loading state for it.
     */
    @HttpRespon
    @Filter(MJFilter.class)
    @Method(AppBaseConfig.Method.POST)
    @Id(1003)
    private String url_my_msg_detail = "/messageApp/appMessageDetail";

    /**
     * Id 1004: sent by loadDataDetail for type 1005. The reply is parsed into a CommunityAnBean
     * and handed to goDetail.
     */
    @HttpRespon
    @Filter(MJFilter.class)
    @Method(AppBaseConfig.Method.POST)
    @Id(1004)
    private String url_data_detail = "/comm/appInterface/noticeDetail";

    private IMyMsg iMyMsg;
    private Context context;
    private LinearLayout content;
    private String businessType;
    private XRefreshView xRefreshView;
    /**
     * cur is the 1-based page number. When it is 1 the reply replaces the list, and higher values
     * append.
     */
    private int cur = 1;
    private int size = 10;
    private ArrayList<MyMsgBean> data_list = new ArrayList<>();

    public MyMsgPresenter(IMyMsg iMyMsg, Context context, LinearLayout content) {
        this.iMyMsg = iMyMsg;
        this.context = context;
        this.content = content;
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {


    }

    @Override
    public void showEmptyView(int action) {

    }


    /**
     * 获取我的消息列表
     *
     * @param type
     */
    @Override
    public void loadData(String type) {
        // businessType is stored so that refresh, load-more and the reload after a read repeat the
        // same type, and so that row taps route by it. cur and size are read at call time, so the
        // listener sets cur before calling here.
        businessType = type;
        Parameter parameter = getParameter(1002, this);
        parameter.addBodyParameter("businessType", type);
        parameter.addBodyParameter("cur", cur + "");
        parameter.addBodyParameter("size", size + "");
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void read(String code) {
        // On success, onCall resets cur to 1, reloads the current type and then calls initStatus
        // on the view.
        Parameter parameter = getParameter(1001, this);
         AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("businessCode", code);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void loadDataDetail(String noticeId) {
        Parameter parameter = getParameter(1004, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("noticeId", noticeId);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void loadLeaseDetail(String id) {
        // The reply alone decides what happens next: a non-empty URL field opens H5Activity, and
        // anything else does nothing.
        Parameter parameter = getParameter(1000, this);
             AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", id);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void loadDetail(String id) {
        Parameter parameter = getParameter(1003, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", id);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        // Auto load-more is off, so onLoadMore fires only when the user pulls up. Pulls do nothing
        // until this method attaches the listener.
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);

    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // A refresh always asks for page 1, so its reply replaces data_list instead of
            // appending. The old rows stay until that reply arrives.
            cur = 1;
            loadData(businessType);
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // cur is advanced before the request. onFalue rolls it back on failure; an empty page
            // leaves it advanced.
            cur++;
            loadData(businessType);
        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }
    };

    @Override
    public <T> void onCall(ResponseBean<T> onCallImp) {
        super.onCall(onCallImp);
        if (onCallImp.getId() == 1002) {
            // A non-empty page 1 replaces the list, and a non-empty later page appends. An empty
            // or null page 1 clears the list and the rows, while an empty later page changes
            // nothing.
            ArrayList<MyMsgBean> list = (ArrayList<MyMsgBean>) onCallImp.getBean();
            if (list != null && list.size() > 0) {
                if (cur == 1) {
                    updateData(list);
                } else {
                    loadMoreData(list);
                }
            } else {
                if (cur == 1) {
                    updateData(list);
                }
            }
        } else if (onCallImp.getId() == 1004) {
            // The bean's toString() is parsed as JSON, and a null result skips goDetail.
            Type personInfoType = new TypeToken<CommunityAnBean>() {
            }.getType();
            CommunityAnBean info = new Gson().fromJson(onCallImp.getBean().toString(), personInfoType);
            if (info != null) {
                iMyMsg.goDetail(info);
            }
        } else if (onCallImp.getId() == 1001) {
            // After the batch read, the list reloads from page 1 of the current businessType, and
            // that reload's reply comes back through the 1002 branch.
            cur = 1;
            loadData(businessType);
            iMyMsg.initStatus();
        }else if(onCallImp.getId() == 1000){
            // The reply string must be a JSON object; a parse error is printed and the method
            // returns. optString gives an empty string when URL is missing, so only a non-empty
            // URL opens H5Activity, with isNotNeedLogin false and isNotNeedTitle true.
            String json_str= (String) onCallImp.getBean();
            JSONObject object = null;
            try {
                object = new JSONObject(json_str);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (object == null) {
                return;
            }
            String  url=object.optString("URL");
            if(!StringUtil.isEmpty(url)){
                Intent intent = new Intent(context, H5Activity.class);
                Bundle bundle = new Bundle();
                bundle.putString("titleName", "详情");
                bundle.putString("url", url);
                bundle.putBoolean("isNotNeedLogin", false);
                bundle.putBoolean("isNotNeedTitle", true);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }

        }
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        // Every request except 1003 shows the view's loading state.
        if (action != 1003) {
            iMyMsg.onRequestStart(true);
        }
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        // Runs for every id, including 1001 and 1003, so both pull indicators stop whenever any
        // request ends. xRefreshView must already be set by initXrfreshView, or this throws a
        // NullPointerException.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iMyMsg.onRequestEnd();
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        // Only a failed list request past page 1 steps cur back. For example, cur 3 becomes 2, so
        // the next pull-up asks for page 3 again. A failed page 1 stays at 1.
        if (action == 1002 && cur > 1) {
            cur--;
        }
        if (errorBean != null) {
            // Only errors with MJFilter.CODE_NO_REPLY reach the view as a message. Other failures
            // show nothing here.
            if (errorBean.getErrorCode() == MJFilter.CODE_NO_REPLY) {
                iMyMsg.showErroeMsg(errorBean.getErrorMessage());
            }
        }
    }

    private void updateData(ArrayList<MyMsgBean> list) {
        // data_list is cleared and refilled in place, so the same list object is kept across
        // refreshes.
        data_list.clear();
        if (list != null && list.size() > 0) {
            data_list.addAll(list);
        }
        initData(data_list);
    }

    private void loadMoreData(ArrayList<MyMsgBean> list) {
        if (list != null)
            data_list.addAll(list);
        initData(data_list);
    }

    private void initData(ArrayList<MyMsgBean> list) {
        // All rows are rebuilt each time, so a load-more re-inflates every row already shown.
        content.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View convertView = LayoutInflater.from(context).inflate(R.layout.item_my_msg, null);
            TextView tvw_content = (TextView) convertView.findViewById(R.id.tvw_content);
            TextView tvw_detail = (TextView) convertView.findViewById(R.id.tvw_detail);
            TextView tvw_time = (TextView) convertView.findViewById(R.id.tvw_time);
            ImageView readed = (ImageView) convertView.findViewById(R.id.readed);
            final MyMsgBean bean = list.get(i);
            // Types 1000, 1012 and 1016 hide the detail text, and every other type shows it.
            if ("1000".equals(businessType) || "1012".equals(businessType) || "1016".equals(businessType)) {

                tvw_detail.setVisibility(View.GONE);
            } else {
                tvw_detail.setVisibility(View.VISIBLE);
            }
            tvw_content.setText(bean.getContent());
            tvw_time.setText(bean.getSendTime());
            // The unread marker is shown unless getReaded() is the string "true". The same test
            // decides in the click handler whether loadDetail is sent.
            if (bean.getReaded().equals("true")) {
                readed.setVisibility(View.GONE);
            } else {
                readed.setVisibility(View.VISIBLE);
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping an unread row sends request 1003, but the row's marker is not hidden
                    // here.
                    if (!bean.getReaded().equals("true")) {
                         loadDetail(bean.getId());
                    }
                    Bundle bundle = new Bundle();
                    Intent intent = null;
                    // businessType is read when the row is tapped, not when the row was built.
                    // Types 1001, 1002, 1003, 1008 and 1013 open a screen directly. Types 1005 and
                    // 1014 send requests 1004 and 1000, and onCall acts on their replies. Any
                    // other type only does the unread check above.
                    if (businessType.equals("1001")) {
                        intent = new Intent(context, MyComplaintRecodeDetailActivity.class);
                        bundle.putString("id", bean.getObjId());
                    } else if (businessType.equals("1002")) {
                        intent = new Intent(context, MyRepairRecodeDetailActivity.class);
                        bundle.putString("formId", bean.getObjId());
                    } else if (businessType.equals("1003")) {
                        intent = new Intent(context, PayPropertyActivity.class);
                    } else if (businessType.equals("1008")) {
                        bundle.putString("praise_id", bean.getObjId());
                        intent = new Intent(context, MyPraiseDetailActivity.class);
                    } else if (businessType.equals("1013")) {
                        intent = new Intent(context, H5Activity.class);
                        bundle.putString("titleName", "调查问卷");
                        // The survey URL is a relative path with the message's objId as the wid
                        // value. For example, objId 42 gives /survey/app/mobdetail?wid=42.
                        bundle.putString("url", "/survey/app/mobdetail?wid=" + bean.getObjId());
                        bundle.putBoolean("isNotNeedLogin", true);
                    } else if (businessType.equals("1005")) {
                        loadDataDetail(bean.getObjId());
                    } else if (businessType.equals("1014")) {
                        loadLeaseDetail(bean.getObjId());
                    }
                    // intent stays null for 1005, 1014 and unlisted types, so nothing starts here
                    // for them.
                    if (intent != null) {
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }
            });

            content.addView(convertView);
        }
    }
}
