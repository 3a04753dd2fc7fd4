package com.evvotia.ecommerce.ui.user.address;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evvotia.common.beans.ecommerce.Customer;
import com.evvotia.common.beans.ecommerce.CustomerItem;
import com.evvotia.ecommerce.R;
import com.evvotia.ecommerce.ui.user.UserCentreCase;
import com.evvotia.ecommerce.ui.user.address.edit.EditAddressActivity;
import com.evvotia.ecommerce.ui.user.address.search.AddressSearchActivity;
import com.evvotia.ecommerce.ui.user.address.search.AddressSearchResultActivity;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class AddressActivityTest extends UserCentreCase {

    private static RecyclerView page(AddressActivity screen, int tab) {
        ViewPager pager = screen.findViewById(R.id.mViewPager);
        Fragment f = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(tab);
        return f.requireView().findViewById(R.id.mRvAddress);
    }

    /** Fills the editor (region: the picker's first province, city and county) and saves it. */
    private static ShadowActivity save(Intent request, String name) {
        EditAddressActivity edit = Robolectric.buildActivity(EditAddressActivity.class, request).setup().get();
        waitUntil(() -> {
            edit.findViewById(R.id.mTvAddress).performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        clickInDialog("确定");
        type(edit, R.id.mEtUserName, name);
        type(edit, R.id.mEtUserPhone, "13700000009");
        type(edit, R.id.mEtDetailAddress, "创业路1号");
        edit.findViewById(R.id.mBtnSave).performClick();
        waitUntil(edit::isFinishing);
        return shadowOf(edit);
    }

    @Test
    public void theCustomerListAddsEditsAndDeletesTheMarketsAddresses() {
        login("13800000001");
        AddressActivity screen = Robolectric.buildActivity(AddressActivity.class, call("showAddress")).setup().get();
        ViewPager pager = screen.findViewById(R.id.mViewPager);
        assertEquals("超市", pager.getAdapter().getPageTitle(0));
        RecyclerView list = page(screen, 0);
        assertEquals("张店长", text(row(list, 1), R.id.mTvName));

        row(list, 0).findViewById(R.id.mIvAddAddress).performClick();
        Intent add = next(screen);
        ShadowActivity added = save(add, "新地址");
        assertEquals(1, added.getResultCode());
        JsonObject stored = server.state().find("ecAddresses", "name", "新地址");
        assertEquals("MCSM0001", stored.get("customer_uuid").getAsString());
        assertEquals("山东省/济南市/历下区", stored.get("area_name").getAsString());
        shadowOf(screen).receiveResult(add, 1, added.getResultIntent());
        View row = row(list, 2);
        assertEquals("新地址", text(row, R.id.mTvName));

        row.findViewById(R.id.mIvEditAddress).performClick();
        Intent edit = next(screen);
        ShadowActivity edited = save(edit, "改过的地址");
        assertEquals(2, edited.getResultCode());
        assertEquals("改过的地址", stored.get("name").getAsString());
        shadowOf(screen).receiveResult(edit, 2, edited.getResultIntent());
        assertEquals("改过的地址", text(row(list, 2), R.id.mTvName));

        row(list, 2).findViewById(R.id.mIvEditAddress).performClick();
        Intent remove = next(screen);
        EditAddressActivity delete = Robolectric.buildActivity(EditAddressActivity.class, remove).setup().get();
        delete.findViewById(R.id.toolbarRightText).performClick();
        clickInDialog("确定");
        waitUntil(() -> server.state().find("ecAddresses", "name", "改过的地址") == null);
        clickInDialog("确定");   // 删除成功
        assertEquals(3, shadowOf(delete).getResultCode());
        shadowOf(screen).receiveResult(remove, 3, null);
        assertEquals(2, count(list));
    }

    /** The address screen as an order opens it to pick a delivery address. */
    private static AddressActivity pickForAnOrder() {
        login("13800000001");
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), AddressActivity.class).putExtra("owner", "self")
                .putExtra("model", "feed").putParcelableArrayListExtra("selected_add", new ArrayList<CustomerItem>());
        return Robolectric.buildActivity(AddressActivity.class, pick).setup().get();
    }

    @Test
    public void aSearchPicksACustomersAddressAndIsRemembered() {
        Hawk.delete("history_search_keyword");
        AddressActivity screen = pickForAnOrder();
        screen.findViewById(R.id.mTvSearch).performClick();
        AddressSearchActivity search = Robolectric.buildActivity(AddressSearchActivity.class, next(screen)).setup().get();
        type(search, R.id.mEtSearch, "王五");
        search.findViewById(R.id.mTvSearch).performClick();
        assertEquals(List.of("王五"), Hawk.get("history_search_keyword"));

        AddressSearchResultActivity results = Robolectric.buildActivity(AddressSearchResultActivity.class, next(search)).setup().get();
        RecyclerView list = results.findViewById(R.id.mRvAddress);
        assertEquals("王五蛋鸡场", text(row(list, 0), R.id.mTvFarmName));
        assertEquals("山东省 济南市 历城区 幸福村3组", text(row(list, 1), R.id.mTvAddress));
        assertEquals(2, count(list));
        row(list, 1).performClick();
        results.findViewById(R.id.mTvConfirm).performClick();
        assertEquals(1, shadowOf(screen).getResultCode());
        ArrayList<CustomerItem> chosen = shadowOf(screen).getResultIntent().getParcelableArrayListExtra("selected_add");
        assertEquals(2, chosen.get(0).getAddr_id());
    }

    @Test
    public void anOrderPicksOneOfTheMarketsAddresses() {
        AddressActivity screen = pickForAnOrder();
        RecyclerView list = page(screen, 0);
        row(list, 1).performClick();
        screen.findViewById(R.id.mTvConfirm).performClick();
        assertEquals(1, shadowOf(screen).getResultCode());
        ArrayList<CustomerItem> chosen = shadowOf(screen).getResultIntent().getParcelableArrayListExtra("selected_add");
        assertEquals(1, chosen.size());
        assertEquals(1, chosen.get(0).getAddr_id());
        assertNull(server.last("user.address.add"));
    }

    /** With a customer's group opened above another, a tap on the other's title or its close button closes that one. */
    @Test
    public void aGroupClosesAfterAGroupAboveItOpenedOrClosed() {
        List<JsonObject> more = new ArrayList<>();
        for (String uuid : List.of("C001", "C002")) {   // a second address for each of the first two farms
            JsonObject a = server.state().find("ecAddresses", "customer_uuid", uuid).deepCopy();
            a.addProperty("addr_id", 100 + more.size());
            more.add(a);
            server.state().list("ecAddresses").add(a);
        }
        try {
            login("13800000001");
            AddressActivity screen = Robolectric.buildActivity(AddressActivity.class, call("showAddress")).setup().get();
            ((ViewPager) screen.findViewById(R.id.mViewPager)).setCurrentItem(1);   // 我的客户
            RecyclerView list = page(screen, 1);
            Customer second = (Customer) ((AddressAdapter) list.getAdapter()).getData().get(1);
            assertEquals("C002", second.getCustomer_uuid());
            row(list, 1).performClick();   // the second farm opens
            row(list, 0).performClick();   // and the first, above it
            row(list, 3).performClick();   // the second farm's title, moved down
            assertFalse(second.isExpanded());
            row(list, 3).performClick();
            row(list, 0).performClick();   // the first closes; the second moves up
            row(list, 3).findViewById(R.id.mIvClose).performClick();   // its last address's close button
            assertFalse(second.isExpanded());
        } finally {
            more.forEach(server.state().list("ecAddresses")::remove);
        }
    }

    /** A tap on the region before the regions arrived does nothing; once they have, it shows the picker. */
    @Test
    public void theRegionPickerWaitsForTheRegions() {
        answeringLate(r -> "logistics.area.all".equals(r.param("method")));
        login("13800000001");
        EditAddressActivity edit = Robolectric.buildActivity(EditAddressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditAddressActivity.class).putExtra("uuid", "MCSM0001")).setup().get();
        edit.findViewById(R.id.mTvAddress).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        waitUntil(() -> {
            edit.findViewById(R.id.mTvAddress).performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
    }
}
