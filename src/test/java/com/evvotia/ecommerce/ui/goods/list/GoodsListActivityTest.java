package com.evvotia.ecommerce.ui.goods.list;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvotia.ecommerce.R;
import com.evvotia.smartsupermarket.AppTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GoodsListActivityTest extends AppTest {

    private final List<JsonObject> added = new ArrayList<>();

    @After
    public void removeAddedGoods() {
        added.forEach(g -> server.state().list("ecGoods").remove(g));
    }

    /** Ten more on-sale drinkers (cat 311), viewed more and sold less than the seed's one. */
    private void addDrinkers() {
        JsonArray goods = server.state().list("ecGoods");
        JsonObject seed = null;
        for (int i = 0; i < goods.size(); i++) {
            if (goods.get(i).getAsJsonObject().get("item_id").getAsInt() == 107) {
                seed = goods.get(i).getAsJsonObject();
            }
        }
        for (int i = 1; i <= 10; i++) {
            JsonObject g = seed.deepCopy();
            g.addProperty("item_id", 9100 + i);
            g.addProperty("title", "饮水器配件" + i);
            g.addProperty("sold_quantity", i);
            g.addProperty("view_count", 5000 + i);
            goods.add(g);
            added.add(g);
        }
    }

    private static String title(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** The goods of the 饲料 category, with the brand filter drawer open. */
    private static GoodsListActivity feedWithTheFilterOpen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class)
                .putExtra("is_class", true).putExtra("cat_id", "1").putExtra("cat_name", "饲料");
        GoodsListActivity activity = Robolectric.buildActivity(GoodsListActivity.class, intent).setup().get();
        waitUntil(() -> ((RecyclerView) activity.findViewById(R.id.mRvBrand)).getAdapter() != null);
        activity.findViewById(R.id.mIvFilter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void keywordResultsSortSwitchToAListAndPage() {
        addDrinkers();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class).putExtra("keyword", "饮水器");
        GoodsListActivity activity = Robolectric.buildActivity(GoodsListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.mRvGoodsList);
        waitUntil(() -> list.getAdapter().getItemCount() >= 10);
        assertEquals("view_count desc", server.last("item.search").param("orderBy"));
        assertEquals("饮水器配件10", title(list, 0, R.id.mTvGoodsTitle));

        activity.findViewById(R.id.mTvSales).performClick();
        waitUntil(() -> server.last("item.search").param("orderBy").equals("sold_quantity desc") && list.getAdapter().getItemCount() >= 10);
        assertEquals("不锈钢乳头饮水器", title(list, 0, R.id.mTvGoodsTitle));

        activity.findViewById(R.id.mIvChangeShowMode).performClick();
        assertTrue(list.getAdapter() instanceof GoodsListAdapter);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("不锈钢乳头饮水器", title(list, 0, R.id.mTvGoodsName));

        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitUntil(() -> ((GoodsListAdapter) list.getAdapter()).getData().size() == 11);
        assertEquals("2", server.last("item.search").param("page_no"));
        assertEquals("sold_quantity desc", server.last("item.search").param("orderBy"));
    }

    @Test
    public void categoryResultsNarrowByTheFilterDrawer() {
        GoodsListActivity activity = feedWithTheFilterOpen();
        RecyclerView list = activity.findViewById(R.id.mRvGoodsList);
        RecyclerView brands = activity.findViewById(R.id.mRvBrand);
        assertEquals(3, ((GoodsListGridAdapter) list.getAdapter()).getData().size());
        assertEquals("1", server.last("item.search").param("cat_id"));
        assertEquals("新希望", title(brands, 1, R.id.mTvName));
        brands.getChildAt(1).performClick();
        activity.findViewById(R.id.mTvSure).performClick();
        waitUntil(() -> ((GoodsListGridAdapter) list.getAdapter()).getData().size() == 1);
        assertEquals("2", server.last("item.search").param("brand_id"));
        assertEquals("1", server.last("item.search").param("cat_id"));
        assertEquals("新希望蛋鸡浓缩料", title(list, 0, R.id.mTvGoodsTitle));
    }

    @Test
    public void aFilterTickedTwiceIsNotSentAndNoHitsShowTheEmptyView() {
        GoodsListActivity activity = feedWithTheFilterOpen();
        RecyclerView list = activity.findViewById(R.id.mRvGoodsList);
        RecyclerView brands = activity.findViewById(R.id.mRvBrand);
        brands.getChildAt(1).performClick();
        brands.getChildAt(1).performClick();
        server.clearReceived();
        activity.findViewById(R.id.mTvSure).performClick();
        waitUntil(() -> server.last("item.search") != null && ((GoodsListGridAdapter) list.getAdapter()).getData().size() == 3);
        assertEquals("", server.last("item.search").param("brand_id"));

        Intent none = new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class).putExtra("keyword", "无此商品");
        GoodsListActivity empty = Robolectric.buildActivity(GoodsListActivity.class, none).setup().get();
        waitUntil(() -> server.last("item.search").param("search_keywords").equals("无此商品"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("暂无数据", ((TextView) empty.findViewById(R.id.mTvEmpty)).getText().toString());
        assertTrue(empty.findViewById(R.id.mTvEmpty).isShown());
    }
}
