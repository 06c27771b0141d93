/*
 * Draws one row per day: the day name and a timeline bar, ll_today, that is distance * 8 pixels
 * wide and placed 50dp from the left. For a day that can be booked, each daySetList entry flagged
 * as setting adds a colored block. The block's width and left offset come from percentage strings
 * scaled to the bar's width. Blocks added on an earlier bind are removed first, because recycled
 * rows would otherwise keep blocks from other days.
 */
package com.raldara.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldara.R;
import com.raldara.bean.ConsultantScheduleBean;
import com.raldara.utils.MyTools;

import java.util.List;

/**
 * 咨询师预约Adapter
 */
public class ConsultantMainScheduleListAdapter extends CommonAdapter<ConsultantScheduleBean> {

    Context mContext;
    public List<ConsultantScheduleBean> mDatas;

    Intent mIntent;
    private int distance;

    /**
     * Marks the views created in convert, so the cleanup removes only those and keeps the children
     * that come from the layout.
     */
    private static final String SEGMENT_TAG = "day_segment";

    public ConsultantMainScheduleListAdapter(List<ConsultantScheduleBean> datas, Context context, int layoutId, int distance) {
        super(datas, context, layoutId);
        this.mContext = context;
        this.mDatas = datas;
        this.distance = distance;
        mIntent = new Intent();
    }

    @Override
    public void convert(ViewHolder holder, final ConsultantScheduleBean item) {
        final TextView tvName = holder.getView(R.id.tv_name);
        RelativeLayout ll_today = holder.getView(R.id.ll_today);
        tvName.setText(item.getDayName());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ll_today.getLayoutParams();
        params.width = distance * 8;
        ll_today.setLayoutParams(params);
        ll_today.setX(MyTools.dip2px(mContext, 50));
        boolean canBespeak = item.isCanBespeak();
        // Walks the children backwards so that removing one does not shift the indexes of children
        // not yet checked.
        for (int i = ll_today.getChildCount() - 1; i >= 0; i--) {
            if (SEGMENT_TAG.equals(ll_today.getChildAt(i).getTag())) {
                ll_today.removeViewAt(i);
            }
        }
        if (canBespeak) {
            for (int i = 0; i < item.getDaySetList().size(); i++) {
                boolean setting = item.getDaySetList().get(i).isSetting();
                if (setting) {
                    // Strips "%" and parses the rest; a value that is not numeric makes
                    // Double.parseDouble throw NumberFormatException. Example: width "25%" with
                    // distance 40 gives a bar of 320px and a block of 80px. A left of "50%" then
                    // places the block at x = 160.
                    double minute_width = Double.parseDouble(item.getDaySetList().get(i).getWidth().replace("%", ""));
                    double length = distance * 8;
                    // 剩余时间的长度
                    double remainTime = minute_width / 100 * length;

                    double left = Double.parseDouble(item.getDaySetList().get(i).getLeft().replace("%", ""));
                    // 剩余时间放在哪个位置
                    double remain_locate = left / 100 * length;

                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // The width is cut to an int by casting, so fractions of a pixel are dropped.
                    lp.width = (int) remainTime;
                    View view = new View(mContext);
                    view.setLayoutParams(lp);
                    view.setX((int) remain_locate);
                    view.setBackgroundColor(0xffDA4547);
                    view.setTag(SEGMENT_TAG);
                    ll_today.addView(view);
                }
            }
        }
    }

}
