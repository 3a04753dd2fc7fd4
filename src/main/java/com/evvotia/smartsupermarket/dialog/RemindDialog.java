/*
 * Builds a two-button prompt in a fluent style: setters store the title, content, button texts and
 * listeners, and init() applies them once onCreate has inflated and bound the layout. Any view
 * whose text is empty is hidden. Every setter except setContent must therefore run before the
 * dialog is first shown to take effect. Button clicks go through OnClick to whichever listener is
 * set.
 */
package com.evvotia.smartsupermarket.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvotia.smartsupermarket.R;

public class RemindDialog extends AlertDialog {
    private Context mContext;
    private String title, content, leftStr, rightStr;
    private OnLeftClickListener mOnLeftClickListener;
    private OnRightClickListener mOnRightClickListener;

    public RemindDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    @BindView(R.id.tv_title)
    TextView dialogTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.bt_left)
    Button btLeft;
    @BindView(R.id.bt_right)
    Button btRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_remind_layout);
        // Transparent window background, so only the drawn area of dialog_remind_layout shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Binding must follow setContentView, since the views are looked up in the window, and
        // must come before init(), which reads the bound fields.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // Null and empty strings both hide the view. For example, a dialog given only setContent
        // and setRightStr shows no title and a single right button.
        if (!TextUtils.isEmpty(title)) {
            dialogTitle.setText(title);
        } else {
            dialogTitle.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        } else {
            tvContent.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(leftStr)) {
            btLeft.setText(leftStr);
        } else {
            btLeft.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(rightStr)) {
            btRight.setText(rightStr);
        } else {
            btRight.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.bt_left, R.id.bt_right})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.bt_left:
                // Without a listener a click does nothing; the dialog is not dismissed here.
                if (mOnLeftClickListener != null) {
                    mOnLeftClickListener.onLeftClick();
                }
                break;
            case R.id.bt_right:
                if (mOnRightClickListener != null) {
                    mOnRightClickListener.onRightClick();
                }
                break;
            default:
        }
    }

    public RemindDialog setIsTouchOut(boolean bool){
        setCanceledOnTouchOutside(bool);
        return this;
    }

    /**
     * Only stores the text; it reaches the view through init() in onCreate.
     */
    public RemindDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public RemindDialog setContent(String content) {
        this.content = content;
        // tvContent is null until binding in onCreate, so before that only the field is set; after
        // that the view is updated directly.
        if (tvContent != null) {
            if (!TextUtils.isEmpty(content)) {
                tvContent.setText(content);
                tvContent.setVisibility(View.VISIBLE);
            } else {
                tvContent.setVisibility(View.GONE);
            }
        }
        return this;
    }

    public RemindDialog setLeftStr(String leftStr) {
        this.leftStr = leftStr;
        return this;
    }

    public RemindDialog setRightStr(String rightStr) {
        this.rightStr = rightStr;
        return this;
    }

    public RemindDialog setOnLeftClickListener(OnLeftClickListener onLeftClickListener) {
        mOnLeftClickListener = onLeftClickListener;
        return this;
    }

    public RemindDialog setOnRightClickListener(OnRightClickListener onRightClickListener) {
        mOnRightClickListener = onRightClickListener;
        return this;
    }

    public interface OnLeftClickListener {
        void onLeftClick();
    }

    public interface OnRightClickListener {
        void onRightClick();
    }
}
