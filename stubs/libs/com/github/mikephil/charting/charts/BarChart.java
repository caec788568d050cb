// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.BarChart.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

/**
 * Draws bars with their values, the axis labels and a one-line legend of the data sets. It has no
 * touch handling, so zoom and highlight stay off whatever is set.
 */
public class BarChart extends View {

    private static final ValueFormatter DEFAULT_FORMATTER = new ValueFormatter() {
        private final DecimalFormat mFormat = new DecimalFormat("#.#");

        @Override
        public String getFormattedValue(float value) {
            return mFormat.format(value);
        }
    };

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    /**
     * onDraw never draws this description even when it is enabled, while MPAndroidChart writes the
     * description text in the chart's corner.
     */
    private final Description mDescription = new Description();
    private BarData mData;
    private boolean mDoubleTapToZoomEnabled = true;
    private boolean mHighlightPerTapEnabled = true;
    private boolean mDrawBarShadow;
    private boolean mDrawValueAboveBar = true;

    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint();
    private final float mDp;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDp = getResources().getDisplayMetrics().density;
        mTextPaint.setColor(Color.DKGRAY);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                getResources().getDisplayMetrics()));
        mLinePaint.setColor(Color.LTGRAY);
        mLinePaint.setStrokeWidth(mDp);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTapEnabled = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    public void setData(BarData data) {
        mData = data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mTextPaint);
            return;
        }

        // Ranges: x spans the bars with half a bar width either side, y gets 10% room on top.
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = 0f, yMax = 0f;
        for (BarDataSet set : mData.getDataSets()) {
            for (BarEntry e : set.getEntries()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (xMin > xMax) {
            xMin = 0f;
            xMax = 0f;
        }
        float half = mData.getBarWidth() / 2f;
        xMin -= half;
        xMax += half;
        if (mAxisLeft.isAxisMinimumSet()) {
            yMin = mAxisLeft.getAxisMinimum();
        }
        if (yMax <= yMin) {
            yMax = yMin + 1f;
        }
        yMax += (yMax - yMin) * 0.1f;
        float step = niceStep((yMax - yMin) / 5f);

        // Plot area inside the labels and the legend.
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        float gap = 4 * mDp;
        float yLabelWidth = 0f;
        for (float v = (float) Math.ceil(yMin / step) * step; v <= yMax; v += step) {
            yLabelWidth = Math.max(yLabelWidth, mTextPaint.measureText(format(mAxisLeft.getValueFormatter(), v)));
        }
        float left = getPaddingLeft() + gap + (mAxisLeft.isEnabled() ? yLabelWidth + gap : 0f);
        float right = getWidth() - getPaddingRight() - gap - (mAxisRight.isEnabled() ? yLabelWidth + gap : 0f);
        float top = getPaddingTop() + gap + textHeight;
        float legendTop = getHeight() - getPaddingBottom() - gap - textHeight;
        float bottom = legendTop - gap - textHeight - gap;
        if (right <= left || bottom <= top) {
            return;
        }

        // Y labels and horizontal grid lines.
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        for (float v = (float) Math.ceil(yMin / step) * step; v <= yMax; v += step) {
            float y = toY(v, yMin, yMax, top, bottom);
            canvas.drawLine(left, y, right, y, mLinePaint);
            float baseline = y - (fm.ascent + fm.descent) / 2f;
            if (mAxisLeft.isEnabled()) {
                canvas.drawText(format(mAxisLeft.getValueFormatter(), v), left - gap, baseline, mTextPaint);
            }
            if (mAxisRight.isEnabled()) {
                mTextPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(format(mAxisRight.getValueFormatter(), v), right + gap, baseline, mTextPaint);
                mTextPaint.setTextAlign(Paint.Align.RIGHT);
            }
        }

        // X labels at whole positions, at most the axis' label count of them.
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        int first = (int) Math.ceil(xMin);
        int last = (int) Math.floor(xMax);
        int every = Math.max(1, (int) Math.ceil((last - first + 1) / (double) mXAxis.getLabelCount()));
        for (int x = first; x <= last; x += every) {
            float px = toX(x, xMin, xMax, left, right);
            if (mXAxis.isDrawGridLinesEnabled()) {
                canvas.drawLine(px, top, px, bottom, mLinePaint);
            }
            // The x labels always go under the plot, whatever position was set on XAxis; in
            // MPAndroidChart the axis position decides where they are drawn.
            canvas.drawText(format(mXAxis.getValueFormatter(), x), px, bottom + gap - fm.ascent, mTextPaint);
        }
        canvas.drawLine(left, bottom, right, bottom, mLinePaint);

        // Bars and their values.
        float legendX = left;
        for (BarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntries().size(); i++) {
                BarEntry e = set.getEntries().get(i);
                float l = toX(e.getX() - half, xMin, xMax, left, right);
                float r = toX(e.getX() + half, xMin, xMax, left, right);
                if (mDrawBarShadow) {
                    mBarPaint.setColor(Color.rgb(235, 235, 235));
                    canvas.drawRect(l, top, r, bottom, mBarPaint);
                }
                float y = toY(e.getY(), yMin, yMax, top, bottom);
                float base = toY(Math.max(yMin, 0f), yMin, yMax, top, bottom);
                mBarPaint.setColor(set.getColor(i));
                canvas.drawRect(l, Math.min(y, base), r, Math.max(y, base), mBarPaint);
                float valueY = mDrawValueAboveBar ? y - gap - fm.descent : y + gap - fm.ascent;
                canvas.drawText(format(set.getValueFormatter(), e.getY()), (l + r) / 2f, valueY, mTextPaint);
            }

            // Legend: a square in the set's first colour, then its label.
            mBarPaint.setColor(set.getColor(0));
            // Only the legend row along the bottom is drawn; MPAndroidChart's legend position and
            // form settings have no effect here.
            canvas.drawRect(legendX, legendTop + gap / 2f, legendX + textHeight - gap, legendTop + textHeight - gap / 2f, mBarPaint);
            mTextPaint.setTextAlign(Paint.Align.LEFT);
            legendX += textHeight;
            canvas.drawText(set.getLabel(), legendX, legendTop - fm.ascent, mTextPaint);
            legendX += mTextPaint.measureText(set.getLabel()) + 3 * gap;
            mTextPaint.setTextAlign(Paint.Align.CENTER);
        }
    }

    /** The smallest of 1, 2 and 5 times a power of ten that is at least raw. */
    private static float niceStep(float raw) {
        float magnitude = (float) Math.pow(10, Math.floor(Math.log10(raw)));
        for (int m : new int[] { 1, 2, 5 }) {
            if (m * magnitude >= raw) {
                return m * magnitude;
            }
        }
        return 10 * magnitude;
    }

    private static String format(ValueFormatter formatter, float value) {
        return (formatter != null ? formatter : DEFAULT_FORMATTER).getFormattedValue(value);
    }

    private static float toX(float x, float min, float max, float left, float right) {
        return left + (x - min) / (max - min) * (right - left);
    }

    private static float toY(float y, float min, float max, float top, float bottom) {
        return bottom - (y - min) / (max - min) * (bottom - top);
    }
}
