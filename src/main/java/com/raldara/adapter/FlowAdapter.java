/*
 * Builds one centered TextView chip per string for a FlowLayout, which asks getCount for how many
 * chips there are and getView for each one. The flag given at construction picks one of two fixed
 * text and background styles. setData swaps the list without any refresh, so the layout sees the
 * new strings only when it next asks for views.
 */
package com.raldara.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.raldara.R;
import com.raldara.widgets.FlowLayout;

import java.util.List;

public class FlowAdapter {
	public List<String> fbeans;
	private Context mContext;
	/**
	 * Only 1 and 2 pick a style in getView; any other value leaves the chip with default text
	 * size, color and background.
	 */
	int flag;//样式 修改调用处
	public FlowAdapter(Context context, List<String> list, int flag) {
		this.mContext = context;
		this.fbeans = list;
		this.flag = flag;
	}

	public int getCount() {
		return fbeans == null ? 0 : fbeans.size();
	}

	public void setData(List<String> fbeans)
	{
		this.fbeans = fbeans;
	}

	public View getView(FlowLayout parent, int position) {
		final TextView tagView = new TextView(mContext);
		tagView.setPadding(30, 0, 30, 0);
		tagView.setText(fbeans.get(position));
		tagView.setId(position);
		tagView.setGravity(Gravity.CENTER);
		// Each chip starts with a Boolean tag of false, so code that reads the tag finds it set on
		// every view.
		tagView.setTag(false);
		if(flag==1) {
			tagView.setTextSize(15);
			tagView.setHeight(80);
			tagView.setTextColor(0xFF50555A);
			tagView.setBackgroundResource(R.drawable.shap_flow_button_bg);
		}else if(flag==2) {
			tagView.setTextColor(0xFF999999);
			tagView.setTextSize(15);
			tagView.setHeight(80);
			tagView.setBackgroundResource(R.drawable.shap_order_cancel_bg);
		}

		return tagView;
	}

}
