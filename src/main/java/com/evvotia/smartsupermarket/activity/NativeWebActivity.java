package com.evvotia.smartsupermarket.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.evvotia.smartsupermarket.R;
import com.evvotia.smartsupermarket.base.BaseActivity;

/**
 * Shows an agreement page (a bundled asset or a web address) given by the "article" extra.
 */
public class NativeWebActivity extends BaseActivity {

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_web);
        initUi();
        initData();
    }

    @Override
    protected void initUi() {
        ((TextView) findViewById(R.id.tv_title)).setText("用户协议");
        findViewById(R.id.iv_left).setOnClickListener(v -> finish());
        mWebView = findViewById(R.id.web_view);
    }

    @Override
    protected void initData() {
        mWebView.loadUrl(getIntent().getStringExtra("article"));
    }
}
