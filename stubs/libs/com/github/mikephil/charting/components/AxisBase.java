// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.AxisBase.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

/** What both axes have: whether they are drawn and how their labels are written. */
public abstract class AxisBase {

    private boolean mEnabled = true;
    private ValueFormatter mValueFormatter;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    /** Null when none was set; the chart then uses its default. */
    public ValueFormatter getValueFormatter() {
        return mValueFormatter;
    }
}
