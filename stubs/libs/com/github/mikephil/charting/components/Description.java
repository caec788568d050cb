// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.Description.
package com.github.mikephil.charting.components;

/** The chart's description; the app only switches it off and never gives it a text. */
public class Description {

    private boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }
}
