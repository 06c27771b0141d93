package com.raldara.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldara.R;
import com.raldara.bean.AnswerBean;

import java.util.HashMap;
import java.util.List;

/**
 * The app's option list of an enterprise test question: one option text
 * per row (the screen has already put the letter in front), the chosen row on a pink background.
 */
public class TestAdapter extends BaseAdapter {

    Context mContext;

    public List<AnswerBean> beans;

    /**
     * Maps each position to its chosen flag; a position with no entry counts as not chosen.
     */
    private HashMap<Integer, Boolean> isSelected;

    public TestAdapter(Context mContext, List<AnswerBean> beans) {
        this.mContext = mContext;
        this.beans = beans;
        isSelected = new HashMap<Integer, Boolean>();
    }

    /**
     * Takes the given list as the rows and clears every chosen flag.
     */
    public void initDate(List<AnswerBean> beans) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_ffxl_test, null);
            viewHolder.tv_a_answer = (TextView) convertView.findViewById(R.id.tv_a_answer);
            viewHolder.ll_layout = (LinearLayout) convertView.findViewById(R.id.ll_layout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_a_answer.setText(beans.get(position).getOptnContent());
        if (Boolean.TRUE.equals(getIsSelected().get(position))) {
            viewHolder.ll_layout.setBackgroundResource(R.color.color_f9e1e1);
        } else {
            viewHolder.ll_layout.setBackgroundResource(R.color.white);
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_a_answer;
        LinearLayout ll_layout;
    }
}
