/*
 * Supplies rows for an ActiveDetailJDAView that lists crowdfunding contributions on an activity
 * detail page. getCount and getItem expose the entries, getView inflates an empty row and setItem
 * fills it. The context has to be set through setContext before setItem runs, because setItem uses
 * it to load avatars and to start the record screen.
 */
package com.raldara.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldara.R;
import com.raldara.activity.CrowdFundingRecordActivity;
import com.raldara.bean.CrowdFundingLogListBean;
import com.raldara.weight.ActiveDetailJDAView;
import com.raldara.widgets.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 *
 * 活动详情界面中任意金额自定义view的适配器
 *
 */

public class ActiveDetailJDAViewAdapter {
    private List<CrowdFundingLogListBean.DataEntity> mList;
    private Context mContext;


    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    /**
     * A null or empty list is rejected with a RuntimeException, so a constructed adapter always
     * holds at least one entry.
     */
    public ActiveDetailJDAViewAdapter(List<CrowdFundingLogListBean.DataEntity> list) {
        this.mList = list;
        if (null == mList || mList.isEmpty()) {
            throw new RuntimeException("nothing to show");
        }
    }

    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    public CrowdFundingLogListBean.DataEntity getItem(int pos) {
        return mList.get(pos);
    }

    public View getView(ActiveDetailJDAView view) {
        // The row is inflated with a null parent, so its root layout params from the XML are not
        // applied until a caller adds it to a container.
        return LayoutInflater.from(view.getContext()).inflate(R.layout.item_active_detail_jda_view, null);
    }

    public void setItem(View content, final CrowdFundingLogListBean.DataEntity data) {
        CircleImageView circle_img = (CircleImageView) content.findViewById(R.id.circle_img);
        TextView tv_nick_name = (TextView) content.findViewById(R.id.tv_nick_name);
        TextView tv_yuan = (TextView) content.findViewById(R.id.tv_yuan);
        //将字符串按html格式显示
        tv_yuan.setText(Html.fromHtml(data.getContent()));

        // Type "1" marks a named contributor, whose avatar URL and name are shown; any other type
        // shows the default icon and the anonymous label instead.
        if ("1".equals(data.getType())) {
            Picasso.with(getContext()).load(data.getHeadUrl()).into(circle_img);
            tv_nick_name.setText(data.getName());
        } else {
            circle_img.setImageResource(R.mipmap.mo_ren_icon);
            tv_nick_name.setText("匿名");
        }
        LinearLayout ll_layout = (LinearLayout) content.findViewById(R.id.ll_layout);
        ll_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a row opens CrowdFundingRecordActivity with the entry's activeId passed
                // as "id", launched from the context given to setContext.
                mContext.startActivity(new Intent(mContext, CrowdFundingRecordActivity.class).putExtra("id", data.getActiveId()));
            }
        });
    }
}
