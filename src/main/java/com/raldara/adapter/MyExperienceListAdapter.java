/*
 * Fills an experience row with organization and content, and shows a date range that reads "start
 * 至 end", or "start 至 至今" when no end date is set.
 */
package com.raldara.adapter;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.raldara.R;
import com.raldara.bean.ExperienceListItemBean;

import java.util.List;

/*
 * 我的--经历--适配器
 */
public class MyExperienceListAdapter extends CommonAdapter<ExperienceListItemBean> {

    Context mContext;
    public List<ExperienceListItemBean> mDatas;
    Intent mIntent;

    public MyExperienceListAdapter(List<ExperienceListItemBean> mDatas, Context context, int layoutId) {
        super(mDatas, context, layoutId);
        this.mContext = context;
        this.mDatas = mDatas;
        mIntent=new Intent();
    }

    @Override
    public void convert(ViewHolder holder, ExperienceListItemBean homeEntity) {
        TextView tvOrganization=holder.getView(R.id.tv_organization);
        TextView tvDate=holder.getView(R.id.tv_date);
        TextView tvContent=holder.getView(R.id.tv_content);

        tvContent.setText(homeEntity.getContent());
        tvOrganization.setText(homeEntity.getOrganization());
        // An end date counts as unset when it is empty or still the picker placeholder "请选择"; a
        // null end date passes both checks and prints as "null".
        if (!"".equals(homeEntity.getEndDate()) && !"请选择".equals(homeEntity.getEndDate())){
            tvDate.setText(homeEntity.getStartDate()+" 至 "+homeEntity.getEndDate());
        }else {
            tvDate.setText(homeEntity.getStartDate()+" 至 至今");
        }
    }
}
