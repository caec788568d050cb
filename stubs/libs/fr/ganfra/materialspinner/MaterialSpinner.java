// Stand-in for the MaterialSpinner library's fr.ganfra.materialspinner.MaterialSpinner.
package fr.ganfra.materialspinner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * A spinner that shows an error text in red below its selected item. The room for the text is
 * added to the bottom padding while an error is set.
 */
public class MaterialSpinner extends AppCompatSpinner {

    private CharSequence mError;
    private final Paint mErrorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mBasePaddingBottom;

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mErrorPaint.setColor(Color.RED);
        mErrorPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
        mBasePaddingBottom = getPaddingBottom();
    }

    /** Shows the error below the spinner; null removes it. */
    public void setError(CharSequence error) {
        mError = error;
        int errorHeight = 0;
        if (error != null) {
            Paint.FontMetrics fm = mErrorPaint.getFontMetrics();
            errorHeight = (int) Math.ceil(fm.descent - fm.ascent);
        }
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), mBasePaddingBottom + errorHeight);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mError != null) {
            float baseline = getHeight() - mBasePaddingBottom - mErrorPaint.getFontMetrics().descent;
            canvas.drawText(mError.toString(), getPaddingLeft(), baseline, mErrorPaint);
        }
    }
}
