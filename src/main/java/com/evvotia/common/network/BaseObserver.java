/*
 * Adapts an RxJava Observer to responses wrapped in StoreBaseResponseData. Subscription calls
 * onRequestStart. Each emitted response first calls onRequestEnd, then routes to onSuccess or
 * onFailure by its code. Transport errors become a user-facing message through onFailure.
 * Subclasses supply the two abstract callbacks and may override the start and end hooks, which
 * drive the progress-dialog methods.
 */
package com.evvotia.common.network;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.text.TextUtils;

import com.evvotia.common.beans.store.StoreBaseResponseData;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

public abstract class BaseObserver<T> implements Observer<StoreBaseResponseData<T>> {

    /**
     * Null when the no-argument constructor is used, so subclasses relying on it need the Context
     * constructor.
     */
    protected Context mContext;

    public BaseObserver() {

    }

    public BaseObserver(Context context) {
        this.mContext = context;
    }

    public void onSubscribe(Disposable d) {
        onRequestStart();
    }

    public void onNext(StoreBaseResponseData<T> tBaseDomain) {
        onRequestEnd();
        // Codes 0 and 200 both count as success; any other code, such as 500, takes the failure
        // branch.
        if (tBaseDomain.getCode() == 0 || tBaseDomain.getCode() == 200) {
            try {
                // onSuccess runs before onSuccessByBaseData. If onSuccess throws, the second call
                // is skipped, and the exception is printed rather than rethrown.
                onSuccess(tBaseDomain.getData());
                onSuccessByBaseData(tBaseDomain);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Prefers the server's message; a null or empty message falls back to the generic
                // text.
                if (!TextUtils.isEmpty(tBaseDomain.getMsg())) {
                    onFailure(tBaseDomain.getMsg());
                } else {
                    onFailure("Oops, something went wrong. Please try again.");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onError(Throwable e) {
        onRequestEnd();
        try {
            // These five connection-type exceptions get the timeout message, and every other
            // Throwable gets the generic one.
            if (e instanceof ConnectException
                    || e instanceof TimeoutException
                    || e instanceof SocketTimeoutException
                    || e instanceof NetworkErrorException
                    || e instanceof UnknownHostException) {
                onFailure("Oops, connection timeout, please try again later");
            } else {
                onFailure("Oops, something went wrong. Please try again.");
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Completion does no work, so the end hook only runs from onNext or onError.
     */
    public void onComplete() {

    }


    protected abstract void onSuccess(T t);

    protected void onSuccessByBaseData(StoreBaseResponseData tBaseDomain) {

    }

    protected abstract void onFailure(String message);

    /**
     * Both hooks default to the progress-dialog methods, which are empty here, so nothing shows
     * unless a subclass overrides them.
     */
    protected void onRequestStart() {
        showProgressDialog();
    }

    protected void onRequestEnd() {
        closeProgressDialog();
    }

    public void showProgressDialog() {

    }

    public void closeProgressDialog() {

    }
}
