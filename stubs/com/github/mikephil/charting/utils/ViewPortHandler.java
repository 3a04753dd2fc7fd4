// Stand-in for MPAndroidChart (not served by Maven Central): keeps what it is given and draws nothing.
package com.github.mikephil.charting.utils;

/** The drawing area of a chart; the stand-in draws nothing, so it holds nothing. */
public class ViewPortHandler {
}
