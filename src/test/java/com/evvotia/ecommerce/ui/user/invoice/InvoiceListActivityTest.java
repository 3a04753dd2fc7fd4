package com.evvotia.ecommerce.ui.user.invoice;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.evvotia.common.beans.ecommerce.InvoiceItem;
import com.evvotia.ecommerce.R;
import com.evvotia.ecommerce.ui.user.UserCentreCase;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InvoiceListActivityTest extends UserCentreCase {

    private final List<InvoiceItem> chosen = new ArrayList<>();

    @Subscriber(tag = "select_invoice")
    private void onSelected(InvoiceItem item) {
        chosen.add(item);
    }

    private static InvoiceListActivity open() {
        login("13800000001");
        return Robolectric.buildActivity(InvoiceListActivity.class, call("invoice")).setup().get();
    }

    private static void fill(AddInvoiceActivity form, String title) {
        type(form, R.id.mEtInvoiceTitle, title);
        type(form, R.id.mEtTaxpayerId, "91370100MA3C000009");
        type(form, R.id.mEtCompanyAddress, "历下区泉城路1号");
        type(form, R.id.mEtBankName, "工商银行");
        type(form, R.id.mEtBankId, "6222000000000000009");
        type(form, R.id.mEtPhone, "053188880009");
        form.findViewById(R.id.mBtnSave).performClick();
        waitUntil(form::isFinishing);
    }

    private static JsonObject detail(String title) {
        for (var e : server.state().list("ecInvoices")) {
            JsonObject d = JsonParser.parseString(e.getAsJsonObject().get("detail").getAsString()).getAsJsonObject();
            if (title.equals(d.get("invoiceTitle").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void invoicesAreAddedEditedAndDeleted() {
        InvoiceListActivity list = open();
        RecyclerView rows = list.findViewById(R.id.mRvInvoice);
        assertEquals("新城农资超市", text(row(rows, 0), R.id.mTvInvoiceName));

        list.findViewById(R.id.mTvAddInvoice).performClick();
        Intent add = next(list);
        fill(Robolectric.buildActivity(AddInvoiceActivity.class, add).setup().get(), "新城农资二店");
        assertEquals("u1", detail("新城农资二店").get("userId").getAsString());
        shadowOf(list).receiveResult(add, 0, null);
        waitUntil(() -> count(rows) == 2);
        assertEquals("新城农资二店", text(row(rows, 1), R.id.mTvInvoiceName));

        row(rows, 1).findViewById(R.id.mTvEdit).performClick();
        Intent edit = next(list);
        fill(Robolectric.buildActivity(AddInvoiceActivity.class, edit).setup().get(), "新城农资三店");
        assertNull(detail("新城农资二店"));
        assertEquals("工商银行", JsonParser.parseString(detail("新城农资三店").get("detail").getAsString())
                .getAsJsonObject().get("bankName").getAsString());
        shadowOf(list).receiveResult(edit, 0, null);
        waitUntil(() -> "新城农资三店".equals(text(row(rows, 1), R.id.mTvInvoiceName)));

        row(rows, 1).findViewById(R.id.mTvEdit).performClick();
        AddInvoiceActivity delete = Robolectric.buildActivity(AddInvoiceActivity.class, next(list)).setup().get();
        delete.findViewById(R.id.toolbarRightText).performClick();
        clickInDialog("确定");
        waitUntil(delete::isFinishing);
        assertTrue(ShadowToast.showedToast("删除成功"));
        assertNull(detail("新城农资三店"));
    }

    @Test
    public void aDeleteTheServerRefusesKeepsTheFormOpen() {
        InvoiceListActivity list = open();
        row(list.findViewById(R.id.mRvInvoice), 0).findViewById(R.id.mTvEdit).performClick();
        AddInvoiceActivity form = Robolectric.buildActivity(AddInvoiceActivity.class, next(list)).setup().get();
        JsonObject seed = detail("新城农资超市");
        seed.addProperty("userId", "u2");   // meanwhile no longer this user's
        try {
            form.findViewById(R.id.toolbarRightText).performClick();
            clickInDialog("确定");
            waitUntil(() -> ShadowToast.showedToast("发票不存在"));
            assertFalse(ShadowToast.showedToast("删除成功"));
            assertFalse(form.isFinishing());
        } finally {
            seed.addProperty("userId", "u1");
        }
    }

    @Test
    public void anOrderChoosesAnInvoiceForItsShop() {
        login("13800000001");
        EventBus.getDefault().register(this);
        try {
            Intent choose = new Intent(RuntimeEnvironment.getApplication(), InvoiceListActivity.class).putExtra("id", 2);
            InvoiceListActivity list = Robolectric.buildActivity(InvoiceListActivity.class, choose).setup().get();
            row(list.findViewById(R.id.mRvInvoice), 0).performClick();
            assertTrue(list.isFinishing());
            assertEquals(1, chosen.size());
            assertEquals(2, chosen.get(0).getShopId());
            assertEquals(1, chosen.get(0).getId());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
