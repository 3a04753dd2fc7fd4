/*
 * Base RxJava observer for ZhcsObjectData requests that drives the hosting BaseActivity's loading
 * dialog and handles a 405 response code. onSubscribe shows the dialog, and onNext, onError and
 * onComplete each close it. When onNext sees code 405, it opens LoginActivity with the isExit
 * extra and finishes the current activity. The stored subscription is disposed only from
 * onComplete.
 */
package com.evvotia.smartsupermarket.network;

import android.content.Context;
import android.content.Intent;

import com.evvotia.smartsupermarket.activity.LoginActivity;
import com.evvotia.smartsupermarket.base.BaseActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 描述：对返回数据实体进行校验
 */

public abstract class ZhcsObjectObserver<T> implements Observer<com.evvotia.common.beans.ZhcsObjectData> {
    protected String errMsg = "";
    private Context mContext;


    public ZhcsObjectObserver(Context context) {
        super();
        mContext = context;
    }

    private Disposable disposable;


    @Override
    public void onSubscribe(Disposable disposable) {
        this.disposable = disposable;
        ((BaseActivity) mContext).getLoadingDialog().show();
    }

    @Override
    public void onNext(com.evvotia.common.beans.ZhcsObjectData response) {
        // The isShowing check skips dismiss when the dialog is already closed; the other callbacks
        // dismiss it without checking.
        if (((BaseActivity) mContext).getLoadingDialog ().isShowing ())
        ((BaseActivity) mContext).getLoadingDialog().dismiss();

        // Unlike the array variant, the redirect here shows no toast first.
        if (null != response && response.getCode ().equals ( "405" )) {
            if (null != mContext) {
                Intent intent = new Intent ( mContext, LoginActivity.class );
                intent.putExtra("isExit", true);
                mContext.startActivity ( intent );
                ((BaseActivity) mContext).finish();
            }

        }
    }

    @Override
    public void onError(Throwable e) {
        ((BaseActivity) mContext).getLoadingDialog().dismiss();
    }

    @Override
    public void onComplete() {
        ((BaseActivity) mContext).getLoadingDialog().dismiss();
        disposeIt();
    }



    /**
     * 终止网络请求
     */
    private void disposeIt() {
        // Disposing only when not already disposed keeps repeated completion handling harmless.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();

            disposable = null;
        }

    }
}
