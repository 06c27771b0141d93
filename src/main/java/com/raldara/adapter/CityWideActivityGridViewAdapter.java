/*
 * Shows a grid of images in Fresco SimpleDraweeViews, one per list entry, parsing each entry's
 * toString() as the image Uri. setDatas swaps the raw list and refreshes the grid. getItem always
 * returns null and getItemId always returns 0.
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

public class CityWideActivityGridViewAdapter extends BaseAdapter {
    Context context;

    OnItemClickLintener mListener;

    /**
     * A raw list, so entries may be any object; only their toString() is read.
     */
    List  gridinffo_list = new ArrayList();



    private LayoutInflater mInflater;



    public CityWideActivityGridViewAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;

    }
    /**
     * 设置监听
     *
     * @param listener
     */
    public void setOnListener(
            OnItemClickLintener listener) {
        this.mListener = listener;
    }

    /***
     * 接受数据
     *
     * @param gridinffo_list
     */
    public void setDatas(List  gridinffo_list) {
        this.gridinffo_list = gridinffo_list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return gridinffo_list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so item data can only be reached through
        // gridinffo_list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    /**
     * Reassigned on every getView call, so it refers to the last row built.
     */
    SimpleDraweeView draweeView ;



    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new row view is inflated on every call, and convertView is not used.
        View view = mInflater.inflate(R.layout.item_citywideactivity, null);
         draweeView = (SimpleDraweeView) view.findViewById(R.id.my_image_view);
        // Uri.parse does not check the string, so an entry whose text is not a valid URI still
        // yields a Uri object here.
        Uri uri = Uri.parse(gridinffo_list.get(position).toString());
        draweeView.setImageURI(uri);



        return view;
    }

    /**
     * item的监听
     */
    public interface OnItemClickLintener {
        void clickListener(int position);
    }

}
