/*
 * Base RxJava observer for requests that return ZhcsArrayData, which ties each request to the
 * loading dialog of the hosting activity. onSubscribe shows the dialog, and onNext, onError and
 * onComplete each dismiss it, so it stays up from subscription until the first result or the end
 * of the stream. onNext also checks the response code: for the string 405 it shows a toast, opens
 * LoginActivity and finishes the current activity. The subscription handle is stored in
 * onSubscribe and released only in onComplete.
 */
package com.evvotia.smartsupermarket.network;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.evvotia.smartsupermarket.activity.LoginActivity;
import com.evvotia.smartsupermarket.base.BaseActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * The type parameter is unused; the observed type is always the common ZhcsArrayData bean. The
 * Context must be a BaseActivity, since every callback casts it.
 */
public abstract class ZhcsArrayObserver<T> implements Observer<com.evvotia.common.beans.ZhcsArrayData> {
    protected String errMsg = "";
    private Context mContext;

    public ZhcsArrayObserver(Context context) {
        super();
        mContext = context;
    }

    /**
     * Set in onSubscribe and cleared by disposeIt; after onError it stays set.
     */
    private Disposable disposable;


    @Override
    public void onSubscribe(Disposable disposable) {
        this.disposable = disposable;
        ((BaseActivity) mContext).getLoadingDialog().show();
    }

    /**
     * Subclasses that override this must call super to keep both the dialog dismissal and the 405
     * redirect.
     */
    @Override
    public void onNext(com.evvotia.common.beans.ZhcsArrayData response) {
        ((BaseActivity) mContext).getLoadingDialog().dismiss();

        // A null response skips the check, and any code other than 405 leaves the activity open.
        if (null != response && response.getCode ().equals ( "405" )) {
            if (null != mContext) {
                Toast.makeText ( mContext, "登录超时，请重新登录", Toast.LENGTH_SHORT ).show ();

                Intent intent = new Intent ( mContext, LoginActivity.class );
                intent.putExtra("isExit", true);
                // Starting LoginActivity before finishing this activity means the login screen
                // comes up as this one closes.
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
        // The guard makes a repeated call, or a call on a handle that is already disposed, do
        // nothing.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }

    }
}
