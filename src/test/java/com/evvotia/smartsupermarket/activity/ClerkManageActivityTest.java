package com.evvotia.smartsupermarket.activity;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.evvotia.common.utils.UserInfoHelper;
import com.evvotia.smartsupermarket.ScreensTestBase;
import com.evvotia.smartsupermarket.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.evvotia.smartsupermarket.SetRolePermissionActivityTest.row;
import static com.evvotia.smartsupermarket.fragment.ClientCentreFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ClerkManageActivityTest extends ScreensTestBase {

    private ClerkManageActivity clerks;
    private RecyclerView list;

    @Before
    public void openClerks() {
        UserInfoHelper.setToken(server.state().tokenOf("13800000001"));
        UserInfoHelper.setId("u1");
        clerks = open(ClerkManageActivity.class, null);
        list = clerks.findViewById(R.id.rv_clerk);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();   // ButterKnife takes the next click after a post
    }

    @Test
    public void anAddedClerkIsListedAndCanBeDeletedAgain() {
        assertEquals("李店员", text(row(list, 1), R.id.tv_name));
        assertEquals("收银员", text(row(list, 1), R.id.tv_identity_one));
        clerks.findViewById(R.id.rl_add_clerk).performClick();
        AddClerkActivity add = open(AddClerkActivity.class,
                shadowOf(clerks).getNextStartedActivity());
        assertEquals("新增职员", text(add, R.id.tv_title));
        ((EditText) add.findViewById(R.id.et_name)).setText("钱新员");
        ((EditText) add.findViewById(R.id.et_phone)).setText("13800000099");
        add.findViewById(R.id.bt_save).performClick();
        waitUntil(add::isFinishing);
        JsonObject saved = server.state().userByPhone("13800000099");
        assertNotNull(saved);
        try {
            assertEquals("/Market/StaffManagement", server.last("/market/user").field("menuCode"));

            // the list is reloaded on refresh_clerk_list
            waitUntil(() -> list.getAdapter().getItemCount() == 4);
            list.scrollToPosition(3);
            row(list, 3).findViewById(R.id.tv_delete).performClick();
            waitUntil(() -> list.getAdapter().getItemCount() == 3);
            assertEquals(saved.get("id").getAsString(), server.last("/market/user").field("id"));
            assertNull(server.state().userByPhone("13800000099"));
        } finally {
            server.state().list("users").remove(saved);
        }
    }

    @Test
    public void clerkInfoShowsHisRightsAndEditingSavesTheNewName() {
        row(list, 1).findViewById(R.id.content).performClick();
        ClerkInformationActivity info = open(ClerkInformationActivity.class,
                shadowOf(clerks).getNextStartedActivity());
        assertEquals("李店员", text(info, R.id.tv_clerk_name));
        assertEquals("女", text(info, R.id.tv_sex));
        waitUntil(() -> server.last("jurisdictionList") != null);   // sent from an io thread
        assertEquals("u2", server.last("jurisdictionList").param("marketUserId"));
        // group 交易中心 (3rd): 李店员's role may manage it, so both marks are on
        View trade = row(info.findViewById(R.id.rv_perimission), 2);
        assertEquals("交易中心", text(trade, R.id.tv_name));
        View tradeRow = row(trade.findViewById(R.id.rv_manage_permission), 0);
        assertEquals(Color.WHITE, ((TextView) tradeRow.findViewById(R.id.tv_manage)).getCurrentTextColor());

        idle();
        row(list, 1).findViewById(R.id.tv_change).performClick();
        AddClerkActivity edit = open(AddClerkActivity.class,
                shadowOf(clerks).getNextStartedActivity());
        assertEquals("13800000002", text(edit, R.id.et_phone));
        JsonObject li = server.state().user("u2");
        try {
            ((EditText) edit.findViewById(R.id.et_name)).setText("李收银");
            edit.findViewById(R.id.bt_save).performClick();
            waitUntil(edit::isFinishing);
            assertEquals("u2", server.last("/market/user").field("id"));
            assertEquals("李收银", li.get("name").getAsString());
            waitUntil(() -> "李收银".equals(text(row(list, 1), R.id.tv_name)));
        } finally {
            li.addProperty("name", "李店员");
        }
    }

    @Test
    public void theUserCannotDeleteHimselfAndNothingIsSent() {
        row(list, 0).findViewById(R.id.tv_delete).performClick();
        assertEquals("用户不能删除自己", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("/market/user"));
    }

    @Test
    public void aShortPhoneIsRefusedAndATakenOneKeepsTheFormOpen() {
        clerks.findViewById(R.id.rl_add_clerk).performClick();
        AddClerkActivity add = open(AddClerkActivity.class, shadowOf(clerks).getNextStartedActivity());
        ((EditText) add.findViewById(R.id.et_name)).setText("钱新员");
        ((EditText) add.findViewById(R.id.et_phone)).setText("1380000");
        add.findViewById(R.id.bt_save).performClick();
        assertEquals("手机号不完整", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("/market/user"));

        idle();
        ((EditText) add.findViewById(R.id.et_phone)).setText("13800000002");   // 李店员's
        add.findViewById(R.id.bt_save).performClick();
        waitUntil(() -> "该手机号已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(false, add.isFinishing());
        assertEquals("李店员", server.state().userByPhone("13800000002").get("name").getAsString());
    }

    @Test
    public void aClerkWithoutStaffRightsGetsTheRefusalAndNoList() {
        UserInfoHelper.setToken(server.state().tokenOf("13800000002"));   // 收银员: no /Market/StaffManagement
        ClerkManageActivity denied = open(ClerkManageActivity.class, null);
        waitUntil(() -> "没有权限".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((RecyclerView) denied.findViewById(R.id.rv_clerk)).getAdapter().getItemCount());
    }
}
