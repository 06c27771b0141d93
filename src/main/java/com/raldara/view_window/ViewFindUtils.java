package com.raldara.view_window;

import android.util.SparseArray;
import android.view.View;

public class ViewFindUtils {

    /**
     * Cache a view by tag
     *
     * @param id the id of the child view
     * @param <T> The type of the widget
     * @return the instance of the widget
     */
    public static <T extends View> T hold(View view, int id) {
        // The view's tag holds the cache of children by id; a tag of another type throws
        // ClassCastException here.
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (null == viewHolder) {
            viewHolder = new SparseArray();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (null == childView) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }

    /**
     * Looks the child up on every call, with no caching.
     */
    public static <T extends View> T find(View view, int id) {
        return ((T) view.findViewById(id));
    }
}
