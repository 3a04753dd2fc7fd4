/*
 * Completes a phone-number change: it shows the new number received from the previous screen and
 * takes a verification code from the user. Save posts the code and number to the server, and a
 * success code "0" stores the new phone locally and closes the screen. "Again" asks the server to
 * send another code, using the login password passed in. Both requests run on an IO thread and
 * deliver results on the main thread, where toasts are shown.
 */
package com.evvotia.smartsupermarket.activity;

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
import com.evvotia.common.utils.UserInfoHelper;
import com.evvotia.smartsupermarket.R;
import com.evvotia.smartsupermarket.base.BaseActivity;
import com.evvotia.smartsupermarket.network.ZhcsObjectObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FillVerificationCodeActivity extends BaseActivity {
  @BindView(R.id.iv_left) ImageView ivBack;
  @BindView(R.id.tv_title) TextView tvTitle;
  @BindView(R.id.bt_save) Button btSave;
  @BindView(R.id.tv_new_phone) TextView tvNewPhone;
  @BindView(R.id.et_checked_code) EditText etCheckedCode;
  @BindView(R.id.tv_again) TextView tvAgain;
  /**
   * Read from the "newPnone" extra; used both as the number the code is sent to and as the value
   * saved locally on success.
   */
  private String newPhoneNumber;
  /**
   * Read from the "passWord" extra; sent only with the resend-code request.
   */
  private String passWord;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_fill_verification_code);
    ButterKnife.bind(this);
    // The extra keys must match the caller's spelling exactly, or both values are null.
    newPhoneNumber = getIntent().getStringExtra("newPnone");
    passWord = getIntent().getStringExtra("passWord");
    initUi();
  }

  @Override protected void initData() {

  }

  @Override protected void initUi() {
    tvTitle.setText("填写验证码");
    tvNewPhone.setText(newPhoneNumber);
  }

  /**
   * 保存新手机号
   */
  private void setNewPhoneNunmer() {
    JsonObject object = new JsonObject();
    object.addProperty("code", etCheckedCode.getText().toString());
    // The phone is read back from the text view, which `initUi` filled with `newPhoneNumber`, so
    // both refer to the same number.
    object.addProperty("phone", tvNewPhone.getText().toString());
    // Subscribing on IO and observing on the main thread lets the callbacks show toasts and call
    // `finish` safely.
    RetrofitFactory.getRequestApi()
        .setNewPhoneNumber(UserInfoHelper.getToken(), object)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ZhcsObjectObserver<ZhcsObjectData>(this) {
          @Override public void onNext(ZhcsObjectData zhcsObjectData) {
            super.onNext(zhcsObjectData);
            // The server message is toasted for every response, whether or not it succeeded.
            setToast(FillVerificationCodeActivity.this, zhcsObjectData.getMsg());
            // Only code "0" updates the stored phone and closes the screen; any other code leaves
            // the user on this screen to retry.
            if (zhcsObjectData.getCode().equals("0")) {
              UserInfoHelper.setPhone(newPhoneNumber);
              finish();
            }
          }

          @Override public void onError(Throwable e) {
            super.onError(e);
            setToast(FillVerificationCodeActivity.this,"网络异常");
          }
        });
  }

  /**
   * 获取手机验证码
   */
  private void requestCheckedCode() {
    JsonObject jsonObject = new JsonObject();
    jsonObject.addProperty("loginPassword",passWord);
    jsonObject.addProperty("phone",newPhoneNumber);
    RetrofitFactory.getRequestApi()
        .getCheckedcode(UserInfoHelper.getToken(), jsonObject)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ZhcsObjectObserver<ZhcsObjectData>(this) {
          @Override public void onNext(ZhcsObjectData zhcsObjectData) {
            super.onNext(zhcsObjectData);
            // A success code gets a fixed confirmation toast; any other code shows the server's
            // own message.
            if (zhcsObjectData.getCode().equals("0")){
              setToast(FillVerificationCodeActivity.this,"验证码已发送到新手机");
            }else {
              setToast(FillVerificationCodeActivity.this,zhcsObjectData.getMsg());
            }
          }

          @Override public void onError(Throwable e) {
            super.onError(e);
            setToast(FillVerificationCodeActivity.this,"网络异常");
          }
        });
  }

  @OnClick({ R.id.iv_left, R.id.bt_save, R.id.tv_again }) void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_left:
        finish();
        break;
      case R.id.bt_save: //保存
        // An empty code is rejected locally, so no save request is sent.
        if (TextUtils.isEmpty(etCheckedCode.getText().toString())) {
          setToast(this, "请输入验证码");
          return;
        }
        setNewPhoneNunmer();
        break;
      case R.id.tv_again:
        requestCheckedCode();
        break;
    }
  }
}
