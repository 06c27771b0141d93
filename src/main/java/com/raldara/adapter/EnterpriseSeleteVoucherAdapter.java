/*
 * Lists coupons for selection, caching child views in a holder stored as the row's tag. A check
 * image marks the selected coupons. Selection lives in a map from list position to Boolean.
 * Callers fill it with initDate, replace it with setIsSelected, or change entries through
 * getIsSelected, then refresh the list. getView unboxes map.get(position), so every position that
 * is shown must have an entry. A missing entry throws NullPointerException.
 */
package com.raldara.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldara.R;
import com.raldara.bean.MyCouponListBean;

import java.util.HashMap;
import java.util.List;

/**
 * 企业咨询券选择Adapter
 */
public class EnterpriseSeleteVoucherAdapter extends BaseAdapter {

    Context mContext;

    public List<MyCouponListBean> beans;

    /**
     * Keys are list positions, not coupon ids, so reordering or inserting beans shifts which
     * coupon each entry refers to.
     */
    private HashMap<Integer, Boolean> isSelected;


    public EnterpriseSeleteVoucherAdapter(Context mContext, List<MyCouponListBean> beans) {
        this.mContext = mContext;
        // 获取数据
        this.beans = beans;
        isSelected = new HashMap<Integer, Boolean>();
    }

    /**
     * Puts false for indexes 0 through size - 1 of the list it is given, and leaves beans
     * unchanged. Keys beyond that size, left from a longer earlier list, stay in the map. The list
     * passed in should therefore have the same length as beans.
     */
    public void initDate(List<MyCouponListBean> beans) {
        for (int i = 0; i < beans.size(); i++) {
            getIsSelected().put(i, false);
        }
    }

    /**
     * Returns the live map, not a copy, so changes made by callers show up on the next getView.
     */
    public HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        this.isSelected = isSelected;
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
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Child lookups happen only when a new row is inflated. Recycled rows reuse the references
        // kept in their tag.
        if (convertView == null) {
            // 获得ViewHolder对象
            viewHolder = new ViewHolder();
            // 导入布局并赋值给convertview
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_selete_voucher_list, null);
            // 为ViewHolder对象设置布局
            viewHolder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tv_coupon_money = (TextView) convertView.findViewById(R.id.tv_coupon_money);
            viewHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            viewHolder.iv_voucher_chick = (ImageView) convertView.findViewById(R.id.iv_voucher_chick);
            viewHolder.ll_coupon_bg = (LinearLayout) convertView.findViewById(R.id.ll_coupon_bg);
            viewHolder.rl_money = (RelativeLayout) convertView.findViewById(R.id.rl_money);
            // 为view设置标签
            convertView.setTag(viewHolder);
        } else {
            // 取出holder
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // 设置list中TextView的显示
        viewHolder.tv_money.setText(beans.get(position).getCardPrice());
        viewHolder.tv_title.setText(beans.get(position).getCardType() + "券");
        viewHolder.tv_coupon_money.setText("优惠" + beans.get(position).getCardPrice() + "元/" + beans.get(position).getCardUnit() + "分钟");
        viewHolder.tv_date.setText("有效期:至" + beans.get(position).getDateEnd());
        String present = beans.get(position).getPresent();
        // present "0" picks one background pair. Any other value, including null, picks the other
        // pair.
        if ("0".equals(present)) {
            viewHolder.rl_money.setBackgroundResource(R.mipmap.icon_qiye_zixunquan_red);
            viewHolder.ll_coupon_bg.setBackgroundResource(R.mipmap.icon_qiye_zixunquan_no);
        } else {
            viewHolder.rl_money.setBackgroundResource(R.mipmap.icon_qiye_zixunquan_hui);
            viewHolder.ll_coupon_bg.setBackgroundResource(R.mipmap.icon_qiye_zixunquan_no_use);
        }
        // The Boolean is unboxed here, which is why every shown position needs an entry in the
        // map.
        if (getIsSelected().get(position)) {
            viewHolder.iv_voucher_chick.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_voucher_chick.setVisibility(View.GONE);
        }
        return convertView;
    }


    class ViewHolder {
        TextView tv_money;
        TextView tv_title;
        TextView tv_coupon_money;
        TextView tv_date;
        ImageView iv_voucher_chick;
        RelativeLayout rl_money;
        LinearLayout ll_coupon_bg;
    }
}
