/*
 * Base RxJava observer for ClientCentreArrayData requests, where the loading dialog can be
 * switched off per request. When the isLoding flag given to the constructor is true, onSubscribe
 * shows the hosting BaseActivity's dialog and each later callback dismisses it. When the flag is
 * false, the dialog is never touched. onError shows a network-error toast whatever the flag, and
 * the stored subscription is disposed only in onComplete.
 */
package com.evvotia.smartsupermarket.network;

import android.content.Context;

import com.evvotia.smartsupermarket.base.BaseActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class   ZhcsClientArrayObserver<T> implements Observer<com.evvotia.common.beans.clientcentre.ClientCentreArrayData> {

    private Context mContext;
    //是否显示加载框
    private boolean isLoding = true;


    public ZhcsClientArrayObserver(Context context,boolean isLoding) {
        super();
        mContext = context;
        // Fixed for the observer's lifetime. Even with false, onError still casts the context to
        // BaseActivity to show its toast.
        this.isLoding=isLoding;
    }

    private Disposable disposable;


    @Override
    public void onSubscribe(Disposable disposable) {
        this.disposable = disposable;
        if (isLoding)
            ((BaseActivity) mContext).getLoadingDialog().show();
    }

    @Override
    public void onNext(com.evvotia.common.beans.clientcentre.ClientCentreArrayData response) {
        if (isLoding)
        ((BaseActivity) mContext).getLoadingDialog().dismiss();
    }

    /**
     * The toast is shown for any Throwable, so a parsing failure reports the same network-error
     * text as a lost connection.
     */
    @Override
    public void onError(Throwable e) {
        if (isLoding)
        ((BaseActivity) mContext).getLoadingDialog().dismiss();

        ((BaseActivity) mContext).setToast ( mContext,"网络异常");
    }

    @Override
    public void onComplete() {
        if (isLoding)
        ((BaseActivity) mContext).getLoadingDialog().dismiss();
        disposeIt();
    }



    /**
     * 终止网络请求
     */
    private void disposeIt() {
        // Nulling the handle after disposing it makes a second disposeIt call a no-op.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }

    }
}
