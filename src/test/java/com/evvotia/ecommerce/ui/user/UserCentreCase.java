package com.evvotia.ecommerce.ui.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.evvotia.smartsupermarket.AppTest;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** The user centre's tests: a seed user signed in as the login stores him, screens opened by CC. */
public abstract class UserCentreCase extends AppTest {

    /** Stores the seed user of this phone as the login does (token, user and market codes, phone). */
    protected static JsonObject login(String phone) {
        JsonObject u = server.state().userByPhone(phone);
        Hawk.put("token", server.state().tokenOf(phone));
        for (String key : new String[]{"csmCode", "marketCsmCode", "phone", "name", "marketId"}) {
            Hawk.put(key, u.get(key).getAsString());
        }
        return u;
    }

    /** Calls the e-commerce component's action; answers the screen it asked to start. */
    protected static Intent call(String action) {
        CC.obtainBuilder("ecommerce").setActionName(action).build().call();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static View row(RecyclerView list, int position) {
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (list.getAdapter() != null && position < list.getAdapter().getItemCount()) {
                list.scrollToPosition(position);
            }
            return list.getAdapter() != null && list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The rows a list shows (its adapter's data, without a load-more row). */
    protected static int count(RecyclerView list) {
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Clicks the view showing this text in the latest dialog. */
    protected static void clickInDialog(String label) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View hit = find(dialog.getWindow().getDecorView(), label);
        if (hit == null) {
            throw new AssertionError("no \"" + label + "\" in the dialog");
        }
        hit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers "completed" in the bank-pay question the screen shows after handing over to the bank app. */
    protected static void bankPayCompleted(androidx.fragment.app.FragmentActivity screen) {
        waitUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("") != null);
        androidx.fragment.app.Fragment dialog = screen.getSupportFragmentManager().findFragmentByTag("");
        dialog.requireView().findViewById(com.evvotia.ecommerce.R.id.mBtnCompleted).performClick();
    }

    private static View find(View v, String label) {
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText()) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = find(((ViewGroup) v).getChildAt(i), label);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }
}
