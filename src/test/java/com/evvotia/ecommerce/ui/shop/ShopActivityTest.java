package com.evvotia.ecommerce.ui.shop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evvotia.common.beans.ecommerce.ItemAppNav;
import com.evvotia.common.network.RetrofitFactory;
import com.evvotia.ecommerce.R;
import com.evvotia.ecommerce.ui.goods.list.GoodsListGridAdapter;
import com.evvotia.ecommerce.ui.shop.category.ShopGoodsCatFragment;
import com.evvotia.ecommerce.ui.shop.customer.ShopCustomerFragment;
import com.evvotia.ecommerce.ui.shop.hotsell.ShopHotSellFragment;
import com.evvotia.ecommerce.ui.shop.search.SearchGoodsActivity;
import com.evvotia.smartsupermarket.AppTest;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShopActivityTest extends AppTest {

    private ShopActivity activity;

    /** The fragment of that class, once the activity has added it. */
    private <T extends Fragment> T page(Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void tab(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void decoratedShopShowsItsTabs() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopActivity.class).putExtra("shop_name", "正大饲料旗舰店")
                .putExtra("shop_id", 1).putExtra("shop_phone", "0531-88880001").putExtra("is_show_shop_name", 1).putExtra("is_show_shop_logo", 1);
        activity = Robolectric.buildActivity(ShopActivity.class, intent).setup().get();
        View home = page(ShopMainFragment.class).requireView();
        TabLayout tabs = home.findViewById(R.id.mTabLayout);
        waitUntil(() -> tabs.getTabCount() == 4 && page(ShopMainHomeFragment.class) != null
                && text(page(ShopMainHomeFragment.class).requireView(), R.id.mMv).length() > 0);
        assertEquals("蛋鸡料", tabs.getTabAt(1).getText().toString());
        View shopHome = page(ShopMainHomeFragment.class).requireView();
        assertTrue(text(shopHome, R.id.mMv).startsWith("正大饲料春季促销"));
        assertEquals("店铺推荐", text(shopHome, R.id.mTvTitle));
        assertEquals(3, ((RecyclerView) shopHome.findViewById(R.id.mRvGoods)).getAdapter().getItemCount());
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment eggs = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShopMainCatListFragment && f.requireArguments().getInt("cat_id") == 1001) {
                eggs = f;
            }
        }
        RecyclerView eggGoods = eggs.requireView().findViewById(R.id.mRvGoods);
        waitUntil(() -> ((GoodsListGridAdapter) eggGoods.getAdapter()).getData().size() == 2);

        tab(R.id.mLayoutHotSell);
        RecyclerView hot = page(ShopHotSellFragment.class).requireView().findViewById(R.id.mRvGoods);
        waitUntil(() -> hot.getChildCount() > 0);
        assertEquals("diy_sales_volume", server.last("item.search").param("orderBy"));
        assertEquals("不锈钢乳头饮水器", text(hot.getChildAt(0), R.id.mTvGoodsTitle));

        tab(R.id.mLayoutGoodsCat);
        View cats = page(ShopGoodsCatFragment.class).requireView();
        RecyclerView catList = cats.findViewById(R.id.mRvCat);
        waitUntil(() -> catList.getChildCount() == 3);
        assertEquals("育雏料", text(catList.getChildAt(1), R.id.mTvCatName));
        assertEquals("预混料", text(((RecyclerView) cats.findViewById(R.id.mRvCatDetail)).getChildAt(0), R.id.mTvCatName));

        tab(R.id.mLayoutCustomerService);
        View customer = page(ShopCustomerFragment.class).requireView();
        assertEquals("正大饲料旗舰店", text(customer, R.id.mTvShopName));
        customer.findViewById(R.id.mTvCall).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0531-88880001", dial.getDataString());
        customer.findViewById(R.id.mIvBack).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page(ShopCustomerFragment.class).isHidden());
        assertFalse(page(ShopMainFragment.class).isHidden());
    }

    @Test
    public void searchInAShopFindsOnlyItsGoods() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchGoodsActivity.class).putExtra("id", 1);
        SearchGoodsActivity search = Robolectric.buildActivity(SearchGoodsActivity.class, intent).setup().get();
        search.findViewById(R.id.mTvSearch).performClick();
        assertEquals("关键字不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.mEtSearch)).setText("蛋鸡");
        search.findViewById(R.id.mTvSearch).performClick();
        RecyclerView goods = search.findViewById(R.id.mRvGoods);
        waitUntil(() -> goods.getChildCount() > 0);
        assertEquals("1", server.last("item.search").param("shop_id"));
        assertEquals(2, ((GoodsListGridAdapter) goods.getAdapter()).getData().size());
    }

    @Test
    public void theShopsGoodsNavGoesIntoABundle() throws Exception {
        ItemAppNav nav = RetrofitFactory.getEcommerceRequestApi().getShopData("shop.decorate", 1).execute().body().getResult().getAppshowitems();
        Bundle bundle = new Bundle();
        bundle.putSerializable("nav", nav);
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeBundle(bundle);
            parcel.setDataPosition(0);
            Bundle read = parcel.readBundle(ItemAppNav.class.getClassLoader());
            assertEquals("店铺推荐", ((ItemAppNav) read.getSerializable("nav")).getParams().getTagsname());
        } finally {
            parcel.recycle();
        }
    }

    @Test
    public void anUndecoratedShopShowsItsName() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopEmptyActivity.class).putExtra("shop_name", "哈药兽药专营店");
        ShopEmptyActivity empty = Robolectric.buildActivity(ShopEmptyActivity.class, intent).setup().get();
        assertEquals("哈药兽药专营店", text(empty.getWindow().getDecorView(), R.id.mTvShopName));
        empty.findViewById(R.id.mIvBack).performClick();
        assertTrue(empty.isFinishing());
    }
}
