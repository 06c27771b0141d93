package com.raldara.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldara.R;
import com.raldara.bean.AudioZhuMianBean;

import java.util.HashMap;
import java.util.List;

/**
 * The app's sleep audio list: one title per row, the playing row drawn
 * in the app colour.
 */
public class AudioZhumianAdapter extends BaseAdapter {

    Context mContext;

    public List<AudioZhuMianBean> beans;

    /**
     * Maps each position to its playing flag; a position with no entry counts as not playing.
     */
    private HashMap<Integer, Boolean> isSelected;

    public AudioZhumianAdapter(Context mContext, List<AudioZhuMianBean> beans) {
        this.mContext = mContext;
        this.beans = beans;
        isSelected = new HashMap<Integer, Boolean>();
    }

    /**
     * Takes the given list as the rows and clears every flag.
     */
    public void initDate(List<AudioZhuMianBean> beans) {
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
        viewHolder.tv_title.setText(beans.get(position).getTitle());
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
