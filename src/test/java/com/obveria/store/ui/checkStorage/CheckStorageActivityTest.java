package com.obveria.store.ui.checkStorage;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evvotia.common.beans.store.Goods;
import com.obveria.store.R;
import com.obveria.store.StoreTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CheckStorageActivityTest extends StoreTest {

    /** A counted shortage is saved with the session's code, applied to the stand-in's stock on leaving, and shows in the log. */
    @Test
    public void countedShortageSetsStockAndShowsInLog() {
        CheckStorageActivity check = openCheck();
        double before = qty("d1", "g2");
        Dialog dialog = countDialog(check, "g2");
        assertEquals(String.valueOf((int) before), ((TextView) dialog.findViewById(R.id.mTvSystemStorage)).getText().toString());
        ((EditText) dialog.findViewById(R.id.mEtStorageNum)).setText(String.valueOf((int) before - 2));
        ((EditText) dialog.findViewById(R.id.mEtRemark)).setText("破损两袋");
        dialog.findViewById(R.id.mTvSure).performClick();
        waitUntil(() -> server.last("/store/inventorySheet/save") != null);
        com.google.gson.JsonObject sent = server.last("/store/inventorySheet/save").json.getAsJsonObject();
        assertEquals(2, sent.get("type").getAsInt());
        assertEquals(before, qty("d1", "g2"), 0.001);

        check.onBackPressed();
        waitUntil(() -> server.last("/store/inventory/submit") != null);
        assertEquals(sent.get("authorizationCode").getAsString(), server.last("/store/inventory/submit").param("authorizationCode"));
        waitUntil(() -> qty("d1", "g2") == before - 2);

        check.findViewById(R.id.toolbarRightText).performClick();
        CheckStorageLogActivity log = next(check, CheckStorageLogActivity.class);
        waitUntil(() -> count(log, R.id.mRvLog) > 0);
        TextView name = rowView(log.findViewById(R.id.mRvLog), 0).findViewById(R.id.mTvName);
        assertTrue(name.getText().toString().contains("新希望蛋鸡浓缩料"));
    }

    /** A decimal count typed from a lone "." (散装玉米, counted in kg) totals 0.00 until digits follow, and ".5" is saved as a shortage. */
    @Test
    public void decimalCountTypedFromALonePointKeepsTheDialogAndIsSavedAsShortage() {
        Dialog dialog = countDialog(openCheck(), "g7");
        EditText count = dialog.findViewById(R.id.mEtStorageNum);
        count.setText(".");
        assertEquals("0.00", ((TextView) dialog.findViewById(R.id.mTvAfterTotalPrice)).getText().toString());
        assertTrue(dialog.isShowing());

        count.setText(".5");
        ((EditText) dialog.findViewById(R.id.mEtRemark)).setText("散装称重");
        dialog.findViewById(R.id.mTvSure).performClick();
        waitUntil(() -> server.last("/store/inventorySheet/save") != null);
        com.google.gson.JsonObject sent = server.last("/store/inventorySheet/save").json.getAsJsonObject();
        assertEquals("g7", sent.get("materialId").getAsString());
        assertEquals(".5", sent.get("qty").getAsString());
        assertEquals(2, sent.get("type").getAsInt());
    }

    /** Opens the stocktake from the home tile and waits for its goods. */
    private CheckStorageActivity openCheck() {
        openHome();
        clickTile(R.id.mCheckView);
        CheckStorageActivity check = next(host, CheckStorageActivity.class);
        waitUntil(() -> count(check, R.id.mRvGoods) > 0);
        return check;
    }

    /** Opens the count dialog of these goods' row. */
    private static Dialog countDialog(CheckStorageActivity check, String goodsId) {
        RecyclerView list = check.findViewById(R.id.mRvGoods);
        List<?> rows = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        int at = -1;
        for (int i = 0; i < rows.size(); i++) {
            at = ((Goods) rows.get(i)).getId().equals(goodsId) ? i : at;
        }
        rowView(list, at).findViewById(R.id.mTvChangeGoodsStorage).performClick();
        return ShadowDialog.getLatestDialog();
    }
}
