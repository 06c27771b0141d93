package com.raldara.adapter;

import android.content.Context;
import android.view.View;

import com.raldara.R;
import com.raldara.bean.MoodCardTextBean;

import java.util.List;

/**
 * The app's mood card text list: one text per row, the chosen row marked
 * with a tick.
 */
public class MoodCardListViewAdapter extends ChosenRowAdapter<MoodCardTextBean> {

    public MoodCardListViewAdapter(Context mContext, List<MoodCardTextBean> beans) {
        super(mContext, beans, R.layout.item_select_type, R.id.tv_type, R.id.iv_img_dui);
    }

    @Override
    protected void drawRow(ViewHolder holder, MoodCardTextBean item, boolean chosen) {
        holder.text.setText(item.getName());
        holder.mark.setVisibility(chosen ? View.VISIBLE : View.GONE);
    }
}
