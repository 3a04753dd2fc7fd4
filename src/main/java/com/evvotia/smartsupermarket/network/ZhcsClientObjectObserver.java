/*
 * Base RxJava observer for ClientCentreObjectData requests that shows a loading dialog only when
 * asked. The isLoding flag from the constructor controls whether onSubscribe shows the dialog of
 * the hosting BaseActivity and whether onNext, onError and onComplete dismiss it. Any error also
 * raises a network-error toast. The disposable captured at subscription is released only when the
 * stream completes.
 */
package com.evvotia.smartsupermarket.network;

import android.content.Context;

import com.evvotia.smartsupermarket.base.BaseActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class ZhcsClientObjectObserver<T> implements Observer<com.evvotia.common.beans.clientcentre.ClientCentreObjectData> {

    private Context mContext;
    //是否显示加载框
    private boolean isLoding = true;

    public ZhcsClientObjectObserver(Context context,boolean isLoding) {
        super();
        mContext = context;
        // With true, the dialog is shown at subscription and dismissed by the first callback that
        // follows.
        this.isLoding=isLoding;
    }

    private Disposable disposable;


    @Override
    public void onSubscribe(Disposable disposable) {
        this.disposable = disposable;
        if (isLoding)
            ((BaseActivity) mContext).getLoadingDialog().show();
    }

    /**
     * Subclasses handling the response should call super so the dialog is dismissed when it was
     * shown.
     */
    @Override
    public void onNext(com.evvotia.common.beans.clientcentre.ClientCentreObjectData response) {

        if (isLoding)
            ((BaseActivity) mContext).getLoadingDialog().dismiss();
    }

    @Override
    public void onError(Throwable e) {
        // The flag guards only the dismissal; the toast after it runs in every case.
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
        // Checks isDisposed first so that completing after an external dispose does not dispose
        // twice.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }

    }
}
