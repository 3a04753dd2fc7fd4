// Stand-in for MPAndroidChart (not served by Maven Central): keeps what it is given and draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;

public class PieChart extends Chart<PieData> {
    private boolean usePercentValues = false;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Slices show their share of the total in percent instead of their value. */
    public void setUsePercentValues(boolean enabled) { usePercentValues = enabled; }
    public boolean isUsePercentValuesEnabled() { return usePercentValues; }

    // Drawing settings: taken and dropped, since nothing is drawn.
    public void setDrawHoleEnabled(boolean enabled) { }
    public void setHoleColor(int color) { }
    public void setTransparentCircleColor(int color) { }
    public void setTransparentCircleAlpha(int alpha) { }
    public void setHoleRadius(float percent) { }
    public void setTransparentCircleRadius(float percent) { }
    public void setDrawCenterText(boolean enabled) { }
    public void setRotationAngle(float angle) { }
    public void setRotationEnabled(boolean enabled) { }
    public void setEntryLabelColor(int color) { }
    public void setEntryLabelTextSize(float size) { }
}
