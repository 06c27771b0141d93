/*
 * Shows one row per registrant ticket in an order: the registrant number, name and phone, the
 * order's total price and a status label. Fields that belong to the whole order come from the
 * static order held in Order_detailsActivity.od, not from the ticket. getView reuses rows through
 * ViewHolder and hands each one to initializeViews. That method sets which parts of the row are
 * visible from the order status and the extRefund flag, and it attaches click handlers. The
 * handlers open the electronic ticket screen, the pu confirmation popup or the refund-reason
 * picker. Order_detailsActivity.od must be loaded before the list is shown, because every bind
 * reads it.
 */
package com.raldara.adp;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.raldara.R;
import com.raldara.activity.add_activity.Order_detailsActivity;
import com.raldara.activity.add_activity.electronic_ticketActivity;
import com.raldara.entity.order_details;

import java.util.ArrayList;
import java.util.List;

public class ActivityOrderDetailsDlAdapter extends BaseAdapter {

    /**
     * This list is static and shared by all instances. chooseRefundReason clears and refills it
     * before each picker opens, so the index the picker returns always points into the current
     * three reasons.
     */
    private static final List<String> options1Items = new ArrayList<>();
    /**
     * The caller's list is kept by reference, so getCount and getItem read it directly and see any
     * change the caller makes.
     */
    private List<order_details.DataEntity.TicketListEntity> objects;
    /**
     * Holds the most recent popup built by pu; nothing else in this class reads it.
     */
    PopupWindow popupWindow;

    private Context context;
    private LayoutInflater layoutInflater;

    public ActivityOrderDetailsDlAdapter(Context context, List<order_details.DataEntity.TicketListEntity> objects) {
        this.context = context;
        this.objects = objects;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public order_details.DataEntity.TicketListEntity getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Views are inflated only for new rows, and the holder is built once per inflated view so
        // its lookups are reused when the row is recycled.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.activity_order_details_dl, null);
            ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        // Runs for both new and recycled rows, so every visibility must be set again here or a
        // recycled row keeps the previous row's state.
        initializeViews(getItem(position), (ViewHolder) convertView.getTag(), position);
        return convertView;
    }

    /**
     * This method will DataBind the view components with data
     */
    private void initializeViews(final order_details.DataEntity.TicketListEntity object, ViewHolder holder, final int position) {
        // Order-level data, the same for every row; only the ticket fields differ between rows.
        final order_details.DataEntity DataEntity = Order_detailsActivity.od.getData();
        // The refund button is shown only when extRefund is non-null and true; a null flag hides
        // it.
        if (Order_detailsActivity.od.getData().getExtRefund() != null) {
            if (!Order_detailsActivity.od.getData().getExtRefund().equals("")) {
                if (Order_detailsActivity.od.getData().getExtRefund()) {
                    holder.fRefunds.setVisibility(View.VISIBLE);
                } else {
                    holder.fRefunds.setVisibility(View.GONE);
                }

            }
        } else {
            holder.fRefunds.setVisibility(View.GONE);
        }

        //报名人
        holder.bamingr.setText("报名人" + (position + 1));
        // The number shown is one more than the position, so the first row is numbered 1.
        holder.baomingr.setText(object.getName());

        holder.lianxidianhua.setText(object.getCellphone());

        // Appending an empty string turns the order's pay price into text; every row shows the
        // same order total.
        holder.jiagezong_f.setText(DataEntity.getPayPrice() + "");
        //报名
        if (DataEntity.getRefundMsg() != null) {
            if (!DataEntity.getRefundMsg().equals("")) {
                //这里判断退款原因
                holder.tuipiaoyuanyin.setText(DataEntity.getRefundMsg() + "");
                holder.tuikuanliyou.setVisibility(View.VISIBLE);
            }
        } else {
            holder.tuikuanliyou.setVisibility(View.GONE);
        }


        // The branch is chosen by the order status string; an unknown status falls to default and
        // leaves the status label and buttons as they were.
        switch (DataEntity.getOrderStatus()) {
            //	待约伴
            case "wait_team":
                holder.daicanyu.setText("待约伴");
                holder.wangchenghuodong.setVisibility(View.GONE);
                break;
            //	待退款
            case "wait_refund":
                holder.daicanyu.setText("待退款");
                holder.wangchenghuodong.setVisibility(View.GONE);
                //这里判断退款原因
                holder.tuikuanliyou.setVisibility(View.VISIBLE);
                holder.tuipiaoyuanyin.setText(DataEntity.getRefundMsg() + "");
                break;
            //未支付
            case "new":
                holder.daicanyu.setText("未支付");
                holder.wangchenghuodong.setVisibility(View.GONE);
                holder.fDifference.setVisibility(View.GONE);
                holder.fOrderDetailsLlt.setVisibility(View.GONE);
                break;
            //	待参与
            case "wait_partake":
                holder.daicanyu.setText("待参与");
                holder.wangchenghuodong.setVisibility(View.GONE);
                break;
            //	已取消
            case "cancel":
                holder.daicanyu.setText("已取消");
                holder.wangchenghuodong.setVisibility(View.GONE);
                break;
            //退款完成
            case "refund":
                holder.daicanyu.setText("退款完成");
                holder.wangchenghuodong.setVisibility(View.GONE);
                //这里判断退款原因
                holder.tuikuanliyou.setVisibility(View.VISIBLE);
                holder.tuipiaoyuanyin.setText(DataEntity.getRefundMsg() + "");
                break;
            //	已完成
            case "down":
                // Only a completed order shows the completion view; every other listed status
                // hides it.
                holder.daicanyu.setText("已完成");
                holder.wangchenghuodong.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        // Runs after the switch, so with extRefund true the difference button is shown even for an
        // unpaid order.
        if (Order_detailsActivity.od.getData().getExtRefund() != null) {
            if (Order_detailsActivity.od.getData().getExtRefund()) {
                holder.fDifference.setVisibility(View.VISIBLE);
            } else {
                holder.fDifference.setVisibility(View.GONE);
            }
        } else {
            holder.fDifference.setVisibility(View.GONE);
        }

        //点击退款
        holder.fRefunds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseRefundReason();
            }
        });

        //点击二维码
        holder.fOrderDetailsLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ticket fields (QR code, identifying code, name, id, phone) and order fields
                // (times, address, activity name and image) are passed as string-keyed extras.
                Intent intent = new Intent(context, electronic_ticketActivity.class);
                intent.putExtra("codeImg", object.getQrCode());
                intent.putExtra("cellPhone", object.getCellphone());
                intent.putExtra("beginTime", DataEntity.getBeginTime());
                intent.putExtra("endTime", DataEntity.getEndTime());
                intent.putExtra("address", DataEntity.getAddress());
                intent.putExtra("identifyingCode", object.getIdentifyingCode());
                intent.putExtra("name", object.getName());
                intent.putExtra("id", object.getId());
                intent.putExtra("activeName", DataEntity.getActiveName());
                intent.putExtra("activeImg", DataEntity.getActiveImg());
                context.startActivity(intent);
            }


        });

        //弹出违约蓝
        holder.fDifference.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pu(v);
            }
        });

    }

    /**
     * 显示违约蓝
     */

    public void pu(View view) {
        // A new popup is built on each click. The field keeps the latest one, and the buttons below
        // dismiss the popup they belong to.
        View contentview = LayoutInflater.from(context)
                .inflate(R.layout.weiyueban_window, null);
        // Width fills the parent and height wraps the content; the last argument makes the popup
        // non-focusable.
        final PopupWindow window = new PopupWindow(contentview, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, false);
        popupWindow = window;
        // Shown centered in the window that holds the clicked view, with no offset.
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        TextView tvNo = (TextView) contentview.findViewById(R.id.f_no_img_yb);
        TextView tvYes = (TextView) contentview.findViewById(R.id.f_yes_img_yb);
        //同意
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a toast is shown; no choice is passed back to the order.
                Toast.makeText(context, "愿意", Toast.LENGTH_SHORT).show();
                window.dismiss();
            }
        });

        //不同意
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
                Toast.makeText(context, "不愿意", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * 选择退款
     */
    public void chooseRefundReason() {

        //选项1
        options1Items.clear();
        // Refilled in a fixed order, so picker index 0, 1 or 2 maps to these three reasons in
        // turn.
        options1Items.add("我的报名信息填写有误");
        options1Items.add("主办方变更了活动信息");
        options1Items.add("实际情况与活动情况不符");

        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            // Only options1 is used, because setPicker below sets up a single level.
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                Toast.makeText(context, options1Items.get(options1), Toast.LENGTH_SHORT).show();
            }
        }).setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("选择退款原因")//标题
                .setSubCalSize(15)//确定和取消文字大小
                .setTitleSize(16)//标题文字大小
                .setTitleColor(0xFF333333)//标题文字颜色
                .setSubmitColor(0xFFBA4547)//确定按钮文字颜色
                .setCancelColor(0xFF666666)//取消按钮文字颜色
                .setTitleBgColor(0xFFF4F4F4)//标题背景颜色
                .setContentTextSize(16)//滚轮文字大小
                .setTextColorCenter(0xFF000000)//设置选中项文字颜色
                .build();

        // A single list makes a one-level picker.
        pvOptions.setPicker(options1Items);//一级选择器
        pvOptions.show();
    }

    /**
     * Looks up the row's views once when the row is inflated, so rebinding does not search the
     * layout again.
     */
    protected class ViewHolder {

        private TextView bamingr;
        private TextView jiagezong_f;
        private TextView daicanyu;
        private TextView baomingr;
        private TextView lianxidianhua;
        private TextView tuipiaoyuanyin;
        private TextView fDifference;
        private TextView fRefunds;
        private LinearLayout fOrderDetailsLlt;
        private TextView textView53;
        private TextView wangchenghuodong;
        private LinearLayout tuikuanliyou;
        private ImageView imageView10;

        public ViewHolder(View view) {
            bamingr = (TextView) view.findViewById(R.id.bamingr);
            jiagezong_f = (TextView) view.findViewById(R.id.jiagezong_f);
            daicanyu = (TextView) view.findViewById(R.id.daicanyu);
            baomingr = (TextView) view.findViewById(R.id.baomingr);
            lianxidianhua = (TextView) view.findViewById(R.id.lianxidianhua);
            tuipiaoyuanyin = (TextView) view.findViewById(R.id.tuipiaoyuanyin);
            textView53 = (TextView) view.findViewById(R.id.textView53);

            fDifference = (TextView) view.findViewById(R.id.f_difference);
            fRefunds = (TextView) view.findViewById(R.id.f_refunds);
            fOrderDetailsLlt = (LinearLayout) view.findViewById(R.id.f_order_details_llt);

            wangchenghuodong = (TextView) view.findViewById(R.id.wangchenghuodong);
            tuikuanliyou = (LinearLayout) view.findViewById(R.id.tuikuanliyou);
            imageView10 = (ImageView) view.findViewById(R.id.imageView10);
        }
    }
}
