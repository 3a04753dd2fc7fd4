/*
 * Binds MessageFragment's list and refresh layout by id, checking each view's type. unbind clears
 * both fields and the stored target, so a second unbind throws.
 */
package com.evvotia.smartsupermarket.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvotia.smartsupermarket.R;

public class MessageFragment_ViewBinding implements Unbinder {
    private MessageFragment target;

    @UiThread
    public MessageFragment_ViewBinding(MessageFragment target, View source) {
        this.target = target;
        // Each lookup fails at bind time if the id is missing from the layout or the view is not
        // of the given class.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_message_centre, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_message, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageFragment target = this.target;
        // A null target marks bindings already cleared, so unbind works once per constructor call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;
    }
}
