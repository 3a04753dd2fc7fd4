package com.obveria.store.ui.supplier;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evvotia.common.beans.store.Store;
import com.google.gson.JsonElement;
import com.obveria.store.R;
import com.obveria.store.StoreTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SupplierListActivityTest extends StoreTest {

    /** A supplier added in the dialog is kept by the stand-in, listed again, and returned as the chosen supplier. */
    @Test
    public void addedSupplierIsListedAndChosen() {
        SupplierListActivity list = Robolectric.buildActivity(SupplierListActivity.class).setup().get();
        waitUntil(() -> count(list, R.id.mRvSupplier) > 0);
        int before = count(list, R.id.mRvSupplier);
        list.findViewById(R.id.toolbarRightText).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            if (f instanceof AddSupplierDialog) {
                ((TextView) f.requireView().findViewById(R.id.mEtSupplierName)).setText("鲁西兽药");
                ((EditText) f.requireView().findViewById(R.id.mEtSupplierPhone)).setText("13600000077");
            }
        }
        clickInDialog(list, R.id.mTvOk);
        waitUntil(() -> count(list, R.id.mRvSupplier) == before + 1);
        boolean kept = false;
        for (JsonElement e : market().getAsJsonArray("suppliers")) {
            kept |= e.getAsJsonObject().get("name").getAsString().equals("鲁西兽药");
        }
        assertTrue(kept);

        @SuppressWarnings("unchecked")
        List<Store> rows = (List<Store>) (List<?>) ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>)
                ((androidx.recyclerview.widget.RecyclerView) list.findViewById(R.id.mRvSupplier)).getAdapter()).getData();
        int at = -1;
        for (int i = 0; i < rows.size(); i++) {
            at = rows.get(i).getName().equals("鲁西兽药") ? i : at;
        }
        rowView(list.findViewById(R.id.mRvSupplier), at).performClick();
        list.findViewById(R.id.mBtnOk).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals("鲁西兽药", ((Store) shadowOf(list).getResultIntent().getSerializableExtra("data")).getName());
    }
}
