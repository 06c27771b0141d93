package com.raldara.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.raldara.R;
import com.raldara.bean.AdverNotice;
import com.raldara.widgets.JDAdverView;

import java.util.List;

/**
 * The app's adapter of the scrolling notice line (JDAdverView): one row
 * view, bound to one notice at a time as its tag followed by its title.
 */
public class JDViewAdapter {

    private List<AdverNotice> mDatas;

    public JDViewAdapter(List<AdverNotice> mDatas) {
        this.mDatas = mDatas;
        if (mDatas == null || mDatas.isEmpty()) {
            throw new RuntimeException("nothing to show");
        }
    }

    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public AdverNotice getItem(int position) {
        return mDatas.get(position);
    }

    public View getView(JDAdverView parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shou_x_jda_view, null);
    }

    public void setItem(View view, AdverNotice data) {
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_content.setText(data.getTag() + data.getTitle());
    }
}
