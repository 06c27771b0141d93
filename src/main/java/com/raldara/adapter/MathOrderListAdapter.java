/*
 * Lists MathOrderItemBean orders with their order number and booking time, recycling rows through
 * a ViewHolder kept in each row's tag. An order without a room order shows a selector whose image
 * is checked only at selectIndex. An order with one hides the selector and shows the tv_is_yuding
 * label and the ll_xianxia_one block instead.
 */
package com.raldara.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldara.R;
import com.raldara.bean.MathOrderItemBean;
import com.raldara.utils.MyTools;

import java.util.List;

public class MathOrderListAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
    public List<MathOrderItemBean> list;

    /**
     * -1 matches no position, so no row starts checked. setSelectIndex changes it, and rows
     * repaint after notifyDataSetChanged.
     */
    private int selectIndex = -1;
	
	public MathOrderListAdapter(Context context, List<MathOrderItemBean> list)
	{
		this.mContext = context;
		this.list = list;
		mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		
		// Returns the position, not the order bean.
		return position;
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
        // Rows are inflated only when no recycled view is given. A recycled row reuses the holder
        // from its tag, so every field below is set again on each call.
        if (convertView == null) {
        	holder = new ViewHolder();
        	convertView = mInflater.inflate(R.layout.item_math_order_list, null);
        	holder.tv_order_no = (TextView)convertView.findViewById(R.id.tv_order_no);
        	holder.tv_is_yuding = (TextView)convertView.findViewById(R.id.tv_is_yuding);
        	holder.tv_order_time = (TextView)convertView.findViewById(R.id.tv_order_time);
        	holder.ll_xianxia_one = (LinearLayout)convertView.findViewById(R.id.ll_xianxia_one);

        	holder.rl_selector_layout = (RelativeLayout)convertView.findViewById(R.id.rl_selector_layout);
        	holder.iv_selector_img = (ImageView)convertView.findViewById(R.id.iv_selector_img);

			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (position==selectIndex) {
			holder.iv_selector_img.setBackgroundResource(R.mipmap.moodcard_chick);
		}else {
			holder.iv_selector_img.setBackgroundResource(R.mipmap.moodcard_nochick);
		}

		// Both branches set all three visibilities, because a recycled row may still show the
		// other state.
		if(TextUtils.isEmpty(list.get(position).getRoomOrder())) {
			holder.rl_selector_layout.setVisibility(View.VISIBLE);
			holder.tv_is_yuding.setVisibility(View.GONE);
			holder.ll_xianxia_one.setVisibility(View.GONE);
		}else {
			holder.rl_selector_layout.setVisibility(View.GONE);
			holder.tv_is_yuding.setVisibility(View.VISIBLE);
			holder.ll_xianxia_one.setVisibility(View.VISIBLE);
		}

		holder.tv_order_no.setText("订单编号："+list.get(position).getOrderNo());
		// With start "09:00" and end "10:00", the text is the label, the date from
		// MyTools.getDateForStr, a space, then "09:00-10:00".
		holder.tv_order_time.setText("预约时间："+ MyTools.getDateForStr(list.get(position).getStartBespeakDay())+" "+list.get(position).getStartTime()+"-"+list.get(position).getEndTime());

		return  convertView;
	}
	
	private static class ViewHolder {
		private TextView tv_order_no;//订单编号
        private TextView tv_is_yuding;//是否已经预定
		private TextView tv_order_time;
		private LinearLayout ll_xianxia_one;

		private RelativeLayout rl_selector_layout;
		private ImageView iv_selector_img;
	}
	
	public void setSelectIndex(int i) {
        selectIndex = i;
    }

}
