// Stand-in for the AChartEngine library's model.SeriesSelection (org.achartengine).
package org.achartengine.model;

/** The point of a series that a tap hit. */
public class SeriesSelection {

    private final int mPointIndex;

    public SeriesSelection(int pointIndex) {
        mPointIndex = pointIndex;
    }

    public int getPointIndex() {
        return mPointIndex;
    }
}
