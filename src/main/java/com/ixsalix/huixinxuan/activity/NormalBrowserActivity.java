/*
 * Shows a web page in a WebView, with a back button and a title bar that follows the page title.
 * The caller passes the address as the url extra. initData sets up both clients, enables
 * JavaScript and loads the address, and every link the user follows opens inside the same WebView.
 */
package com.ixsalix.huixinxuan.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.base.BaseActivity;

public class NormalBrowserActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.wv_content)
    WebView wv_content;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_normal_browser;
    }

    /**
     * The caller is not finished, so closing this screen returns to it.
     */
    public static void startNormalBrowserActivity(Activity activity, String link) {
        Intent intent = new Intent(activity, NormalBrowserActivity.class);
        intent.putExtra("url", link);
        activity.startActivity(intent);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(this);
    }


    @Override
    protected void initData() {
        String assembleUrl = getIntent().getStringExtra("url");

        wv_content.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Loading the link here and returning true keeps navigation inside this WebView
                // instead of handing it to another app.
                view.loadUrl(request.getUrl().toString());
                return true;
            }
        });
        wv_content.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Updates the title bar each time the loaded page reports its title.
                tv_title.setText(title);
            }
        });
        WebSettings webSettings = wv_content.getSettings();
        webSettings.setJavaScriptEnabled(true);
        wv_content.loadUrl(assembleUrl);
    }

}
