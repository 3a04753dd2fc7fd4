/*
 * The bank's privacy terms for the WSD pay way, shown from the "html" argument: 不同意 runs the caller's cancel listener (or only closes the dialog when there is none), 同意 runs the caller's click listener (which records the consent).
 */
package com.evvotia.ecommerce.customView;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.evvotia.ecommerce.R;

public class WsdPrivacyDialog extends DialogFragment {

    private View.OnClickListener clickListener;
    private View.OnClickListener cancelClickListener;

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public View.OnClickListener getCancelClickListener() {
        return cancelClickListener;
    }

    public void setCancelClickListener(View.OnClickListener cancelClickListener) {
        this.cancelClickListener = cancelClickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_wsd_privacy, container, false);
        String html = getArguments() == null ? "" : getArguments().getString("html", "");
        ((TextView) view.findViewById(R.id.mTvContent)).setText(Html.fromHtml(html));
        view.findViewById(R.id.mTvCancel).setOnClickListener(v -> {
            if (cancelClickListener != null) cancelClickListener.onClick(v);
            else dismiss();
        });
        view.findViewById(R.id.mTvSure).setOnClickListener(v -> {
            if (clickListener != null) clickListener.onClick(v);
        });
        return view;
    }
}
