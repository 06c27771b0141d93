/*
 * Adapts a JDViewAdapter to the three hooks TickerLineView declares: the row count, how to create
 * a blank row, and how to fill a row for one position.
 */
package com.raldara.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.raldara.adapter.JDViewAdapter;
import com.raldara.customview.TickerLineView;

/**
 * The app's scrolling line of notices (see TickerLineView).
 */
public class JDAdverView extends TickerLineView<JDViewAdapter> {

    public JDAdverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int count(JDViewAdapter adapter) {
        return adapter.getCount();
    }

    @Override
    protected View newRow(JDViewAdapter adapter) {
        return adapter.getView(this);
    }

    @Override
    protected void bind(JDViewAdapter adapter, View row, int position) {
        // The item for the position is looked up and written by the adapter into the row that
        // newRow made.
        adapter.setItem(row, adapter.getItem(position));
    }
}
