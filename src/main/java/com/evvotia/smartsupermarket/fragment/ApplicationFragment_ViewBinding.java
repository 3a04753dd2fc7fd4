/*
 * Binds ApplicationFragment's rvClientManage to the rv_client_manage view in the given root and
 * clears it again in unbind().
 */
package com.evvotia.smartsupermarket.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvotia.smartsupermarket.R;

public class ApplicationFragment_ViewBinding implements Unbinder {
    private ApplicationFragment target;

    @UiThread
    public ApplicationFragment_ViewBinding(ApplicationFragment target, View source) {
        this.target = target;

        // Fails with an exception naming the field if the id is absent or the view is not a
        // RecyclerView.
        target.rvClientManage = Utils.findRequiredViewAsType(source, R.id.rv_client_manage, "field 'rvClientManage'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ApplicationFragment target = this.target;
        // Calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvClientManage = null;
    }
}
