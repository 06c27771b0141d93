/*
 * Binds each ExperienceListItemBean to a row showing the organization joined and the period spent
 * there. convert fills one row from one item, using the holder to look up the two text views.
 */
package com.raldara.adapter;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.raldara.R;
import com.raldara.bean.ExperienceListItemBean;

import java.util.List;

public class AddToTrainAdapter extends CommonAdapter<ExperienceListItemBean> {
    Context mContext;
    public List<ExperienceListItemBean> mDatas;
    Intent mIntent;

    /**
     * The list goes to CommonAdapter and is also kept, as the same reference, in the public mDatas
     * field.
     */
    public AddToTrainAdapter(List<ExperienceListItemBean> mDatas, Context context, int mLayoutId) {
        super(mDatas, context, mLayoutId);
        this.mContext = context;
        this.mDatas = mDatas;
        mIntent = new Intent();
    }

    @Override
    public void convert(ViewHolder holder, ExperienceListItemBean item) {
        TextView tv_title = holder.getView(R.id.tv_title);                           //加入的组织
        TextView tv_begin_time = holder.getView(R.id.tv_begin_time);            //起始时间

        /**
         * 加入的组织
         */
        tv_title.setText(item.getOrganization());

        /**
         * 起始时间
         */
        tv_begin_time.setText(item.getStartDate() + "~" + item.getEndDate());

    }
}
