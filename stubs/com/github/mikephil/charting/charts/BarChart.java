// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting), written from this project's callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.highlight.IHighlighter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.MPPointF;

import java.text.DecimalFormat;

/**
 * A plain bar chart: one bar per entry at its x slot, from 0 up to its y value, in the data set's
 * colours; optional grey shadow behind each bar, the values written above the bars, the x labels
 * below and the left axis labels beside. A tap selects the nearest bar (tinted with the highlight
 * colour) and tells the listener; no zoom or scroll.
 */
public class BarChart extends Chart {
    /** Size the values are mapped onto before the view is laid out. */
    private static final float NOMINAL_WIDTH = 1000f;
    private static final float NOMINAL_HEIGHT = 600f;

    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private boolean mDrawBarShadow = false;
    private boolean mDrawValueAboveBar = true;
    private boolean mScaleEnabled = true;
    private boolean mPinchZoom = false;
    private boolean mDrawGridBackground = false;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();
    private final RectF barRect = new RectF();

    private final IHighlighter highlighter = new IHighlighter() {
        @Override
        public Highlight getHighlight(float x, float y) {
            if (mData == null || mData.getEntryCount() == 0) {
                return null;
            }
            calcOffsets();
            float xVal = pxToX(x);
            Highlight best = null;
            float bestDist = Float.MAX_VALUE;
            for (int s = 0; s < mData.getDataSetCount(); s++) {
                IBarDataSet set = mData.getDataSetByIndex(s);
                for (int i = 0; i < set.getEntryCount(); i++) {
                    BarEntry e = set.getEntryForIndex(i);
                    float dist = Math.abs(e.getX() - xVal);
                    if (dist < bestDist) {
                        bestDist = dist;
                        best = new Highlight(e.getX(), e.getY(), s);
                    }
                }
            }
            return best;
        }
    };

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public IHighlighter getHighlighter() {
        return highlighter;
    }

    // ------------------------------------------------------------ value <-> pixel

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private float xChartMin() {
        return mData.getXMin() - mData.getBarWidth() / 2f;
    }

    private float xChartMax() {
        return mData.getXMax() + mData.getBarWidth() / 2f;
    }

    private float yChartMin() {
        return mAxisLeft.isAxisMinCustom() ? mAxisLeft.getAxisMinimum() : Math.min(0f, mData.getYMin());
    }

    private float yChartMax() {
        float min = yChartMin();
        float max = Math.max(mData.getYMax(), min);
        float range = max - min;
        if (range == 0f) {
            return min + 1f;
        }
        return max + range * mAxisLeft.getSpaceTop() / 100f;
    }

    /** Sets the content rect: the view (or a nominal size before layout) less the label margins. */
    private void calcOffsets() {
        float width = getWidth() > 0 ? getWidth() : NOMINAL_WIDTH;
        float height = getHeight() > 0 ? getHeight() : NOMINAL_HEIGHT;
        float left = dp(5);
        float right = dp(5);
        float top = dp(5);
        float bottom = dp(5) + dp(mExtraBottomOffset);
        if (mData != null) {
            if (mAxisLeft.isEnabled() && mAxisLeft.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
                textPaint.setTextSize(dp(mAxisLeft.getTextSize()));
                float widest = 0f;
                for (int i = 0; i < mAxisLeft.getLabelCount(); i++) {
                    widest = Math.max(widest, textPaint.measureText(mAxisLeft.getFormattedLabel(yLabelValue(i))));
                }
                left += widest + dp(5);
            }
            if (mDrawValueAboveBar) {
                top += dp(mData.getValueTextSize()) + dp(4.5f);
            }
            if (mXAxis.isEnabled()) {
                bottom += dp(mXAxis.getTextSize()) + dp(5);
            }
        }
        content.set(left, top, Math.max(left + 1, width - right), Math.max(top + 1, height - bottom));
        mViewPortHandler.restrainViewPort(content.left, content.top, content.right, content.bottom);
    }

    private float yLabelValue(int i) {
        int n = mAxisLeft.getLabelCount();
        float min = yChartMin();
        float max = yChartMax();
        return min + (max - min) * i / (n - 1);
    }

    private float xToPx(float x) {
        return content.left + (x - xChartMin()) / (xChartMax() - xChartMin()) * content.width();
    }

    private float pxToX(float px) {
        return xChartMin() + (px - content.left) / content.width() * (xChartMax() - xChartMin());
    }

    private float yToPx(float y) {
        return content.bottom - (y - yChartMin()) / (yChartMax() - yChartMin()) * content.height();
    }

    private void barBounds(float x, float y, RectF out) {
        float half = mData.getBarWidth() / 2f;
        float base = Math.max(0f, yChartMin());
        out.set(xToPx(x - half), yToPx(Math.max(y, base)), xToPx(x + half), yToPx(Math.min(y, base)));
    }

    /** The pixel rect of the entry's bar. */
    public void getBarBounds(BarEntry e, RectF bounds) {
        if (mData == null || e == null) {
            bounds.set(Float.MIN_VALUE, Float.MIN_VALUE, Float.MIN_VALUE, Float.MIN_VALUE);
            return;
        }
        calcOffsets();
        barBounds(e.getX(), e.getY(), bounds);
    }

    /** The pixel point of the entry's value. */
    public MPPointF getPosition(Entry e, YAxis.AxisDependency axis) {
        if (e == null || mData == null) {
            return null;
        }
        calcOffsets();
        return MPPointF.getInstance(xToPx(e.getX()), yToPx(e.getY()));
    }

    public float getLowestVisibleX() {
        return mData == null ? 0f : xChartMin();
    }

    public float getHighestVisibleX() {
        return mData == null ? 0f : xChartMax();
    }

    // ------------------------------------------------------------ drawing

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getEntryCount() == 0) {
            textPaint.setColor(Color.rgb(247, 189, 51));
            textPaint.setTextSize(dp(12));
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        calcOffsets();
        if (mDrawGridBackground) {
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        drawLeftAxis(canvas);
        drawBars(canvas);
        drawValues(canvas);
        drawXLabels(canvas);
        if (mDescription.isEnabled() && mDescription.getText() != null && mDescription.getText().length() > 0) {
            textPaint.setColor(mDescription.getTextColor());
            textPaint.setTextSize(dp(mDescription.getTextSize()));
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription.getText(), getWidth() - dp(5), getHeight() - dp(5), textPaint);
        }
    }

    private void drawLeftAxis(Canvas canvas) {
        if (!mAxisLeft.isEnabled()) {
            return;
        }
        textPaint.setColor(mAxisLeft.getTextColor());
        textPaint.setTextSize(dp(mAxisLeft.getTextSize()));
        textPaint.setTextAlign(Paint.Align.RIGHT);
        paint.setColor(mAxisLeft.getGridColor());
        paint.setStrokeWidth(dp(mAxisLeft.getGridLineWidth()));
        for (int i = 0; i < mAxisLeft.getLabelCount(); i++) {
            float value = yLabelValue(i);
            float py = yToPx(value);
            if (mAxisLeft.isDrawGridLinesEnabled()) {
                canvas.drawLine(content.left, py, content.right, py, paint);
            }
            if (mAxisLeft.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
                canvas.drawText(mAxisLeft.getFormattedLabel(value), content.left - dp(5), py + dp(mAxisLeft.getTextSize()) / 3f, textPaint);
            }
        }
    }

    private void drawBars(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IBarDataSet set = mData.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                barBounds(e.getX(), e.getY(), barRect);
                if (mDrawBarShadow) {
                    paint.setColor(set.getBarShadowColor());
                    canvas.drawRect(barRect.left, content.top, barRect.right, content.bottom, paint);
                }
                paint.setColor(set.getColor(i));
                canvas.drawRect(barRect, paint);
                if (mHighlighted != null && set.isHighlightEnabled() && mHighlighted.getDataSetIndex() == s
                        && mHighlighted.getX() == e.getX()) {
                    paint.setColor(set.getHighLightColor());
                    paint.setAlpha(set.getHighLightAlpha());
                    canvas.drawRect(barRect, paint);
                    paint.setAlpha(255);
                }
            }
        }
    }

    private void drawValues(Canvas canvas) {
        if (mData.getEntryCount() >= mMaxVisibleCount) {
            return;
        }
        IValueFormatter formatter = mData.getValueFormatter();
        DecimalFormat plain = new DecimalFormat("###,###,##0.0");
        textPaint.setColor(mData.getValueTextColor());
        textPaint.setTextSize(dp(mData.getValueTextSize()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IBarDataSet set = mData.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                String text = formatter != null
                        ? formatter.getFormattedValue(e.getY(), e, s, mViewPortHandler)
                        : plain.format(e.getY());
                if (text == null) {
                    continue;
                }
                barBounds(e.getX(), e.getY(), barRect);
                float y = mDrawValueAboveBar ? barRect.top - dp(4.5f) : barRect.top + dp(mData.getValueTextSize()) + dp(4.5f);
                canvas.drawText(text, barRect.centerX(), y, textPaint);
            }
        }
    }

    private void drawXLabels(Canvas canvas) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        textPaint.setColor(mXAxis.getTextColor());
        textPaint.setTextSize(dp(mXAxis.getTextSize()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        float step = Math.max(1f, mXAxis.getGranularity());
        boolean top = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float y = top ? content.top - dp(4) : content.bottom + dp(mXAxis.getTextSize()) + dp(3);
        for (float x = mData.getXMin(); x <= mData.getXMax(); x += step) {
            canvas.drawText(mXAxis.getFormattedLabel(x), xToPx(x), y, textPaint);
        }
    }

    // ------------------------------------------------------------ touch

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_UP:
                if (mHighlightPerTapEnabled) {
                    Highlight h = getHighlighter().getHighlight(event.getX(), event.getY());
                    if (h == null || h.equalTo(mHighlighted)) {
                        highlightValue(null, true);
                    } else {
                        highlightValue(h, true);
                    }
                }
                performClick();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
