package com.raldara.adapter;

import android.content.Context;
import android.view.View;

import com.raldara.R;
import com.raldara.bean.MatchConsultantQuestionBean;

import java.util.List;

/**
 * The app's answer lists of the consultant matching screen: one choice per
 * row, the chosen row marked with a tick. type says which list it serves (1 age or way of
 * consulting, 2 question, 3 price); every list is drawn the same way here.
 */
public class MatchConsultantAdapter extends ChosenRowAdapter<MatchConsultantQuestionBean> {

    public MatchConsultantAdapter(Context mContext, List<MatchConsultantQuestionBean> beans, int type) {
        super(mContext, beans, R.layout.item_select_type, R.id.tv_type, R.id.iv_img_dui);
    }

    @Override
    protected void drawRow(ViewHolder holder, MatchConsultantQuestionBean item, boolean chosen) {
        holder.text.setText(item.getName());
        holder.mark.setVisibility(chosen ? View.VISIBLE : View.GONE);
    }
}
