/*
 * Supplies rows inflated from item_look_movie whose look depends only on row parity. The AllBean
 * list sets how many rows there are, but getView never reads its items. Even rows show a number
 * from num and the left kedu image, and colour view_today and view_houtian. Odd rows show no
 * number and the right kedu image, and colour view_tomorrow. ViewHolder keeps each inflated row's
 * child views in that view's tag, so recycled rows skip the findViewById lookups.
 */
package com.raldara.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldara.R;
import com.raldara.bean.AllBean;

import java.util.List;

public class MovieAdapter extends BaseAdapter{
	Intent intent;
	private Context context;
	List<AllBean> list;
	public MovieAdapter(Context context,List<AllBean> list) {
		this.context = context;
		this.list=list;
	}
	@Override
	public int getCount() {
		// The list must be non-null; its size is the row count.
		return list.size();
	}
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Number shown on the last bound even-position row. It is worked out from the position,
	 * so rows 0, 2 and 4 show 8, 10 and 12.
	 */
	int num=6;
	@Override
	public View getView(final int location, View convertView, ViewGroup arg2) {
		
		ViewHolder viewHolder;
		// A new row is inflated without a parent and gets a fresh holder stored as its tag. A
		// recycled convertView returns that holder from its tag instead.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_look_movie, null);
			
			viewHolder.view_today=convertView.findViewById(R.id.view_today);
			viewHolder.view_tomorrow=convertView.findViewById(R.id.view_tomorrow);
			viewHolder.view_houtian=convertView.findViewById(R.id.view_houtian);
			viewHolder.view_kedu=convertView.findViewById(R.id.view_kedu);
			
			viewHolder.tv_num=(TextView)convertView.findViewById(R.id.tv_num);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();

		}
			// All per-position setup runs on every call, so a recycled view shows its new position.
			if(location%2==0){
				num=6+(location/2+1)*2;
				viewHolder.tv_num.setText(num+"");
			}else{
				viewHolder.tv_num.setText("");
			}
			
			if(location%2==0){
				viewHolder.view_kedu.setBackgroundResource(R.mipmap.icon_kedu_left);
			}else{
				viewHolder.view_kedu.setBackgroundResource(R.mipmap.icon_kedu_right);
			}
			
			// view_today and view_houtian share one colour pattern and view_tomorrow takes the
			// opposite one, so each row colours either the first and third bars or the middle one.
			if(location%2==0){
				viewHolder.view_today.setBackgroundColor(0xFFB8C77B);
			}else{
				viewHolder.view_today.setBackgroundColor(0xFFF3F3F3);
			}
			
			if(location%2==0){
				viewHolder.view_tomorrow.setBackgroundColor(0xFFF3F3F3);
			}else{
				viewHolder.view_tomorrow.setBackgroundColor(0xFFB8C77B);
			}
			
			if(location%2==0){
				viewHolder.view_houtian.setBackgroundColor(0xFFB8C77B);
			}else{
				viewHolder.view_houtian.setBackgroundColor(0xFFF3F3F3);
			}

		return convertView;
	}

	class ViewHolder {
		View view_today,view_tomorrow,view_houtian,view_kedu;
		TextView tv_num;
	}

}
