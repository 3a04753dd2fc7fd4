package com.evvotia.ecommerce.ui.order.edit;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvotia.common.beans.ecommerce.CustomerItem;
import com.evvotia.ecommerce.EcommerceTest;
import com.evvotia.ecommerce.R;
import com.evvotia.ecommerce.ui.order.detail.OrderDetailsActivity;
import com.evvotia.ecommerce.ui.order.editHistory.OrderEditHistoryActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EditOrderActivityTest extends EcommerceTest {

    private static OrderDetailsActivity details(String tid, int button) {
        OrderDetailsActivity screen = Robolectric.buildActivity(OrderDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class).putExtra("tid", tid)).setup().get();
        waitUntil(() -> screen.findViewById(button).getVisibility() == View.VISIBLE);
        return screen;
    }

    /** Another address and a normal invoice are saved on the stand-in; the history then lists the version before. */
    @Test
    public void editAddressAndInvoiceThenSeeTheHistory() throws Exception {
        String tid = newOrder(1031, 2f, 1);
        details(tid, R.id.mTvEditOrder).findViewById(R.id.mTvEditOrder).performClick();
        EditOrderActivity edit = started(EditOrderActivity.class);

        edit.findViewById(R.id.mTvEdit).performClick();
        ArrayList<CustomerItem> chosen = new ArrayList<>();
        chosen.add(new CustomerItem("东关街12号", 3, "370000,370100,370102", "山东省/济南市/历下区", "C002", 1, "13700000002", "赵六",
                "", 2f, "", true, 0, 1));
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, 1,
                new Intent().putParcelableArrayListExtra("selected_add", chosen));

        edit.findViewById(R.id.mLayoutInvoice).performClick();
        View sheet = edit.mInvoiceView;
        sheet.findViewById(R.id.mTvCommonInvoice).performClick();
        ((EditText) sheet.findViewById(R.id.mEtTitle)).setText("新城农资超市");
        ((EditText) sheet.findViewById(R.id.mEtConsigneeName)).setText("张店长");
        ((EditText) sheet.findViewById(R.id.mEtConsigneeAddress)).setText("新城区幸福路8号");
        ((EditText) sheet.findViewById(R.id.mEtConsigneePhone)).setText("13800000001");
        sheet.findViewById(R.id.mTvDetails).performClick();
        sheet.findViewById(R.id.mTvConfirm1).performClick();
        edit.findViewById(R.id.mTvSave).performClick();
        waitUntil(() -> edit.sureDialog.isShowing());
        assertEquals("修改成功", edit.sureDialog.getContentView().getText().toString());
        edit.sureDialog.getSureView().performClick();
        assertTrue(edit.isFinishing());

        JsonObject order = order(tid);
        JsonObject line = order.getAsJsonArray("goods").get(0).getAsJsonObject();
        assertEquals(3, line.getAsJsonArray("address_num").get(0).getAsJsonObject().get("addr_id").getAsInt());
        assertEquals("normal", str(order, "invoice_type"));
        assertEquals("新城农资超市", str(order, "invoice_content"));
        assertEquals("张店长", str(order.getAsJsonObject("invoice_address"), "name"));

        details(tid, R.id.mTvEditHistory).findViewById(R.id.mTvEditHistory).performClick();
        OrderEditHistoryActivity history = started(OrderEditHistoryActivity.class);
        RecyclerView versions = history.findViewById(R.id.mRvOrderHistory);
        waitUntil(() -> versions.getAdapter().getItemCount() == 1);
        assertEquals(tid, server.last("trade.get.versions").param("tid"));
        history.findViewById(R.id.mLayoutInvoice).performClick();
        waitUntil(() -> history.getSupportFragmentManager().findFragmentByTag("1111") != null);
        assertEquals("新城农资超市", ((TextView) history.getSupportFragmentManager().findFragmentByTag("1111").requireView()
                .findViewById(R.id.mTvInvoiceTitle)).getText().toString());
    }
}
