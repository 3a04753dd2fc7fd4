package com.evvotia.smartsupermarket;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvotia.common.utils.UserInfoHelper;
import com.evvotia.smartsupermarket.activity.RolePermissionActivity;
import com.evvotia.smartsupermarket.activity.SetRolePermissionActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SetRolePermissionActivityTest extends ScreensTestBase {

    /** The row view at a position once the list has laid it out. */
    public static View row(RecyclerView list, int position) {
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void switchingManageOnSavesTheRolesPermissionAndShowsLookOnToo() {
        UserInfoHelper.setToken(server.state().tokenOf("13800000001"));
        RolePermissionActivity roles = open(RolePermissionActivity.class, null);
        row(roles.findViewById(R.id.rv_select_role), 1).performClick();   // 收银员 (g2)
        Intent next = shadowOf(roles).getNextStartedActivity();
        SetRolePermissionActivity activity = open(SetRolePermissionActivity.class, next);
        assertEquals("收银员", ((TextView) activity.findViewById(R.id.tv_role_name)).getText().toString());
        assertEquals("1人", ((TextView) activity.findViewById(R.id.tv_role_num)).getText().toString());

        // first group 消息中心, first permission 订单消息 (/Msg/Order): off for this role
        RecyclerView permissions = row(activity.findViewById(R.id.rv_permission), 0).findViewById(R.id.rv_manage_permission);
        View orderRow = row(permissions, 0);
        assertEquals("订单消息", ((TextView) orderRow.findViewById(R.id.tv_perimission_name)).getText().toString());
        assertTrue(!((Switch) orderRow.findViewById(R.id.switch_look)).isChecked());

        JsonObject perms = server.state().find("roles", "id", "g2").getAsJsonObject("perms");
        try {
            ((Switch) orderRow.findViewById(R.id.switch_manage)).performClick();
            waitUntil(() -> perms.has("/Msg/Order"));
            assertEquals("/Msg/Order2", server.last("saveJurisdiction").field("functionCode"));
            assertEquals("2", perms.get("/Msg/Order").getAsString());
            // the list is reloaded after the switch: look now shows on as well
            waitUntil(() -> {
                RecyclerView reloaded = row(activity.findViewById(R.id.rv_permission), 0).findViewById(R.id.rv_manage_permission);
                return ((Switch) row(reloaded, 0).findViewById(R.id.switch_look)).isChecked();
            });
        } finally {
            perms.remove("/Msg/Order");
        }
    }
}
