package com.ralmetra.ui.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import com.ralmetra.R;
import com.fort.andJni.JniLib1660182853;

/**
 * Wrapper around a single loading dialog for an Activity; the public methods are handled natively.
 */
public class LoadingDialog {

    private static final String TAG = "cobp_isfxdf";
    private Dialog dialog;

    public LoadingDialog() {
        JniLib1660182853.cV(this, 278);
    }

    public boolean isShowing() {
        return JniLib1660182853.cZ(this, 275);
    }

    public void dismiss() {
        JniLib1660182853.cV(this, 276);
    }

    public void show(Activity activity) {
        JniLib1660182853.cV(this, activity, 277);
    }

    private void dismissDialog() {
        JniLib1660182853.cV(this, 279);
    }

    private void showDialog(Activity activity) {
        // The dialog is created once and reused, so it stays bound to the first Activity passed
        // in.
        if (dialog == null) {
            dialog = new AlertDialog.Builder(activity, R.style._cobp_Ccb_Theme_Dialog).create();
        }

        // Showing on a finishing Activity would fail, so it is skipped; the view is still set up
        // afterwards.
        if (activity != null && !activity.isFinishing()) {
            dialog.show();
        }
        View decorView = LayoutInflater.from(activity).inflate(R.layout.cobp_kfpt_loading_dialog, null);
        // Back key cancels the dialog, but touches outside do not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setContentView(decorView);
    }
}
