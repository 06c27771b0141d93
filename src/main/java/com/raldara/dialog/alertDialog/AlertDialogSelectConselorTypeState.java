/*
 * Shows a list of consultant type or state options, placed below a given top offset, and reports
 * the outcome through EventBus as ConselorInfoModifyEvent. Tapping a row posts type together with
 * that row's title. Closing the dialog any other way posts a dismissal event, whose name depends
 * on whether type is one of the two toMe values. isFlag links the two paths, so a row tap, which
 * also cancels the dialog, does not post a dismissal event too. builder() must run first.
 */
package com.raldara.dialog.alertDialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.R;
import com.raldara.bean.SelectConselorTypeStateBean;
import com.raldara.event.ConselorInfoModifyEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 选择咨询师状态
 */
public class AlertDialogSelectConselorTypeState implements View.OnClickListener {
    private Context context;
    private AlertDialog alertDialog;//弹框
    /**
     * Tag from the caller. It is posted back with every event and chooses between the two
     * dismissal event names.
     */
    private String type;
    private int topHeight;//距离顶部距离
    /**
     * True until a row is tapped. It is never reset, so after one pick, later dismissals of this
     * instance post nothing.
     */
    private boolean isFlag = true;
    private List<SelectConselorTypeStateBean> mList;

    public AlertDialogSelectConselorTypeState(Context context, String type, List<SelectConselorTypeStateBean> mList, int topHeight) {
        this.context = context;
        this.topHeight = topHeight;
        this.type = type;
        this.mList = mList;
    }


    public AlertDialogSelectConselorTypeState builder() {
        alertDialog = new AlertDialog.Builder(context, R.style.DialogStyle_3).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        window.setContentView(R.layout.dialog_select_conselor_type_state);


        RelativeLayout rlLayout = (RelativeLayout) window.findViewById(R.id.rl_layout);
        RelativeLayout rlLayoutList = (RelativeLayout) window.findViewById(R.id.rl_layout_list);
        RecyclerView recyclerView = (RecyclerView) window.findViewById(R.id.recycler_view);

        // The cast holds only while rl_layout_list's parent in the layout is a RelativeLayout. The
        // margin is in pixels: a topHeight of 200 leaves a 200-pixel gap above the list.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlLayoutList.getLayoutParams();
        layoutParams.topMargin = topHeight;//设置列表距顶部的距离
        rlLayoutList.setLayoutParams(layoutParams);//将设置好的布局参数应用到控件中

        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(mBaseQuickAdapter);
        // The list is shown as given; highlighting comes from each bean's select field, not from
        // taps in this dialog.
        mBaseQuickAdapter.setNewData(mList);

        rlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancle();
            }
        });

        // Runs for every way the dialog closes, including the cancel() after a row tap.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (isFlag) {
                    if ("toMeConselorType".equals(type) || "toMeConselorState".equals(type)) {
                        EventBus.getDefault().post(new ConselorInfoModifyEvent("selectConselorTypeStateDialogDissmissToMe", type));
                    } else {
                        EventBus.getDefault().post(new ConselorInfoModifyEvent("selectConselorTypeStateDialogDissmissMy", type));
                    }
                }
            }
        });

        return this;
    }

    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<SelectConselorTypeStateBean, BaseViewHolder>(R.layout.item_select_type_state) {
        @Override
        protected void convert(BaseViewHolder helper, final SelectConselorTypeStateBean item) {
            TextView tvTtile = helper.getView(R.id.tv_title);
            tvTtile.setText(item.title);
            // Rows whose select is the string 1 get app_color; all others get all_three.
            if ("1".equals(item.select)) {
                tvTtile.setTextColor(context.getResources().getColor(R.color.app_color));
            } else {
                tvTtile.setTextColor(context.getResources().getColor(R.color.all_three));
            }

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isFlag must be cleared before cancel(), because cancel() fires the dismiss
                    // listener, which would otherwise post a dismissal event right after the
                    // selection event.
                    isFlag = false;
                    EventBus.getDefault().post(new ConselorInfoModifyEvent(type, item.title));
                    alertDialog.cancel();
                }
            });
        }
    };


    public void show() {
        alertDialog.show();
    }

    public void cancle() {
        alertDialog.cancel();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancle:
                cancle();
                break;
        }
    }

    public interface ZhanDuiClickListener {
        public void zhanDui(String type);
    }

    private ZhanDuiClickListener zhanDuiClickListener;

    public void setShareClickListener(ZhanDuiClickListener zhanDuiClickListener) {
        this.zhanDuiClickListener = zhanDuiClickListener;
    }
}
