/*
 * Shows one supermarket's record. onCreate binds the views, sets a fixed title and requests the
 * record, and a successful response fills six text views. The request runs on the IO scheduler and
 * its callback updates the views on the main thread. The back arrow closes the screen.
 */
package com.evvotia.smartsupermarket.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvotia.common.beans.Data;
import com.evvotia.common.beans.ZhcsObjectData;
import com.evvotia.common.network.MarketFunctionCode;
import com.evvotia.common.network.RetrofitFactory;
import com.evvotia.common.utils.UserInfoHelper;
import com.evvotia.smartsupermarket.R;
import com.evvotia.smartsupermarket.base.BaseActivity;
import com.evvotia.smartsupermarket.network.ZhcsObjectObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MarketRecordActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_market_name)
    TextView tvMarketName;
    @BindView(R.id.tv_star)
    TextView tvStar;
    @BindView(R.id.tv_market_code)
    TextView tvMarketCode;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_name_and_phone)
    TextView tvManagerNameAndPhone;
    @BindView(R.id.tv_representative)
    TextView tvMarketRepresentative;

    /**
     * Holds the last record received; only the request's success path writes it.
     */
    private Data mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_record);
        ButterKnife.bind(this);
        initUi();
        initData();
    }

    @Override
    protected void initUi() {
        tvTitle.setText("超市档案");
    }

    @Override
    protected void initData() {
        requestMarketRecord();
    }

    private void requestMarketRecord() {
        // Sends the user token with the record function codes. Subscribing on IO and observing on
        // the main thread lets onNext set the text directly.
        RetrofitFactory.getRequestApi().getmarketRecord(UserInfoHelper.getToken(), MarketFunctionCode.MarketRecordCode, MarketFunctionCode.menuTypeLook)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZhcsObjectObserver<ZhcsObjectData>(this) {
                    @Override
                    public void onNext(ZhcsObjectData zhcsObjectData) {
                        super.onNext(zhcsObjectData);
                        // Any code other than "0" shows the server's message and leaves the text
                        // views as the layout set them.
                        if (!zhcsObjectData.getCode().equals("0")) {
                            setToast(MarketRecordActivity.this, zhcsObjectData.getMsg());
                        } else {
                            mData = zhcsObjectData.getData();
                            tvMarketName.setText(mData.getName());
                            tvStar.setText(mData.getStarLevel());
                            // Only the code goes through the placeholder helper; the other fields
                            // are shown as received.
                            tvMarketCode.setText(setTextContent(mData.getCode()));
                            tvAddress.setText(mData.getAddress());
                            // Name and phone share one view, joined by a single space. For
                            // example, name "A" and phone "123" show "A 123".
                            tvManagerNameAndPhone.setText(mData.getManagerName() + " " + mData.getManagerPhone());
                            tvMarketRepresentative.setText(mData.getDeputyName() + " " + mData.getDeputyPhone());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request or parsing failures show a fixed error toast and leave the views
                        // unfilled.
                        super.onError(e);
                        setToast(MarketRecordActivity.this, "网络异常");

                    }
                });
    }

    /**
     * Returns a fixed placeholder text when content is null or empty, and otherwise returns
     * content unchanged. It only returns the string to show.
     */
    private String setTextContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return "未填写";
        } else {
            return content;
        }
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
