/*
 * Shows a paged list of release passes in a LinearLayout under an XRefreshView and lets the user
 * cancel a pass with a typed reason. init stores the tag and initXrfreshView binds the views; a
 * pull resets page to 0 and sends request 1009, and load-more raises page first. onCall parses
 * each page as a JSON array of NotUsedBean, replaces data_list on page 0 or appends otherwise,
 * then rebuilds every row. A reason submitted from the dialog goes out as request 1001, whose
 * success restarts the refresh. The listener, the callbacks and the dialog share page, tag,
 * data_list and content.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.presenter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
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
import com.dorvivo.ipss_home.classes.genneral.utils.ScreenUtils;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.genneral.view.CustomerFooter;
import com.dorvivo.ipss_home.classes.module.main.bean.NotUsedBean;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.ReleaseBarDetailActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView.IReleaseBarListView;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter.IReleaseBarListPresenter;
import com.rensatia.xj_home.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ReleaseBarListPresenter extends BasePresenterCompl implements IReleaseBarListPresenter{
    private Context context;
    private IReleaseBarListView mIReleaseBarListView;
    private LinearLayout content;
    private LayoutInflater inflater;
    private XRefreshView xRefreshView;
    /**
     * Kept between calls so an open dialog is reused; the back, submit and outside-touch paths
     * each set it back to null.
     */
    private Dialog cancelDialog;    // 用来显示取消原因弹窗

    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.GET)
    @Id(1009)
    private String releasepassList = "/releasepass/api/datas";

    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.GET)
    @Id(1001)
    private String deleteRelease = "/releasepass/api/cancelSave";

    /**
     * Zero-based page of the latest list request; onCall reads it to choose between replacing and
     * appending, and onFalue steps it back after a failed load-more.
     */
    private int page = 0;
    private int pageSize = 10;
    /**
     * Sent as the list filter and compared with "used" when rows are built; it stays empty until
     * init is called.
     */
    private String tag = "";
    /**
     * Every row on screen is built from this list; updateDataSet swaps in the parsed page and
     * addAll appends to it.
     */
    private ArrayList<NotUsedBean> data_list = new ArrayList<>();

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }

        @Override
        public void onRefresh() {
            // Resetting to page 0 makes onCall replace the list, and because the rows are cleared
            // before the request, a refresh that fails leaves the list empty.
            page = 0;
            // 清空列表中的数据
            data_list.clear();
            content.removeAllViews();
            getReleaseBar( tag, page, pageSize );
        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // The page is raised before the request, so onFalue must undo it on failure; for
            // example a failed load from page 1 to 2 drops back to 1, and the next load-more asks
            // for page 2 again.
            page ++;
            getReleaseBar( tag, page, pageSize );
        }
    };

    public ReleaseBarListPresenter(Context context, IReleaseBarListView mIReleaseBarListView, LinearLayout content){
        this.context = context;
        this.mIReleaseBarListView = mIReleaseBarListView;
        this.content = content;
    }

    @Override
    public void showErrorMsg(int actionId, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int actionId) {

    }

    /**
     * Must run before any request finishes, because onAfter and the 1001 branch of onCall use
     * xRefreshView, which only this method sets; it also replaces the context and content given to
     * the constructor.
     */
    @Override
    public void initXrfreshView(Context context, XRefreshView xRefreshView, LinearLayout content) {
        this.context = context;
        this.xRefreshView = xRefreshView;
        this.content = content;
        inflater = LayoutInflater.from(context);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPinnedContent(true);
        // Automatic load-more is turned off, so further pages are requested through the listener's
        // onLoadMore.
        xRefreshView.setAutoLoadMore(false);
        CustomerFooter customerFooter = new CustomerFooter(context);
        customerFooter.show(false);
        customerFooter.setVisibility(View.VISIBLE);
        xRefreshView.setCustomFooterView(customerFooter);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    /**
     * The page and pageSize arguments are sent as given but do not change the page field, so
     * onCall's replace-or-append choice still follows the field; the listener passes the field
     * values.
     */
    @Override
    public void getReleaseBar(String tag, int page, int pageSize) {
        Parameter params = this.getParameter(1009,this);
        AddRequestHeader.addHeaderParamer(params);
        params.addBodyParameter("tag",tag);
        params.addBodyParameter("page",String.valueOf(page));
        params.addBodyParameter("size",String.valueOf(pageSize));
        OKHttpImple.getInstance().execute(params);
    }

    @Override
    public void init(String tag) {
        this.tag = tag;
    }

    /**
     * Sends request 1001 with the pass id and the reason under the key content; the dialog's
     * submit calls it only once the trimmed reason is non-empty.
     */
    @Override
    public void displayReleaseBar(String id, String reason) {
        Parameter pramas = this.getParameter(1001,this);
        AddRequestHeader.addHeaderParamer(pramas);
        pramas.addBodyParameter("id",id);
        pramas.addBodyParameter("content",reason);
        OKHttpImple.getInstance().execute(pramas);
    }

    @Override
    public void onBefore(int actionId) {
        super.onBefore(actionId);
    }

    @Override
    public void onAfter(int actionId) {
        super.onAfter(actionId);
        // actionId is not checked, so the loading indicators stop after a cancel as well as after
        // a list load.
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
        mIReleaseBarListView.onRequestEnd();
    }

    @Override
    public <T> void onCall(ResponseBean<T> data) {
        super.onCall(data);
        if (data.getId() == 1009){
            // The cast assumes the 1009 body arrives as a String.
            String bean = (String)data.getBean();
            if (!StringUtil.isEmpty(bean)){
                Gson gson = new Gson();
                ArrayList<NotUsedBean> list = gson.fromJson(bean, new TypeToken<ArrayList<NotUsedBean>>() {
                }.getType());
                if (list != null){
                    // Page 0 replaces the whole list and any later page is appended; with pageSize
                    // 10 and full pages, the third page leaves 30 items in data_list.
                    if (page == 0){
                        updateDataSet(list);
                    }else {
                        addAll(list);
                    }

                }
            }
        }

        //取消放行条（放弃保存）返回值
        else if (data.getId() == 1001){
            mIReleaseBarListView.showMessage("取消成功");
            // A cancel's response body is not read; only a message and a refresh follow.
            xRefreshView.startRefresh();
        }
    }

    public void updateDataSet(ArrayList<NotUsedBean> list){
        // data_list now refers to the parsed list itself, so a later addAll appends to that same
        // list.
        data_list = list;
        initOrderList(data_list);
    }

    public void addAll(ArrayList<NotUsedBean> list){
        data_list.addAll(list);
        initOrderList(data_list);
    }

    @Override
    public void onFalue(int actionId, ErrorBean errorBean) {
        super.onFalue(actionId, errorBean);
        // Only a failed list request above page 0 steps back; a failed refresh stays at 0, and a
        // failed cancel leaves page alone.
        if (actionId == 1009 && page > 0) {
            page--;
        }
        if (errorBean != null){
            String s = errorBean.getErrorMessage();
            mIReleaseBarListView.showMessage(s);
        }
    }

    /**
     * 动态的将list展示
     */
    private void initOrderList(final ArrayList<NotUsedBean>  data){
        // Each call clears content and rebuilds every row from data, so the work grows with the
        // list: the third page of 10 inflates 30 rows.
        content.setVisibility(View.VISIBLE);
        content.removeAllViews();
        // The view is passed the list on every rebuild, empty or not.
        mIReleaseBarListView.showEmptyView(data);
        if (data !=  null && data.size() > 0){
            for (int i = 0; i < data.size(); i++) {
                final NotUsedBean notUsedBean = data.get(i);
                View convertView = LayoutInflater.from(context).inflate(R.layout.list_no_user_item, null);
                TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                TextView tv_status = (TextView) convertView.findViewById(R.id.tv_status);
                TextView tv_release_start_time = (TextView) convertView.findViewById(R.id.tv_release_start_time);
                TextView tv_release_end_time = (TextView) convertView.findViewById(R.id.tv_release_end_time);
                TextView tv_release_goods = (TextView) convertView.findViewById(R.id.tv_release_goods);
                Button btn_display = (Button) convertView.findViewById(R.id.btn_display);
                Button btn_code = (Button) convertView.findViewById(R.id.btn_code);
                tv_status.setText(""+notUsedBean.status);
                // Buttons follow tag and status: tag "used" hides both; otherwise status "撤销"
                // hides both, "审核通过" shows the cancel and code buttons, and any other status shows
                // only the cancel button.
                if (tag.equals("used")) {
                    btn_display.setVisibility(View.GONE);
                    btn_code.setVisibility(View.GONE);
                }else{
                    if (notUsedBean.status.equals("撤销")){
                        btn_display.setVisibility(View.GONE);
                        btn_code.setVisibility(View.GONE);
                    }else if (notUsedBean.status.equals("审核通过")){
                        btn_display.setVisibility(View.VISIBLE);
                        btn_code.setVisibility(View.VISIBLE);
                    }else {
                        btn_display.setVisibility(View.VISIBLE);
                        btn_code.setVisibility(View.GONE);
                    }
                }
                tv_release_start_time.setText(notUsedBean.startTime);
                tv_release_end_time.setText(notUsedBean.endTime);
                tv_release_goods.setText(notUsedBean.content);

                // Tapping a row opens ReleaseBarDetailActivity with the pass id under the extra
                // key id.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.putExtra("id",notUsedBean.id);
                        intent.setClass(context, ReleaseBarDetailActivity.class);
                        context.startActivity(intent);
                    }
                });

                // Each handler captures its own row's bean, so the id reaching the dialog or the
                // view belongs to the tapped row.
                btn_display.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showCancelDialog(notUsedBean.id);
                    }
                });

                btn_code.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mIReleaseBarListView.ShowCodeWindow(notUsedBean.id);
                    }
                });
                content.addView(convertView);
            }
        }
    }

    // 显示弹窗（输入取消原因弹窗）
    public void showCancelDialog(final String id) {
        View layout = LayoutInflater.from(context).inflate(R.layout.item_show_reason, null);
        // While cancelDialog is non-null, the earlier dialog and its handlers, bound to the id of
        // the call that built them, are shown again unchanged.
        if (cancelDialog == null) {
            cancelDialog = new Dialog(context,R.style.user_define_dialog);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            cancelDialog.setContentView(layout,layoutParams);
            cancelDialog.setCanceledOnTouchOutside(true);
            // 点击外部关闭后重新创建弹窗，避免沿用上一条的 id
            cancelDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    cancelDialog = null;
                }
            });
            // The lookups run on the dialog after setContentView, so these ids must exist in the
            // item_show_reason layout.
            final EditText comment_content = (EditText) cancelDialog.findViewById(R.id.comment_content_edt);
            comment_content.setHint("请输入取消原因～");
            TextView back_iv = (TextView) cancelDialog.findViewById(jiguang.chat.R.id.back_tv);
            TextView title = (TextView) cancelDialog.findViewById(jiguang.chat.R.id.title_tv);
            title.setText("原因");
            back_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (cancelDialog != null) {
                        cancelDialog.dismiss();
                        cancelDialog = null;
                    }
                }
            });

            TextView submit_tv = (TextView) cancelDialog.findViewById(jiguang.chat.R.id.submit_tv);
            submit_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is closed before the reason is checked, so an empty reason only
                    // shows a message and the user must open the dialog again.
                    if (cancelDialog != null) {
                        cancelDialog.dismiss();
                        cancelDialog = null;
                    }
                    // The text is trimmed before the check, so leading and trailing spaces are
                    // neither tested nor sent.
                    String reasonContent = comment_content.getText().toString().trim();
                    if (StringUtil.isEmpty(reasonContent)){
                        mIReleaseBarListView.showMessage("请输入取消原因");
                    }else {
                        displayReleaseBar(id,reasonContent);
                    }
                }
            });

            //设置显示的位置
            Window dialogWindow = cancelDialog.getWindow();
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            // The window is stretched to the full screen width and pinned to the bottom edge.
            p.width = ScreenUtils.getScreenWidth(context);
            p.gravity = Gravity.BOTTOM; // 此处可以设置dialog显示的位置
            dialogWindow.setAttributes(p); // 将属性设置给窗体
        }
        cancelDialog.show();
    }

    /**
     * Formats an epoch-millisecond time with the given SimpleDateFormat pattern in the default
     * locale and time zone; for example, pattern yyyy-MM-dd and time 0 give 1970-01-01 when the
     * zone is UTC.
     */
    public static String getFormatedDateTime(String pattern, long dateTime) {
        SimpleDateFormat sDateFormat = new SimpleDateFormat(pattern);
        return sDateFormat.format(new Date(dateTime + 0));
    }
}
