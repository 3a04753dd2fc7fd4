package com.obveria.store.ui.customer;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.google.gson.JsonArray;
import com.obveria.store.R;
import com.obveria.store.StoreTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ClerkManageActivityTest extends StoreTest {

    /** CC store/clerkManage lists the market's staff from the stand-in; adding a clerk offers the stand-in's roles. */
    @Test
    public void clerksAreListedAndRolesOffered() throws Exception {
        assertTrue(CC.obtainBuilder("store").setActionName("clerkManage").build().call().isSuccess());
        ClerkManageActivity clerks = nextFromApp(ClerkManageActivity.class);
        waitUntil(() -> count(clerks, R.id.mRvClerk) > 0);
        JsonArray staff = ask("/market/user/staffManagement?type=2").getAsJsonArray();
        assertEquals(staff.size(), count(clerks, R.id.mRvClerk));
        TextView name = rowView(clerks.findViewById(R.id.mRvClerk), 0).findViewById(R.id.mTvName);
        assertEquals(staff.get(0).getAsJsonObject().get("name").getAsString(), name.getText().toString());

        clerks.findViewById(R.id.mBtnAddClerk).performClick();
        AddClerkActivity add = next(clerks, AddClerkActivity.class);
        waitUntil(() -> server.last("/market/function/group/all") != null);
    }
}
