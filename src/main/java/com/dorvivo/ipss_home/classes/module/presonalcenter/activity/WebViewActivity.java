/*
 * Shows a titled HTML text in a WebView. initView reads the "title" and "content" extras, puts the
 * title in the header and renders the content, and the back button closes the screen.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.org.cyberwayframework2_0.classes.annotations.Click;
import com.cn.org.cyberwayframework2_0.classes.annotations.Head;
import com.cn.org.cyberwayframework2_0.classes.annotations.Id;
import com.cn.org.cyberwayframework2_0.classes.annotations.Layout;
import com.dorvivo.ipss_home.classes.genneral.base.BaseActivity;
import com.rensatia.xj_home.R;

/**
 * Shows a text that comes as HTML: extras title and content (type "1" marks HTML content, the
 * only kind callers send).
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_web_view)
public class WebViewActivity extends BaseActivity {

    @Id(R.id.id_title_menu)
    @Click
    private ImageView ivw_left;
    @Id(R.id.id_title)
    private TextView tvw_title;
    @Id(R.id.webview)
    private WebView webView;

    @Override
    public void initView() {
        ivw_left.setVisibility(View.VISIBLE);
        Bundle bundle = getIntent().getExtras();
        // Without extras, both the title and the page stay blank.
        if (bundle != null) {
            tvw_title.setText(bundle.getString("title"));
            String content = bundle.getString("content");
            // A missing "content" key leaves the WebView empty, but the title is still set.
            if (content != null) {
                // The text is rendered as UTF-8 HTML; with a null base URL, relative links and
                // images in it have no base address to resolve against.
                webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
            }
        }
    }

    @Override
    public void onLick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
        }
    }
}
