package com.obveria.store.ui.inStorage;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.evvotia.common.beans.store.Goods;
import com.evvotia.common.beans.store.Store;
import com.obveria.store.R;
import com.obveria.store.StoreTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InStorageActivityTest extends StoreTest {

    /** Home tile -> often used goods (the category strip shows its names) -> quantity, gift and price -> the stand-in's stock and moving average cost rise. */
    @Test
    public void stockInRaisesStockAndMovingAverageCost() {
        openHome();
        clickTile(R.id.mInStorageView);
        InStorageActivity in = next(host, InStorageActivity.class);
        waitUntil(() -> server.last("/store/EntryDepot/getFrequentlyUsed") != null);
        waitUntil(() -> ((androidx.recyclerview.widget.RecyclerView) in.findViewById(R.id.mRvGoods)).getAdapter().getItemCount() > 0);
        // the category strip above the goods: a category's name has the room its text needs
        waitUntil(() -> count(in, R.id.mRvGoodsCategory) > 0);
        TextView category = rowView(in.findViewById(R.id.mRvGoodsCategory), 0).findViewById(R.id.mTvTitle);
        assertTrue(category.getText() + " is squeezed", category.getWidth()
                >= category.getPaint().measureText(category.getText().toString()) + category.getTotalPaddingLeft() + category.getTotalPaddingRight());
        in.findViewById(R.id.mBtnNext).performClick();

        Intent toStep2 = shadowOf(in).peekNextStartedActivity();
        Goods goods = toStep2.getParcelableExtra("goods");
        Store store = (Store) toStep2.getSerializableExtra("store");
        double before = qty(store.getId(), goods.getId());
        double cost = stock(store.getId(), goods.getId()).get("cost").getAsDouble();
        InStorageStep2Activity step2 = next(in, InStorageStep2Activity.class);
        waitUntil(() -> server.last("/store/deliveryItem/getMovingAverageCost") != null);
        ((EditText) step2.findViewById(R.id.mLayoutNum).findViewById(R.id.mEtNum)).setText("10");
        ((EditText) step2.findViewById(R.id.mLayoutGive).findViewById(R.id.mEtNum)).setText("2");
        ((EditText) step2.findViewById(R.id.mEtPrice)).setText("130");
        step2.findViewById(R.id.mBtnEnter).performClick();
        clickInDialog(step2, R.id.mTvSure);
        waitUntil(() -> shadowOf(step2).peekNextStartedActivity() != null);

        assertEquals(before + 12, qty(store.getId(), goods.getId()), 0.001);
        double avg = Math.round((before * cost + 10 * 130) / (before + 12) * 100) / 100.0;
        assertEquals(avg, stock(store.getId(), goods.getId()).get("cost").getAsDouble(), 0.001);
        InStorageCompletedActivity done = next(step2, InStorageCompletedActivity.class);
        assertEquals(store.getName(), ((TextView) done.findViewById(R.id.mTvStorageName)).getText().toString());

        // "continue stock-in" starts a new stock-in for the same store
        done.findViewById(R.id.toolbarRightText).performClick();
        InStorageActivity again = next(done, InStorageActivity.class);
        assertNotNull(again.findViewById(R.id.mRvGoods));
        assertEquals("入库单", ((TextView) again.findViewById(R.id.toolbarTitle)).getText().toString());
    }

    /** A price begun with a lone decimal point: the total shows 0.00 and stock-in is refused for its price, with nothing sent. */
    @Test
    public void aLonePointAsPriceIsRefused() {
        InStorageActivity in = openInStorage();
        in.findViewById(R.id.mBtnNext).performClick();
        InStorageStep2Activity step2 = next(in, InStorageStep2Activity.class);
        ((EditText) step2.findViewById(R.id.mLayoutNum).findViewById(R.id.mEtNum)).setText("10");
        ((EditText) step2.findViewById(R.id.mEtPrice)).setText(".");
        assertEquals("0.00", ((TextView) step2.findViewById(R.id.mTvTotalPrice)).getText().toString());
        step2.findViewById(R.id.mBtnEnter).performClick();
        clickInDialog(step2, R.id.mTvSure);
        assertEquals("入库单价须大于0！", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("/store/EntryDepot/save"));
    }
}
