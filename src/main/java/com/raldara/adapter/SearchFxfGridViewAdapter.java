/*
 * Declares a RecyclerView adapter for city activity entries that reports zero items, so
 * RecyclerView never asks it to create or bind a holder. The constructor stores neither the
 * context nor any data, and both fields stay null.
 */
package com.raldara.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.raldara.entity.activities_of_city;

import java.util.List;

public class SearchFxfGridViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    public List<activities_of_city.DataEntity> mDatas;
    public SearchFxfGridViewAdapter(Context context) {
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

}
