/*
 * Shows a bottom-anchored, full-screen dialog where the user picks one of six cancellation
 * reasons, or picks the last one and types their own, then posts the order id and the reason text
 * to the cancellation endpoint. The adapter and the submit handler share the index and msg fields:
 * a row tap sets both, and submit reads them to validate. builder() must run first, since it
 * creates the dialog and binds et_content, which row taps and submit read. On a success code the
 * caller's callBack.confirm() runs.
 */
package com.raldara.dialog.alertDialog;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.R;
import com.raldara.contants.AllUrl;
import com.raldara.interfaceCallBack.CurrencyDialogCallBack;
import com.raldara.utils.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/*
  * 取消订单Dialog
  * */
public class AlertDialogConselorCancleOrder implements View.OnClickListener {
    private Context context;
    private AlertDialog alertDialog;
    private CurrencyDialogCallBack callBack;//回调
    private String orderId;
    private String msg;//提交msg
    private EditText et_content;

    /**
     * Adapter position of the selected reason. It starts at 5, the last row, so the typed-reason
     * row is selected when the dialog opens.
     */
    private int index = 5;

    /**
     * Binds each reason row. The icon shows as selected only for the row whose position equals
     * index, and tapping a row stores its reason in msg before moving the selection there.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_conselor_cancle_order) {
        @Override
        protected void convert(final BaseViewHolder helper, final String item) {
            final TextView tvText = helper.getView(R.id.tv_text);
            final ImageView ivImg = helper.getView(R.id.iv_img);
            tvText.setText(item);
            if (index == helper.getAdapterPosition()) {
                ivImg.setImageResource(R.mipmap.icon_pay_selector);
            } else {
                ivImg.setImageResource(R.mipmap.icon_not_selector_gender);
            }

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Position 5 is the free-text row, so its msg comes from the edit box at tap
                    // time. Submit reads the box again while index is 5, so text typed after the
                    // tap is not lost.
                    if (5 == helper.getAdapterPosition()) {
                        msg = et_content.getText().toString();
                    } else {
                        msg = item;
                    }
                    setIndex(helper.getAdapterPosition());
                }
            });
        }
    };

    public AlertDialogConselorCancleOrder(Context context, String orderId, CurrencyDialogCallBack callBack) {
        this.context = context;
        this.orderId = orderId;
        this.callBack = callBack;
    }

    public AlertDialogConselorCancleOrder builder() {
        // The window content is set after show(), because the dialog builds its own layout when
        // first shown and would otherwise replace it.
        alertDialog = new AlertDialog.Builder(context, R.style.DialogStyle_1).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(lp);
        window.setContentView(R.layout.alert_view_cancle_order);


        RecyclerView recyclerView = (RecyclerView) window.findViewById(R.id.recycler_view);
        LinearLayout llLayout = (LinearLayout) window.findViewById(R.id.ll_layout);
        TextView tvSubmit = (TextView) window.findViewById(R.id.tv_submit);
        et_content = (EditText) window.findViewById(R.id.et_content);

        // Tapping ll_layout, the area around the panel, closes the dialog without submitting.
        llLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.cancel();
            }
        });
        msg = et_content.getText().toString();
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(mBaseQuickAdapter);
        // Row order matters: the sixth entry must stay at position 5, which the adapter and submit
        // treat as the typed-reason row.
        List<String> list = new ArrayList<>();
        list.add("信息填错了，我想重新下单");
        list.add("最近时间安排有变，想换个时间咨询");
        list.add("想换一个咨询师");
        list.add("出于好奇随便预约的，多有打扰，抱歉");
        list.add("问题已经解决，不需要咨询了");
        list.add("其他原因，请填写详情");
        mBaseQuickAdapter.setNewData(list);


        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "其他原因" uses the text typed in at submit time
                if (index == 5) {
                    msg = et_content.getText().toString();
                }

                if (Utils.isNullAndEmpty(msg)) {
                    Utils.showToast(context, "请选择或描述原因");
                    return;
                }

                // The minimum length applies only to typed reasons: 8 typed characters are refused
                // and 12 pass. Both kinds face the 50-character cap below, so 51 characters are
                // refused either way.
                if (index == 5) {
                    if (msg.length() < 10) {
                        Utils.showToast(context, "至少10个字以上");
                        return;
                    }
                }

                if (msg.length() > 50) {
                    Utils.showToast(context, "限制50字以内");
                    return;
                }


                // The dialog closes before the request, so the outcome is reported only through
                // toasts and the callback.
                alertDialog.cancel();
                PostRequest postRequest = OkGo.post(AllUrl.DEBUG + "/fxf_order/order_cancelled").params("id", orderId).params("msg", msg);
                postRequest.execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s != null) {
                            try {
                                JSONObject object = new JSONObject(s);
                                // Only a code field equal to the string 2000 counts as success.
                                // Any other code shows the server's message field instead.
                                if ("2000".equals(object.getString("code"))) {
                                    Utils.showToast(context, "取消订单成功");
                                    callBack.confirm();
                                } else {
                                    Utils.showToast(context, object.getString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        });
        return this;
    }

    /**
     * notifyDataSetChanged rebinds every row, so the previously selected row loses its selected
     * icon.
     */
    private void setIndex(int index) {
        this.index = index;
        mBaseQuickAdapter.notifyDataSetChanged();
    }

    /**
     * builder() already shows the dialog; this re-shows it after a cancel.
     */
    public void show() {
        alertDialog.show();
    }

    public void cancle() {
        alertDialog.cancel();
    }


    @Override
    public void onClick(View view) {

    }
}
