package com.evvotia.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One line of text that scrolls across when it is longer than the view (a shop's notice).
 */
public class MarqueeView extends TextView {

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }

    public void setContent(String content) {
        setText(content);
        setSelected(true);
    }
}
