package com.evvotia.smartsupermarket.activity;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.evvotia.common.utils.UserInfoHelper;
import com.evvotia.smartsupermarket.R;
import com.evvotia.smartsupermarket.ScreensTestBase;
import com.google.gson.JsonObject;
import com.vondear.rxui.view.dialog.RxDialogEditSureCancel;
import com.vondear.rxui.view.dialog.RxDialogSureCancel;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.evvotia.smartsupermarket.SetRolePermissionActivityTest.row;
import static com.evvotia.smartsupermarket.fragment.ClientCentreFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class RoleManageActivityTest extends ScreensTestBase {

    private RoleManageActivity roles;
    private RecyclerView list;

    @Before
    public void openRoles() {
        UserInfoHelper.setToken(server.state().tokenOf("13800000001"));
        roles = open(RoleManageActivity.class, null);
        list = roles.findViewById(R.id.rv_role);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
    }

    private static RxDialogEditSureCancel nameDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return (RxDialogEditSureCancel) ShadowDialog.getLatestDialog();
    }

    @Test
    public void aRoleIsAddedRenamedAndDeleted() {
        assertEquals("店长", text(row(list, 0), R.id.tv_role_name));
        roles.findViewById(R.id.rl_add_role).performClick();
        RxDialogEditSureCancel add = nameDialog();
        add.getEditText().setText("仓管员");
        add.getSureView().performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        JsonObject role = server.state().find("roles", "name", "仓管员");
        try {
            assertEquals("仓管员", text(row(list, 2), R.id.tv_role_name));

            row(list, 2).findViewById(R.id.tv_change).performClick();
            RxDialogEditSureCancel rename = nameDialog();
            assertEquals("仓管员", rename.getEditText().getText().toString());
            rename.getEditText().setText("库管员");
            rename.getSureView().performClick();
            waitUntil(() -> "库管员".equals(text(row(list, 2), R.id.tv_role_name)));
            assertEquals(role.get("id").getAsString(), server.last("/market/function/group").field("id"));
            assertEquals("库管员", role.get("name").getAsString());

            row(list, 2).findViewById(R.id.tv_delete).performClick();
            RxDialogSureCancel sure = (RxDialogSureCancel) ShadowDialog.getLatestDialog();
            assertEquals("确定要删除吗?", sure.getContentView().getText().toString());
            sure.getSureView().performClick();
            waitUntil(() -> list.getAdapter().getItemCount() == 2);
            assertNull(server.state().find("roles", "name", "库管员"));
        } finally {
            server.state().list("roles").remove(role);
        }
    }

    @Test
    public void anEmptyRoleNameIsRefusedWithoutAsking() {
        roles.findViewById(R.id.rl_add_role).performClick();
        nameDialog().getSureView().performClick();
        assertEquals("角色名不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("/market/function/group"));
    }
}
