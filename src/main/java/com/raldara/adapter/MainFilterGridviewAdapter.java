package com.raldara.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldara.R;
import com.raldara.bean.SearchCityBean;
import com.raldara.contants.AllUrl;

import java.util.HashMap;
import java.util.List;

/**
 * The app's consultant filter grid: each cell shows the city, the skill or
 * the price of its entry, by the open filter tab (AllUrl.filterTag 1, 2 or 3); the chosen cell is
 * drawn in the app colour.
 */
public class MainFilterGridviewAdapter extends BaseAdapter {

    Context mContext;

    public List<SearchCityBean> beans;

    /**
     * Maps each position to its chosen flag; a position with no entry counts as not chosen.
     */
    private HashMap<Integer, Boolean> isSelected;

    public MainFilterGridviewAdapter(Context mContext, List<SearchCityBean> beans) {
        this.mContext = mContext;
        this.beans = beans;
        isSelected = new HashMap<Integer, Boolean>();
    }

    /**
     * Takes the given list as the cells and clears every chosen flag.
     */
    public void initDate(List<SearchCityBean> beans) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_select_type_state, null);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SearchCityBean bean = beans.get(position);
        if (AllUrl.filterTag == 1) {
            viewHolder.tv_title.setText(bean.getCityName());
        } else if (AllUrl.filterTag == 2) {
            viewHolder.tv_title.setText(bean.getName());
        } else {
            viewHolder.tv_title.setText(bean.getPrice());
        }
        if (Boolean.TRUE.equals(getIsSelected().get(position))) {
            viewHolder.tv_title.setTextColor(mContext.getResources().getColor(R.color.app_color));
        } else {
            viewHolder.tv_title.setTextColor(mContext.getResources().getColor(R.color.all_three));
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_title;
    }
}
