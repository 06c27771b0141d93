/*
 * Shows each schedule time entry by writing its name into the tv_begin_time view of a grid cell,
 * reusing the CommonAdapter row binding without any click handling or extra state.
 */
package com.raldara.adapter;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.raldara.R;
import com.raldara.bean.MyScheduleTimeListBean;

import java.util.List;

/*
 * 我的日程--时间--适配器
 */
public class MyScheduleGridviewListAdapter extends CommonAdapter<MyScheduleTimeListBean> {

    Context mContext;
    private List<MyScheduleTimeListBean> mDatas;
    Intent mIntent;

    public MyScheduleGridviewListAdapter(List<MyScheduleTimeListBean> mDatas, Context context, int layoutId) {
        super(mDatas, context, layoutId);
        this.mContext = context;
        this.mDatas = mDatas;
        mIntent = new Intent();
    }

    @Override
    public void convert(final ViewHolder holder, final MyScheduleTimeListBean homeEntity) {

        TextView tvBeginTime = holder.getView(R.id.tv_begin_time);

        // The name is shown as given, with no formatting.
        tvBeginTime.setText(homeEntity.getName());


    }
}
