package com.raldara.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldara.R;
import com.raldara.bean.FlowBean;

import java.util.List;

/**
 * 擅长标签: every tag by name; a tag whose value is in the selected list shows green.
 * MyMessageAdeptTagActivity changes the selected list and calls notifyDataSetChanged.
 */
public class MyAdapter extends BaseAdapter {
    private List<FlowBean> mList;
    private List<Integer> mSelected;
    private Context mContext;

    public MyAdapter(List<FlowBean> list, List<Integer> selected, Context context) {
        this.mList = list;
        this.mSelected = selected;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public FlowBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tvTag = convertView == null ? newTagView(mContext) : (TextView) convertView;
        FlowBean bean = getItem(position);
        tvTag.setText(bean.getName());
        // Values are numeric strings, as the activity parses them the same way.
        if (mSelected.contains(Integer.parseInt(bean.getValue()))) {
            tvTag.setTextColor(0xFF2FCCAB);
        } else {
            tvTag.setTextColor(0xFF999999);
        }
        return tvTag;
    }

    static TextView newTagView(Context context) {
        TextView tvTag = new TextView(context);
        tvTag.setGravity(Gravity.CENTER);
        tvTag.setTextSize(15);
        tvTag.setHeight(80);
        tvTag.setBackgroundResource(R.drawable.shap_yuyue_type_bg);
        return tvTag;
    }
}
