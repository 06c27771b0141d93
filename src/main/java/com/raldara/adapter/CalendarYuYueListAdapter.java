package com.raldara.adapter;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.raldara.R;
import com.raldara.bean.CalendarYuYueBean;

import java.util.List;

/**
 * Binds bookable time slots, each showing its name and an available or booked status.
 */
public class CalendarYuYueListAdapter extends CommonAdapter<CalendarYuYueBean> {
    Context mContext;
    Intent mIntent;
    public List<CalendarYuYueBean> mDatas;


    @Override
    public void convert(ViewHolder helper, CalendarYuYueBean item) {
        TextView tvBeginTime = helper.getView(R.id.tv_begin_time);
        TextView tvStatus = helper.getView(R.id.tv_status);
        tvBeginTime.setText(item.getName());
        // A slot shows "可选" only when isSupply is true and isOverdue and isUsed are false. Any other
        // combination shows "已定". The colours are ARGB ints with full alpha.
        if (!item.isOverdue() && item.isSupply() && !item.isUsed()) {
            tvStatus.setBackgroundResource(R.mipmap.icon_room_calendar_no_chick);
            tvStatus.setText("可选");
            tvStatus.setTextColor(0xff87cbc8);
        } else {
            tvStatus.setBackgroundResource(R.drawable.shap_flow_button_bg);
            tvStatus.setText("已定");
            tvStatus.setTextColor(0xff969696);
        }
    }


    public CalendarYuYueListAdapter(List<CalendarYuYueBean> datas, Context context, int layoutId) {
        super(datas, context, layoutId);
        this.mContext = context;
        this.mDatas = datas;
        mIntent = new Intent();
    }


}
