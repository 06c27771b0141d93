/*
 * Binds room-booking orders for CommonAdapter and turns each order's status into up to two action
 * buttons. convert fills the room name, amount, status name, date range and image. It then picks
 * labels and visibility for tv_one and tv_two from orderStatus and payStatus. Taps on tv_one start
 * order-detail or refund activities through the shared mIntent, while cancel and delete taps on
 * tv_two are passed to an ItemOnClickListener for the host to handle.
 */
package com.raldara.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.raldara.R;
import com.raldara.activity.ApplicationRefundsActivity;
import com.raldara.activity.ApplicationRefundsProgressActivity;
import com.raldara.activity.room.RoomOrderDetailsActivity;
import com.raldara.bean.MyBookedRoomListBean;
import com.raldara.utils.MyTools;
import com.raldara.utils.Utils;

import java.util.List;

public class MyBookedRoomListAdapter extends CommonAdapter<MyBookedRoomListBean> {
    public List<MyBookedRoomListBean> mDatas;
    Context mContext;
    Intent mIntent;
    /**
     * Must be set with setmItemOnClickListener before any cancel or delete tap reaches tv_two.
     */
    private ItemOnClickListener mItemOnClickListener;
    public void setmItemOnClickListener(ItemOnClickListener mItemOnClickListener) {
        this.mItemOnClickListener = mItemOnClickListener;
    }

    public MyBookedRoomListAdapter(List<MyBookedRoomListBean> mDatas, Context context, int itemLayoutId) {
        super(mDatas, context, itemLayoutId);
        this.mContext = context;
        this.mDatas = mDatas;
        mIntent = new Intent();
    }

    @Override
    public void convert(ViewHolder helper, final MyBookedRoomListBean item) {
        ImageView iv_booked_img = helper.getView(R.id.iv_booked_img);
        TextView tvaddress = helper.getView(R.id.tv_booked_address);
        TextView tvorderStatus = helper.getView(R.id.tv_booked_order_status);
        TextView tvdate = helper.getView(R.id.tv_booked_date);
        TextView tvmoney = helper.getView(R.id.tv_booked_money);
        final TextView tv_one = helper.getView(R.id.tv_one);
        final TextView tv_two = helper.getView(R.id.tv_two);
        tvaddress.setText(item.getRoomName());
        tvmoney.setText(item.getAmount() + "元");
        tvorderStatus.setText(item.getStatusName());
        // Shows the formatted booking day followed by the start and end times, joined by a tilde.
        tvdate.setText(MyTools.getDateForStr(item.getStartBespeakDay()) + "  " + item.getStartTime() + "~" + item.getEndTime());


        Glide.with(mContext).load(item.getRoomImg()).apply(Utils.glideLoadApplyZhiJiao()).into(iv_booked_img);

        // Branches are tested in order, so the first matching status wins. For cancelled orders
        // payStatus decides: unpaid ones get a delete button, and paid ones with payCount above
        // zero get a refund button. A paid one with payCount 0 matches no branch and falls to the
        // last one.
        if ("new".equals(item.getOrderStatus())) {//新订单
            tv_one.setVisibility(View.VISIBLE);
            tv_two.setVisibility(View.VISIBLE);
            tv_one.setText("立即支付");
            tv_two.setText("取消预定");

        } else if ("paying".equals(item.getOrderStatus()) || "pending".equals(item.getOrderStatus()) || "approved".equals(item.getOrderStatus()) || "onhold".equals(item.getOrderStatus())) {
            //支付中 待审批 待上课 异常
            tv_one.setVisibility(View.GONE);
            tv_two.setVisibility(View.VISIBLE);
            tv_two.setText("取消预定");

        } else if ("onestimate".equals(item.getOrderStatus())) {//待评价
            tv_one.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the hidden button's space in the layout, unlike GONE.
            tv_two.setVisibility(View.INVISIBLE);
            tv_one.setText("去评价");
        } else if ("cancelled".equals(item.getOrderStatus()) && "unpaid".equals(item.getPayStatus())) {
            tv_one.setVisibility(View.GONE);
            tv_two.setVisibility(View.VISIBLE);
            tv_two.setText("删除订单");

        } else if ("cancelled".equals(item.getOrderStatus()) && "paid".equals(item.getPayStatus()) && item.getPayCount() > 0) {
            tv_one.setVisibility(View.VISIBLE);
            tv_two.setVisibility(View.INVISIBLE);
            tv_one.setText("申请退款");
        } else if ("refunding".equals(item.getOrderStatus()) || "refund".equals(item.getOrderStatus()) || "refuse".equals(item.getOrderStatus())) {
            tv_one.setVisibility(View.VISIBLE);
            tv_two.setVisibility(View.INVISIBLE);
            tv_one.setText("退款进度");
        } else {
            // Any other status, including an unknown value, hides both buttons but keeps their
            // space.
            tv_one.setVisibility(View.INVISIBLE);
            tv_two.setVisibility(View.INVISIBLE);
        }

        // Listeners are set on every convert call so each one captures this row's item. The action
        // is chosen from the button's current label, which the branches above set.
        tv_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("立即支付".equals(tv_one.getText().toString())) {
                    mIntent.putExtra("orderId", item.getId());
                    mIntent.setClass(mContext, RoomOrderDetailsActivity.class);
                    mContext.startActivity(mIntent);

                } else if ("去评价".equals(tv_one.getText().toString())) {

                } else if ("申请退款".equals(tv_one.getText().toString())) {

                    // The refund screen gets refundsTag 3, the order id and number, and payCount
                    // as the amount, made a string by the empty-string concatenation.
                    mIntent.putExtra("refundsTag", 3);
                    mIntent.putExtra("orderId", item.getId());
                    mIntent.putExtra("ordernum",item.getOrderNo());
                    mIntent.putExtra("orderMoney", "" + item.getPayCount());
                    mIntent.setClass(mContext, ApplicationRefundsActivity.class);
                    mContext.startActivity(mIntent);

                } else if ("退款进度".equals(tv_one.getText().toString())) {

                    mIntent.putExtra("orderId", item.getId());
                    mIntent.putExtra("orderMoney", "" + item.getPayCount());
                    mIntent.setClass(mContext, ApplicationRefundsProgressActivity.class);
                    mContext.startActivity(mIntent);
                }
            }
        });

        tv_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel and delete are not carried out here; the order id and a cancel or delete
                // tag go to the host's listener.
                if ("取消预定".equals(tv_two.getText().toString())) {
                    mItemOnClickListener.itemOnClickListener(item.getId(), "cancel");

                } else if ("删除订单".equals(tv_two.getText().toString())) {
                    mItemOnClickListener.itemOnClickListener(item.getId(), "delete");
                }

            }
        });
    }

    /**
     * Callback for tv_two actions; tag is cancel or delete, as passed by convert.
     */
    public interface ItemOnClickListener {
        public void itemOnClickListener(String orderId, String tag);
    }
}
