package com.misarel.everisk00.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.misarel.andJni.JniLib1632994834;
import com.galnolio.riskguard.RiskUtils;

import org.json.JSONObject;

public class DialogActivity extends Activity implements DialogInterface.OnClickListener, DialogInterface.OnKeyListener {
    public AlertDialog dialog = null;
    public String title = null;
    public String message = null;
    public int statusCode = 0;

    /**
     * Builds and shows a non-cancelable dialog, then restyles framework panels by resource id. Any
     * styling failure leaves the dialog shown with default looks.
     */
    public final AlertDialog showAlertDialog(View view) {
        int theme = AlertDialog.THEME_HOLO_DARK;
        AlertDialog.Builder builder = null;
        // The Material alert theme exists only from API 21; older releases use the Holo dark
        // theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(this, theme);
        }
        TextView tittleView = new TextView(this);
        tittleView.setText(title);
        // Taller title padding on API 21 and later matches the rounded white background applied
        // further down.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tittleView.setPadding(10, 50, 10, 50);
        } else {
            tittleView.setPadding(10, 10, 10, 10);
        }
        tittleView.setGravity(Gravity.CENTER);
        tittleView.setTextSize(16);
        Typeface typeface = Typeface.defaultFromStyle(Typeface.BOLD);
        tittleView.setTypeface(typeface);
        tittleView.setTextColor(Color.BLACK);
        builder.setCustomTitle(tittleView)
                .setMessage(message)
                .setView(view)
                .setOnKeyListener(this)
                .setCancelable(false);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                JniLib1632994834.cV(this, dialog, which, 22);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        // Styling happens after show(), because the framework panels and buttons do not exist
        // until the dialog is laid out.
        dialog.show();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                gradientDrawable.setCornerRadius(30);
                gradientDrawable.setColor(-1);
                dialog.getWindow().setBackgroundDrawable(gradientDrawable);
            }
            Display display = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // Dialog width is 75% of the display, e.g. 1080 px gives 810 px.
            params.width = (int) (display.getWidth() * 0.75);
            dialog.getWindow().setAttributes((android.view.WindowManager.LayoutParams) params);
            // Repeats the same 75% width on displays wider than 800 px, so the result matches the
            // line above.
            if (display.getWidth() > 800) {
                params.width = (int) (display.getWidth() * 0.75);
                dialog.getWindow().setAttributes((android.view.WindowManager.LayoutParams) params);
            }
            // Panel views are looked up by framework id. A null lookup throws into the catch
            // below, which skips the remaining styling.
            ViewGroup topPanelView = dialog.findViewById(dialog.getContext().getResources().getIdentifier("android:id/topPanel", null, null));
            topPanelView.setBackgroundColor(Color.WHITE);
            int contentPanelId = dialog.getContext().getResources().getIdentifier("android:id/contentPanel", null, null);
            int customPanelId = dialog.getContext().getResources().getIdentifier("android:id/customPanel", null, null);
            int messageId = dialog.getContext().getResources().getIdentifier("android:id/message", null, null);
            ViewGroup contentPanelView = dialog.findViewById(contentPanelId);
            ViewGroup customPanelView = dialog.findViewById(customPanelId);
            contentPanelView.setBackgroundColor(Color.WHITE);
            // The custom panel holding the passed view is hidden, so only the title, message and
            // button are visible.
            customPanelView.setVisibility(View.GONE);
            TextView messageView = (TextView) dialog.findViewById(messageId);
            messageView.setTextColor(Color.BLACK);
            messageView.setGravity(Gravity.CENTER);
            messageView.setTextSize(15);
            Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            LinearLayout.LayoutParams buttonLayoutParams = (LinearLayout.LayoutParams) button.getLayoutParams();
            buttonLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            buttonLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            buttonLayoutParams.gravity = Gravity.CENTER;
            // 32 sp converted to pixels, e.g. 96 px at density 3.
            int paddingHorizontal = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP,
                    32,
                    getResources().getDisplayMetrics());
            // Centres the button by margins, e.g. (810 - 200 - 96) / 2 = 257, then reduced to 207
            // by the check below.
            int paddingLeft = (params.width - 100 * 2 - paddingHorizontal) / 2;
            // Keeps the margin positive on narrow dialogs where the formula goes to zero or below.
            if (paddingLeft <= 0) {
                paddingLeft = 1;
            }
            if (paddingLeft > 100) {
                paddingLeft -= 50;
            }
            buttonLayoutParams.setMargins(paddingLeft, 10, paddingLeft, 20);
            button.setLayoutParams(buttonLayoutParams);
            button.setBackgroundColor(Color.WHITE);
            button.setTextColor(Color.rgb(0x3B, 0x89, 0xFF));
            button.setTextSize(16);
            // Replaces the ok label set on the builder with a fixed Chinese label.
            button.setText("确定");
            ViewGroup buttonPanelView = dialog.findViewById(dialog.getContext().getResources().getIdentifier("android:id/buttonPanel", null, null));
            buttonPanelView.setBackgroundColor(Color.WHITE);
        } catch (Exception ignored) { }
        return dialog;
    }

    public final JSONObject getJsonByKey(String key) {
        return (JSONObject) JniLib1632994834.cL(this, key, 23);
    }

    public void initSecurity(Context context) {
        RiskUtils.init(context);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        JniLib1632994834.cV(this, dialog, which, 24);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate, because window features cannot be requested once content
        // is installed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getTheme().applyStyle(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen, true);
            }
            RelativeLayout relativeLayout = new RelativeLayout(this);
            relativeLayout.setGravity(Gravity.CENTER);
            // The result is discarded. The call runs only for its effect before the dialog is
            // built.
            getJsonByKey("alertActionKey");
            // Any failure during setup is swallowed, leaving the activity without a dialog.
            dialog = showAlertDialog(relativeLayout);
        } catch (Exception ignored) { }
    }

    @Override
    public void onDestroy() {
        // super.onDestroy is not called here; all teardown goes through the native call.
        JniLib1632994834.cV(this, 25);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return JniLib1632994834.cZ(this, dialog, keyCode, event, 26);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return JniLib1632994834.cZ(this, keyCode, event, 27);
    }
}
