/*
 * Screen listing the question categories that the "ecommerce" component returns for its
 * "getAllQuestion" action, titled with the "title" intent extra. The list is fetched once from
 * initData and appended to the adapter's backing list. Tapping an item opens
 * AllQuestionTwoActivity with that item's node name as its title and its node id.
 */
package com.evvotia.smartsupermarket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evvotia.common.beans.ecommerce.Result;
import com.evvotia.smartsupermarket.Adapter.AllQuestionAdapter;
import com.evvotia.smartsupermarket.R;
import com.evvotia.smartsupermarket.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：所有问题，常见问题
 */
public class AllQuestionActivity extends BaseActivity {
    @BindView(R.id.iv_left)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_all_question)
    RecyclerView rvAllQuestion;
    /**
     * The adapter holds this same list, so adding to it and notifying the adapter is how new rows
     * appear.
     */
    private List<Result> mListData;
    private AllQuestionAdapter mAdapter;
    private String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_question);
        ButterKnife.bind(this);
        initUi();
        initData();
    }

    @Override
    protected void initUi() {
        // Taken from the caller's intent and not changed afterwards.
        title = getIntent().getStringExtra("title");
        tvTitle.setText(title);
        mListData = new ArrayList<>();
        rvAllQuestion.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AllQuestionAdapter(R.layout.adapter_common_question, mListData);
        rvAllQuestion.setAdapter(mAdapter);
        //item 点击事件
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(AllQuestionActivity.this, AllQuestionTwoActivity.class);
                // Passes on the tapped item's name and id, and the name becomes the next screen's
                // title.
                intent.putExtra("title", mListData.get(position).getNode_name());
                intent.putExtra("node_id", mListData.get(position).getNode_id());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        getAllQuestionList();
    }

    //获取所有问题数据
    private void getAllQuestionList() {
        // The dialog is dismissed in the callback on both success and failure.
        getLoadingDialog().show();
        CC.obtainBuilder("ecommerce").setActionName("getAllQuestion")
                .build().callAsyncCallbackOnMainThread(new IComponentCallback() {
            @Override
            public void onResult(CC cc, CCResult result) {
                getLoadingDialog().dismiss();
                if (result.isSuccess()) {
                    // Reads the "data" item as a list of Result and appends it to what is already
                    // there instead of replacing it.
                    ArrayList<Result> dataItem = (ArrayList<Result>) result.getDataItem("data");
                    mListData.addAll(dataItem);
                    mAdapter.notifyDataSetChanged();
                } else {
                    // On failure the list stays as it was and only a toast appears.
                    setToast(AllQuestionActivity.this, "网络异常");
                }
            }
        });
    }

    @OnClick({R.id.iv_left})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }
}
