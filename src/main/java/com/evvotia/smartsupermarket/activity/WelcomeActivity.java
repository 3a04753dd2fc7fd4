/*
 * Shows the fullscreen splash screen, then decides whether the app may continue. On first launch a
 * modal agreement dialog must be accepted. Acceptance is stored with Hawk and leads to a
 * storage-permission check. Later launches skip both and go straight to the server version check.
 * That check either shows an update dialog, which downloads the APK through DownloadFilesTask, or
 * calls initHandler, which opens MainActivity after two seconds. The handler, the user-info
 * subscription, the download task and the dialogs are all kept in fields so onDestroy can cancel
 * each one that was started.
 */
package com.evvotia.smartsupermarket.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.orhanobut.hawk.Hawk;
import com.evvotia.common.beans.ZhcsObjectData;
import com.evvotia.common.network.RetrofitFactory;
import com.evvotia.common.utils.UserInfoHelper;
import com.evvotia.smartsupermarket.R;
import com.evvotia.smartsupermarket.base.BaseActivity;
import com.evvotia.smartsupermarket.network.ZhcsObjectObserver;
import com.evvotia.smartsupermarket.utils.DownloadFilesTask;
import com.evvotia.smartsupermarket.utils.Utils;
import com.vondear.rxtool.view.RxToast;
import com.vondear.rxui.view.dialog.RxDialogSureCancel;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 引导页
 */
public class WelcomeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created only when the user confirms an update; kept so onDestroy can stop an unfinished
     * download.
     */
    private DownloadFilesTask mDownloadFilesTask;
    private ProgressDialog mProgressDialog;
    /**
     * Set from the server's forced-update flag before each update dialog is built; true hides the
     * dialog's cancel button so the user can only download.
     */
    private boolean isMustUpData = true;
    private RxDialogSureCancel rxDialogSureCancel;
    /**
     * Owns the delayed navigation posted by initHandler, so onDestroy can drop it if the screen
     * closes first.
     */
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_welcome);
        mHandler = new Handler();
        // The Hawk key defaults to false, so on a fresh install the agreement dialog is shown;
        // once tv_agree has stored true, the dialog and the permission step are skipped.
        if (!Hawk.get("is_home_treaty_read", false)) {
            showAgreement();
        } else {
            getVersionData();
        }
    }

    /**
     * Reached only from the agree button, so only the first accepted launch checks storage
     * permissions; both read and write must already be granted to go directly to the version
     * check.
     */
    private void checkPermission() {
        if (XXPermissions.isHasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) &&
                XXPermissions.isHasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            getVersionData();
        } else {
            requestPermission();
        }
    }

    @Override
    protected void initUi() {
    }

    @Override
    protected void initData() {
        // Refreshes the stored profile only when a login token is saved; with no token there is
        // nothing to look up.
        if (!TextUtils.isEmpty(UserInfoHelper.getToken())) {
            updateUserInformation();
        }
    }

    /**
     * The agreement dialog, kept in a field because onClick must close it from the quit and agree
     * branches.
     */
    AlertDialog mDialog;

    /**
     * The dialog can't be dismissed by Back or an outside touch, so the user has to choose quit or
     * agree; all four text views report to this activity's onClick.
     */
    private void showAgreement() {
        mDialog = new AlertDialog.Builder(this).create();
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_agreement, null, false);
        mDialog.setView(view);
        TextView tvQuit = view.findViewById(R.id.tv_quit);
        TextView tvAgree = view.findViewById(R.id.tv_agree);
        TextView tvService = view.findViewById(R.id.tv_service);
        TextView tvPrivacy = view.findViewById(R.id.tv_privacy);
        tvQuit.setOnClickListener(this);
        tvAgree.setOnClickListener(this);
        tvService.setOnClickListener(this);
        tvPrivacy.setOnClickListener(this);
        mDialog.show();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.tv_quit://退出
                // Closes the dialog before finishing so it is not left attached to a finished
                // activity.
                mDialog.cancel();
                finish();
                break;
            case R.id.tv_agree:
                // The flag is stored before the permission request, so even if permission is later
                // denied the agreement is not shown again.
                Hawk.put("is_home_treaty_read", true);
                mDialog.cancel();
                checkPermission();
                break;
            case R.id.tv_service:
                // Opens the service terms from a page in the app's assets; the agreement dialog
                // stays open underneath, so the user returns to it.
                Intent intent = new Intent(WelcomeActivity.this, NativeWebActivity.class);
                intent.putExtra("article", "file:///android_asset/服务协议.html");
                startActivity(intent);
                break;
            case R.id.tv_privacy:
                intent = new Intent(WelcomeActivity.this, NativeWebActivity.class);
                intent.putExtra("article", "https://www.shop-portal.example/agreement");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 请求权限
     */
    private void requestPermission() {
        // Asks for both storage permissions in one request; the callback chooses between the
        // version check and plain navigation.
        XXPermissions.with(this)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                // 申请权限
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        // isAll is true only when every requested permission was granted; only
                        // then is the version check run.
                        if (isAll) {
                            getVersionData();
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // Denial doesn't block startup: the user is told in-app updates need
                        // storage access, and the app continues to MainActivity without checking
                        // the version.
                        setToast(WelcomeActivity.this, "没有读写权限，如想应用内更新APP，请打开文件读写权限");
                        initHandler();
                    }
                });
    }

    private void initHandler() {
        Intent intent = new Intent();
        intent.setClass(WelcomeActivity.this, WelcomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("ext1", "helloExt1");
        String url = intent.toUri(Intent.URI_INTENT_SCHEME);
        Log.d("112233", url);
        // After 2000 ms MainActivity is started and this screen is finished, so Back does not
        // return to the splash; the runnable stays pending on mHandler until then.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(UserInfoHelper.getToken())) {
                    Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }

            }
        }, 2000);
    }

    private void getVersionData() {
        RetrofitFactory.getRequestApi()
                .getNewVersionData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZhcsObjectObserver<ZhcsObjectData>(this) {
                    @Override
                    public void onNext(ZhcsObjectData zhcsObjectData) {
                        super.onNext(zhcsObjectData);
                        // Any code other than "0" counts as a server-side failure: its message is
                        // shown and startup continues without an update.
                        if (!zhcsObjectData.getCode().equals("0")) {
                            setToast(WelcomeActivity.this, zhcsObjectData.getMsg());
                            initHandler();
                        } else {
                            //版本号
                            long version_num = Utils.getAppVersionCode(WelcomeActivity.this);
                            // A success with no version record means there is nothing to compare,
                            // so startup simply continues.
                            if (zhcsObjectData.getData() == null) {
                                initHandler();
                            } else if (version_num < zhcsObjectData.getData().getVersionNum()) {
                                // Only the exact string "1" forces the update; any other value
                                // makes it optional.
                                if (zhcsObjectData.getData().getForcedUpdateFlag().equals("1")) {
                                    isMustUpData = true;
                                } else {
                                    isMustUpData = false;
                                }
                                //版本升级
                                initProgressDialog();
                                String apk_down_url = zhcsObjectData.getData().getApkUrl();
                                String version_name = zhcsObjectData.getData().getVersionName();
                                String updateDescription = zhcsObjectData.getData().getUpdateDescription();
                                ShowDialog(version_name, apk_down_url, updateDescription);
                            } else {
                                initHandler();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or parsing error skips the update check rather than blocking
                        // the app.
                        initHandler();
                    }
                });
    }

    private void initProgressDialog() {
        mProgressDialog = new ProgressDialog(WelcomeActivity.this);
        mProgressDialog = new ProgressDialog(WelcomeActivity.this, android.R.style.Theme_Material_Light_Dialog);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);//进度样式
        mProgressDialog.setTitle("版本更新");//标题
        mProgressDialog.setMessage("正在下载中，请稍后...");
        mProgressDialog.setCancelable(false);  //不可用dialog以外的地方取消
        mProgressDialog.setProgress(0);
    }

    /**
     * The confirm button always starts the download. The cancel button is wired up only for
     * optional updates and is removed for forced ones, so a forced update leaves no path to
     * MainActivity from this screen.
     */
    private void ShowDialog(String version_name, final String apk_down_url, String updateDescription) {
        rxDialogSureCancel = new RxDialogSureCancel(this);
        rxDialogSureCancel.getTitleView().setText("版本更新");
        rxDialogSureCancel.getContentView().setText("发现新版本" + version_name + "\n" + updateDescription);
        rxDialogSureCancel.setCanceledOnTouchOutside(false);
        rxDialogSureCancel.getSureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the progress dialog before the task starts so the task can report progress
                // into it, then closes the choice dialog.
                mProgressDialog.show();
                mDownloadFilesTask = new DownloadFilesTask(WelcomeActivity.this, mProgressDialog);
                mDownloadFilesTask.execute(apk_down_url);
                rxDialogSureCancel.cancel();
            }
        });
        if (!isMustUpData) {
            rxDialogSureCancel.getCancelView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Declining an optional update shows a short notice and then runs the normal
                    // delayed navigation.
                    RxToast.showToast(WelcomeActivity.this, "已取消最新版本的下载", 500);
                    rxDialogSureCancel.cancel();
                    initHandler();
                }
            });
        } else {
            rxDialogSureCancel.getCancelView().setVisibility(View.GONE);
        }
        rxDialogSureCancel.show();
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending runnable, so a destroyed splash screen never launches
        // MainActivity afterwards.
        mHandler.removeCallbacksAndMessages(null);
        // Stops an unfinished user-info request so its callbacks don't write profile data after
        // the screen is gone.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        if (mDownloadFilesTask != null) {
            // cancel(true) also interrupts the download thread if it is running.
            mDownloadFilesTask.cancel(true);
        }
        if (mProgressDialog != null) {
            mProgressDialog.cancel();
        }
        if (rxDialogSureCancel != null) {
            rxDialogSureCancel.cancel();
        }
        super.onDestroy();
    }

    /**
     * Set in onSubscribe of the user-info request and cleared by onComplete or onDestroy,
     * whichever runs first.
     */
    private Disposable disposable;

    /**
     * 更新用户信息
     */
    private void updateUserInformation() {
        // Returns early when there is no token, so the request is never sent without one.
        if (TextUtils.isEmpty(UserInfoHelper.getToken())) {
            return;
        }
        RetrofitFactory.getRequestApi()
                .getMarketUserInfo(UserInfoHelper.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhcsObjectData>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeps the subscription handle so it can be disposed on completion or
                        // when the activity is destroyed.
                        disposable = d;
                    }

                    @Override
                    public void onNext(ZhcsObjectData zhcsObjectData) {
                        if (zhcsObjectData == null) {
                            return;
                        }
                        // Only code "0" updates the stored profile. The fields come from two
                        // objects: id, name, photo, phone, codes, market name and type from
                        // getData, and user name, CSM codes and market id from getUser.
                        if (zhcsObjectData.getCode().equals("0")) {
                            UserInfoHelper.setId(zhcsObjectData.getData().getId());
                            UserInfoHelper.setName(zhcsObjectData.getData().getName());
                            UserInfoHelper.setProfilePhoto(zhcsObjectData.getData().getProfilePhoto());
                            UserInfoHelper.setPhone(zhcsObjectData.getData().getPhone());
                            UserInfoHelper.setMarketUserCode(zhcsObjectData.getData().getMarketUserCode());
                            UserInfoHelper.setUserName(zhcsObjectData.getUser().getUserName());
                            UserInfoHelper.setMarketName(zhcsObjectData.getData().getMarketName());
                            UserInfoHelper.setType(zhcsObjectData.getData().getType());
                            UserInfoHelper.setCsmCode(zhcsObjectData.getUser().getCsmCode());
                            UserInfoHelper.setMarketCsmCode(zhcsObjectData.getUser().getMarketCsmCode());
                            UserInfoHelper.setMarketId(zhcsObjectData.getUser().getMarketId());
                            // A null group list clears the stored group name, while a non-empty
                            // list stores its first entry; an empty list leaves the earlier value
                            // unchanged.
                            if (zhcsObjectData.getData().getGroupNames() != null) {
                                if (zhcsObjectData.getData().getGroupNames().size() > 0) {
                                    UserInfoHelper.setGroupName(zhcsObjectData.getData().getGroupNames().get(0));
                                }
                            } else {
                                UserInfoHelper.setGroupName("");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed profile refresh only shows a toast; startup navigation is
                        // handled separately and does not wait for this request.
                        setToast(WelcomeActivity.this, "网络异常");
                    }

                    @Override
                    public void onComplete() {
                        // Disposes and clears the handle once the stream ends, so onDestroy finds
                        // nothing left to cancel.
                        if (disposable != null && !disposable.isDisposed()) {
                            disposable.dispose();
                            disposable = null;
                        }
                    }
                });
    }
}
