/*
 * Adapts an ActiveDetailJDAViewAdapter to the three hooks TickerLineView declares: how many rows
 * there are, how to make a blank row, and how to fill a row for one position.
 */
package com.raldara.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.raldara.adapter.ActiveDetailJDAViewAdapter;
import com.raldara.customview.TickerLineView;

/**
 * The app's scrolling line of crowd-funding gifts (see TickerLineView).
 */
public class ActiveDetailJDAView extends TickerLineView<ActiveDetailJDAViewAdapter> {

    public ActiveDetailJDAView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int count(ActiveDetailJDAViewAdapter adapter) {
        return adapter.getCount();
    }

    @Override
    protected View newRow(ActiveDetailJDAViewAdapter adapter) {
        return adapter.getView(this);
    }

    @Override
    protected void bind(ActiveDetailJDAViewAdapter adapter, View row, int position) {
        // The row comes from newRow. The item is looked up by position and written into the row by
        // the adapter, so one row object can show any position's item.
        adapter.setItem(row, adapter.getItem(position));
    }
}
