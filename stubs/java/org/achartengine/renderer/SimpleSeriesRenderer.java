// Stand-in for the AChartEngine library's renderer.SimpleSeriesRenderer (org.achartengine).
package org.achartengine.renderer;

import android.graphics.Color;

/** How one slice is drawn: its colour, whether its value is written and whether it stands out. */
public class SimpleSeriesRenderer {

    private int mColor = Color.BLUE;
    private boolean mDisplayChartValues;
    private float mChartValuesTextSize = 10;
    private boolean mHighlighted;

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        mColor = color;
    }

    /** Bounding points belong to line charts; a pie has none. */
    public void setDisplayBoundingPoints(boolean display) {
    }

    /** Spacing of values along a line; a pie writes one value per slice. */
    public void setDisplayChartValuesDistance(int distance) {
    }

    public boolean isDisplayChartValues() {
        return mDisplayChartValues;
    }

    public void setDisplayChartValues(boolean display) {
        mDisplayChartValues = display;
    }

    public float getChartValuesTextSize() {
        return mChartValuesTextSize;
    }

    public void setChartValuesTextSize(float textSize) {
        mChartValuesTextSize = textSize;
    }

    public boolean isHighlighted() {
        return mHighlighted;
    }

    public void setHighlighted(boolean highlighted) {
        mHighlighted = highlighted;
    }
}
