// Stand-in for the AChartEngine library's ChartFactory (org.achartengine).
package org.achartengine;

import android.content.Context;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;

/** Makes chart views. */
public class ChartFactory {

    private ChartFactory() {
    }

    /** A pie with one slice per value of the series, coloured by the renderer at the same index. */
    public static GraphicalView getPieChartView(Context context, CategorySeries dataset, DefaultRenderer renderer) {
        if (dataset == null || renderer == null || dataset.getItemCount() != renderer.getSeriesRendererCount()) {
            throw new IllegalArgumentException("one renderer is needed per value of the series");
        }
        return new GraphicalView(context, dataset, renderer);
    }
}
