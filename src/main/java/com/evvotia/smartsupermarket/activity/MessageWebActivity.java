/*
 * Shows a notice page in a WebView. onCreate reads the "id" extra, and initUi configures the
 * WebView and loads a page addressed by that id. A loading dialog is shown while each page loads
 * and hidden when it finishes. The back arrow closes the screen.
 */
package com.evvotia.smartsupermarket.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvotia.smartsupermarket.R;
import com.evvotia.smartsupermarket.base.BaseActivity;

public class MessageWebActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.web_view)
    WebView mWebView;

    /**
     * Read from the intent before initUi runs, because initUi needs it to build the page address.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_web);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        initUi();
    }

    @Override
    protected void initUi() {
        tvTitle.setText("");

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // A wide viewport lets the page's viewport settings decide the layout width, and zooming
        // is turned off.
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(false);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                getLoadingDialog().show();
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                getLoadingDialog().dismiss();
            }

        });
        // The page address ends with the intent id as its query value, so a different id loads a
        // different notice.
        mWebView.loadUrl("https://notice.example/app-notice.html?id=" + id);
    }

    @Override
    protected void initData() {

    }
    @OnClick(R.id.iv_left)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }
}
