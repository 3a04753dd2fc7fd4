// Stand-in for MPAndroidChart (not served by Maven Central): keeps what it is given and draws nothing.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/** The view shown at a selected value: the given layout, refreshed with the selected entry. */
public class MarkerView extends RelativeLayout {
    private MPPointF offset = new MPPointF(0f, 0f);

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this, true);
    }

    public void setOffset(float offsetX, float offsetY) {
        offset = new MPPointF(offsetX, offsetY);
    }

    public MPPointF getOffset() { return offset; }

    /** Called with the entry the user selected; subclasses fill their views from it. */
    public void refreshContent(Entry e, Highlight highlight) {
    }
}
