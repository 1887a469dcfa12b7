// Stand-in for MPAndroidChart LineChart: draws its LineData with Canvas (axes, grid, lines, circles,
// values, legend, description) and scrolls horizontally when the visible x range is limited.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class LineChart extends View {
    private LineData mData;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Legend mLegend = new Legend();
    private Description mDescription = new Description();
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private String mNoDataText = "No chart data available.";

    private boolean mDrawGridBackground = false;
    private int mGridBackgroundColor = Color.rgb(240, 240, 240);
    private boolean mDrawBorders = false;
    private float mBorderWidth = 1f;
    private int mBorderColor = Color.BLACK;
    private boolean mTouchEnabled = true;
    private boolean mDragEnabled = true;
    /**
     * The scale and pinch flags are only stored. Touch here only drags horizontally, with no
     * pinch, axis scaling, double-tap zoom, fling or tap highlight, whereas in MPAndroidChart
     * these flags turn such gestures on or off.
     */
    private boolean mScaleXEnabled = true;
    private boolean mScaleYEnabled = true;
    private boolean mPinchZoom = false;
    private float mVisibleXRangeMaximum = 0f;
    private float mLowestVisibleX;
    private float mLastTouchX;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LineData getData() {
        return mData;
    }

    public void setData(LineData data) {
        mData = data;
        notifyDataSetChanged();
    }

    /** Recomputes the axes' ranges from the data and redraws. */
    public void notifyDataSetChanged() {
        if (mData != null && mData.getEntryCount() > 0) {
            mXAxis.calculate(mData.getXMin(), mData.getXMax());
            // Both y axes take the range of every data set here, while MPAndroidChart sizes each
            // axis from only the data sets that depend on that axis.
            mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
            mAxisRight.calculate(mData.getYMin(), mData.getYMax());
            clampLowestVisibleX();
        }
        invalidate();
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

    public Legend getLegend() {
        return mLegend;
    }

    public void setDescription(Description desc) {
        mDescription = desc;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundColor = color;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setBorderWidth(float width) {
        mBorderWidth = width;
    }

    public void setBorderColor(int color) {
        mBorderColor = color;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    /** At most this much of the x range shows at once; the rest is reached by dragging. */
    public void setVisibleXRangeMaximum(float maxXRange) {
        mVisibleXRangeMaximum = maxXRange;
        clampLowestVisibleX();
        invalidate();
    }

    private float visibleXRange() {
        float range = mXAxis.mAxisMaximum - mXAxis.mAxisMinimum;
        return mVisibleXRangeMaximum > 0f && mVisibleXRangeMaximum < range ? mVisibleXRangeMaximum : range;
    }

    private void clampLowestVisibleX() {
        float max = mXAxis.mAxisMaximum - visibleXRange();
        mLowestVisibleX = Math.max(mXAxis.mAxisMinimum, Math.min(max, mLowestVisibleX));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || !mDragEnabled || mData == null) {
            return false;
        }
        RectF content = mViewPortHandler.getContentRect();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastTouchX = event.getX();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (content.width() > 0) {
                    mLowestVisibleX -= (event.getX() - mLastTouchX) * visibleXRange() / content.width();
                    clampLowestVisibleX();
                    invalidate();
                }
                mLastTouchX = event.getX();
                return true;
            default:
                return true;
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getEntryCount() == 0) {
            mTextPaint.setColor(Color.rgb(247, 189, 51));
            mTextPaint.setTextSize(dp(12f));
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            return;
        }
        float pad = dp(10f);
        float left = pad, right = pad, top = pad, bottom = pad;
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        if (mAxisLeft.isEnabled() && mAxisLeft.mDrawLabels) {
            mTextPaint.setTextSize(dp(mAxisLeft.getTextSize()));
            left += widestYLabel(mAxisLeft) + dp(5f);
        }
        if (mAxisRight.isEnabled() && mAxisRight.mDrawLabels) {
            mTextPaint.setTextSize(dp(mAxisRight.getTextSize()));
            right += widestYLabel(mAxisRight) + dp(5f);
        }
        if (mXAxis.isEnabled() && mXAxis.mDrawLabels) {
            float h = dp(mXAxis.getTextSize()) + dp(5f);
            if (mXAxis.getPosition() == XAxis.XAxisPosition.TOP) {
                top += h;
            } else {
                bottom += h;
            }
        }
        boolean legend = mLegend.isEnabled() && hasLabels();
        if (legend) {
            bottom += dp(mLegend.getTextSize()) + dp(6f);
        }
        mViewPortHandler.restrainViewPort(left, top, right, bottom, getWidth(), getHeight());
        RectF content = mViewPortHandler.getContentRect();
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }
        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mGridBackgroundColor);
            canvas.drawRect(content, mPaint);
        }
        drawYAxis(canvas, mAxisLeft, content, true);
        drawYAxis(canvas, mAxisRight, content, false);
        drawXAxis(canvas, content);
        canvas.save();
        canvas.clipRect(content.left - dp(12f), content.top - dp(20f), content.right + dp(12f), content.bottom + dp(12f));
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            drawDataSet(canvas, mData.getDataSetByIndex(i), i, content);
        }
        canvas.restore();
        if (mDrawBorders) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(mBorderColor);
            mPaint.setStrokeWidth(dp(mBorderWidth));
            canvas.drawRect(content, mPaint);
        }
        if (legend) {
            drawLegend(canvas);
        }
        if (mDescription != null && mDescription.isEnabled() && mDescription.getText() != null
                && !mDescription.getText().isEmpty()) {
            mTextPaint.setTextSize(dp(mDescription.getTextSize()));
            mTextPaint.setColor(mDescription.getTextColor());
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription.getText(), getWidth() - pad, getHeight() - pad, mTextPaint);
        }
    }

    private boolean hasLabels() {
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            if (mData.getDataSetByIndex(i).getLabel() != null) {
                return true;
            }
        }
        return false;
    }

    /** The interval between axis labels: range / labelCount, rounded to one significant digit. */
    private static float interval(float range, int labelCount, float granularity, boolean granularityEnabled) {
        // The raw interval is rounded to the nearest one-digit value, so a range of 70 over 10
        // labels gives 7. MPAndroidChart moves a leading digit above 5 up to the next power of
        // ten, and would give 10 for the same range.
        double raw = range / labelCount;
        if (raw <= 0) {
            return 1f;
        }
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double interval = Math.round(raw / magnitude) * magnitude;
        if (interval == 0) {
            interval = magnitude;
        }
        if (granularityEnabled && interval < granularity) {
            interval = granularity;
        }
        return (float) interval;
    }

    private float widestYLabel(YAxis axis) {
        float widest = 0f;
        float step = interval(axis.mAxisMaximum - axis.mAxisMinimum, axis.getLabelCount(), 0f, false);
        for (double v = Math.ceil(axis.mAxisMinimum / step) * step; v <= axis.mAxisMaximum + step / 1000; v += step) {
            widest = Math.max(widest, mTextPaint.measureText(axis.getValueFormatter().getFormattedValue((float) v, axis)));
        }
        return widest;
    }

    private float yToPixel(YAxis axis, float y, RectF content) {
        float fraction = (y - axis.mAxisMinimum) / (axis.mAxisMaximum - axis.mAxisMinimum);
        if (axis.isInverted()) {
            fraction = 1f - fraction;
        }
        return content.bottom - fraction * content.height();
    }

    private float xToPixel(float x, RectF content) {
        return content.left + (x - mLowestVisibleX) / visibleXRange() * content.width();
    }

    private void drawYAxis(Canvas canvas, YAxis axis, RectF content, boolean isLeft) {
        if (!axis.isEnabled()) {
            return;
        }
        float step = interval(axis.mAxisMaximum - axis.mAxisMinimum, axis.getLabelCount(), 0f, false);
        mTextPaint.setTextSize(dp(axis.getTextSize()));
        mTextPaint.setColor(axis.getTextColor());
        mTextPaint.setTextAlign(isLeft ? Paint.Align.RIGHT : Paint.Align.LEFT);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(1f));
        for (double v = Math.ceil(axis.mAxisMinimum / step) * step; v <= axis.mAxisMaximum + step / 1000; v += step) {
            float y = yToPixel(axis, (float) v, content);
            if (axis.mDrawGridLines) {
                mPaint.setColor(axis.mGridColor);
                canvas.drawLine(content.left, y, content.right, y, mPaint);
            }
            if (axis.mDrawLabels) {
                String label = axis.getValueFormatter().getFormattedValue((float) v, axis);
                float x = isLeft ? content.left - dp(5f) : content.right + dp(5f);
                canvas.drawText(label, x, y + mTextPaint.getTextSize() / 3f, mTextPaint);
            }
        }
        if (axis.isDrawZeroLineEnabled() && axis.mAxisMinimum < 0 && axis.mAxisMaximum > 0) {
            mPaint.setColor(Color.GRAY);
            float y = yToPixel(axis, 0f, content);
            canvas.drawLine(content.left, y, content.right, y, mPaint);
        }
        if (axis.mDrawAxisLine) {
            mPaint.setColor(axis.mAxisLineColor);
            float x = isLeft ? content.left : content.right;
            canvas.drawLine(x, content.top, x, content.bottom, mPaint);
        }
    }

    private void drawXAxis(Canvas canvas, RectF content) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        float step = interval(visibleXRange(), mXAxis.getLabelCount(), mXAxis.mGranularity, mXAxis.mGranularityEnabled);
        boolean top = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
        mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
        mTextPaint.setColor(mXAxis.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(1f));
        float end = mLowestVisibleX + visibleXRange();
        for (double v = Math.ceil(mLowestVisibleX / step) * step; v <= end + step / 1000; v += step) {
            float x = xToPixel((float) v, content);
            if (mXAxis.mDrawGridLines) {
                mPaint.setColor(mXAxis.mGridColor);
                canvas.drawLine(x, content.top, x, content.bottom, mPaint);
            }
            if (mXAxis.mDrawLabels) {
                String label = mXAxis.getValueFormatter().getFormattedValue((float) v, mXAxis);
                float y = top ? content.top - dp(5f) : content.bottom + dp(5f) + mTextPaint.getTextSize();
                canvas.drawText(label == null ? "" : label, x, y, mTextPaint);
            }
        }
        if (mXAxis.mDrawAxisLine) {
            mPaint.setColor(mXAxis.mAxisLineColor);
            float y = top ? content.top : content.bottom;
            canvas.drawLine(content.left, y, content.right, y, mPaint);
        }
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set, int index, RectF content) {
        List<Entry> values = set.getValues();
        if (values.isEmpty()) {
            return;
        }
        // Every set is mapped against the left axis here, whereas MPAndroidChart places each set
        // against the axis it depends on.
        YAxis axis = mAxisLeft;
        Path path = new Path();
        for (int i = 0; i < values.size(); i++) {
            Entry e = values.get(i);
            float x = xToPixel(e.getX(), content), y = yToPixel(axis, e.getY(), content);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(path);
            fill.lineTo(xToPixel(values.get(values.size() - 1).getX(), content), content.bottom);
            fill.lineTo(xToPixel(values.get(0).getX(), content), content.bottom);
            fill.close();
            mPaint.setStyle(Paint.Style.FILL);
            // The fill takes the line colour at a fixed alpha of 85. MPAndroidChart uses the set's
            // own fill colour and fill alpha, whose defaults are a light blue and 85.
            mPaint.setColor(set.getColor());
            mPaint.setAlpha(85);
            canvas.drawPath(fill, mPaint);
            mPaint.setAlpha(255);
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(set.getColor());
        mPaint.setStrokeWidth(dp(set.getLineWidth()));
        canvas.drawPath(path, mPaint);

        mTextPaint.setTextSize(dp(set.getValueTextSize()));
        mTextPaint.setColor(set.getValueTextColor());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        float radius = dp(set.getCircleRadius());
        for (Entry e : values) {
            Bitmap marker = e.isStar() ? set.getStarMarker() : null;
            float x = xToPixel(e.getX(), content), y = yToPixel(axis, e.getY(), content);
            if (marker != null) {
                canvas.drawBitmap(marker, x - marker.getWidth() / 2f, y - marker.getHeight() / 2f, null);
            } else if (set.isDrawCirclesEnabled()) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, radius, mPaint);
                if (set.isDrawCircleHoleEnabled() && set.getCircleHoleRadius() < set.getCircleRadius()) {
                    mPaint.setColor(set.getCircleHoleColor());
                    canvas.drawCircle(x, y, dp(set.getCircleHoleRadius()), mPaint);
                }
            }
            // Value text is drawn for each entry whose formatted text is not null. MPAndroidChart
            // skips sets whose values are turned off, and draws no values at all once too many
            // entries are visible.
            String text = set.getValueFormatter().getFormattedValue(e.getY(), e, index, mViewPortHandler);
            if (text != null) {
                float lift = marker != null ? marker.getHeight() / 2f : (set.isDrawCirclesEnabled() ? radius : 0f);
                canvas.drawText(text, x, y - lift - dp(4f), mTextPaint);
            }
        }
    }

    /**
     * The legend is a single unwrapped row at the bottom left here, while MPAndroidChart lets the
     * legend be positioned and aligned and can wrap it over several lines.
     */
    private void drawLegend(Canvas canvas) {
        float textSize = dp(mLegend.getTextSize());
        float form = dp(8f);
        float x = dp(10f);
        float y = getHeight() - dp(10f) - textSize / 3f;
        mTextPaint.setTextSize(textSize);
        mTextPaint.setColor(mLegend.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            ILineDataSet set = mData.getDataSetByIndex(i);
            if (set.getLabel() == null) {
                continue;
            }
            mPaint.setColor(set.getColor());
            switch (mLegend.getForm()) {
                case NONE:
                case EMPTY:
                    break;
                case LINE:
                    mPaint.setStyle(Paint.Style.STROKE);
                    mPaint.setStrokeWidth(dp(3f));
                    canvas.drawLine(x, y, x + form, y, mPaint);
                    break;
                case CIRCLE:
                    mPaint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(x + form / 2f, y, form / 2f, mPaint);
                    break;
                default:
                    mPaint.setStyle(Paint.Style.FILL);
                    canvas.drawRect(x, y - form / 2f, x + form, y + form / 2f, mPaint);
            }
            x += form + dp(4f);
            canvas.drawText(set.getLabel(), x, y + textSize / 3f, mTextPaint);
            x += mTextPaint.measureText(set.getLabel()) + dp(12f);
        }
    }
}
