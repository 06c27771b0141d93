/*
 * Renders each bookable time slot of a consultant's day as a grid cell, four per row, labelled
 * with the slot name and a status text. convert picks one of four looks from the item's supply,
 * used and overdue flags. Full, booked and overdue slots are also marked non-clickable and
 * non-focusable. Among open slots, the one whose list index equals the position stored by
 * setSeclection gets the highlighted background. convert reads that position every time a cell is
 * bound, so a new selection shows only after the cells are bound again.
 */
package com.raldara.adapter;

import android.content.Context;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldara.R;
import com.raldara.bean.OrderDayShowListItemBean;
import com.raldara.utils.MyTools;

import java.util.List;

/**
 * 咨询师预约时间Adapter
 */
public class ConsultantDateGridviewAdapter extends CommonAdapter<OrderDayShowListItemBean> {

    Context mContext;
    public List<OrderDayShowListItemBean> mDatas;
    WindowManager manager;
    RelativeLayout rl_date_bg;
    private boolean isShow;
    boolean isFlag = true;

    /**
     * A value of -1 means no slot is selected, and convert then draws every open slot in its
     * unselected look.
     */
    private int clickTemp = -1;

    public ConsultantDateGridviewAdapter(List<OrderDayShowListItemBean> datas, Context context, int layoutId) {
        super(datas, context, layoutId);
        this.mContext = context;
        this.mDatas = datas;
        manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Only stores the position and redraws nothing; the highlight moves when the grid next binds
     * its cells.
     */
    public void setSeclection(int position) {
        clickTemp = position;
    }

    @Override
    public void convert(final ViewHolder holder, final OrderDayShowListItemBean item) {
        final TextView tvName = holder.getView(R.id.tv_date);
        final TextView tvStatus = holder.getView(R.id.tv_status);
        rl_date_bg = (RelativeLayout) holder.getConvertView().findViewById(R.id.rl_date_bg);
        // Subtracts 54dp of horizontal spacing from the display width and splits the rest four
        // ways with integer division. For example, if 54dp converts to 162px on a 1080px-wide
        // display, each cell is (1080 - 162) / 4 = 229px wide, and the 2px remainder is dropped.
        int width = (manager.getDefaultDisplay().getWidth() - MyTools.dip2px(mContext, 54)) / 4;// 一行四个
        holder.getConvertView().setLayoutParams(new AbsListView.LayoutParams(width, AbsListView.LayoutParams.WRAP_CONTENT));
        tvName.setText(item.getName());
        boolean supply = item.isSupply();
        boolean used = item.isUsed();
        boolean overdue = item.isOverdue();
        if (supply) {
            if (used) {
                // 表示已约
                holder.getConvertView().setClickable(false);
                holder.getConvertView().setFocusable(false);
                tvStatus.setText("已约");
                tvName.setTextColor(0xffffffff);
                tvStatus.setTextColor(0xffffffff);
                holder.getConvertView().setBackgroundResource(R.drawable.shap_zixun_selete_date_bg);

            } else if (overdue) {
                // 表示已逾期
                holder.getConvertView().setClickable(false);
                holder.getConvertView().setFocusable(false);
                tvStatus.setText("已逾期");
                tvName.setTextColor(0xffffffff);
                tvStatus.setTextColor(0xffffffff);
                holder.getConvertView().setBackgroundResource(R.drawable.shap_zixun_selete_date_bg);

            } else {
                tvStatus.setText("可约");
                // With no selection, every open slot gets the plain look. The final else below
                // gives the same look to the open slots that are not selected.
                if (clickTemp < 0) {
                    tvName.setTextColor(0xff2FCCAB);
                    tvStatus.setTextColor(0xff2FCCAB);
                    holder.getConvertView().setBackgroundResource(R.drawable.shap_order_pay_bg);
                } else if (clickTemp == mDatas.indexOf(item)) {
                    tvName.setTextColor(0xffffffff);
                    tvStatus.setTextColor(0xffffffff);
                    holder.getConvertView().setBackgroundResource(R.drawable.shap_chick_focus_button);
                } else {
                    tvName.setTextColor(0xff2FCCAB);
                    tvStatus.setTextColor(0xff2FCCAB);
                    holder.getConvertView().setBackgroundResource(R.drawable.shap_order_pay_bg);
                }
            }

        } else {
            // 已约满
            holder.getConvertView().setClickable(false);
            holder.getConvertView().setFocusable(false);
            tvStatus.setText("已约满");
            tvName.setTextColor(0xffffffff);
            tvStatus.setTextColor(0xffffffff);
            holder.getConvertView().setBackgroundResource(R.drawable.shap_zixun_selete_date_bg);
        }
    }

}
