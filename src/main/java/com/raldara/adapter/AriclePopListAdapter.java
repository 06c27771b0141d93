package com.raldara.adapter;

import android.content.Context;
import android.view.View;

import com.raldara.R;
import com.raldara.bean.ArticleCategoryBean;

import java.util.List;

/**
 * The app's article category popup list: one name per row, the chosen
 * row drawn in the app colour.
 */
public class AriclePopListAdapter extends ChosenRowAdapter<ArticleCategoryBean> {

    public AriclePopListAdapter(Context mContext, List<ArticleCategoryBean> beans) {
        super(mContext, beans, R.layout.item_select_type_state, R.id.tv_title, View.NO_ID);
    }

    @Override
    protected void drawRow(ViewHolder holder, ArticleCategoryBean item, boolean chosen) {
        drawTitle(holder, item.getName(), chosen);
    }
}
