package com.raldara.adapter;

import android.content.Context;

import com.raldara.R;
import com.raldara.bean.AnswerBean;

import java.util.List;

/**
 * The app's option list of an enterprise test question: one option text
 * per row (the screen has already put the letter in front), the chosen row on a pink background.
 */
public class TestAdapter extends ChosenRowAdapter<AnswerBean> {

    public TestAdapter(Context mContext, List<AnswerBean> beans) {
        super(mContext, beans, R.layout.item_ffxl_test, R.id.tv_a_answer, R.id.ll_layout);
    }

    @Override
    protected void drawRow(ViewHolder holder, AnswerBean item, boolean chosen) {
        holder.text.setText(item.getOptnContent());
        holder.mark.setBackgroundResource(chosen ? R.color.color_f9e1e1 : R.color.white);
    }
}
