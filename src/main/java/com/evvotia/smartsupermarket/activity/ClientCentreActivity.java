package com.evvotia.smartsupermarket.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.evvotia.smartsupermarket.R;
import com.evvotia.smartsupermarket.base.BaseActivity;
import com.evvotia.smartsupermarket.fragment.ClientCentreFragment;

/**
 * 客户筛选结果: hosts the client list in screen mode; the fragment reads the filter from these
 * public fields, filled from the same-named extras.
 */
public class ClientCentreActivity extends BaseActivity {

    public String cageNumber;
    public String type;
    public String areaId;
    public String minFactNumber;
    public String maxFactNumber;
    public String minAge;
    public String maxAge;
    public String keyWord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_centre);
        initData();
        initUi();
    }

    @Override
    protected void initUi() {
        ((TextView) findViewById(R.id.tv_title)).setText("客户中心");
        findViewById(R.id.iv_left).setOnClickListener(v -> finish());
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, ClientCentreFragment.newInstance(true)).commit();
        }
    }

    @Override
    protected void initData() {
        cageNumber = getIntent().getStringExtra("cageNumber");
        type = getIntent().getStringExtra("type");
        areaId = getIntent().getStringExtra("areaId");
        minFactNumber = getIntent().getStringExtra("minFactNumber");
        maxFactNumber = getIntent().getStringExtra("maxFactNumber");
        minAge = getIntent().getStringExtra("minAge");
        maxAge = getIntent().getStringExtra("maxAge");
        keyWord = getIntent().getStringExtra("keyWord");
    }
}
