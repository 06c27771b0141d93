package com.raldara.adapter;

import android.content.Context;
import android.view.View;

import com.raldara.R;
import com.raldara.bean.AllBean;

import java.util.List;

/**
 * The app's recharge grid of the funding screen. Its items carry no data,
 * so a cell shows only whether it is the chosen one.
 */
public class FundinngRechargeAdapter extends ChosenRowAdapter<AllBean> {

    public FundinngRechargeAdapter(Context mContext, List<AllBean> beans) {
        super(mContext, beans, R.layout.item_recharge, View.NO_ID, R.id.ll_layout_bg);
    }

    /**
     * Marks the given cell as chosen. It does not redraw by itself.
     */
    public void setSeclection(int position) {
        getIsSelected().put(position, true);
    }

    @Override
    protected void drawRow(ViewHolder holder, AllBean item, boolean chosen) {
        holder.mark.setBackgroundResource(chosen ? R.drawable.shape_circle_button_red : R.drawable.shape_circle_button_red_6dp);
    }
}
