package com.obveria.store.ui.storage;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.evvotia.common.beans.store.Store;
import com.obveria.store.R;
import com.obveria.store.StoreTest;
import com.obveria.store.ui.inStorage.InStorageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StorageListActivityTest extends StoreTest {

    /** A depot added in the list is kept by the stand-in; the chosen depot is the result the stock-in screen takes. */
    @Test
    public void addedStorageIsListedAndChosenOneIsTheResult() {
        StorageListActivity storages = Robolectric.buildActivity(StorageListActivity.class).setup().get();
        waitUntil(() -> !storages.getStoreListData().isEmpty());
        int before = storages.getStoreListData().size();
        storages.findViewById(R.id.toolbarRightText).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (androidx.fragment.app.Fragment f : storages.getSupportFragmentManager().getFragments()) {
            if (f instanceof AddStorageDialog) {
                ((EditText) f.requireView().findViewById(R.id.mEtStorageName)).setText("三号仓库");
            }
        }
        clickInDialog(storages, R.id.mTvSure);
        waitUntil(() -> storages.getStoreListData().size() == before + 1);
        int at = -1;
        for (int i = 0; i < storages.getStoreListData().size(); i++) {
            at = storages.getStoreListData().get(i).getName().equals("三号仓库") ? i : at;
        }
        assertTrue(at >= 0);
        String id = storages.getStoreListData().get(at).getId();
        assertEquals("三号仓库", row("depots", id).get("name").getAsString());

        rowView(storages.findViewById(R.id.mRvStorageList), at).findViewById(R.id.content).performClick();
        storages.findViewById(R.id.mBtnSure).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(storages).getResultCode());
        Intent result = shadowOf(storages).getResultIntent();
        assertEquals(id, ((Store) result.getSerializableExtra("data")).getId());

        InStorageActivity in = openInStorage();
        shadowOf(in).callOnActivityResult(1, Activity.RESULT_OK, result);
        in.findViewById(R.id.mTvSearch).performClick();
        Intent search = shadowOf(in).getNextStartedActivity();
        assertEquals(id, ((Store) search.getSerializableExtra("store")).getId());
    }
}
