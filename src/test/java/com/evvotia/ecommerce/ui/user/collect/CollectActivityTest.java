package com.evvotia.ecommerce.ui.user.collect;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evvotia.ecommerce.R;
import com.evvotia.ecommerce.ui.user.UserCentreCase;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CollectActivityTest extends UserCentreCase {

    private final JsonObject feed = collect(101, 9001);
    private final JsonObject vaccine = collect(104, 9002);

    private static JsonObject collect(int itemId, int id) {
        JsonObject c = new JsonObject();
        c.addProperty("user_id", "u1");
        c.addProperty("item_id", itemId);
        c.addProperty("object_type", "goods");
        c.addProperty("create_time", 1705000000 + id);
        c.addProperty("gnotify_id", id);
        return c;
    }

    @Before
    public void twoFavourites() {
        server.state().list("ecCollects").add(feed);
        server.state().list("ecCollects").add(vaccine);
    }

    @After
    public void forget() {
        server.state().list("ecCollects").remove(feed);
        server.state().list("ecCollects").remove(vaccine);
    }

    /** Opens the favourites, switches to editing and ticks the first row (the newest: the vaccine). */
    private CollectActivity tickNewest() {
        login("13800000001");
        CollectActivity screen = Robolectric.buildActivity(CollectActivity.class, call("showCollect")).setup().get();
        RecyclerView list = screen.findViewById(R.id.mRvCollect);
        assertEquals("新城疫活疫苗(La Sota株)", text(row(list, 0), R.id.mTvGoodsName));
        assertEquals("正大5%蛋鸡预混料", text(row(list, 1), R.id.mTvGoodsName));
        screen.findViewById(R.id.toolbarRightText).performClick();
        row(list, 0).findViewById(R.id.mIvSelected).performClick();
        return screen;
    }

    @Test
    public void aFailedPageOfFavouritesIsAskedForAgain() {
        failing("user.itemcollect.list", 2);
        login("13800000001");
        CollectActivity screen = Robolectric.buildActivity(CollectActivity.class, call("showCollect")).setup().get();
        assertEquals("2", retryFailedPage(screen.findViewById(R.id.mRvCollect), "user.itemcollect.list"));
    }

    @Test
    public void removingAFavouriteDropsItHereAndOnTheServer() {
        CollectActivity screen = tickNewest();
        screen.findViewById(R.id.mTvDelete).performClick();
        waitUntil(() -> ShadowToast.showedToast("删除成功"));
        JsonArray left = server.state().list("ecCollects");
        assertFalse(left.contains(vaccine));
        assertTrue(left.contains(feed));
        RecyclerView list = screen.findViewById(R.id.mRvCollect);
        assertEquals(1, count(list));
        assertEquals("正大5%蛋鸡预混料", text(row(list, 0), R.id.mTvGoodsName));
        assertEquals(View.GONE, screen.findViewById(R.id.mLayoutDelete).getVisibility());
    }

    @Test
    public void aRemovalTheServerRefusesKeepsTheRow() {
        CollectActivity screen = tickNewest();
        server.state().list("ecCollects").remove(vaccine);   // removed meanwhile on another device
        screen.findViewById(R.id.mTvDelete).performClick();
        waitUntil(() -> ShadowToast.showedToast("收藏不存在"));
        assertFalse(ShadowToast.showedToast("删除成功"));
        assertEquals(2, count(screen.findViewById(R.id.mRvCollect)));
    }
}
