// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.YAxis.
package com.github.mikephil.charting.components;

/** A vertical axis; without a set minimum it starts at the smaller of 0 and the lowest value. */
public class YAxis extends AxisBase {

    private boolean mMinimumSet;
    private float mAxisMinimum;

    public void setAxisMinimum(float min) {
        mMinimumSet = true;
        mAxisMinimum = min;
    }

    public boolean isAxisMinimumSet() {
        return mMinimumSet;
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }
}
