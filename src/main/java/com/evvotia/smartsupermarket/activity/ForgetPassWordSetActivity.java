/*
 * Takes the phone number passed in by the previous page and lets the user enter a new password
 * twice. The confirm button checks the two entries locally and then sends the phone number and the
 * password to the server. On a "0" response it shows the server message, calls the helper that
 * finishes the collected activities, and opens LoginActivity with isExit set to true. Any other
 * response code or a network error leaves the user on this page with a message.
 */
package com.evvotia.smartsupermarket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.evvotia.common.beans.ZhcsObjectData;
import com.evvotia.common.network.RetrofitFactory;
import com.evvotia.smartsupermarket.R;
import com.evvotia.smartsupermarket.base.BaseActivity;
import com.evvotia.smartsupermarket.network.ZhcsObjectObserver;
import com.evvotia.smartsupermarket.utils.ActivityCollectorUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 设置新密码页面，忘记密码页面进入，修改该用户的密码
 */
public class ForgetPassWordSetActivity extends BaseActivity {

    /**
     * 返回按钮
     */
    @BindView(R.id.iv_left)
    ImageView ivBack;
    /**
     * 页面标题
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * 确认
     */
    @BindView(R.id.bt_sure)
    Button btSure;
    /**
     * 新密码
     */
    @BindView(R.id.et_password)
    EditText etNewPassWord;
    /**
     * 新密码确认
     */
    @BindView(R.id.et_check_password)
    EditText etCheckPassword;
    /**
     * 该用户的手机号
     */
    private String phone;

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pass_word_set);
        ButterKnife.bind(this);
        // Read before initUi. It is null if the extra is absent, and it is sent as it is in the
        // request.
        phone = getIntent().getStringExtra("phone");
        initUi();
    }

    @Override
    protected void initUi() {
        tvTitle.setText("设置密码");
    }

    /**
     * 请求更改密码接口
     */
    private void resetPassWord() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("phone", phone);
        // Sends the confirmation field; onClick calls this method only after checking that it
        // equals the first field.
        jsonObject.addProperty("newPassword", etCheckPassword.getText().toString());
        RetrofitFactory.getRequestApi().setNewPassword(jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZhcsObjectObserver<ZhcsObjectData>(this) {
                    @Override
                    public void onNext(ZhcsObjectData zhcsObjectData) {
                        super.onNext(zhcsObjectData);
                        // Both branches show the server's message; only a "0" code goes on to the
                        // login page.
                        if (zhcsObjectData.getCode().equals("0")) {
                            setToast(ForgetPassWordSetActivity.this, zhcsObjectData.getMsg());
                            Intent intent = new Intent(ForgetPassWordSetActivity.this, LoginActivity.class);
                            intent.putExtra("isExit", true);
                            // Runs before startActivity, so the login page is launched after the
                            // helper has been asked to finish the tracked activities.
                            ActivityCollectorUtil.finishAllActivity();
                            startActivity(intent);

                        } else {
                            setToast(ForgetPassWordSetActivity.this, zhcsObjectData.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        setToast(ForgetPassWordSetActivity.this, "网络异常");
                    }
                });
    }

    @OnClick({R.id.bt_sure, R.id.iv_left})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.bt_sure:
                // The checks run in this order: new password empty, shorter than 6, confirmation
                // empty, then mismatch. The first failure shows its message and stops. For
                // example, "abc12" fails on length, while "abc123" with "abc124" reaches the
                // mismatch check.
                if (TextUtils.isEmpty(etNewPassWord.getText().toString())) {
                    setToast(this, "请输入新密码");
                    break;
                } else if (etNewPassWord.getText().length() < 6) {
                    setToast(this, "密码位数不能少于6位");
                    break;
                }
                if (TextUtils.isEmpty(etCheckPassword.getText().toString())) {
                    setToast(this, "确认密码不能为空");
                    break;
                }
                if (!etNewPassWord.getText().toString().equals(etCheckPassword.getText().toString())) {
                    setToast(this, "两次密码不一致");
                    break;
                }
                resetPassWord();
                break;
        }
    }


}
