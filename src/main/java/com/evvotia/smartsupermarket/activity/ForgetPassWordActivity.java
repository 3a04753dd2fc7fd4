/*
 * Lets a user request a verification code for a phone number and then submit the number with the
 * code to go on to setting a new password. Tapping the code link opens a confirmation dialog.
 * Confirming starts a 60-second countdown that keeps the link disabled and sends a signed code
 * request; a network error cancels the countdown early. The next button checks both fields and
 * sends them to the server. A "0" response opens ForgetPassWordSetActivity with the phone number.
 * The timer field is shared by the request callbacks, the countdown and onDestroy.
 */
package com.evvotia.smartsupermarket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvotia.common.beans.ZhcsObjectData;
import com.evvotia.common.network.RetrofitFactory;
import com.evvotia.common.utils.UserInfoHelper;
import com.evvotia.common.utils.Utils;
import com.evvotia.smartsupermarket.R;
import com.evvotia.smartsupermarket.base.BaseActivity;
import com.evvotia.smartsupermarket.dialog.RemindDialog;
import com.evvotia.smartsupermarket.network.ZhcsObjectObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.TreeMap;

/**
 * 忘记密码
 */
public class ForgetPassWordActivity extends BaseActivity {
    /**
     * 返回按钮
     */
    @BindView(R.id.iv_left)
    ImageView ivBack;
    /**
     * 手机号输入框
     */
    @BindView(R.id.et_phone)
    EditText etPhone;
    /**
     * 验证码
     */
    @BindView(R.id.et_code)
    EditText etSecurityCode;
    /**
     * 标题
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * 验证码获取
     */
    @BindView(R.id.tv_security_code)
    TextView tvSecurityCode;
    /**
     * 下一步
     */
    @BindView(R.id.bt_next)
    Button btNext;
    /**
     * 页面title，由Intent传入
     */
    private String title = "";
    /**
     * 提示对话框
     */
    private RemindDialog mDialog;
    /**
     * 定时器
     */
    private MyCount timer;
    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pass_word);
        // Binding must follow setContentView so that the views exist, and it must come before
        // initUi, which reads them.
        ButterKnife.bind(this);
        initUi();
    }

    @Override
    protected void initUi() {
        // If the launching intent has no title extra, title becomes null.
        title = getIntent().getStringExtra("title");
        tvTitle.setText(title);
        // Prefills the phone field with the stored user phone, and the dialog text below reads
        // that value.
        etPhone.setText(UserInfoHelper.getPhone());
        initDialog();
    }

    private void initDialog() {
        // The dialog is built only once, here. Its text is set again before each show in onClick,
        // because the text captured now holds the phone number as it was at startup.
        mDialog = new RemindDialog(this).setTitle("请确认手机号码").setContent("我们将发送验证码到这个手机号" + etPhone.getText().toString())
                .setLeftStr("取消").setRightStr("好").setIsTouchOut(false)
                .setOnLeftClickListener(new RemindDialog.OnLeftClickListener() {
                    @Override
                    public void onLeftClick() {
                        mDialog.dismiss();
                    }
                }).setOnRightClickListener(new RemindDialog.OnRightClickListener() {
                    @Override
                    public void onRightClick() {
                        // Checks the phone again when the user confirms. The dialog is dismissed
                        // afterwards in both cases.
                        if (!TextUtils.isEmpty(etPhone.getText().toString())) {
                            requestCheckedCode();
                        } else {
                            setToast(ForgetPassWordActivity.this, "请输入您的手机号码");
                        }
                        mDialog.dismiss();
                    }
                });
    }

    /**
     * 获取验证码
     */
    private void requestCheckedCode() {
        // Disables the link at once, before the first tick, so a second tap cannot start another
        // timer and another request.
        tvSecurityCode.setEnabled(false);
        // 60000 ms in total with 1000 ms ticks gives about sixty label updates before onFinish
        // enables the link again.
        timer = new MyCount(60000, 1000);
        timer.start();
        // A TreeMap keeps its keys in sorted order, so the signing helper always sees phone before
        // type. The resulting string is sent as the third request argument.
        TreeMap<String, String> stringRequestParams = new TreeMap<>();
        stringRequestParams.put("phone", etPhone.getText().toString());
        stringRequestParams.put("type", "2");
        String string = Utils.generateSignPhoneCode(stringRequestParams);
        // The request runs on an IO thread and delivers its results on the main thread, because
        // the callbacks update views and show toasts.
        RetrofitFactory.getRequestApi().getPhoneCheckCode(etPhone.getText().toString(),"2",string)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZhcsObjectObserver<ZhcsObjectData>(this) {
                    @Override
                    public void onNext(ZhcsObjectData zhcsObjectData) {
                        super.onNext(zhcsObjectData);
                        // Only a code of "0" counts as success. Any other code shows the server's
                        // message, and the countdown keeps running in both cases.
                        if (zhcsObjectData.getCode().equals("0")) {
                            setToast(ForgetPassWordActivity.this, "验证码已发送到手机");
                        } else {
                            setToast(ForgetPassWordActivity.this, zhcsObjectData.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        setToast(ForgetPassWordActivity.this, "网络异常");
                        // On failure the countdown is stopped and the link is restored right away
                        // instead of waiting out the sixty seconds.
                        if (timer != null) {
                            timer.cancel();
                            tvSecurityCode.setText("再次获取验证码");
                            tvSecurityCode.setEnabled(true);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * 校验验证码，通过后进入设置密码页面
     */
    private void requestFindPassword() {
        // Sends the phone number and the entered code. The next page opens only when the response
        // code is "0", and it receives the phone as the "phone" extra that
        // ForgetPassWordSetActivity reads.
        RetrofitFactory.getRequestApi().getFindPassword(etPhone.getText().toString(), etSecurityCode.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZhcsObjectObserver<ZhcsObjectData>(this) {
                    @Override
                    public void onNext(ZhcsObjectData zhcsObjectData) {
                        super.onNext(zhcsObjectData);
                        if (zhcsObjectData.getCode().equals("0")) {
                            Intent intent = new Intent(ForgetPassWordActivity.this, ForgetPassWordSetActivity.class);
                            intent.putExtra("phone", etPhone.getText().toString());
                            startActivity(intent);
                        } else {
                            setToast(ForgetPassWordActivity.this, zhcsObjectData.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        setToast(ForgetPassWordActivity.this, "网络异常");
                    }
                });
    }

    /**
     * One handler serves the back icon, the next button and the code link, and it picks the action
     * by view id.
     */
    @OnClick({R.id.iv_left, R.id.bt_next, R.id.tv_security_code})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_security_code:
                if (!TextUtils.isEmpty(etPhone.getText().toString())) {
                    // Updates the dialog text with the phone number as it is typed now, since it
                    // may have changed after initDialog ran.
                    mDialog.setContent("我们将发送验证码到这个手机号 \n " + etPhone.getText().toString());
                    mDialog.show();
                } else {
                    setToast(this, "请输入手机号码");
                }
                break;
            case R.id.bt_next:
                // The phone is checked before the code. Each failure breaks out of the switch, so
                // only one message is shown and no request is sent.
                if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    setToast(this, "请输入您的手机号码");
                    break;
                }
                if (TextUtils.isEmpty(etSecurityCode.getText().toString())) {
                    setToast(this, "请输入验证码");
                    break;
                }
                requestFindPassword();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁定时器
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * 定义一个倒计时的内部类
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tvSecurityCode.setText("再次获取验证码");

            tvSecurityCode.setEnabled(true);

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder: for example, 42300 ms left shows 42. Disabling
            // the link on every tick keeps it off for the whole countdown.
            tvSecurityCode.setText(millisUntilFinished / 1000 + "秒后重发");
            tvSecurityCode.setEnabled(false);
        }
    }

}
