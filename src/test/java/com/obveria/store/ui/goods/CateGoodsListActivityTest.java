package com.obveria.store.ui.goods;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.evvotia.common.beans.store.Goods;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obveria.store.R;
import com.obveria.store.StoreTest;
import com.obveria.store.ui.inStorage.InStorageActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CateGoodsListActivityTest extends StoreTest {

    private static JsonObject goodsNamed(String name) {
        for (JsonElement e : market().getAsJsonArray("goods")) {
            if (e.getAsJsonObject().get("name").getAsString().equals(name)) {
                return e.getAsJsonObject().deepCopy();
            }
        }
        return null;
    }

    private static List<Goods> goods(CateGoodsListActivity list) {
        return list.getCateGoodsListAdapter().getData();
    }

    private static int indexOf(CateGoodsListActivity list, String name) {
        List<Goods> goods = goods(list);
        for (int i = 0; i < goods.size(); i++) {
            if (goods.get(i).getName().equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /** "More goods" -> the catalogue; a goods is added, renamed and deleted on the stand-in and the list follows. */
    @Test
    public void addEditAndDeleteGoods() {
        InStorageActivity in = openInStorage();
        in.findViewById(R.id.mTvMoreGoods).performClick();
        CateGoodsListActivity list = next(in, CateGoodsListActivity.class);
        waitUntil(() -> !goods(list).isEmpty());

        list.findViewById(R.id.toolbarRightText).performClick();
        Intent addIntent = shadowOf(list).peekNextStartedActivity();
        AddNewGoodsActivity add = next(list, AddNewGoodsActivity.class);
        ((EditText) add.findViewById(R.id.mEtName)).setText("测试预混料");
        ((EditText) add.findViewById(R.id.mEtSpec)).setText("25");
        ((EditText) add.findViewById(R.id.mEtUnit)).setText("kg/袋");
        add.findViewById(R.id.mBtnSave).performClick();
        waitUntil(add::isFinishing);
        JsonObject added = goodsNamed("测试预混料");
        assertNotNull(added);
        assertEquals(addIntent.getStringExtra("second_id"), added.get("categoryId").getAsString());

        shadowOf(list).receiveResult(addIntent, Activity.RESULT_OK, null);
        waitUntil(() -> indexOf(list, "测试预混料") >= 0);
        RecyclerView rv = list.findViewById(R.id.mRvGoods);
        rowView(rv, indexOf(list, "测试预混料")).findViewById(R.id.mTvEdit).performClick();
        Intent editIntent = shadowOf(list).peekNextStartedActivity();
        AddNewGoodsActivity edit = next(list, AddNewGoodsActivity.class);
        assertEquals("测试预混料", ((EditText) edit.findViewById(R.id.mEtName)).getText().toString());
        ((EditText) edit.findViewById(R.id.mEtName)).setText("测试预混料二号");
        edit.findViewById(R.id.mBtnSave).performClick();
        waitUntil(edit::isFinishing);
        assertEquals(added.get("id"), goodsNamed("测试预混料二号").get("id"));

        shadowOf(list).receiveResult(editIntent, Activity.RESULT_OK, null);
        waitUntil(() -> indexOf(list, "测试预混料二号") >= 0);
        int before = goods(list).size();
        rowView(rv, indexOf(list, "测试预混料二号")).findViewById(R.id.mTvDelete).performClick();
        clickInDialog(list, R.id.mTvSure);
        waitUntil(() -> goods(list).size() == before - 1);
        assertNull(goodsNamed("测试预混料二号"));
        assertTrue(indexOf(list, "测试预混料二号") < 0);
    }
}
