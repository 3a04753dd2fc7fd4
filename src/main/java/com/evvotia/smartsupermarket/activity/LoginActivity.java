/*
 * Drives a login screen where the user enters an account or phone number plus either a password or
 * an SMS code, with one label switching between the two modes. Text watchers on both inputs keep
 * the login button enabled only while both fields hold text. A button press validates the input
 * for the current mode and sends one of two login requests. On a "0" response code, the returned
 * token and profile replace the stored user data through UserInfoHelper, and the activity
 * finishes; password login also adds the phone to a list kept in Hawk that feeds the autocomplete.
 * Requesting a code goes through a confirmation dialog and then a 60-second countdown that blocks
 * repeat requests.
 */
package com.evvotia.smartsupermarket.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCUtil;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.orhanobut.hawk.Hawk;
import com.evvotia.common.beans.ZhcsObjectData;
import com.evvotia.common.network.RetrofitFactory;
import com.evvotia.common.utils.UserInfoHelper;
import com.evvotia.smartsupermarket.R;
import com.evvotia.smartsupermarket.base.BaseActivity;
import com.evvotia.smartsupermarket.dialog.RemindDialog;
import com.evvotia.smartsupermarket.network.ZhcsObjectObserver;
import com.evvotia.smartsupermarket.utils.Global;
import com.evvotia.smartsupermarket.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

import org.simple.eventbus.EventBus;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_left)
    ImageView ivBack;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.actv)
    AutoCompleteTextView actvInput;
    @BindView(R.id.bt_login)
    Button btLogin;
    @BindView(R.id.tv_login_method)
    TextView tvLoginMethod;
    @BindView(R.id.tv_forget_password)
    TextView tvForget;
    @BindView(R.id.tv_security_code)
    TextView tvSecurityCode;
    @BindView(R.id.iv_user)
    ImageView ivUserIcon;
    /**
     * Confirmation dialog for sending a code, built once in initDialog; its content is reset
     * before each show because the text captured at build time is the account field as it was
     * during initUi.
     */
    private RemindDialog mDialog;
    /**
     * Remembered login phones, loaded from the comma-joined "phone_list" Hawk entry in initUi and
     * written back after each successful password login.
     */
    private List<String> phoneList;
    /**
     * Countdown started by requestCheckedCode; onError and onDestroy cancel it, so it must be kept
     * here rather than in a local.
     */
    private MyCount timer;
    /**
     * Label texts compared with tvLoginMethod's text to tell the mode. The label shows the mode
     * you would switch to, so when it reads loginCheckCodeType, password login is active, and when
     * it reads loginPasswordType, code login is active.
     */
    private String loginPasswordType = "用密码登录";
    private String loginCheckCodeType = "验证码登录";
    private int clickCount = 0;
    /**
     * Read from the "isExit" intent extra; when true, a successful login opens MainActivity before
     * this screen finishes.
     */
    private boolean isExit;
    private BottomSheetDialog changeUrlDialog;
    private View changeUrlView;
    /**
     * Set by the two text watchers; setLoginIsEnable enables the button only when both flags are
     * true.
     */
    private boolean isHaveAccount = false;
    private boolean isHavePassword = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        initUi();
    }

    @Override
    protected void initUi() {
        tvTitle.setText("登录");
        // The "go" navigation parameter defaults to false; when true, the back arrow is shown and
        // stored user info is cleared before the user logs in again.
        isExit = getIntent().getBooleanExtra("isExit",false);
        Boolean go = CCUtil.getNavigateParam(LoginActivity.this, "go", false);
        if (go) {
            ivBack.setVisibility(View.VISIBLE);
            UserInfoHelper.deleteUserInfo();
        } else
            ivBack.setVisibility(View.INVISIBLE);
        ivBack.setOnClickListener(v -> LoginActivity.this.onBackPressed());
        listenerInputCondition();
        //自动补齐Activity获取数据
        String oldPhoneList = (String) Hawk.get("phone_list", "");
        String[] oldList = oldPhoneList.split(",");
        phoneList = new ArrayList<>(Arrays.asList(oldList));
        phoneList.remove("");
        // The adapter is attached only when at least one non-empty phone was saved.
        if (!phoneList.isEmpty()) {
            ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, oldList);
            actvInput.setAdapter(adapter);
        }
        initDialog();

    }

    @Override
    protected void initData() {

    }

    /**
     * 监听输入框里面的状态是否为空
     */
    private void listenerInputCondition() {
        actvInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text counts, so this flag only means the field is filled; format
                // checks happen in onClick.
                if(TextUtils.isEmpty(s.toString())){
                    isHaveAccount = false;
                }else{

                    isHaveAccount = true;
                }
                // Re-evaluated on every edit, including the setText("") done by the mode switch,
                // which disables the button until a new password or code is typed.
                setLoginIsEnable();
            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(TextUtils.isEmpty(s.toString())){
                    isHavePassword = false;
                }else{
                    isHavePassword = true;
                }
                setLoginIsEnable();
            }
        });

    }

    /**
     * 设置登录按钮的逻辑
     */
    private void setLoginIsEnable() {
        // Besides enabling the button, this swaps the background drawable so the enabled and
        // disabled states look different.
        if (isHaveAccount && isHavePassword) {
            btLogin.setEnabled(true);
            btLogin.setBackgroundResource(R.drawable.button_background_circle);
        } else {
            btLogin.setEnabled(false);
            btLogin.setBackgroundResource(R.drawable.button_background_15);
        }
    }

    private void initDialog() {
        mDialog = new RemindDialog(this)
                .setTitle("请确认手机号码")
                .setContent("我们将发送验证码到这个手机号 \n" + actvInput.getText().toString())
                .setLeftStr("取消").setRightStr("好")
                .setIsTouchOut(false)
                .setOnLeftClickListener(new RemindDialog.OnLeftClickListener() {
                    @Override
                    public void onLeftClick() {
                        mDialog.dismiss();
                    }
                })
                .setOnRightClickListener(new RemindDialog.OnRightClickListener() {
                    @Override
                    public void onRightClick() {
                        // Checks the field again at confirm time because it may have been cleared
                        // while the dialog was open; the dialog is dismissed in both cases.
                        if (!TextUtils.isEmpty(actvInput.getText().toString())) {
                            requestCheckedCode();
                        } else {
                            setToast(LoginActivity.this, "请输入您的手机号码");
                        }
                        mDialog.dismiss();
                    }
                });
    }

    private void setLogin() {
        // The device identifier sent to the server joins brand, model and the Android ID, for
        // example "Android-" + brand + "-" + model + "-" + id. setLoginSecurityCode builds it the
        // same way.
        String id = Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        String deviceToken = "Android-" + Build.BRAND + "-" + Build.MODEL + "-" + id;
        String versionCode = Utils.getAppVersionCode(this) + "";
        // The password field's text is sent as the password. The request runs on the io scheduler
        // and the result is delivered on the main thread, so the callbacks can touch views.
        RetrofitFactory.getRequestApi().
                goLogin(actvInput.getText().toString(), etPassword.getText().toString(), deviceToken, versionCode, Global.DEVICE_TOKEN)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZhcsObjectObserver<ZhcsObjectData>(this) {
                    @Override
                    public void onNext(ZhcsObjectData apiResponse) {
                        super.onNext(apiResponse);
                        // Only the code "0" means success; any other code shows the server's
                        // message and leaves the screen open.
                        if (!apiResponse.getCode().equals("0")) {
                            setToast(LoginActivity.this, apiResponse.getMsg());
                        } else {
                            StringBuilder sb = new StringBuilder();
                            // The phone is appended only if not already present, then the whole
                            // list is rewritten with a comma after each entry, matching the split
                            // in initUi.
                            if (!phoneList.contains(actvInput.getText().toString()))
                                phoneList.add(actvInput.getText().toString());
                            for (int i = 0; i < phoneList.size(); i++) {
                                sb.append(phoneList.get(i));
                                sb.append(",");
                            }
                            Hawk.put("phone_list", sb.toString());
                            String dataList = Hawk.get("phone_list");
                            Log.d("111111111", "login token received");
                            // Calls the "cleanInfo" action on the "ecommerce" CC component before
                            // the new user's data is stored.
                            CC.obtainBuilder("ecommerce").setActionName("cleanInfo").build().call();
                            // The treaty flag is read before deleteUserInfo and written back after
                            // it, so it keeps its prior value whatever deleteUserInfo clears.
                            boolean isOk = Hawk.get("is_home_treaty_read", false);
                            UserInfoHelper.deleteUserInfo();
                            Hawk.put("is_home_treaty_read", isOk);
                            UserInfoHelper.setToken(apiResponse.getToken());
                            UserInfoHelper.setId(apiResponse.getUser().getId());
                            UserInfoHelper.setName(apiResponse.getUser().getName());
                            UserInfoHelper.setProfilePhoto(apiResponse.getUser().getProfilePhoto());
                            UserInfoHelper.setPhone(apiResponse.getUser().getPhone());
                            UserInfoHelper.setMarketUserCode(apiResponse.getUser().getMarketUserCode());
                            UserInfoHelper.setUserName(apiResponse.getUser().getUserName());
                            UserInfoHelper.setMarketName(apiResponse.getUser().getMarketName());
                            UserInfoHelper.setType(apiResponse.getUser().getType());
                            UserInfoHelper.setCsmCode(apiResponse.getUser().getCsmCode());
                            UserInfoHelper.setMarketCsmCode(apiResponse.getUser().getMarketCsmCode());
                            UserInfoHelper.setMarketId(apiResponse.getUser().getMarketId());
                            // An empty or missing password from the server is stored as "".
                            if (!TextUtils.isEmpty(apiResponse.getUser().getPassword())) {
                                UserInfoHelper.setPassWord(apiResponse.getUser().getPassword());
                            } else {
                                UserInfoHelper.setPassWord("");
                            }
                            // Only the first group name is kept. A null list stores "", while an
                            // empty list leaves the group name unset.
                            if (apiResponse.getUser().getGroupNames() != null) {
                                if (apiResponse.getUser().getGroupNames().size() > 0)
                                    UserInfoHelper.setGroupName(apiResponse.getUser().getGroupNames().get(0));
                            } else
                                UserInfoHelper.setGroupName("");
                            if(isExit){
                                Intent intent = new Intent(LoginActivity.this,MainActivity.class);
                                startActivity(intent);
                            }
                            // If the caller passed an "action" navigation parameter, its value is
                            // posted on EventBus with the tag "login_ok" so a waiting screen can
                            // continue after login.
                            String action = CCUtil.getNavigateParam(LoginActivity.this, "action", "");
                            if (!action.isEmpty()) {
                                String actionName = action;
                                EventBus.getDefault().post(actionName, "login_ok");

                            }

                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        setToast(LoginActivity.this, "登录失败");
                    }

                });
    }

    /**
     * 验证码登录
     */
    private void setLoginSecurityCode() {
        String id = Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        String deviceToken = "Android-" + Build.BRAND + "-" + Build.MODEL + "-" + id;
        String versionCode = Utils.getAppVersionCode(this) + "";
        // Same request shape as setLogin, but the password field here carries the SMS code. A
        // successful response stores the same user fields, but the phone list in Hawk is not
        // updated on this path.
        RetrofitFactory.getRequestApi().
                goLoginSecurityCode(actvInput.getText().toString(), etPassword.getText().toString(), deviceToken, versionCode, Global.DEVICE_TOKEN)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZhcsObjectObserver<ZhcsObjectData>(this) {
                    @Override
                    public void onNext(ZhcsObjectData apiResponse) {
                        super.onNext(apiResponse);
                        if (!apiResponse.getCode().equals("0")) {
                            setToast(LoginActivity.this, apiResponse.getMsg());
                        } else {
                            boolean isOk = Hawk.get("is_home_treaty_read", false);
                            UserInfoHelper.deleteUserInfo();
                            Hawk.put("is_home_treaty_read", isOk);
                            UserInfoHelper.setToken(apiResponse.getToken());
                            UserInfoHelper.setId(apiResponse.getUser().getId());
                            UserInfoHelper.setName(apiResponse.getUser().getName());
                            UserInfoHelper.setProfilePhoto(apiResponse.getUser().getProfilePhoto());
                            UserInfoHelper.setPhone(apiResponse.getUser().getPhone());
                            UserInfoHelper.setMarketUserCode(apiResponse.getUser().getMarketUserCode());
                            UserInfoHelper.setUserName(apiResponse.getUser().getUserName());
                            UserInfoHelper.setMarketName(apiResponse.getUser().getMarketName());
                            UserInfoHelper.setType(apiResponse.getUser().getType());
                            UserInfoHelper.setCsmCode(apiResponse.getUser().getCsmCode());
                            UserInfoHelper.setMarketCsmCode(apiResponse.getUser().getMarketCsmCode());
                            UserInfoHelper.setMarketId(apiResponse.getUser().getMarketId());
                            if (!TextUtils.isEmpty(apiResponse.getUser().getPassword())) {
                                UserInfoHelper.setPassWord(apiResponse.getUser().getPassword());
                            } else {
                                UserInfoHelper.setPassWord("");
                            }
                            //多归属情况下组名取第一个
                            if (apiResponse.getUser().getGroupNames() != null) {
                                if (apiResponse.getUser().getGroupNames().size() > 0)
                                    UserInfoHelper.setGroupName(apiResponse.getUser().getGroupNames().get(0));
                            } else
                                UserInfoHelper.setGroupName("");
                            if(isExit){
                                Intent intent = new Intent(LoginActivity.this,MainActivity.class);
                                startActivity(intent);
                            }

                            String action = CCUtil.getNavigateParam(LoginActivity.this, "action", "");
                            if (!action.isEmpty()) {
                                String actionName = action;
                                EventBus.getDefault().post(actionName, "login_ok");
                            }
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        setToast(LoginActivity.this, "登录失败");
                    }

                });
    }

    /**
     * 申请验证码
     */
    private void requestCheckedCode() {
        // The code button is disabled and the 60-second countdown starts before the request is
        // sent, so repeated taps cannot trigger a second request.
        tvSecurityCode.setEnabled(false);
        timer = new MyCount(60000, 1000);
        timer.start();
        // A TreeMap keeps the parameters sorted by key ("phone" before "type"), so the signature
        // is built over a fixed order. The same phone and type "2" are sent alongside it.
        TreeMap<String, String> signMap = new TreeMap<>();
        signMap.put("phone", actvInput.getText().toString());
        signMap.put("type", "2");
        String sign = com.evvotia.common.utils.Utils.generateSignPhoneCode(signMap);
        RetrofitFactory.getRequestApi().
                getPhoneCheckCode(actvInput.getText().toString(), "2", sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZhcsObjectObserver<ZhcsObjectData>(this) {
                    @Override
                    public void onNext(ZhcsObjectData apiResponse) {
                        super.onNext(apiResponse);
                        // When the server rejects the request, only a message is shown and the
                        // countdown keeps running; only a network error resets the button.
                        if (apiResponse.getCode().equals("0")) {
                            setToast(LoginActivity.this, "验证码已发送到手机");
                        } else {
                            setToast(LoginActivity.this, apiResponse.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);

                        setToast(LoginActivity.this, "网络异常");
                        // On a network failure the countdown is cancelled and the button is
                        // re-enabled at once, so the user can retry without waiting out the 60
                        // seconds.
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

    @OnClick({R.id.bt_login, R.id.tv_login_method, R.id.tv_forget_password, R.id.tv_security_code, R.id.iv_left})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_login:
                // Validation runs in order: account not empty, then the second field not empty,
                // then mode-specific rules. Each failure shows a toast and stops.
                if (TextUtils.isEmpty(actvInput.getText().toString())) {
                    setToast(this, "请输入账号/手机号");
                    return;
                }
                if (TextUtils.isEmpty(etPassword.getText().toString())) {
                    // The label reading loginCheckCodeType means password mode, so the prompt asks
                    // for a password here and for a code otherwise.
                    if (tvLoginMethod.getText().toString().equals(loginCheckCodeType))
                        setToast(this, "请输入密码");
                    else
                        setToast(this, "请输入验证码");
                    return;
                }
                if (tvLoginMethod.getText().toString().equals(loginCheckCodeType)) {
                    // The 6-character minimum applies only in password mode; codes are checked
                    // only for presence.
                    if (etPassword.getText().length() < 6) {
                        setToast(this, "密码不能少于6位");
                        return;
                    }
                }
                if (tvLoginMethod.getText().toString().equals(loginCheckCodeType)) {
                    setLogin();
                } else {
                    // Code login needs an 11-character account, the same check the code button
                    // uses; length is counted in characters, not digits.
                    if (actvInput.getText().length()!=11) {
                        setToast(this, "手机号输入不正确");
                    } else {
                        setLoginSecurityCode();
                    }
                }
                break;
            case R.id.tv_forget_password:
                Intent intent = new Intent(this, ForgetPassWordActivity.class);
                intent.putExtra("title", "忘记密码");
                startActivity(intent);
                break;
            case R.id.tv_security_code:
                // The dialog shows only for an 11-character input, and its content is rebuilt here
                // so it names the phone currently typed.
                if ((!TextUtils.isEmpty(actvInput.getText().toString())) && (actvInput.getText().length() == 11)) {
                    mDialog.setContent("我们将发送验证码到这个手机号 \n " + actvInput.getText().toString());
                    mDialog.show();
                } else {
                    setToast(this, "手机号输入不正确");
                }
                break;
            case R.id.tv_login_method:
                // Each tap flips between the modes. Switching to password mode hides the code
                // button and masks input; switching to code mode shows the button and reveals
                // input. Either switch clears the second field.
                String loginType = tvLoginMethod.getText().toString();
                if (loginType.equals(loginPasswordType)) {
                    tvLoginMethod.setText(loginCheckCodeType);
                    ivUserIcon.setImageResource(R.mipmap.user_icon);
                    tvSecurityCode.setVisibility(View.GONE);
                    actvInput.setHint("请输入账号/手机号码");
                    etPassword.setHint("请输入您的密码");
                    etPassword.setText("");
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else if (loginType.equals(loginCheckCodeType)) {
                    tvLoginMethod.setText(loginPasswordType);
                    ivUserIcon.setImageResource(R.mipmap.phone_icon);
                    tvSecurityCode.setVisibility(View.VISIBLE);
                    actvInput.setHint("请输入手机号码");
                    etPassword.setHint("请输入验证码");
                    etPassword.setText("");
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }

                break;
        }
    }


    private void changeUrl() {
       changeUrlDialog.show();
    }

    /**
     * Drives the code button's label during the wait: with 60000 ms and a 1000 ms interval, it
     * ticks about once per second. Integer division turns, for example, 42500 ms left into
     * "42秒后重发".
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            tvSecurityCode.setText(millisUntilFinished / 1000 + "秒后重发");
            // Disabling is repeated on each tick so the button stays blocked for the whole
            // countdown.
            tvSecurityCode.setEnabled(false);
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the button becomes tappable again with the retry text, the
            // same state onError sets.
            tvSecurityCode.setText("再次获取验证码");
            tvSecurityCode.setEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops later ticks from updating tvSecurityCode after the activity is
        // destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }
}
