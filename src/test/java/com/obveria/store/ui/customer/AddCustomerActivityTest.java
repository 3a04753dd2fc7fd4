package com.obveria.store.ui.customer;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evvotia.common.beans.store.Customer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obveria.store.R;
import com.obveria.store.StoreTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class AddCustomerActivityTest extends StoreTest {

    /** CC store/addCustomer -> the form -> confirm: the stand-in keeps the customer and the customer list shows it. */
    @Test
    public void addedCustomerIsListed() {
        assertTrue(CC.obtainBuilder("store").setActionName("addCustomer").build().call().isSuccess());
        AddCustomerActivity add = nextFromApp(AddCustomerActivity.class);
        waitUntil(() -> server.last("/sys/area/getTree") != null && server.last("/sys/ssm/dict") != null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) add.findViewById(R.id.mEtName)).setText("周八");
        ((EditText) add.findViewById(R.id.mEtFarmName)).setText("周八蛋鸡场");
        ((EditText) add.findViewById(R.id.mEtPhone)).setText("13700000088");
        ((EditText) add.findViewById(R.id.mEtAddress)).setText("东村5号");
        add.findViewById(R.id.mTvChooseAddress).performClick();
        submitPicker();
        add.findViewById(R.id.mTvCustomerType).performClick();
        submitPicker();
        add.findViewById(R.id.mTvYear).performClick();
        submitPicker();
        add.findViewById(R.id.mBtnSure).performClick();
        clickInDialog(add, R.id.mTvSure);
        waitUntil(add::isFinishing);

        JsonObject sent = server.last("/store/index/addCustomer").json.getAsJsonObject();
        assertEquals("370783", sent.get("areaId").getAsString());
        JsonObject kept = null;
        for (JsonElement e : market().getAsJsonArray("customers")) {
            kept = e.getAsJsonObject().get("name").getAsString().equals("周八") ? e.getAsJsonObject() : kept;
        }
        assertNotNull(kept);
        assertEquals("13700000088", kept.get("phone").getAsString());

        CustomerListActivity list = Robolectric.buildActivity(CustomerListActivity.class).setup().get();
        waitUntil(() -> count(list, R.id.mRvCustomer) > 0);
        boolean listed = false;
        for (Object c : ((BaseQuickAdapter<?, ?>) ((RecyclerView) list.findViewById(R.id.mRvCustomer)).getAdapter()).getData()) {
            listed |= "周八".equals(((Customer) c).getName());
        }
        assertTrue(listed);
    }

    private static org.robolectric.shadows.ShadowLooper shadowOf(android.os.Looper looper) {
        return org.robolectric.Shadows.shadowOf(looper);
    }
}
