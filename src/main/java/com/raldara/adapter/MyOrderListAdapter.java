/*
 * Fills each order row from a MyOderListBean with service title, counselor avatar and name,
 * status, duration, amount and booking time. Two action labels, tv_one and tv_two, are shown,
 * hidden or relabelled from orderStatus and payStatus. Their click handlers branch on the label's
 * current text: tv_one opens the payment detail, comment, refund request or refund progress screen
 * through the shared mIntent. tv_two passes a "cancel" or "delete" tag to the ItemOnClickListener,
 * which must be set through setmItemOnClickListener before any tap.
 */
package com.raldara.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldara.R;
import com.raldara.activity.ApplicationRefundsActivity;
import com.raldara.activity.ApplicationRefundsProgressActivity;
import com.raldara.activity.CommentOrderActivity;
import com.raldara.activity.MyOrderListDetailsActivity;
import com.raldara.bean.MyOderListBean;
import com.raldara.widgets.CircleImageView;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.util.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Description :我的-- 我的订单
 */

public class MyOrderListAdapter  extends CommonAdapter<MyOderListBean> {

    Context mContext;
    public List<MyOderListBean> mDatas;
    /**
     * One Intent serves every row and click, so extras from an earlier launch stay on it unless
     * overwritten or removed.
     */
    Intent mIntent;

    /**
     * Receives cancel and delete requests from tv_two; a null listener throws when tapped.
     */
    private ItemOnClickListener mItemOnClickListener;

    public void setmItemOnClickListener(ItemOnClickListener mItemOnClickListener) {
        this.mItemOnClickListener = mItemOnClickListener;
    }

    public MyOrderListAdapter(List<MyOderListBean> mDatas, Context context, int layoutId) {
        super(mDatas, context, layoutId);
        this.mContext = context;
        this.mDatas = mDatas;
        mIntent = new Intent();

    }

    @Override
    public void convert(final ViewHolder holder, final MyOderListBean homeEntity) {

        final ImageView iv_image = holder.getView(R.id.iv_order_image);
        TextView tv_order_name = holder.getView(R.id.tv_order_name);
        TextView tv_order_status = holder.getView(R.id.tv_order_status);
        TextView tv_order_all_time = holder.getView(R.id.tv_order_all_time);
        TextView tv_order_moneny = holder.getView(R.id.tv_order_moneny);
        CircleImageView circleImageView = holder.getView(R.id.my_circleimg);
        TextView tv_consultant_name = holder.getView(R.id.tv_consultant_name);
        TextView tv_order_time = holder.getView(R.id.tv_order_time);
        final TextView tv_one = holder.getView(R.id.tv_one);
        final TextView tv_two = holder.getView(R.id.tv_two);
        TextView tvTimeText=holder.getView(R.id.tv_time_text);
        LinearLayout llTagLayout=holder.getView(R.id.ll_tag_layout);


        String serviceType = homeEntity.getServiceType();

        if ("2".equals(serviceType)) {//电话咨询
            tv_order_name.setText("电话咨询");
            iv_image.setImageResource(R.mipmap.zixun_shi_phone);
        } else if ("3".equals(serviceType)) {//视频咨询
            tv_order_name.setText("视频咨询");
            iv_image.setImageResource(R.mipmap.zixun_shi_xiangshang);
        } else if ("4".equals(serviceType)) {//线下咨询
            tv_order_name.setText("线下咨询");
            iv_image.setImageResource(R.mipmap.zixun_shi_xianxia);
        }

        //设置头像
        if (homeEntity.getCounselor() != null && !"".equals(homeEntity.getCounselor())) {
            String buyerUserHead = homeEntity.getCounselor().getHeadUrl();
            // This TextUtils is the httpclient one; isEmpty is true for null or an empty string,
            // and then the default head drawable is loaded.
            if (TextUtils.isEmpty(buyerUserHead)) {
                Picasso.with(mContext).load(R.mipmap.icon_default_head_photo).resize(90, 90).into(circleImageView);
            } else {
                Picasso.with(mContext).load(buyerUserHead).placeholder(R.mipmap.icon_default_head_photo).resize(90, 90).into(circleImageView);
            }
            tv_consultant_name.setText(homeEntity.getCounselor().getName());
        }

        tv_order_status.setText(homeEntity.getStatusName());
        tv_order_all_time.setText("咨询时长:" + homeEntity.getDuration() + "分钟");
        tv_order_moneny.setText(homeEntity.getTotalAmount() + "元");



        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // The booking day is treated as epoch milliseconds and shown as yyyy-MM-dd in the default
        // time zone, followed by "start~end".
        Long startDay = new Long(homeEntity.getStartBespeakDay());
        tv_order_time.setText(sdf.format(new Date(startDay)) + "  " + homeEntity.getStartTime() + "~" + homeEntity.getEndTime());
        // "new" offers both pay and cancel.
        if ("new".equals(homeEntity.getOrderStatus())) {//预约中
            tv_one.setVisibility(View.VISIBLE);
            tv_two.setVisibility(View.VISIBLE);
            tv_one.setText("去支付");
            tv_two.setText("取消订单");

        }else if("pending".equals(homeEntity.getOrderStatus())||"approved".equals(homeEntity.getOrderStatus())){//预约成功
            tv_one.setVisibility(View.GONE);
            tv_two.setVisibility(View.VISIBLE);
            tv_two.setText("取消订单");
        }else if ("onestimate".equals(homeEntity.getOrderStatus())) {//已完成
                tv_one.setVisibility(View.VISIBLE);
                tv_two.setVisibility(View.INVISIBLE);
                tv_one.setText("去评价");
        }else if("cancelled".equals(homeEntity.getOrderStatus()) && "unpaid".equals(homeEntity.getPayStatus())){//已取消    未支付
            tv_one.setVisibility(View.GONE);
            tv_two.setVisibility(View.VISIBLE);
            tv_two.setText("删除订单");
        }else if("cancelled".equals(homeEntity.getOrderStatus()) && "paid".equals(homeEntity.getPayStatus())){//已取消 已支付
            // A cancelled, paid order offers a refund only when the amount is above zero; 0.01
            // shows "申请退款", while 0.0 hides both labels.
            if (homeEntity.getTotalAmount()>0.0){//实付大于0
                tv_one.setVisibility(View.VISIBLE);
                tv_two.setVisibility(View.INVISIBLE);
                tv_one.setText("申请退款");
            }else {
                tv_one.setVisibility(View.INVISIBLE);
                tv_two.setVisibility(View.INVISIBLE);
            }
        }else if ("refunding".equals(homeEntity.getOrderStatus())||"refund".equals(homeEntity.getOrderStatus())||"refuse".equals(homeEntity.getOrderStatus())){//退款中
            tv_one.setVisibility(View.VISIBLE);
            tv_two.setVisibility(View.INVISIBLE);
            tv_one.setText("退款进度");
        }else{
            // Any other status or status pair hides both labels but keeps their space.
            tv_one.setVisibility(View.INVISIBLE);
            tv_two.setVisibility(View.INVISIBLE);
        }

        // The branches match the label texts set above exactly, so a changed label there must be
        // changed here too.
        tv_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("去支付".equals(tv_one.getText().toString())) {
                    mIntent.putExtra("orderId", homeEntity.getId());
                    mIntent.setClass(mContext, MyOrderListDetailsActivity.class);
                    mContext.startActivity(mIntent);

                } else if ("去评价".equals(tv_one.getText().toString())) {
                    mIntent.putExtra("orderId", homeEntity.getId());
                    // serviceId and commentTag "1" go to the comment screen with the order id.
                    mIntent.putExtra("serviceId", homeEntity.getServiceId());
                    // The counselor id is sent only when the order has a counselor.
                    if (homeEntity.getCounselor() != null) {
                        mIntent.putExtra("counselorId", homeEntity.getCounselor().getId());
                    } else {
                        // Removing the key keeps an earlier row's counselor id from reaching this
                        // comment screen.
                        mIntent.removeExtra("counselorId");
                    }
                    mIntent.putExtra("commentTag", "1");
                    mIntent.setClass(mContext, CommentOrderActivity.class);
                    mContext.startActivity(mIntent);
                } else if ("申请退款".equals(tv_one.getText().toString())) {
                    // The amount is sent as a string, so 99.0 arrives as "99.0"; refundsTag is
                    // always 2 from this adapter.
                    mIntent.putExtra("refundsTag",2);
                    mIntent.putExtra("orderId", homeEntity.getId());
                    mIntent.putExtra("ordernum", homeEntity.getOrderNo());
                    mIntent.putExtra("orderMoney", ""+homeEntity.getTotalAmount());
                    mIntent.setClass(mContext, ApplicationRefundsActivity.class);
                    mContext.startActivity(mIntent);
                }else if ("退款进度".equals(tv_one.getText().toString())){
                    // The progress screen gets the order id and the amount as a string.
                    mIntent.putExtra("orderId", homeEntity.getId());
                    mIntent.putExtra("orderMoney", ""+homeEntity.getTotalAmount());
                    mIntent.setClass(mContext, ApplicationRefundsProgressActivity.class);
                    mContext.startActivity(mIntent);
                }
            }
        });

        //取消订单 / 删除订单
        tv_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A label reading "取消订单" sends tag "cancel", and "删除订单" sends "delete"; any other
                // text does nothing.
                if ("取消订单".equals(tv_two.getText().toString())) {

                    mItemOnClickListener.itemOnClickListener(homeEntity.getId(),"cancel");

                } else if ("删除订单".equals(tv_two.getText().toString())) {

                    mItemOnClickListener.itemOnClickListener(homeEntity.getId(),"delete");

                }
            }
        });

    }

    /**
     * Called with the order id and the action tag, "cancel" or "delete".
     */
    public interface ItemOnClickListener {
        public void itemOnClickListener(String id,String tag);

    }


}
