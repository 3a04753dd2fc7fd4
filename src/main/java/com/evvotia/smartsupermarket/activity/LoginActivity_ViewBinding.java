/*
 * Binds LoginActivity's view fields and click handling to views found under a root view, and
 * undoes that binding in unbind. The constructor looks up each required view by id, casts it to
 * the field's type and stores it on the target. Five clickable views also get a listener that
 * forwards to target.onClick, and this object keeps its own reference to each of them. unbind may
 * run once; afterwards the target's fields are null and the listeners are detached.
 */
package com.evvotia.smartsupermarket.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvotia.smartsupermarket.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; nulling it marks the binding as cleared, which is how a second
     * unbind is detected.
     */
    private LoginActivity target;

    /**
     * Kept so unbind can remove the click listener. mIvLogo has no matching field on the target,
     * so this is its only reference.
     */
    private View view2131361940;
    private View view2131362123;
    private View view2131362249;
    private View view2131362262;
    private View view2131362101;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivBack'", ImageView.class);
        // findRequiredView fails with an error naming the description string when the id is
        // absent. A layout missing any of these ids therefore breaks binding at once, not later
        // through a null field.
        view2131362249 = Utils.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onClick'");
        target.btLogin = Utils.castView(view2131362249, R.id.bt_login, "field 'btLogin'", Button.class);
        // All five listeners forward to the same target.onClick, which has to tell the views apart
        // by id. The debouncing base class filters rapid repeated taps.
        view2131362249.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view2131362262 = Utils.findRequiredView(source, R.id.tv_security_code, "field 'tvSecurityCode' and method 'onClick'");
        target.tvSecurityCode = Utils.castView(view2131362262, R.id.tv_security_code, "field 'tvSecurityCode'", TextView.class);
        view2131362262.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view2131362123 = Utils.findRequiredView(source, R.id.tv_login_method, "field 'tvLoginMethod' and method 'onClick'");
        target.tvLoginMethod = Utils.castView(view2131362123, R.id.tv_login_method, "field 'tvLoginMethod'", TextView.class);
        view2131362123.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'ivUserIcon'", ImageView.class);
        target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        view2131362101 = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'tvForget' and method 'onClick'");
        target.tvForget = Utils.castView(view2131362101, R.id.tv_forget_password, "field 'tvForget'", TextView.class);
        view2131362101.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
      target.actvInput = Utils.findRequiredViewAsType(source, R.id.actv, "field 'actvInput'", AutoCompleteTextView.class);
      // The logo is bound for its click only; no target field receives it.
      view2131361940 = Utils.findRequiredView(source, R.id.mIvLogo, "method 'onClick'");
      view2131361940.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
      }
      });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // A second call throws here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.ivBack = null;
        target.btLogin = null;
        target.tvSecurityCode = null;
        target.tvLoginMethod = null;
        target.ivUserIcon = null;
        target.etAccount = null;
        target.etPassword = null;
        target.tvForget = null;
        target.actvInput = null;

        // Listeners are removed before the references are dropped, so the views no longer hold the
        // anonymous listeners that capture the activity.
        view2131362249.setOnClickListener(null);
        view2131362249 = null;
        view2131362262.setOnClickListener(null);
        view2131362262 = null;
        view2131362123.setOnClickListener(null);
        view2131362123 = null;
        view2131362101.setOnClickListener(null);
        view2131362101 = null;
        view2131361940.setOnClickListener(null);
        view2131361940 = null;
    }
}
