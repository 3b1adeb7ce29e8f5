/*
 * Shows the user agreement and privacy agreement screen, with its layout and header set by the
 * class annotations and its views bound through @Id. onCreate sets up the WebView and turns off
 * the scrollbars on the TextView. initPresenterComple creates a UserProtocolPresenter for this
 * view and requests the agreement of the kind held in type. The IUserProtocol callbacks then show
 * or cancel a progress dialog, show a toast, and write the returned HTML into the TextView. The
 * WebView is configured here, but no content is loaded into it.
 */
package com.dorvivo.ipss_home.classes.module.main.activity;

import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.org.cyberwayframework2_0.classes.annotations.Click;
import com.cn.org.cyberwayframework2_0.classes.annotations.Head;
import com.cn.org.cyberwayframework2_0.classes.annotations.Id;
import com.cn.org.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.org.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.org.cyberwayframework2_0.classes.utils.ToastUtil;
import com.dorvivo.ipss_home.classes.genneral.base.BaseActivity;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.module.main.activity.iView.IUserProtocol;
import com.dorvivo.ipss_home.classes.module.main.bean.UserProtocol;
import com.dorvivo.ipss_home.classes.module.main.presenter.UserProtocolPresenter;
import com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter.IUserProtocolPresenter;
import com.rensatia.xj_home.R;

/**
 * 用户协议
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_user_protocol)
public class UserProtocolActivity extends BaseActivity implements IUserProtocol {

    /**
     * Receives the agreement text. Despite its id, this is a TextView, and refreshUi writes into
     * it.
     */
    @Id(R.id.web_content)
    private TextView contentView;

    @Id(R.id.id_title_menu)
    @Click
    private ImageView title_back_iv;

    @Id(R.id.id_title)
    private TextView top_title_tv;

    @Id(R.id.webView)
    private WebView webView;
    /**
     * Created in initPresenterComple. It is null until then.
     */
    private IUserProtocolPresenter mIUserProtocolPresenter;

    /**
     * The agreement kind passed to the presenter. Changing it changes which document is requested.
     */
    private String type = "APP_AGREEMENT";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses the @Id-bound webView and contentView. Nothing in this class assigns them, so this
        // call must stay after super.onCreate.
        initWebView();

    }

    public void initWebView() {

        // 支持javascript
        webView.getSettings().setJavaScriptEnabled(true);
        // 设置可以支持缩放
        webView.getSettings().setSupportZoom(true);

        //设置默认缩放
        webView.setInitialScale(100);
        // 扩大比例的缩放
        webView.getSettings().setLoadWithOverviewMode(true);
        // With the wide viewport off, the page is laid out at the view's own width rather than a
        // desktop-width viewport.
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Picks a default zoom from the screen density. A density of 240 gets FAR, 160 gets
        // MEDIUM, and any other value, such as 320 or 480, falls to CLOSE.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int densityDpi = dm.densityDpi;
        if (densityDpi == 240) {
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (densityDpi == 160) {
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else {
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        }


        //禁止横向滚动
        contentView.setHorizontalScrollBarEnabled(false);
        //禁止竖向滚动
        contentView.setVerticalScrollBarEnabled(false);
    }


    @Override
    public void initPresenterComple() {
        // Passes this activity as the view and starts the request at once with type
        // ("APP_AGREEMENT").
        mIUserProtocolPresenter = new UserProtocolPresenter(this);
        mIUserProtocolPresenter.getUserProtocol(type);
    }

    @Override
    public void initView() {
        top_title_tv.setText("用户协议和隐私协议");
    }

    @Override
    public void onLick(View v) {
        super.onLick(v);
        // Only the header menu id closes the screen. Every other id is left to the base handling
        // done just above.
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Left empty. It exists only to satisfy IUserProtocol.
     */
    @Override
    public void getUserProtocol() {

    }

    @Override
    public void showMession(String mession) {
        ToastUtil.show(this, mession);
    }

    @Override
    public void onRequestStart(boolean isShowDilalog) {
        // 显示进度条显示框
        if (isShowDilalog) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading,
                    true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void refreshUi(UserProtocol mData) {
        // With null data or empty content, the view keeps its previous text. Otherwise
        // Html.fromHtml turns the markup into styled text.
        if (mData != null) {
            if (!StringUtil.isEmpty(mData.getContent())) {
                contentView.setText(Html.fromHtml(mData.getContent()));
            }
        }
    }
}
