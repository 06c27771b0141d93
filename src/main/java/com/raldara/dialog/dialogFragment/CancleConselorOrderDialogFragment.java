/*
 * Shows a bottom sheet of six cancel reasons and a text box, checks the chosen or typed reason,
 * and posts it with the order id. The list adapter and the submit handler share index and msg. A
 * row tap stores the row's position and text, and submit reads the text box again when the last
 * row is chosen. setParms must run before submit, because orderId and callBack are only read
 * there. On a reply whose code is "2000" the caller's confirm() runs, after the dialog has already
 * been dismissed; any other code shows the server's message instead.
 */
package com.raldara.dialog.dialogFragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取消咨询订单：选择或填写原因后提交 /fxf_order/order_cancelled (id, msg)，服务器返回2000时回调confirm()
 */
public class CancleConselorOrderDialogFragment extends BaseDialogFragment {
    private Context mContext;
    private String orderId;
    private CurrencyDialogCallBack callBack;
    /**
     * Stays null until a row is tapped or submit reads the text box, so the empty check on submit
     * also covers "nothing chosen yet".
     */
    private String msg;//提交msg
    /**
     * Assigned in onViewCreated. The row click listener and submit both read it, and rows only
     * exist after that point.
     */
    private EditText et_content;

    /**
     * Position of the chosen reason. It starts at 5, the "其他原因" row, whose reason is the typed
     * text.
     */
    private int index = 5;

    /**
     * Each bind gives the selected icon to the one row whose position equals index and the
     * unselected icon to every other row. A tap therefore moves the single mark to the tapped row.
     */
    private BaseQuickAdapter<String, BaseViewHolder> mBaseQuickAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_conselor_cancle_order) {
        @Override
        protected void convert(final BaseViewHolder helper, final String item) {
            TextView tvText = helper.getView(R.id.tv_text);
            ImageView ivImg = helper.getView(R.id.iv_img);
            tvText.setText(item);
            if (index == helper.getAdapterPosition()) {
                ivImg.setImageResource(R.mipmap.icon_pay_selector);
            } else {
                ivImg.setImageResource(R.mipmap.icon_not_selector_gender);
            }
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The free-text row takes whatever is typed at tap time. Text typed after the
                    // tap is picked up again on submit.
                    if (5 == helper.getAdapterPosition()) {
                        msg = et_content.getText().toString();
                    } else {
                        msg = item;
                    }
                    index = helper.getAdapterPosition();
                    // Rebinds every row, so the previously selected row loses its icon and the new
                    // one gains it.
                    mBaseQuickAdapter.notifyDataSetChanged();
                }
            });
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the layout manager and for toasts, which are built after attach.
        mContext = context;
    }

    /**
     * Callers run this right after show(); the order id is read on submit.
     */
    public void setParms(String orderId, CurrencyDialogCallBack callBack) {
        this.orderId = orderId;
        this.callBack = callBack;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.DialogStyle_1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing true lets a touch outside the content cancel the dialog.
        return inflateDialog(inflater, container, R.layout.alert_view_cancle_order, true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        LinearLayout llLayout = (LinearLayout) view.findViewById(R.id.ll_layout);
        TextView tvSubmit = (TextView) view.findViewById(R.id.tv_submit);
        et_content = (EditText) view.findViewById(R.id.et_content);

        // A tap on ll_layout closes the dialog without sending anything.
        llLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null) {
                    callBack.close();
                }
                dismissAllowingStateLoss();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(mBaseQuickAdapter);
        // "其他原因" stays the sixth entry: position 5 is the free-text row.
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
                // With the free-text row chosen, msg is read again here, so later edits count. For
                // example, index 2 sends "想换一个咨询师" unchanged, while index 5 with "abc" typed fails
                // the 10-character check below.
                if (index == 5) {
                    msg = et_content.getText().toString();
                }
                if (Utils.isNullAndEmpty(msg)) {
                    Utils.showToast(mContext, "请选择或描述原因");
                    return;
                }
                // Only free text must reach 10 characters; every reason is limited to 50.
                if (index == 5 && msg.length() < 10) {
                    Utils.showToast(mContext, "至少10个字以上");
                    return;
                }
                // For example, 51 typed characters are refused here with a toast, and no request
                // is sent.
                if (msg.length() > 50) {
                    Utils.showToast(mContext, "限制50字以内");
                    return;
                }
                // Runs only after every check above has passed, with msg holding the final reason.
                cancleOrder();
            }
        });
    }

    private void cancleOrder() {
        // Context and callback are kept here: the dialog is dismissed before the reply arrives.
        final Context context = mContext;
        final CurrencyDialogCallBack back = callBack;
        dismissAllowingStateLoss();
        // The order id is sent as "id" and the reason as "msg". A null orderId means setParms was
        // not called.
        OkGo.post(AllUrl.DEBUG + "/fxf_order/order_cancelled")
                .params("id", orderId)
                .params("msg", msg)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // A null body skips all handling, so neither callback nor toast runs.
                        if (s != null) {
                            try {
                                JSONObject object = new JSONObject(s);
                                // The code field is compared as a string, so only the exact text
                                // "2000" counts as success.
                                if ("2000".equals(object.getString("code"))) {
                                    Utils.showToast(context, "取消订单成功");
                                    if (back != null) {
                                        back.confirm();
                                    }
                                } else {
                                    // Any other code leaves the order as it was and shows the
                                    // server's "message" text; confirm() is not called.
                                    Utils.showToast(context, object.getString("message"));
                                }
                            } catch (JSONException e) {
                                // A body that is not JSON, or lacks "code", only prints the stack
                                // trace: the user sees no toast and no callback runs.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fills the screen with the content anchored to the bottom, as the alert version did.
        Window window = placeWindow(Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT);
        if (window != null) {
            // Clearing the decor padding lets the full-screen window reach the screen edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
        }
    }
}
