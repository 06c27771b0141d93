/*
 * Builds one chip TextView per FlowBean for a FlowLayout2, showing the bean's name and marking it
 * as picked when its value appears in tagAry. A picked chip gets a Boolean tag of true and green
 * text, and an unpicked one gets false and gray text, so code reading the views can tell the state
 * from the tag alone.
 */
package com.raldara.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.raldara.R;
import com.raldara.bean.FlowBean;
import com.raldara.widgets.FlowLayout2;

import java.util.List;

public class FlowAdapter2 {
	private List<String> tagAry;
	public List<FlowBean> fbeans;
	private Context mContext;

	public FlowAdapter2(Context context, List<FlowBean> list, List<String> tagAry) {
		this.mContext = context;
		this.fbeans = list;
		this.tagAry = tagAry;
	}

	public int getCount() {
		return fbeans == null ? 0 : fbeans.size();
	}

	public void setData(List<FlowBean> fbeans)
	{
		this.fbeans = fbeans;
	}

	public View getView(FlowLayout2 parent, int position) {
		final TextView tagView = new TextView(mContext);
		tagView.setPadding(30, 0, 30, 0);
		tagView.setText(fbeans.get(position).getName());
		tagView.setId(position);
		tagView.setGravity(Gravity.CENTER);
		tagView.setTextSize(15);
		tagView.setHeight(80);
        tagView.setTag(false);
		tagView.setTextColor(0xFF999999);
		tagView.setBackgroundResource(R.drawable.shap_yuyue_type_bg);


		// Each tagAry entry is compared with this bean's value. One match anywhere in the list is
		// enough, and a repeated match only sets the same state again. A null or empty tagAry
		// leaves every chip unpicked.
		if (tagAry!=null&&tagAry.size()>0) {
			for (int i=0; i<tagAry.size(); i++) {
				if (fbeans.get(position).getValue().equals(tagAry.get(i).toString())) {
					tagView.setTag(true);
					tagView.setTextColor(0xFF2FCCAB);
					tagView.setBackgroundResource(R.drawable.shap_yuyue_type_bg);
				}
			}
		}

		return tagView;
	}

}
