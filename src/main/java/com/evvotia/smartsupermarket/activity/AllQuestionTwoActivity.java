package com.evvotia.smartsupermarket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.evvotia.common.beans.ecommerce.QuestionData;
import com.evvotia.smartsupermarket.Adapter.CommonQuestionAdapter;
import com.evvotia.smartsupermarket.R;
import com.evvotia.smartsupermarket.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：二级问题列表 (the articles of one question node, "node_id"), each opening its page.
 */
public class AllQuestionTwoActivity extends BaseActivity {

    private final List<QuestionData> mListData = new ArrayList<>();
    private CommonQuestionAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_question);
        initUi();
        initData();
    }

    @Override
    protected void initUi() {
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.iv_left).setOnClickListener(v -> finish());
        RecyclerView recyclerView = findViewById(R.id.rv_all_question);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CommonQuestionAdapter(R.layout.adapter_common_question, mListData);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(this, SimpleWebActivity.class);
            intent.putExtra("url", "https://www.shop.example/article-detail?id=" + mListData.get(position).getArticle_id());
            intent.putExtra("title", mListData.get(position).getTitle());
            startActivity(intent);
        });
    }

    @Override
    protected void initData() {
        getLoadingDialog().show();
        CC.obtainBuilder("ecommerce").setActionName("getQuestionTwo")
                .addParam("node_id", getIntent().getStringExtra("node_id"))
                .build().callAsyncCallbackOnMainThread((cc, result) -> {
                    getLoadingDialog().dismiss();
                    if (result.isSuccess()) {
                        List<QuestionData> data = result.getDataItem("data");
                        mListData.addAll(data);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        setToast(this, "网络异常");
                    }
                });
    }
}
