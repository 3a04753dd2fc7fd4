/*
 * Base RxJava observer for ClientCentreRecordData requests that always shows the hosting
 * BaseActivity's loading dialog. onSubscribe shows it, and onNext, onError and onComplete each
 * dismiss it. The response is not checked here and errors are not reported. The subscription
 * captured in onSubscribe is disposed only in onComplete.
 */
package com.evvotia.smartsupermarket.network;

import android.content.Context;

import com.evvotia.smartsupermarket.base.BaseActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class ZhcsClientRecordObserver<T> implements Observer<com.evvotia.common.beans.clientcentre.ClientCentreRecordData> {
    protected String errMsg = "";
    private Context mContext;


    public ZhcsClientRecordObserver(Context context) {
        super();
        mContext = context;
    }

    private Disposable disposable;


    @Override
    public void onSubscribe(Disposable disposable) {
        this.disposable = disposable;
        ((BaseActivity) mContext).getLoadingDialog().show();
    }

    /**
     * Dismisses the dialog only. Overrides handle the response and should call super to close the
     * dialog.
     */
    @Override
    public void onNext(com.evvotia.common.beans.clientcentre.ClientCentreRecordData response) {

        ((BaseActivity) mContext).getLoadingDialog().dismiss();


    }

    /**
     * No toast or redirect happens on failure; the dialog is simply closed.
     */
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
        // Clearing the field after dispose makes later calls skip the block.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }

    }
}
