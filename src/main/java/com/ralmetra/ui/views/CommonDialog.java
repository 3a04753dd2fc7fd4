package com.ralmetra.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralmetra.R;

/**
 * Confirm/cancel dialog. Texts set through the setters are only read in onCreate, so they must be
 * set before the first show.
 */
public class CommonDialog extends Dialog implements View.OnClickListener {

  private OnButtonClickListener listener;
  private Context context;
  private String message;
  private String confirmText;
  private String cancelText;
  private String labelText;

  public interface OnButtonClickListener {
    void onButtonClick(Dialog dialog, boolean isConfirmButton);
  }

  public CommonDialog(Context context) {
    super(context);
    this.context = context;
  }

  /**
   * Uses the SDK dialog style; the plain Context constructor keeps the default theme.
   */
  public CommonDialog(Context context, String message) {
    super(context, R.style._cobp_dialog);
    this.context = context;
    this.message = message;
  }

  public CommonDialog(Context context, int themeResId, String message) {
    super(context, themeResId);
    this.context = context;
    this.message = message;
  }

  public CommonDialog(Context context, int themeResId, String message, OnButtonClickListener listener) {
    super(context, themeResId);
    this.context = context;
    this.message = message;
    this.listener = listener;
  }

  /**
   * Leaves message null, and initViews calls message.contains, so a dialog built here or with the
   * plain Context constructor throws when shown.
   */
  protected CommonDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
    super(context, cancelable, cancelListener);
    this.context = context;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.cobp_kfpt_dialog_commom);
    // Only the buttons close the flow; tapping outside does nothing.
    setCanceledOnTouchOutside(false);
    initViews();
  }

  private void initViews() {
    LinearLayout llNotice = findViewById(R.id.cobp_layout_notice);
    TextView tvContent = findViewById(R.id._cobp_dlg_tv_content);
    TextView tvLabel = findViewById(R.id._cobp_dlg_tv_lable);
    Button btnConfirm = findViewById(R.id.btn_confirm);
    btnConfirm.setOnClickListener(this);
    Button btnCancel = findViewById(R.id.btn_cancel);
    btnCancel.setOnClickListener(this);
    tvContent.setText(message);
    // Any message mentioning permissions gets default texts "去设置" / "取消"; explicit confirm or
    // cancel text set later overrides them.
    if (message.contains("权限")) {
      btnConfirm.setText("去设置");
      btnCancel.setText("取消");
    }

    // Margins are raw pixels, not dp, so spacing changes with screen density.
    LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(tvContent.getLayoutParams());
    contentLayoutParams.setMargins(0, 30, 0, 55);
    tvContent.setLayoutParams(contentLayoutParams);

    LinearLayout.LayoutParams noticeLayoutParams = new LinearLayout.LayoutParams(llNotice.getLayoutParams());
    noticeLayoutParams.setMargins(0, 40, 0, 0);
    llNotice.setLayoutParams(noticeLayoutParams);

    LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(btnConfirm.getLayoutParams());
    buttonParams.setMargins(0, 30, 0, 30);
    // Equal weight on both buttons splits the row evenly.
    buttonParams.weight = 1.0f;
    btnConfirm.setLayoutParams(buttonParams);

    LinearLayout.LayoutParams buttonParams2 = new LinearLayout.LayoutParams(btnCancel.getLayoutParams());
    buttonParams2.setMargins(0, 30, 0, 30);
    buttonParams2.weight = 1.0f;
    btnCancel.setLayoutParams(buttonParams2);

    if (!TextUtils.isEmpty(confirmText)) {
      btnConfirm.setText(confirmText);
    }

    if (!TextUtils.isEmpty(cancelText)) {
      btnCancel.setText(cancelText);
    }

    if (!TextUtils.isEmpty(labelText)) {
      tvLabel.setText(labelText);
    }


  }

  public CommonDialog setCancelText(String cancelText) {
    this.cancelText = cancelText;
    return this;
  }

  public CommonDialog setLabelText(String labelText) {
    this.labelText = labelText;
    return this;
  }

  public CommonDialog setConfirmText(String confirmText) {
    this.confirmText = confirmText;
    return this;
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.btn_cancel) {
        // With no listener, taps are ignored and the dialog is not dismissed.
        if (listener == null) {
          return;
        }
        listener.onButtonClick(this, false);
    } else if (id == R.id.btn_confirm) {
        if (listener == null) {
          return;
        }
        listener.onButtonClick(this, true);
    }
  }
}
