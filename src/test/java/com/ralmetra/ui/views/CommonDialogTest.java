package com.ralmetra.ui.views;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.ralmetra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommonDialogTest {

    @Test
    public void showsTheMessageAndTellsWhichButtonWasTapped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Boolean> taps = new ArrayList<>();
        final List<Dialog> dialogs = new ArrayList<>();
        CommonDialog dialog = new CommonDialog(activity, R.style._cobp_dialog, "请在设置中开启相机权限",
                new CommonDialog.OnButtonClickListener() {
                    @Override
                    public void onButtonClick(Dialog d, boolean isConfirmButton) {
                        dialogs.add(d);
                        taps.add(isConfirmButton);
                    }
                }).setLabelText("温馨提示");
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("请在设置中开启相机权限",
                ((TextView) dialog.findViewById(R.id._cobp_dlg_tv_content)).getText().toString());
        assertEquals("温馨提示", ((TextView) dialog.findViewById(R.id._cobp_dlg_tv_lable)).getText().toString());
        Button confirm = dialog.findViewById(R.id.btn_confirm);
        Button cancel = dialog.findViewById(R.id.btn_cancel);
        // a message about a permission gets the settings button
        assertEquals("去设置", confirm.getText().toString());
        assertEquals("取消", cancel.getText().toString());

        confirm.performClick();
        cancel.performClick();
        assertEquals(2, taps.size());
        assertEquals(Boolean.TRUE, taps.get(0));
        assertEquals(Boolean.FALSE, taps.get(1));
        assertSame(dialog, dialogs.get(0));
    }
}
