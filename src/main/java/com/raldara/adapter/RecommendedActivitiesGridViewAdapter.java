/*
 * Fills a grid with image cells. setDatas swaps in a list whose elements are turned into strings
 * and parsed as image URIs, and notifyDataSetChanged makes the grid ask again for count and cells.
 * Each getView hands one URI to the cell's Fresco SimpleDraweeView, which loads the image.
 */
package com.raldara.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.raldara.R;

import java.util.ArrayList;
import java.util.List;

public class RecommendedActivitiesGridViewAdapter extends BaseAdapter {
    /**
     * Starts empty, so getCount returns 0 until setDatas is called.
     */
    List gridinffo_list = new ArrayList();
    /**
     * Reassigned per cell, so it only points at the image view of the cell built last.
     */
    SimpleDraweeView draweeView;
   Context context;
    private LayoutInflater mInflater;
    OnItemClickLintener mListener;
    public RecommendedActivitiesGridViewAdapter(Context context) {

        mInflater = LayoutInflater.from(context);
        this.context = context;

    }

    public void setOnListener(OnItemClickLintener onListener) {
        mListener = onListener;
    }
    public void setDatas(List gridinffo_list) {
        this.gridinffo_list = gridinffo_list;
        notifyDataSetChanged();
    }
    public interface OnItemClickLintener {
        void clickListener(int pos);
    }

    @Override
    public int getCount() {
        return gridinffo_list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View convertView1;
        // A new view is inflated on every call and convertView is not reused.
        convertView1 = mInflater.inflate(R.layout.item_citywideactivity, null);

        draweeView= (SimpleDraweeView) convertView1.findViewById(R.id.my_image_view);
        // Each element's toString must give a parseable URI string; a null element throws here.
        Uri uri = Uri.parse(gridinffo_list.get(position).toString());
        draweeView.setImageURI(uri);

        return convertView1;
    }
}
