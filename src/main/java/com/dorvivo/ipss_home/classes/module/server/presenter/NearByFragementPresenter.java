/*
 * Shows the chat groups of the user's community. The constructor reads the community id from
 * MainActivity, and a pull-to-refresh on the XRefreshView sends that id to the chat group
 * endpoint. onCall parses the reply into a ChatgroupBean, and initData draws its group list into
 * the content layout as one inflated row per group. Only pull-to-refresh is wired, because
 * load-more is switched off. initXrfreshView must run before any request completes, because
 * onAfter stops the refresh view stored there.
 */
package com.dorvivo.ipss_home.classes.module.server.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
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
import com.dorvivo.ipss_home.classes.genneral.utils.PicassoHelper;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.genneral.view.CircleImageView;
import com.dorvivo.ipss_home.classes.module.main.activity.MainActivity;
import com.dorvivo.ipss_home.classes.module.main.bean.CommunityBean;
import com.dorvivo.ipss_home.classes.module.server.activity.iView.INearByFragementView;
import com.dorvivo.ipss_home.classes.module.server.bean.ChatgroupBean;
import com.dorvivo.ipss_home.classes.module.server.presenter.ipresenter.INearByFragementPresenter;
import com.rensatia.xj_home.R;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class NearByFragementPresenter extends BasePresenterCompl implements INearByFragementPresenter{

    private INearByFragementView iNearByFragementView;
    private LinearLayout content;
    private Context       context;
    @Filter(value = MJFilter.class)
    @Id(value = 1000)
    @Method(value = AppBaseConfig.Method.POST)
    @HttpRespon
    private String mChatgroups = "/comm/topicApp/chatgroups";
    /**
     * Community id sent with each request. It is read once, in the constructor, and stays empty
     * when MainActivity returns no community info.
     */
    private String cid = "";
    private XRefreshView xRefreshView;

    public NearByFragementPresenter(INearByFragementView  iNearByFragementView, Context context, LinearLayout content) {
        this.iNearByFragementView = iNearByFragementView;
        this.content = content;
        this.context = context;
        getCid();
    }

    private void getCid(){
        // The context is cast to MainActivity, so this presenter can only be built with that
        // activity as its context.
        CommunityBean     communitybean = ((MainActivity) context).loadCommunityInfo();
        if (communitybean != null) {
            cid = communitybean.getId();
        }
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
    }

    @Override
    public void showEmptyView(int action) {

    }

    private void getChatGroupList(){
        Parameter parameter = getParameter(1000, this);
        // cid is the only field sent; no page number is included.
        parameter.addBodyParameter("cid", cid);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView  = xRefreshView;
        xRefreshView.setPullRefreshEnable(true);
        // Pull-up loading is off, and the listener's onLoadMore does nothing.
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            getChatGroupList();
        }

        @Override
        public void onLoadMore(boolean isSilence) {

        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }
    };

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        if (onCall.getId()==1000){
            String str = (String) onCall.getBean();
            if (!StringUtil.isEmpty(str)){
                Type type = new TypeToken<ChatgroupBean>() {}.getType();
                ChatgroupBean chatgroupBean = new Gson().fromJson(str, type);
                // Starts as an empty list, so a null bean still draws an empty list. Only a parsed
                // bean whose glist is null skips the redraw.
                ArrayList<ChatgroupBean.ChatgroupList> list = new ArrayList<ChatgroupBean.ChatgroupList>();
                if (chatgroupBean  != null){
                    list  = chatgroupBean.getGlist();
                }

                if (list != null){
                    initData(list );
                }
            }
        }
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        // Errors are shown unless their code is MJFilter.CODE_NO_REPLY.
        if (errorBean != null &&  errorBean.getErrorCode() != MJFilter.CODE_NO_REPLY) {
            iNearByFragementView.showErroeMsg(errorBean.getErrorMessage());
        }
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        iNearByFragementView.onRequestStart();
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        // Only the refresh indicator is stopped, matching the disabled load-more. xRefreshView
        // must already be set by initXrfreshView.
        xRefreshView.stopRefresh();
        iNearByFragementView.onRequestEnd();
    }

    /**
     * 初始化fragment内容
     */
    private void initData(final ArrayList<ChatgroupBean.ChatgroupList> list) {
        // Rows are rebuilt from scratch on each reply. The view gets the list so it can decide on
        // its empty state.
        content.removeAllViews();
        iNearByFragementView.isNoData(list);
        for (int i = 0; i < list.size(); i++) {
            View                     convertView = LayoutInflater.from(context).inflate(R.layout.item_near_by_main, null);
            CircleImageView circle_img           = (CircleImageView) convertView.findViewById(R.id.circle_img);
            TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            TextView tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            TextView tv_detail = (TextView) convertView.findViewById(R.id.tv_detail);
            final ChatgroupBean.ChatgroupList bean = list.get(i);
            tv_name.setText(bean.getName());
            // Concatenating with an empty string makes setText treat the member count as text
            // rather than as a resource id.
            tv_num.setText(bean.getMemberCount() + "");
            tv_detail.setText(bean.getDescription());
            // The icon path is passed through PicassoHelper.imgPath before loading into the round
            // image view, with comm_ico_head given for both drawable arguments.
            PicassoHelper.load(context, PicassoHelper.imgPath(bean.getIcon()), circle_img, R.drawable.comm_ico_head, R.drawable.comm_ico_head);
            content.addView(convertView);
        }
    }

}
