package com.raldara.adapter;

import android.content.Context;
import android.view.View;

import com.raldara.R;
import com.raldara.bean.SearchCityBean;
import com.raldara.contants.AllUrl;

import java.util.List;

/**
 * The app's consultant filter grid: each cell shows the city, the skill or
 * the price of its entry, by the open filter tab (AllUrl.filterTag 1, 2 or 3); the chosen cell is
 * drawn in the app colour.
 */
public class MainFilterGridviewAdapter extends ChosenRowAdapter<SearchCityBean> {

    public MainFilterGridviewAdapter(Context mContext, List<SearchCityBean> beans) {
        super(mContext, beans, R.layout.item_select_type_state, R.id.tv_title, View.NO_ID);
    }

    @Override
    protected void drawRow(ViewHolder holder, SearchCityBean bean, boolean chosen) {
        String title;
        if (AllUrl.filterTag == 1) {
            title = bean.getCityName();
        } else if (AllUrl.filterTag == 2) {
            title = bean.getName();
        } else {
            title = bean.getPrice();
        }
        drawTitle(holder, title, chosen);
    }
}
