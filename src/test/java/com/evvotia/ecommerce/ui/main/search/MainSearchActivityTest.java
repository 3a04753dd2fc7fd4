package com.evvotia.ecommerce.ui.main.search;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvotia.ecommerce.R;
import com.evvotia.ecommerce.ui.goods.list.GoodsListActivity;
import com.evvotia.ecommerce.ui.shop.ShopActivity;
import com.evvotia.ecommerce.ui.shop.ShopEmptyActivity;
import com.evvotia.smartsupermarket.AppTest;
import com.google.android.material.tabs.TabLayout;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MainSearchActivityTest extends AppTest {

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static Intent search(MainSearchActivity activity, String keyword) {
        ((EditText) activity.findViewById(R.id.mEtSearch)).setText(keyword);
        activity.findViewById(R.id.mTvSearch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void goodsSearchKeepsItsHistoryAndOpensTheGoodsList() {
        ActivityController<MainSearchActivity> first = Robolectric.buildActivity(MainSearchActivity.class).setup();
        RecyclerView hot = first.get().findViewById(R.id.mRvHotSearch);
        waitUntil(() -> hot.getAdapter().getItemCount() == 3);
        assertEquals("新城疫疫苗", text(hot, 1, R.id.mTvSearchKeyword));

        Intent list = search(first.get(), "蛋鸡");
        assertEquals(GoodsListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("蛋鸡", list.getStringExtra("keyword"));
        hot.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("饮水器", shadowOf(first.get()).getNextStartedActivity().getStringExtra("keyword"));
        assertEquals(List.of("饮水器", "蛋鸡"), Hawk.get("goods_search_keyword"));
        first.pause().stop().destroy();

        MainSearchActivity again = Robolectric.buildActivity(MainSearchActivity.class).setup().get();
        RecyclerView history = again.findViewById(R.id.mRvHistorySearch);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, history.getAdapter().getItemCount());
        assertEquals("蛋鸡", text(history, 1, R.id.mTvSearchKeyword));
    }

    @Test
    public void shopSearchListsTheMatchingShopsAndOpensThem() {
        MainSearchActivity activity = Robolectric.buildActivity(MainSearchActivity.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.mTabLayout)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        Intent found = search(activity, "店");
        assertEquals(SearchShopActivity.class.getName(), found.getComponent().getClassName());
        assertEquals(List.of("店"), Hawk.get("shop_search_keyword"));

        SearchShopActivity shops = Robolectric.buildActivity(SearchShopActivity.class, found).setup().get();
        RecyclerView rows = shops.findViewById(R.id.mRvGoodsList);
        waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("店", server.last("shop.search.list").param("shop_name"));
        assertEquals("正大饲料旗舰店", text(rows, 0, R.id.mTvShopName));
        rows.getChildAt(0).findViewById(R.id.mTvInShop).performClick();
        Intent shop = shadowOf(shops).getNextStartedActivity();
        assertEquals(ShopActivity.class.getName(), shop.getComponent().getClassName());
        rows.getChildAt(1).findViewById(R.id.mTvInShop).performClick();
        Intent empty = shadowOf(shops).getNextStartedActivity();
        assertEquals(ShopEmptyActivity.class.getName(), empty.getComponent().getClassName());
        assertEquals("哈药兽药专营店", empty.getStringExtra("shop_name"));
    }

    @Test
    public void historyEntriesAreDeletedOneByOneOrCleared() {
        Hawk.put("goods_search_keyword", new ArrayList<>(List.of("饲料", "疫苗", "饮水器")));
        MainSearchActivity activity = Robolectric.buildActivity(MainSearchActivity.class).setup().get();
        RecyclerView history = activity.findViewById(R.id.mRvHistorySearch);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.mTvDelete).performClick();
        history.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("饲料", "饮水器"), Hawk.get("goods_search_keyword"));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        activity.findViewById(R.id.mTvClear).performClick();
        assertEquals(List.of(), Hawk.get("goods_search_keyword"));
        assertEquals(0, history.getAdapter().getItemCount());
    }
}
