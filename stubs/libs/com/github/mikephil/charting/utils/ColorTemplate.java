// Stand-in for MPAndroidChart's com.github.mikephil.charting.utils.ColorTemplate.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {

    /** Bright colours given to bars in turn. */
    public static final int[] COLORFUL_COLORS = {
            Color.rgb(229, 57, 53), Color.rgb(251, 140, 0), Color.rgb(253, 216, 53),
            Color.rgb(67, 160, 71), Color.rgb(30, 136, 229)
    };
}
