/*
 * Shows a counselor's consultation service types as rows, each with a price line, a type icon and
 * an on/off switch built from two image views and a status title. Tapping a row flips the switch
 * in the views first, then posts the change through alterConsultantServier. If the server rejects
 * the change or the request fails, restoreSwitcher flips the switch back. Turning on "线下咨询" first
 * calls AllModel.selectUserBindRoom and flips the switch only when that call returns error code
 * "4001". The isOpen field is shared by all rows, and each click sets it just before it is passed
 * to the request.
 */
package com.raldara.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.activity.ConselorRoomListActivity;
import com.raldara.bean.AdvisoryTypeManagerBean;
import com.raldara.contants.AllUrl;
import com.raldara.event.ConselorInfoModifyEvent;
import com.raldara.model.Model.AllModel;
import com.raldara.okGoUtil.OkGoCallback;
import com.raldara.utils.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AdvisoryTypeManagerAdapter extends CommonAdapter<AdvisoryTypeManagerBean> {
    /**
     * Used for toasts, for starting the room list screen and as the context given to
     * selectUserBindRoom.
     */
    Context mContext;
    Intent mIntent;
    /**
     * Keeps the list passed to the constructor.
     */
    public List<AdvisoryTypeManagerBean> mDatas;
    /**
     * Holds the switch state last computed by any row: convert sets it from isVisable, and each
     * click sets it to the new state before it is sent as visable.
     */
    boolean isOpen;


    @Override
    public void convert(ViewHolder helper, final AdvisoryTypeManagerBean item) {
        TextView tvMoney = helper.getView(R.id.tv_type_money);
        TextView tvName = helper.getView(R.id.tv_type_name);
        final ImageView tb_switcher_open = helper.getView(R.id.tb_switcher_open);
        final ImageView tb_switcher_close = helper.getView(R.id.tb_switcher_close);
        final TextView tv_status_title = helper.getView(R.id.tv_status_title);
        ImageView ivType = helper.getView(R.id.iv_img_type);
        RelativeLayout rlLayout = helper.getView(R.id.rl_layout);

        final String typeName = item.getName();
        tvName.setText(typeName);
        // Builds the price line: price 80 with unit null gives "80元/0分钟", and with unit "50" gives
        // "80元/50分钟".
        tvMoney.setText(item.getPrice() + "元/"
                + (item.getUnit() == null ? "0" : item.getUnit()) + "分钟");
        // Only these three names set an icon; any other name leaves ivType's image as it was.
        if ("电话咨询".equals(typeName)) {
            ivType.setImageResource(R.mipmap.zixun_shi_phone);
        } else if ("视频咨询".equals(typeName)) {
            ivType.setImageResource(R.mipmap.zixun_shi_xiangshang);
        } else if ("线下咨询".equals(typeName)) {
            ivType.setImageResource(R.mipmap.zixun_shi_xianxia);
        }
        // isVisable true shows the open image with "开启", and false shows the close image with
        // "关闭".
        if (item.isVisable()) {
            tv_status_title.setText("开启");
            tb_switcher_open.setVisibility(View.VISIBLE);
            tb_switcher_close.setVisibility(View.GONE);
            isOpen = false;
        } else {
            tv_status_title.setText("关闭");
            tb_switcher_open.setVisibility(View.GONE);
            tb_switcher_close.setVisibility(View.VISIBLE);
            isOpen = true;
        }

        // The current state is read from tb_switcher_open's visibility, not from the item, so
        // repeated taps keep toggling from what is on screen.
        rlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //开启"线下咨询"前先防重复点击，并检查是否已绑定咨询室
                if ("线下咨询".equals(typeName) && tb_switcher_open.getVisibility() != View.VISIBLE) {
                    // Returns early when the helper reports a repeated tap, so no bind check or
                    // request is sent.
                    if (YeWuBaseUtil.getInstance().isNeedFangBaoClick()) {
                        return;
                    }
                    // If the bind check calls success, the user gets a toast and the room list
                    // screen opens with the "bindRoomConselor" extra, and the switch is not
                    // flipped.
                    AllModel.getInstance().selectUserBindRoom(mContext, new OkGoCallback() {
                        @Override
                        public void success(String s) throws Exception {
                            Utils.showToast(mContext, "开启此服务，请先绑定咨询室！");
                            //绑定咨询室
                            mContext.startActivity(new Intent(mContext, ConselorRoomListActivity.class).putExtra("bindRoomConselor", "bindRoomConselor"));
                        }

                        @Override
                        public void error(String code, String message) {
                            // Only code "4001" lets the service be switched on from here; any
                            // other code just shows its message.
                            if ("4001".equals(code)) {
                                if (tb_switcher_open.getVisibility() == View.VISIBLE) {
                                    //选择开启，变为关闭
                                    tb_switcher_open.setVisibility(View.GONE);
                                    tb_switcher_close.setVisibility(View.VISIBLE);
                                    tv_status_title.setText("关闭");
                                    isOpen = false;
                                } else {
                                    //选择关闭，变为开启
                                    tb_switcher_open.setVisibility(View.VISIBLE);
                                    tb_switcher_close.setVisibility(View.GONE);
                                    tv_status_title.setText("开启");
                                    isOpen = true;
                                }
                                // isOpen now holds the new state; it is sent as visable and also
                                // passed on, so restoreSwitcher can undo the flip.
                                alterConsultantServier(item.getId(), isOpen, item.getPrice() + "", item.getName(), item.getType(), item.getUnit(), tb_switcher_open, tb_switcher_close, tv_status_title);
                            } else {
                                Utils.showToast(mContext, message);
                            }
                        }
                    });
                } else {
                    // Every other type, and turning "线下咨询" off, flips the switch at once without
                    // the bind check.
                    if (tb_switcher_open.getVisibility() == View.VISIBLE) {
                        //选择开启，变为关闭
                        tb_switcher_open.setVisibility(View.GONE);
                        tb_switcher_close.setVisibility(View.VISIBLE);
                        tv_status_title.setText("关闭");
                        isOpen = false;
                    } else {
                        //选择关闭，变为开启
                        tb_switcher_open.setVisibility(View.VISIBLE);
                        tb_switcher_close.setVisibility(View.GONE);
                        tv_status_title.setText("开启");
                        isOpen = true;
                    }
                    alterConsultantServier(item.getId(), isOpen, item.getPrice() + "", item.getName(), item.getType(), item.getUnit(), tb_switcher_open, tb_switcher_close, tv_status_title);
                }

            }
        });

    }

    /**
     * 服务开启接口
     */
    private void alterConsultantServier(String id, final boolean isOpen, String money, String name, String type, String unit,
                                        final ImageView open, final ImageView close, final TextView title) {
        // Posts the whole service record with the new visable flag, using the current user's
        // counselorId as supplierId. The switch views were flipped before this call; when the
        // server refuses or cannot be reached, they are flipped back to the state it kept.
        OkGo.<String>post(AllUrl.DEBUG + "/api_counselor/switch_service")
                .tag(this)
                .params("id", id)
                .params("visable", isOpen)
                .params("supplierId", YeWuBaseUtil.getInstance().getUserInfo().counselorId)
                .params("price", money)
                .params("name", name)
                .params("type", type)
                .params("unit", unit)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String data, Call call, Response response) {
                        // A null body shows nothing and leaves the switch as flipped.
                        if (data != null) {
                            try {
                                JSONObject object = new JSONObject(data);
                                // On code 2000 a ConselorInfoModifyEvent is posted so subscribers
                                // can reload counselor data. Other codes show the server message
                                // and restore the switch.
                                if (Integer.parseInt(object.getString("code")) == 2000) {
                                    Utils.showToast(mContext, "设置成功");
                                    // The switch stays as flipped; the bean for the row is not
                                    // touched by this method.
                                    EventBus.getDefault().post(new ConselorInfoModifyEvent("conselorInfoModify", ""));

                                } else {
                                    Utils.showToast(mContext, object.getString("message"));
                                    // restoreSwitcher receives the state that was sent, so it puts
                                    // the views back to how they were before the click.
                                    restoreSwitcher(isOpen, open, close, title);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Called by OkGo when the request fails; the switch is flipped back the
                        // same way as for a code other than 2000.
                        Utils.showToast(mContext, "设置失败");
                        restoreSwitcher(isOpen, open, close, title);
                    }
                });
    }

    /**
     * 服务器未改变开关时，开关恢复为请求前的状态
     */
    private void restoreSwitcher(boolean isOpen, ImageView open, ImageView close, TextView title) {
        // isOpen is the state that was requested, so true brings back the closed look (open
        // hidden, close shown, "关闭") and false brings back the open look.
        open.setVisibility(isOpen ? View.GONE : View.VISIBLE);
        close.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        title.setText(isOpen ? "关闭" : "开启");
    }


    /**
     * The list goes to CommonAdapter and is also kept in mDatas; mIntent starts as an empty
     * Intent.
     */
    public AdvisoryTypeManagerAdapter(List<AdvisoryTypeManagerBean> datas, Context context, int layoutId) {
        super(datas, context, layoutId);
        this.mContext = context;
        this.mDatas = datas;
        mIntent = new Intent();
    }


}
