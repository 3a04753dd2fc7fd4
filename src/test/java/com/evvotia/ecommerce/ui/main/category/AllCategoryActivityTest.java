package com.evvotia.ecommerce.ui.main.category;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvotia.ecommerce.R;
import com.evvotia.ecommerce.ui.goods.list.GoodsListActivity;
import com.evvotia.smartsupermarket.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AllCategoryActivityTest extends AppTest {

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void threeLevelsThenAChildOpensItsGoodsList() {
        AllCategoryActivity activity = Robolectric.buildActivity(AllCategoryActivity.class).setup().get();
        RecyclerView top = activity.findViewById(R.id.mRvCat);
        RecyclerView groups = activity.findViewById(R.id.mRvCatDetail);
        waitUntil(() -> top.getAdapter().getItemCount() == 3);
        assertEquals("饲料", text(top, 0, R.id.mTvCatName));
        assertEquals("蛋鸡饲料", text(groups, 0, R.id.mTvCatName));

        top.getChildAt(1).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("疫苗", text(groups, 0, R.id.mTvCatName));
        RecyclerView children = groups.getChildAt(0).findViewById(R.id.mRvGoods);
        assertEquals(2, children.getAdapter().getItemCount());
        assertEquals("禽流感疫苗", text(children, 1, R.id.mTvGoodsTitle));

        children.getChildAt(1).performClick();
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("212", list.getStringExtra("cat_id"));
        assertEquals("疫苗", list.getStringExtra("cat_name"));
        assertTrue(list.getBooleanExtra("is_class", false));
    }
}
