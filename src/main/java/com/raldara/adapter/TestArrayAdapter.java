package com.raldara.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The app's spinner adapter over a fixed array of labels, in the
 * platform's spinner rows.
 */
public class TestArrayAdapter extends ArrayAdapter<String> {

    public TestArrayAdapter(Context context, String[] items) {
        super(context, android.R.layout.simple_spinner_item, items);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
