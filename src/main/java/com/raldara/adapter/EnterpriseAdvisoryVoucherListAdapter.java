/*
 * Binds one coupon card: the price, the card type with "券" appended, a discount line, and an end
 * date. The orderTag given to the constructor picks one background pair for every row. Value 1 and
 * value 2 each select a different pair of images. Any other value sets no backgrounds, leaving
 * whatever the layout or a recycled row had.
 */
package com.raldara.adapter;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldara.R;
import com.raldara.bean.MyCouponListBean;

import java.util.List;

/**
 * 企业咨询券列表
 */
public class EnterpriseAdvisoryVoucherListAdapter extends CommonAdapter<MyCouponListBean> {

    Context mContext;
    public List<MyCouponListBean> mDatas;
    private int orderTag;

    Intent mIntent;

    public EnterpriseAdvisoryVoucherListAdapter(List<MyCouponListBean> datas, Context context, int layoutId, int orderTag) {
        super(datas, context, layoutId);
        this.mContext = context;
        this.mDatas = datas;
        this.orderTag = orderTag;
        mIntent = new Intent();
    }

    @Override
    public void convert(ViewHolder holder, final MyCouponListBean item) {
        TextView tv_money = holder.getView(R.id.tv_money);
        TextView tv_coupon_title = holder.getView(R.id.tv_coupon_title);
        TextView tv_coupon_money = holder.getView(R.id.tv_coupon_money);
        TextView tv_coupon_date = holder.getView(R.id.tv_coupon_date);
        LinearLayout ll_coupon_bg = holder.getView(R.id.ll_coupon_bg);
        RelativeLayout rl_money = holder.getView(R.id.rl_money);

        tv_money.setText(item.getCardPrice());
        tv_coupon_title.setText(item.getCardType() + "券");
        // For price "50" and unit "30", this shows "优惠50元/30分钟"; the values are used exactly as
        // the bean returns them.
        tv_coupon_money.setText("优惠" + item.getCardPrice() + "元/" + item.getCardUnit() + "分钟");
        tv_coupon_date.setText("有效期:至" + item.getDateEnd());

        // orderTag is fixed per adapter, not per item, so every card in one list gets the same
        // backgrounds.
        if (orderTag == 1) {
            rl_money.setBackgroundResource(R.mipmap.icon_qiye_zixunquan_red);
            ll_coupon_bg.setBackgroundResource(R.mipmap.icon_qiye_zixunquan_no);
        } else if (orderTag == 2) {
            rl_money.setBackgroundResource(R.mipmap.icon_qiye_zixunquan_hui);
            ll_coupon_bg.setBackgroundResource(R.mipmap.icon_qiye_zixunquan_use);
        }
    }

}
