package com.evvotia.smartsupermarket.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvotia.smartsupermarket.R;

/**
 * Binding for ClerkManageActivity, in the form the other _ViewBinding classes of the app have.
 */
public class ClerkManageActivity_ViewBinding implements Unbinder {
    private ClerkManageActivity target;

    private View viewiv_left;
    private View viewiv_right;
    private View viewrl_add_clerk;
    private View viewll_role_manage;
    private View viewll_role_permission;
    private View viewll_role_clerk;
    private View viewtv_right;

    @UiThread
    public ClerkManageActivity_ViewBinding(ClerkManageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClerkManageActivity_ViewBinding(final ClerkManageActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.iv_left, "field 'ivBack'", ImageView.class);
        viewiv_left = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onClick'");
        target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
        viewiv_right = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        viewtv_right = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_clerk, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.rl_add_clerk, "field 'rlAddClerk' and method 'onClick'");
        target.rlAddClerk = Utils.castView(view, R.id.rl_add_clerk, "field 'rlAddClerk'", RelativeLayout.class);
        viewrl_add_clerk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_role_manage, "field 'llRoleManage' and method 'onClick'");
        target.llRoleManage = Utils.castView(view, R.id.ll_role_manage, "field 'llRoleManage'", LinearLayout.class);
        viewll_role_manage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_role_permission, "field 'llRolePermission' and method 'onClick'");
        target.llRolePermission = Utils.castView(view, R.id.ll_role_permission, "field 'llRolePermission'", LinearLayout.class);
        viewll_role_permission = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_role_clerk, "field 'llRoleClerk' and method 'onClick'");
        target.llRoleClerk = Utils.castView(view, R.id.ll_role_clerk, "field 'llRoleClerk'", LinearLayout.class);
        viewll_role_clerk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ClerkManageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.ivRight = null;
        target.tvRight = null;
        target.llRight = null;
        target.tvTitle = null;
        target.mRecyclerView = null;
        target.rlAddClerk = null;
        target.llRoleManage = null;
        target.llRolePermission = null;
        target.llRoleClerk = null;

        viewiv_left.setOnClickListener(null);
        viewiv_left = null;
        viewiv_right.setOnClickListener(null);
        viewiv_right = null;
        viewrl_add_clerk.setOnClickListener(null);
        viewrl_add_clerk = null;
        viewll_role_manage.setOnClickListener(null);
        viewll_role_manage = null;
        viewll_role_permission.setOnClickListener(null);
        viewll_role_permission = null;
        viewll_role_clerk.setOnClickListener(null);
        viewll_role_clerk = null;
        viewtv_right.setOnClickListener(null);
        viewtv_right = null;
    }
}
