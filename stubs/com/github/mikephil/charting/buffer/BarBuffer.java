// Stand-in for MPAndroidChart (not served by Maven Central): keeps what it is given and draws nothing.
package com.github.mikephil.charting.buffer;

/** The corner coordinates of the bars of one data set (four floats per bar). */
public class BarBuffer {
    public final float[] buffer;
    protected final int mDataSetCount;
    protected final boolean mContainsStacks;

    public BarBuffer(int size, int dataSetCount, boolean containsStacks) {
        buffer = new float[size];
        mDataSetCount = dataSetCount;
        mContainsStacks = containsStacks;
    }
}
