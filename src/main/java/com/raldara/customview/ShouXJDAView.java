/*
 * Connects ShouXJDAViewAdapter to TickerLineView. count, newRow and bind pass through to the
 * adapter's getCount, getView, and getItem plus setItem, so the base class can create rows and
 * fill them by position.
 */
package com.raldara.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.raldara.adapter.ShouXJDAViewAdapter;

/**
 * The app's scrolling line of wishes (see TickerLineView).
 */
public class ShouXJDAView extends TickerLineView<ShouXJDAViewAdapter> {

    public ShouXJDAView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int count(ShouXJDAViewAdapter adapter) {
        return adapter.getCount();
    }

    @Override
    protected View newRow(ShouXJDAViewAdapter adapter) {
        return adapter.getView(this);
    }

    @Override
    protected void bind(ShouXJDAViewAdapter adapter, View row, int position) {
        // Fills an existing row from the item at position, so rows can be reused.
        adapter.setItem(row, adapter.getItem(position));
    }
}
