package com.raldara.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldara.R;
import com.raldara.bean.MoodCardTextBean;

import java.util.HashMap;
import java.util.List;

/**
 * The app's mood card text list: one text per row, the chosen row marked
 * with a tick.
 */
public class MoodCardListViewAdapter extends BaseAdapter {

    Context mContext;

    public List<MoodCardTextBean> beans;

    /**
     * Maps each position to its chosen flag; a position with no entry counts as not chosen.
     */
    private HashMap<Integer, Boolean> isSelected;

    public MoodCardListViewAdapter(Context mContext, List<MoodCardTextBean> beans) {
        this.mContext = mContext;
        this.beans = beans;
        isSelected = new HashMap<Integer, Boolean>();
    }

    /**
     * Takes the given list as the rows and clears every chosen flag.
     */
    public void initDate(List<MoodCardTextBean> beans) {
        this.beans = beans;
        isSelected.clear();
        for (int i = 0; i < beans.size(); i++) {
            getIsSelected().put(i, false);
        }
    }

    public HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    @Override
    public int getCount() {
        return beans == null ? 0 : beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_select_type, null);
            viewHolder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            viewHolder.iv_img_dui = (ImageView) convertView.findViewById(R.id.iv_img_dui);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_type.setText(beans.get(position).getName());
        if (Boolean.TRUE.equals(getIsSelected().get(position))) {
            viewHolder.iv_img_dui.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_img_dui.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_type;
        ImageView iv_img_dui;
    }
}
