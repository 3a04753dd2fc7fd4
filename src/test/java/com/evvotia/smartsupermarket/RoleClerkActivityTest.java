package com.evvotia.smartsupermarket;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvotia.common.utils.UserInfoHelper;
import com.evvotia.smartsupermarket.activity.ClerkManageActivity;
import com.evvotia.smartsupermarket.activity.RoleClerkActivity;
import com.evvotia.smartsupermarket.activity.SetClerkManageActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.evvotia.smartsupermarket.SetRolePermissionActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RoleClerkActivityTest extends ScreensTestBase {

    private static String name(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void addingAClerkToARoleShowsHimUnderTheRole() {
        UserInfoHelper.setToken(server.state().tokenOf("13800000001"));
        ClerkManageActivity clerks = open(ClerkManageActivity.class, null);
        clerks.findViewById(R.id.ll_role_clerk).performClick();
        RoleClerkActivity roles = open(RoleClerkActivity.class,
                shadowOf(clerks).getNextStartedActivity());

        // 收银员 (g2) holds 李店员; the tiles after the clerks are "+" and "-"
        View cashier = row(roles.findViewById(R.id.rv_role_clerk), 1);
        assertEquals("收银员", name(cashier, R.id.tv_name));
        RecyclerView grid = cashier.findViewById(R.id.rv_clerk);
        assertEquals("李店员", name(row(grid, 0), R.id.tv_clerk_name));
        row(grid, 1).performClick();

        SetClerkManageActivity add = open(SetClerkManageActivity.class,
                shadowOf(roles).getNextStartedActivity());
        assertEquals("添加职员", ((TextView) add.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView candidates = add.findViewById(R.id.rv_clerk);
        View newcomer = row(candidates, candidates.getAdapter().getItemCount() - 1);
        assertEquals("赵新人", name(newcomer, R.id.tv_name));

        JsonArray groups = server.state().user("u3").getAsJsonArray("groupIds");
        try {
            newcomer.findViewById(R.id.cb_clerk).performClick();
            // the list bound again still shows him ticked
            candidates.getAdapter().notifyDataSetChanged();
            View again = row(candidates, candidates.getAdapter().getItemCount() - 1);
            assertTrue(((CheckBox) again.findViewById(R.id.cb_clerk)).isChecked());
            add.findViewById(R.id.bt_save).performClick();
            waitUntil(add::isFinishing);
            assertEquals("u3", server.last("/market/user/function/group").json.getAsJsonArray()
                    .get(0).getAsJsonObject().get("marketUserId").getAsString());
            assertTrue(groups.contains(new JsonPrimitive("g2")));
            // the role list is reloaded: 赵新人 now stands under 收银员
            waitUntil(() -> {
                RecyclerView reloaded = row(roles.findViewById(R.id.rv_role_clerk), 1).findViewById(R.id.rv_clerk);
                return reloaded.getAdapter().getItemCount() == 4 && "赵新人".equals(name(row(reloaded, 1), R.id.tv_clerk_name));
            });
        } finally {
            groups.remove(new JsonPrimitive("g2"));
        }
    }
}
