// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.BarDataSet.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

/** A labelled list of bars; bar i takes colour i of the set's colours, repeating them. */
public class BarDataSet {

    private final List<BarEntry> mEntries;
    private final String mLabel;
    private int[] mColors = { Color.rgb(140, 234, 255) };
    private ValueFormatter mValueFormatter;

    public BarDataSet(List<BarEntry> entries, String label) {
        mEntries = entries;
        mLabel = label;
    }

    public void setColors(int... colors) {
        mColors = colors;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public List<BarEntry> getEntries() {
        return mEntries;
    }

    public String getLabel() {
        return mLabel;
    }

    public int getColor(int index) {
        return mColors[index % mColors.length];
    }

    /** Null when none was set; the chart then uses its default. */
    public ValueFormatter getValueFormatter() {
        return mValueFormatter;
    }
}
