/*
 * The bank's activation reminder for the WSD pay way, shown from the "html" argument; its button runs the caller's click listener.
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

public class WsdRemindDialog extends DialogFragment {

    private View.OnClickListener clickListener;

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_wsd_remind, container, false);
        String html = getArguments() == null ? "" : getArguments().getString("html", "");
        ((TextView) view.findViewById(R.id.mTvContent)).setText(Html.fromHtml(html));
        view.findViewById(R.id.mTvSure).setOnClickListener(v -> {
            if (clickListener != null) clickListener.onClick(v);
        });
        return view;
    }
}
