package com.evvotia.smartsupermarket.utils;

import android.content.Context;

import com.vondear.rxui.view.dialog.RxDialogLoading;

/**
 * The main app's loading dialog.
 */
public class MyRxDialogLoading extends RxDialogLoading {

    public MyRxDialogLoading(Context context) {
        super(context);
    }
}
