// Stand-in for MPAndroidChart (not served by Maven Central): keeps what it is given and draws nothing.
package com.github.mikephil.charting.data;

import java.util.ArrayList;

public class PieData extends ChartData<PieDataSet> {
    public PieData(PieDataSet dataSet) {
        super(new ArrayList<>());
        mDataSets.add(dataSet);
    }
}
