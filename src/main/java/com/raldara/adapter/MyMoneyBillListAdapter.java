/*
 * Lists balance bill entries as a plain BaseAdapter with two row kinds, date header rows and
 * detail rows, chosen by each MyMoneyBean's getType(). getView inflates the layout for the row's
 * kind and caches its views in a holder, or reuses the holder tagged on a recycled view, then
 * bindRow fills only the holder for that kind. getType() must return 0 or 1, because ListView uses
 * it to index its recycle pools.
 */
package com.raldara.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldara.R;
import com.raldara.bean.MyMoneyBean;

import java.util.List;

/**
 * Description :我的余额账单
 */

public class MyMoneyBillListAdapter extends BaseAdapter {
    private List<MyMoneyBean> beans;//结果数据源
    Context mContext;

    /**
     * The values must match what MyMoneyBean.getType() returns: 0 for a date header, 1 for a
     * detail row; TYPE_COUNT tells ListView how many recycle pools to keep.
     */
    private final int TYPE_PROFILE = 0;
    private final int TYPE_DETAIL = 1;
    private final int TYPE_COUNT = 2;

    public MyMoneyBillListAdapter(Context context, List<MyMoneyBean> beans) {
        this.mContext = context;
        this.beans = beans;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // ListView requires a value in [0, getViewTypeCount()); a bean type of 2 or more would
        // fall outside the pools.
        return beans.get(position).getType();
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        ViewHolder1 holder1 = null;
        ViewHolder2 holder2 = null;
        // ListView hands back a convertView only from the same type's pool, so the holder cast
        // from getTag always matches the layout inflated for that type.
        if (convertView == null) {
            switch (type) {
                case TYPE_PROFILE:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_money_bill_list_two, null);
                    holder1 = new ViewHolder1();
                    holder1.tv_time = (TextView) convertView.findViewById(R.id.tv_begin_time);
                    convertView.setTag(holder1);
                    break;
                case TYPE_DETAIL:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_money_bill_list, null);
                    holder2 = new ViewHolder2();
                    holder2.tv_detail_time = (TextView) convertView.findViewById(R.id.tv_detail_time);
                    holder2.tv_detail_method = (TextView) convertView.findViewById(R.id.tv_detail_method);
                    holder2.tv_detail_money = (TextView) convertView.findViewById(R.id.tv_detail_money);

                    convertView.setTag(holder2);
                    break;
            }
        } else {
            switch (type) {
                case TYPE_PROFILE:
                    holder1 = (ViewHolder1) convertView.getTag();
                    break;
                case TYPE_DETAIL:
                    holder2 = (ViewHolder2) convertView.getTag();
                    break;
            }
        }
        // Exactly one of holder1 and holder2 is set for types 0 and 1, and bindRow reads only the
        // one that matches type.
        bindRow(type ,position, holder1, holder2);
        return convertView;
    }

    private void bindRow(int type, int position, ViewHolder1 holder1, ViewHolder2 holder2) {
        switch (type) {
            case TYPE_PROFILE:
                holder1.tv_time.setText(beans.get(position).getDate());
                break;
            case TYPE_DETAIL:
                holder2.tv_detail_time.setText(beans.get(position).getDate());
                holder2.tv_detail_method.setText(beans.get(position).getServiceName());
                // Every amount gets a "+" prefix, so 12.5 shows as "+12.5".
                holder2.tv_detail_money.setText("+"+beans.get(position).getTotalAmount());
                break;
        }
    }

    /**
     * Caches the header row's date view so recycled rows skip findViewById.
     */
    static class ViewHolder1 {
        TextView tv_time;
    }

    /**
     * Caches the detail row's time, service name and amount views.
     */
    static class ViewHolder2 {
        TextView tv_detail_time;
        TextView tv_detail_method;
        TextView tv_detail_money;
    }
}
