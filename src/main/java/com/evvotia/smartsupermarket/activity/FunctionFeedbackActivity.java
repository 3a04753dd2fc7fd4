/*
 * Collects a feedback text, an optional contact phone and optional pictures, then posts them to
 * the server as one JSON request. Submitting goes through createInit. Without pictures it calls
 * putFeedbackData directly. With pictures it asks mFragment to send them, and putFeedbackData is
 * called later from the "select_pic_bus" EventBus subscriber with the posted string. The activity
 * registers with EventBus in onCreate and unregisters in onDestroy, so that subscriber only fires
 * while the screen exists.
 */
package com.evvotia.smartsupermarket.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.evvotia.common.beans.ZhcsObjectData;
import com.evvotia.common.network.RetrofitFactory;
import com.evvotia.common.utils.UserInfoHelper;
import com.evvotia.smartsupermarket.R;
import com.evvotia.smartsupermarket.base.BaseActivity;
import com.evvotia.smartsupermarket.network.ZhcsObjectObserver;
import com.evvotia.smartsupermarket.utils.sendPicture.SendPictureFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class FunctionFeedbackActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_left)
    ImageView ivBack;
    @BindView(R.id.fr_change_picture)
    FrameLayout mFrameLayout;
    /**
     * Picture picker hosted in fr_change_picture, created in initUi; it is not a ButterKnife
     * binding, so it is null until initUi runs.
     */
    private SendPictureFragment mFragment;
    @BindView(R.id.bt_put)
    Button btPut;
    @BindView(R.id.et_content)
    EditText etContent;  //反馈内容
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_surplus)
    TextView tvSurplus;  //剩余字数
    private String title = "功能反馈";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_function_feedback);
        ButterKnife.bind(this);

        // Registration must happen before any picture upload can post to "select_pic_bus",
        // otherwise getSelectPic would never receive the result.
        EventBus.getDefault().register(this);

        initUi();
    }

    @Override
    protected void initUi() {
        tvTitle.setText(title);

        // The fragment is added with replace, so the container holds only this one instance.
        mFragment = SendPictureFragment.newInstance(5);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fr_change_picture ,mFragment);
        fragmentTransaction.commit();

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows 300 minus the current length after every edit, e.g. 12 typed characters
                // display "288"; the watcher only updates the counter and never trims the text.
                tvSurplus.setText((300-s.length())+"");
            }
        });

    }

    @Override
    protected void initData() {

    }

    /**
     * 判断选择反馈类型是上传照片还是直接上传文件
     */
    private void createInit(){
        // An empty feedback text stops the submit here, before any picture upload or request
        // starts.
        if (TextUtils.isEmpty(etContent.getText())){
            setToast(this ,"反馈内容不能为空");
            return;
        }
        // The two branches are exclusive: with pictures the request waits for the subscriber
        // callback, otherwise it is sent at once with no image value.
        if (mFragment.isHavePic()){
            mFragment.sendPic();
        }else {
            putFeedbackData(null);
        }
    }

    @OnClick({R.id.bt_put ,R.id.iv_left})
    void onClick(View v){
        switch (v.getId()){
            case R.id.iv_left:
                finish();
                break;
            case R.id.bt_put:
                createInit();
                break;
        }
    }

    /**
     * 上传反馈建议
     */
    private void putFeedbackData(String feedbackImg){
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("feedbackContent" ,etContent.getText().toString());
        // feedbackImg is added only when non-empty, so a null or "" argument leaves the key out of
        // the body entirely.
        if (!TextUtils.isEmpty(feedbackImg)){
            jsonObject.addProperty("feedbackImg" ,feedbackImg);
        }
        // The phone is always sent, as an empty string when the field is blank.
        jsonObject.addProperty("feedbackPhone" ,etPhone.getText().toString());
        // The request runs on the IO scheduler and its result is delivered on the main thread, so
        // the toasts and finish below touch the UI safely.
        RetrofitFactory.getRequestApi().setFeedbackData(UserInfoHelper.getToken() ,jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZhcsObjectObserver<ZhcsObjectData>(this) {
                    @Override
                    public void onNext(ZhcsObjectData zhcsObjectData) {
                        super.onNext(zhcsObjectData);
                        // Only code "0" counts as success and closes the screen; any other code
                        // shows the server message and keeps the input so the user can retry.
                        if (zhcsObjectData.getCode().equals("0")){
                            setToast(FunctionFeedbackActivity.this ,zhcsObjectData.getMsg());
                            finish();
                        }else {
                            setToast(FunctionFeedbackActivity.this ,zhcsObjectData.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        setToast(FunctionFeedbackActivity.this ,"网络异常");
                    }
                });
    }

    /**
     * Receives the string posted under this tag once the fragment's upload finishes and submits it
     * as feedbackImg.
     */
    @Subscriber(tag = "select_pic_bus")
    private void getSelectPic(String result){
        putFeedbackData(result);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
