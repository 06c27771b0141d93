package com.raldara.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.raldara.R;
import com.raldara.bean.AllBean;

import java.util.HashMap;
import java.util.List;

/**
 * The app's recharge grid of the funding screen. Its items carry no data,
 * so a cell shows only whether it is the chosen one.
 */
public class FundinngRechargeAdapter extends BaseAdapter {

    Context mContext;

    public List<AllBean> beans;

    /**
     * Maps each position to its chosen flag; a position with no entry counts as not chosen.
     */
    private HashMap<Integer, Boolean> isSelected;

    public FundinngRechargeAdapter(Context mContext, List<AllBean> beans) {
        this.mContext = mContext;
        this.beans = beans;
        isSelected = new HashMap<Integer, Boolean>();
    }

    /**
     * Takes the given list as the cells and clears every chosen flag.
     */
    public void initDate(List<AllBean> beans) {
        this.beans = beans;
        isSelected.clear();
        for (int i = 0; i < beans.size(); i++) {
            isSelected.put(i, false);
        }
    }

    /**
     * Marks the given cell as chosen. It does not redraw by itself.
     */
    public void setSeclection(int position) {
        isSelected.put(position, true);
    }

    @Override
    public int getCount() {
        return beans.size();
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_recharge, null);
            viewHolder.ll_layout_bg = (LinearLayout) convertView.findViewById(R.id.ll_layout_bg);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (Boolean.TRUE.equals(isSelected.get(position))) {
            viewHolder.ll_layout_bg.setBackgroundResource(R.drawable.shape_circle_button_red);
        } else {
            viewHolder.ll_layout_bg.setBackgroundResource(R.drawable.shape_circle_button_red_6dp);
        }
        return convertView;
    }

    class ViewHolder {
        LinearLayout ll_layout_bg;
    }
}
