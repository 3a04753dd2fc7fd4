// Stand-in for MPAndroidChart (not served by Maven Central): keeps what it is given and draws nothing.
package com.github.mikephil.charting.animation;

/** Animation phases; the stand-in does not animate. */
public class ChartAnimator {
}
