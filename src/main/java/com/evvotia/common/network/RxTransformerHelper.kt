/*
 * Supplies a transformer, for use with compose, that subscribes an Observable on the IO scheduler
 * and delivers its emissions on the Android main thread.
 */
package com.evvotia.common.network

import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

inline fun <reified T : Any> observableIO2Main(): ObservableTransformer<T, T> {
    return ObservableTransformer { upstream ->
        upstream.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
