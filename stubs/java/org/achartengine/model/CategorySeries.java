// Stand-in for the AChartEngine library's model.CategorySeries (org.achartengine).
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/** Named values in order, e.g. the slices of a pie. */
public class CategorySeries {

    private final List<String> mCategories = new ArrayList<>();
    private final List<Double> mValues = new ArrayList<>();

    /** The title names the series; a pie does not show it. */
    public CategorySeries(String title) {
    }

    public void add(String category, double value) {
        mCategories.add(category);
        mValues.add(value);
    }

    public int getItemCount() {
        return mValues.size();
    }

    public String getCategory(int index) {
        return mCategories.get(index);
    }

    public double getValue(int index) {
        return mValues.get(index);
    }
}
