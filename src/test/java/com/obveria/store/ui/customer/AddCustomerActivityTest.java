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
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obveria.store.R;
import com.obveria.store.StoreTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class AddCustomerActivityTest extends StoreTest {

    /** CC store/addCustomer -> the form, the first area, type and year of each picker -> confirm; what the app sent. */
    private JsonObject addCustomer(String name, String phone) {
        assertTrue(CC.obtainBuilder("store").setActionName("addCustomer").build().call().isSuccess());
        AddCustomerActivity add = nextFromApp(AddCustomerActivity.class);
        waitUntil(() -> server.last("/sys/area/getTree") != null && server.last("/sys/ssm/dict") != null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) add.findViewById(R.id.mEtName)).setText(name);
        ((EditText) add.findViewById(R.id.mEtFarmName)).setText(name + "蛋鸡场");
        ((EditText) add.findViewById(R.id.mEtPhone)).setText(phone);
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
        return server.last("/store/index/addCustomer").json.getAsJsonObject();
    }

    /** CC store/addCustomer -> the form -> confirm: the stand-in keeps the customer and the customer list shows it. */
    @Test
    public void addedCustomerIsListed() {
        JsonObject sent = addCustomer("周八", "13700000088");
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

    /** A city with no counties, picked as the area: the customer is added under the city's id. */
    @Test
    public void cityWithNoCountiesIsTheArea() {
        JsonArray areas = server.state().list("storeAreas");
        JsonArray seeded = areas.deepCopy();
        while (areas.size() > 0) {
            areas.remove(0);
        }
        areas.add(JsonParser.parseString("{id:'440000',name:'广东省',parentId:'0',child:[{id:'441900',name:'东莞市',parentId:'440000',child:[]}]}"));
        areas.addAll(seeded);
        try {
            assertEquals("441900", addCustomer("周九", "13700000099").get("areaId").getAsString());
        } finally {
            server.reset();
        }
    }

    private static org.robolectric.shadows.ShadowLooper shadowOf(android.os.Looper looper) {
        return org.robolectric.Shadows.shadowOf(looper);
    }
}
