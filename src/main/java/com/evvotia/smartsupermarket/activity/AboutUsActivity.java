package com.evvotia.smartsupermarket.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.evvotia.smartsupermarket.R;
import com.evvotia.smartsupermarket.base.BaseActivity;
import com.evvotia.smartsupermarket.utils.Utils;

/**
 * 关于我们: the app's name and installed version.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        initUi();
        initData();
    }

    @Override
    protected void initUi() {
        ((TextView) findViewById(R.id.tv_title)).setText("关于我们");
        findViewById(R.id.iv_left).setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.app_name) + " 版本号 " + Utils.getAppVersionCode(this));
    }
}
