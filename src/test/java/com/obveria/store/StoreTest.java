package com.obveria.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.evvotia.common.utils.UserInfoHelper;
import com.evvotia.smartsupermarket.AppTest;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Base of the store module's tests: logs in as the seed shop owner (market m1) and reads the stand-in's store. */
public abstract class StoreTest extends AppTest {

    protected FragmentActivity host;
    protected Fragment home;

    @Before
    public void logIn() {
        UserInfoHelper.setToken(server.state().tokenOf("13800000001"));
    }

    /** The store home as the component hands it out, once its figures (and the category lists) arrived. */
    protected Fragment openHome() {
        home = CC.obtainBuilder("store").setActionName("mainPage").build().call().getDataItem("mainPageKey");
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        android.widget.TextView week = home.requireView().findViewById(R.id.mTvSale);
        waitUntil(() -> week.getText().length() > 0);
        return home;
    }

    /** Clicks a home tile (StoreFunItemView keeps its listener on its inner view). */
    protected void clickTile(int id) {
        ((ViewGroup) home.requireView().findViewById(id)).getChildAt(0).performClick();
    }

    /** The stock-in screen as the home's tile opens it, once its often used goods arrived. */
    protected com.obveria.store.ui.inStorage.InStorageActivity openInStorage() {
        openHome();
        clickTile(R.id.mInStorageView);
        com.obveria.store.ui.inStorage.InStorageActivity in = next(host, com.obveria.store.ui.inStorage.InStorageActivity.class);
        waitUntil(() -> ((RecyclerView) in.findViewById(R.id.mRvGoods)).getAdapter().getItemCount() > 0);
        return in;
    }

    /** The laid out row of a list at an adapter position. */
    protected static View rowView(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " is not laid out", holder);
        return holder.itemView;
    }

    protected static int count(Activity a, int listId) {
        return ((RecyclerView) a.findViewById(listId)).getAdapter().getItemCount();
    }

    /** Starts the activity that the given one started last, as the system would. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the activity that a component started last from the application context. */
    protected static <T extends Activity> T nextFromApp(Class<T> type) {
        Intent intent = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Clicks a view in the open dialog fragment that holds it, once such a dialog is open. */
    protected static void clickInDialog(FragmentActivity activity, int id) {
        waitUntil(() -> dialogView(activity, id) != null);
        dialogView(activity, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View dialogView(FragmentActivity activity, int id) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.getView() != null && f.getView().findViewById(id) != null) {
                return f.getView().findViewById(id);
            }
        }
        return null;
    }

    /** The data of the stand-in's answer to a GET, asked as the logged-in user. */
    protected static JsonElement ask(String pathAndQuery) throws java.io.IOException {
        okhttp3.Request request = new okhttp3.Request.Builder().url(server.url() + "/supermarket/f" + pathAndQuery)
                .header("token", server.state().tokenOf("13800000001")).build();
        String answer = new okhttp3.OkHttpClient().newCall(request).execute().body().string();
        return com.google.gson.JsonParser.parseString(answer).getAsJsonObject().get("data");
    }

    /** Confirms the picker shown last with its first rows chosen. */
    protected static void submitPicker() {
        android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View submit = find(picker.getWindow().getDecorView(), "确定");
        assertNotNull(submit);
        submit.performClick();
    }

    private static View find(View v, String text) {
        if (v instanceof android.widget.Button && text.contentEquals(((android.widget.Button) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static JsonObject market() {
        return server.state().data.getAsJsonObject("storeMarkets").getAsJsonObject("m1");
    }

    /** The stand-in's stock row of a material in a depot, or null. */
    protected static JsonObject stock(String depotId, String materialId) {
        synchronized (server.state()) {
            for (JsonElement e : market().getAsJsonArray("stock")) {
                JsonObject s = e.getAsJsonObject();
                if (s.get("depotId").getAsString().equals(depotId) && s.get("materialId").getAsString().equals(materialId)) {
                    return s.deepCopy();
                }
            }
        }
        return null;
    }

    protected static double qty(String depotId, String materialId) {
        JsonObject s = stock(depotId, materialId);
        return s == null ? 0 : s.get("qty").getAsDouble();
    }

    /** A row of one of the stand-in's store lists by id. */
    protected static JsonObject row(String list, String id) {
        synchronized (server.state()) {
            for (JsonElement e : market().getAsJsonArray(list)) {
                if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return e.getAsJsonObject().deepCopy();
                }
            }
        }
        return null;
    }

    protected static void setText(View v, String text) {
        ((android.widget.TextView) v).setText(text);
    }
}
