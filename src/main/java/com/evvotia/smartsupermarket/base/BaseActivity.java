/*
 * Registers every activity with ActivityCollectorUtil on create and removes it on destroy, so
 * exit() can finish them all at once. It also reports resume and pause to MobclickAgent. It offers
 * shared helpers for toasts, a lazily built loading dialog and starting another activity by class.
 * Subclasses supply initUi and initData, which nothing in this class calls.
 */
package com.evvotia.smartsupermarket.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.evvotia.smartsupermarket.utils.ActivityCollectorUtil;
import com.evvotia.smartsupermarket.utils.MyRxDialogLoading;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends AppCompatActivity {

    private MyRxDialogLoading mLoadingDialog;
    /**
     * Time in ms of the last back press that showed the exit toast; 0 means none yet, so the first
     * press always toasts.
     */
    private long exitTime=0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 将每个Activity加入管理
        ActivityCollectorUtil.addActivity(this);
    }

    protected abstract void initUi();

    protected abstract void initData();
    public void setToast(Context context, String msg){
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 加载对话框
     */
    public MyRxDialogLoading getLoadingDialog() {

        // Built on first call and reused after that; touching outside never dismisses it.
        if (mLoadingDialog==null){
            //构造加载对话框
            mLoadingDialog = new MyRxDialogLoading(this);
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        return mLoadingDialog;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollectorUtil.removeActivity(this);
    }

    //退出应用
    protected void exit() {

        // Two presses within 2000 ms exit. A press at 10000 sets exitTime to 10000, a press at
        // 11500 gives 1500 and finishes all activities, and a press at 13000 would toast again.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(BaseActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            ActivityCollectorUtil.finishAllActivity();
        }
    }

    public void intentGo(Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
