// Stand-in for MPAndroidChart (not served by Maven Central): keeps what it is given and draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/** A chart with an x axis and two y axes. A tap selects the entry of the first data set under it. */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean scaleEnabled = true;
    private float visibleXRangeMaximum = Float.MAX_VALUE;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public boolean isScaleEnabled() { return scaleEnabled; }
    public void setScaleEnabled(boolean enabled) { scaleEnabled = enabled; }
    public float getVisibleXRangeMaximum() { return visibleXRangeMaximum; }
    public void setVisibleXRangeMaximum(float maxXRange) { visibleXRangeMaximum = maxXRange; }

    /** The width is split evenly among the visible entries, from the left. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        T data = getData();
        if (event.getAction() != MotionEvent.ACTION_UP || !highlightPerTap || data == null
                || data.getDataSetCount() == 0 || getWidth() == 0) {
            return true;
        }
        IDataSet<? extends Entry> set = data.getDataSetByIndex(0);
        int visible = (int) Math.min(set.getEntryCount(), visibleXRangeMaximum);
        if (visible == 0) return true;
        int index = Math.min(visible - 1, (int) (event.getX() / getWidth() * visible));
        highlightValue(set.getEntryForIndex(Math.max(0, index)).getX(), 0);
        return true;
    }
}
