/*
 * Account settings screen that sends taps to sub-screens or CC component actions and performs
 * logout. onCreate calls only initUi, and initData is empty. Logout runs in a fixed order. First
 * it asks the "ecommerce" component to clean its info and sends the logout request. Then it wipes
 * the stored user info while keeping the agreement flag, and finally it closes every tracked
 * activity and opens LoginActivity.
 */
package com.evvotia.smartsupermarket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.billy.cc.core.component.CC;
import com.orhanobut.hawk.Hawk;
import com.evvotia.common.beans.ZhcsObjectData;
import com.evvotia.common.network.RetrofitFactory;
import com.evvotia.common.utils.UserInfoHelper;
import com.evvotia.smartsupermarket.R;
import com.evvotia.smartsupermarket.base.BaseActivity;
import com.evvotia.smartsupermarket.network.ZhcsObjectObserver;
import com.evvotia.smartsupermarket.utils.ActivityCollectorUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SetActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.bt_quit)
    Button btQuit;

    @BindView(R.id.ll_account_and_safety)
    LinearLayout llAccountAndSafety;
    @BindView(R.id.ll_about_us)
    LinearLayout llAboutUs;
    @BindView(R.id.ll_function_feedback)
    LinearLayout llFunctionFeedback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        ButterKnife.bind(this);

        initUi();
    }

    @Override
    protected void initUi() {
        tvTitle.setText("账户设置");
    }

    @Override
    protected void initData() {
    }

    /**
     * ll_help_feedback and ll_platform_rule have no bound fields but are still wired for clicks
     * here.
     */
    @OnClick({R.id.iv_left, R.id.bt_quit, R.id.ll_account_and_safety,R.id.ll_about_us,R.id.ll_function_feedback,R.id.ll_help_feedback,R.id.ll_platform_rule})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.bt_quit:
                // call() runs the "cleanInfo" action of the "ecommerce" component synchronously,
                // before the local user info is removed.
                CC.obtainBuilder("ecommerce")
                        .setActionName("cleanInfo")
                        .build().call();
                // loginOut must run before deleteUserInfo: it reads UserInfoHelper.getId() at call
                // time, while the user info still exists, even though the response arrives later.
                loginOut();
                // The agreement flag is read before the wipe and written back after it, so its
                // value survives even if deleteUserInfo clears it; a missing flag counts as false.
                boolean isHomeReadAgreement = Hawk.get("is_home_treaty_read", false);
                UserInfoHelper.deleteUserInfo();
                Hawk.put("is_home_treaty_read", isHomeReadAgreement);
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("isExit", true);
                // All tracked activities are finished before LoginActivity starts, and the login
                // screen receives isExit set to true.
                ActivityCollectorUtil.finishAllActivity();
                startActivity(intent);
                break;
            case R.id.ll_account_and_safety:
                startActivity(new Intent(this,AccountAndSafetyActivity.class));
                break;
            case R.id.ll_about_us:
                startActivity(new Intent(this,AboutUsActivity.class));
                break;
            case R.id.ll_function_feedback:
                startActivity(new Intent(this,FunctionFeedbackActivity.class));
                break;
            case R.id.ll_help_feedback:
                Intent intent1 = new Intent(this, HelpAndServiceActivity.class);
                intent1.putExtra("title","帮助中心");
                startActivity(intent1);
                break;
            case R.id.ll_platform_rule:
                // The platform-rule entry opens nothing locally; it calls the "showRule" action of
                // the "ecommerce" component.
                CC.obtainBuilder("ecommerce")
                        .setActionName("showRule")
                        .build().call();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the logout request for the current user id. The response is ignored, and onError is
     * empty without calling super, so a failure shows nothing and the caller's logout continues.
     */
    private void loginOut() {
        RetrofitFactory.getRequestApi().loginOut(UserInfoHelper.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZhcsObjectObserver<ZhcsObjectData>(this) {
                    @Override
                    public void onNext(ZhcsObjectData zhcsObjectData) {
                        super.onNext(zhcsObjectData);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }
}
