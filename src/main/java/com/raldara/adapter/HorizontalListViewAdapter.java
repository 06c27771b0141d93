/*
 * Shows one cell per CalendarBean with its weekday and day text. The cell at selectIndex gets a
 * green drawable and the rest are painted light gray. Cells are recycled through a ViewHolder
 * stored as the view's tag.
 */
package com.raldara.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldara.R;
import com.raldara.bean.CalendarBean;

import java.util.List;

public class HorizontalListViewAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
    List<CalendarBean> list;
    /**
     * Defaults to 0, so the first cell starts highlighted.
     */
    private int selectIndex = 0;//设置第一个为默认选中状态
	
	public HorizontalListViewAdapter(Context context, List<CalendarBean> list)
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
		
		// Returns the position itself, not the CalendarBean.
		return position;
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
        // A cell is inflated only when no recycled view is passed in. Otherwise the holder saved
        // in its tag is reused, so the code below must set the background and both texts on every
        // call.
        if (convertView == null) {
        	holder = new ViewHolder();
        	convertView = mInflater.inflate(R.layout.item_look_movie, null);
        	holder.tv_libai = (TextView)convertView.findViewById(R.id.tv_libai);
        	holder.tv_day = (TextView)convertView.findViewById(R.id.tv_day);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (position==selectIndex) {
			holder.tv_day.setBackgroundResource(R.drawable.shape_calendar_green);
		}else {
			holder.tv_day.setBackgroundColor(0xFFEBEBEB);
		}
		holder.tv_day.setText(list.get(position).getDayName());
		holder.tv_libai.setText(list.get(position).getDayWeekName());
		return  convertView;
	}
	
	private static class ViewHolder {
		private TextView tv_libai;//星期几
		private TextView tv_day;//几号
	}
	
	/**
	 * Only stores the index. Cells repaint after the caller triggers notifyDataSetChanged.
	 */
	public void setSelectIndex(int i) {
        selectIndex = i;
    }

}
