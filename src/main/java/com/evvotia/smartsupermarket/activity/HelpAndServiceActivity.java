/*
 * Shows a help screen with a list of common questions, a search entry, a link to all questions and
 * a call button. Both the questions and the support phone number are fetched asynchronously
 * through CC component calls to "ecommerce", and the results arrive on the main thread. The
 * question results fill mListData, which the adapter shares, so adding items and notifying
 * refreshes the list. The phone number is kept in phoneNumber. The call button shows it in a
 * confirm dialog built in initDialog, and confirming dials it directly.
 */
package com.evvotia.smartsupermarket.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.hjq.permissions.XXPermissions;
import com.evvotia.common.beans.ecommerce.ArticleData.ArticleList;
import com.evvotia.common.beans.ecommerce.ArticleData.ResultArticle;
import com.evvotia.smartsupermarket.Adapter.CommonQuestionTwoAdapter;
import com.evvotia.smartsupermarket.R;
import com.evvotia.smartsupermarket.base.BaseActivity;
import com.evvotia.smartsupermarket.utils.Utils;
import com.vondear.rxui.view.dialog.RxDialogSureCancel;

import java.util.ArrayList;
import java.util.List;

public class HelpAndServiceActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_common_question)
    RecyclerView mRecyclerView;
    @BindView(R.id.rl_call_phone)
    RelativeLayout rlCallPhone;
    @BindView(R.id.rl_all_question)
    RelativeLayout rlAllQuestion;
    private String title = "";
    /**
     * The same list instance is handed to the adapter, so it must be mutated in place rather than
     * replaced.
     */
    private List<ArticleList> mListData;
    private CommonQuestionTwoAdapter mAdapter;
    /**
     * Starts empty, and the call button treats empty as "not loaded yet".
     */
    private String phoneNumber = "";
    private RxDialogSureCancel mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_and_service);
        ButterKnife.bind(this);

        initUi();
        initData();
    }

    @Override
    protected void initUi() {
        // The title comes from the launching intent's "title" extra.
        title = getIntent().getStringExtra("title");
        tvTitle.setText(title);

        mListData = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CommonQuestionTwoAdapter(R.layout.adapter_common_question ,mListData);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(HelpAndServiceActivity.this ,SimpleWebActivity.class);
                try {
                    // Each row opens the first article of its entry in SimpleWebActivity. Any
                    // exception here, such as an entry with no articles, is caught, and the click
                    // then does nothing.
                    intent.putExtra("url" ,"https://www.shop.example/article-detail?id="+mListData.get(position).getArticles().get(0).getArticle_id());
                    intent.putExtra("title" ,mListData.get(position).getArticles().get(0).getTitle());
                    startActivity(intent);
                }catch (Exception e){

                }

            }
        });
        // The dialog must exist before onClick can show it, which is why it is built during
        // initUi.
        initDialog();
    }

    @Override
    protected void initData() {
        // Both calls are asynchronous and independent, so either result may arrive first.
        getQuestionList();
        getPhoneNumber();
    }

    /**
     * 获取常见问题列表
     */
    private void getQuestionList(){
        // The loading dialog is dismissed in the callback whether or not the call succeeded.
        getLoadingDialog().show();
        CC.obtainBuilder("ecommerce").setActionName("getQuestion").build()
                .callAsyncCallbackOnMainThread(new IComponentCallback() {
                    @Override
                    public void onResult(CC cc, CCResult result) {
                        getLoadingDialog().dismiss();
                        if (result.isSuccess()){
                            ArrayList<ResultArticle> data = (ArrayList<ResultArticle>) result.getDataItem("data");
                            if (data != null && !data.isEmpty()){
                                // Only the children of the first returned element are appended. A
                                // null or empty data item leaves the list unchanged, but the list
                                // is still notified.
                                mListData.addAll(data.get(0).getChildren());
                            }
                            mAdapter.notifyDataSetChanged();
                        }else {
                            setToast(HelpAndServiceActivity.this ,"网络异常");
                        }
                    }
                });
    }

    /**
     * 获取电话号码
     */
    private void getPhoneNumber(){
        CC.obtainBuilder("ecommerce").setActionName("getPhoneNumber").build()
                .callAsyncCallbackOnMainThread(new IComponentCallback() {
                    @Override
                    public void onResult(CC cc, CCResult result) {
                        // Overwrites the number with whatever the call returns, so a later
                        // successful call replaces an earlier empty result.
                        phoneNumber = (String) result.getDataItem("data");
                    }
                });
    }

    @OnClick({R.id.iv_left ,R.id.mLayoutSearch ,R.id.rl_call_phone ,R.id.rl_all_question})
    void onClick(View view){
        switch (view.getId()){
            case R.id.iv_left:
                finish();
                break;
            case R.id.mLayoutSearch: //搜索
                CC.obtainBuilder("ecommerce").setActionName("searchHelp").build().call();
                break;
            case R.id.rl_all_question: //全部问题
                Intent intent = new Intent(this ,AllQuestionActivity.class);
                intent.putExtra("title","全部问题");
                startActivity(intent);
                break;
            case R.id.rl_call_phone: //拨打电话
                // The call path needs CALL_PHONE up front because callPhone uses ACTION_CALL,
                // which dials without user confirmation in the dialer.
                if (XXPermissions.isHasPermission(this ,Manifest.permission.CALL_PHONE)){
                    // If the number has not arrived yet, the fetch is retried and this tap shows
                    // nothing, so the user must tap again once it has loaded.
                    if (TextUtils.isEmpty(phoneNumber)){
                        getPhoneNumber();
                        return;
                    }
                    // The number is written into the dialog's content view, and the confirm button
                    // reads it back from there, so that text is what gets dialed.
                    mDialog.getContentView().setText(phoneNumber);
                    mDialog.show();
                }else {
                    Utils.requestPerimission(this);
                }
                break;
        }
    }

    private void initDialog() {
        mDialog = new RxDialogSureCancel(this);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.getTitleView().setVisibility(View.GONE);
        // The title is hidden, so only the number, "取消" and "呼叫" are visible.
        mDialog.getTitleView().setTextSize(18);
        mDialog.getCancelView().setText("取消");
        mDialog.getSureView().setText("呼叫");
        mDialog.getCancelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
            }
        });
        mDialog.getSureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhone(mDialog.getContentView().getText().toString());
                // The dialog is closed after the call intent is started.
                mDialog.cancel();
            }
        });
    }

    /**
     * 打电话
     */
    @SuppressLint("MissingPermission")
    private void callPhone(String mNumber) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + mNumber);
        intent.setData(data);
        startActivity(intent);
    }
}
