// Stand-in for the AChartEngine library's GraphicalView (org.achartengine), drawing a pie chart.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import org.achartengine.model.CategorySeries;
import org.achartengine.model.SeriesSelection;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

/**
 * Draws the series as a pie: slices clockwise from three o'clock in series order, a highlighted
 * slice pulled out, labels (with values when asked) beside the slices, and a legend below. The
 * last touch decides which slice getCurrentSeriesAndPoint reports.
 */
public class GraphicalView extends View {

    private final CategorySeries mSeries;
    private final DefaultRenderer mRenderer;
    private final Paint mPaint = new Paint();
    private final RectF mOval = new RectF();
    private float mCenterX, mCenterY, mRadius;
    private float mTouchX = -1, mTouchY = -1;

    GraphicalView(Context context, CategorySeries series, DefaultRenderer renderer) {
        super(context);
        mSeries = series;
        mRenderer = renderer;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) {
            mTouchX = event.getX();
            mTouchY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    /** The slice under the last touch, or null when clicks are off or the touch missed the pie. */
    public SeriesSelection getCurrentSeriesAndPoint() {
        if (!mRenderer.isClickEnabled() || mTouchX < 0 || mRadius <= 0) {
            return null;
        }
        float dx = mTouchX - mCenterX;
        float dy = mTouchY - mCenterY;
        if (dx * dx + dy * dy > mRadius * mRadius * 1.2f) {
            return null;
        }
        double angle = Math.toDegrees(Math.atan2(dy, dx));
        if (angle < 0) {
            angle += 360;
        }
        double total = total();
        double start = 0;
        for (int i = 0; i < mSeries.getItemCount(); i++) {
            double sweep = total > 0 ? mSeries.getValue(i) * 360 / total : 0;
            if (angle >= start && angle < start + sweep) {
                // Only the point index is set here, while AChartEngine's SeriesSelection also
                // carries the series index, the x value and the value of the point.
                return new SeriesSelection(i);
            }
            start += sweep;
        }
        return null;
    }

    public void repaint() {
        // This invalidates directly, so it must run on the main thread, whereas AChartEngine's
        // repaint posts the invalidate through a handler and can be called from another thread.
        invalidate();
    }

    private double total() {
        double total = 0;
        for (int i = 0; i < mSeries.getItemCount(); i++) {
            total += mSeries.getValue(i);
        }
        return total;
    }

    private static String format(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = mSeries.getItemCount();
        mPaint.setAntiAlias(mRenderer.isAntialiasing());

        // Legend: one coloured square and category per slice, wrapping into rows at the bottom.
        float legendSize = mRenderer.getLegendTextSize();
        mPaint.setTextSize(legendSize);
        float rowHeight = legendSize * 1.6f;
        int rows = 1;
        float x = getPaddingLeft();
        for (int i = 0; i < count; i++) {
            float w = legendSize * 1.5f + mPaint.measureText(mSeries.getCategory(i)) + legendSize;
            if (x > getPaddingLeft() && x + w > getWidth() - getPaddingRight()) {
                rows++;
                x = getPaddingLeft();
            }
            x += w;
        }
        float legendTop = count == 0 ? getHeight() : getHeight() - getPaddingBottom() - rows * rowHeight;
        x = getPaddingLeft();
        float y = legendTop;
        for (int i = 0; i < count; i++) {
            String category = mSeries.getCategory(i);
            float w = legendSize * 1.5f + mPaint.measureText(category) + legendSize;
            if (x > getPaddingLeft() && x + w > getWidth() - getPaddingRight()) {
                x = getPaddingLeft();
                y += rowHeight;
            }
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mRenderer.getSeriesRendererAt(i).getColor());
            canvas.drawRect(x, y + rowHeight / 2 - legendSize / 2, x + legendSize, y + rowHeight / 2 + legendSize / 2, mPaint);
            mPaint.setColor(mRenderer.getLabelsColor());
            canvas.drawText(category, x + legendSize * 1.5f, y + rowHeight / 2 + legendSize / 3, mPaint);
            x += w;
        }

        // Pie: centred above the legend, leaving room around it for the labels.
        float labelSize = mRenderer.getLabelsTextSize();
        float areaTop = getPaddingTop();
        float areaHeight = legendTop - areaTop;
        float areaWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        mCenterX = getPaddingLeft() + areaWidth / 2;
        mCenterY = areaTop + areaHeight / 2;
        mRadius = Math.max(0, Math.min(areaWidth, areaHeight) / 2 - labelSize * 3);
        double total = total();
        if (mRadius <= 0 || total <= 0) {
            return;
        }
        float start = 0;
        for (int i = 0; i < count; i++) {
            SimpleSeriesRenderer r = mRenderer.getSeriesRendererAt(i);
            float sweep = (float) (mSeries.getValue(i) * 360 / total);
            double mid = Math.toRadians(start + sweep / 2);
            float shift = r.isHighlighted() ? mRadius * 0.1f : 0;
            float cx = mCenterX + (float) (Math.cos(mid) * shift);
            float cy = mCenterY + (float) (Math.sin(mid) * shift);
            mOval.set(cx - mRadius, cy - mRadius, cx + mRadius, cy + mRadius);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(r.getColor());
            canvas.drawArc(mOval, start, sweep, true, mPaint);

            if (mRenderer.isShowLabels()) {
                String label = mSeries.getCategory(i);
                if (mRenderer.isDisplayValues() || r.isDisplayChartValues()) {
                    label += " " + format(mSeries.getValue(i));
                }
                mPaint.setTextSize(labelSize);
                mPaint.setColor(mRenderer.getLabelsColor());
                float lx = cx + (float) (Math.cos(mid) * (mRadius + labelSize));
                float ly = cy + (float) (Math.sin(mid) * (mRadius + labelSize));
                mPaint.setTextAlign(Math.cos(mid) >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
                canvas.drawText(label, lx, ly + labelSize / 3, mPaint);
                mPaint.setTextAlign(Paint.Align.LEFT);
            }
            start += sweep;
        }
    }
}
