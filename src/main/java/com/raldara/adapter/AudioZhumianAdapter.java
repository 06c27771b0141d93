package com.raldara.adapter;

import android.content.Context;
import android.view.View;

import com.raldara.R;
import com.raldara.bean.AudioZhuMianBean;

import java.util.List;

/**
 * The app's sleep audio list: one title per row, the playing row drawn
 * in the app colour (the chosen flag marks the playing row).
 */
public class AudioZhumianAdapter extends ChosenRowAdapter<AudioZhuMianBean> {

    public AudioZhumianAdapter(Context mContext, List<AudioZhuMianBean> beans) {
        super(mContext, beans, R.layout.item_select_type_state, R.id.tv_title, View.NO_ID);
    }

    @Override
    protected void drawRow(ViewHolder holder, AudioZhuMianBean item, boolean chosen) {
        drawTitle(holder, item.getTitle(), chosen);
    }
}
