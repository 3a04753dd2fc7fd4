// Stand-in for MPAndroidChart (not served by Maven Central): keeps what it is given and draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * A chart view: holds its data, axes, legend and description, and tells the listener which value
 * was selected. It draws nothing.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends ViewGroup {
    private T data;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private OnChartValueSelectedListener selectionListener;
    private MarkerView marker;
    private Highlight[] highlighted;
    protected boolean highlightPerTap = true;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    public T getData() { return data; }

    public void setData(T data) {
        this.data = data;
        highlighted = null;
    }

    /** Drops the data and any selection. */
    public void clear() {
        data = null;
        highlighted = null;
        invalidate();
    }

    public Description getDescription() { return description; }
    public Legend getLegend() { return legend; }
    public XAxis getXAxis() { return xAxis; }
    public MarkerView getMarker() { return marker; }
    public void setMarker(MarkerView marker) { this.marker = marker; }
    public Highlight[] getHighlighted() { return highlighted; }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    public void setHighlightPerTapEnabled(boolean enabled) { highlightPerTap = enabled; }

    /** Sets the selection without telling the listener; null clears it. */
    public void highlightValues(Highlight[] highs) {
        highlighted = highs == null || highs.length == 0 ? null : highs;
        invalidate();
    }

    /**
     * Selects the entry at x in the given data set and tells the listener; an x with no entry, or
     * a set that is not highlightable, clears the selection.
     */
    public void highlightValue(float x, int dataSetIndex) {
        Entry entry = null;
        if (data != null && dataSetIndex >= 0 && dataSetIndex < data.getDataSetCount()) {
            IDataSet<? extends Entry> set = data.getDataSetByIndex(dataSetIndex);
            for (int i = 0; set.isHighlightEnabled() && i < set.getEntryCount(); i++) {
                if (set.getEntryForIndex(i).getX() == x) {
                    entry = set.getEntryForIndex(i);
                    break;
                }
            }
        }
        if (entry == null) {
            highlighted = null;
            if (selectionListener != null) selectionListener.onNothingSelected();
        } else {
            Highlight h = new Highlight(entry.getX(), entry.getY(), dataSetIndex);
            highlighted = new Highlight[]{h};
            if (marker != null) marker.refreshContent(entry, h);
            if (selectionListener != null) selectionListener.onValueSelected(entry, h);
        }
        invalidate();
    }

    // Drawing settings: taken and dropped, since nothing is drawn or animated.
    public void setExtraOffsets(float left, float top, float right, float bottom) { }
    public void setDragDecelerationFrictionCoef(float coef) { }
    public void animateY(int durationMillis, Easing.EasingFunction easing) { }
}
