/*
 * Shows a dropdown-style list of months pinned to the top of the screen and positioned from screen
 * offsets that the caller supplies. builder() shows the dialog, loads monthList into a vertical
 * RecyclerView and shifts the list container by the given margins. Tapping a month closes the
 * dialog and passes that entry's dateStr to the registered ShareClickListener, while tapping the
 * surrounding background only closes it.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.R;
import com.raldara.bean.RiQianMoodPicBean;
import com.raldara.utils.Utils;

import java.util.List;

public class AlertDiaogLookRiQianMonth {
    /**
     * Must be set through setShareClickListener before a month is tapped, because the adapter
     * calls it without a null check.
     */
    public ShareClickListener shareClickListener;
    private Context context;
    private AlertDialog alertDialog;
    private List<RiQianMoodPicBean.DataEntity> monthList;
    /**
     * marginTop becomes the container's top margin; marginStart is the anchor from which the
     * container's width and a 34 dp gap are subtracted.
     */
    private int marginTop, marginStart;


    public AlertDiaogLookRiQianMonth(Context context, int marginTop, int marginStart, List<RiQianMoodPicBean.DataEntity> monthList) {
        this.context = context;
        this.marginTop = marginTop;
        this.marginStart = marginStart;
        this.monthList = monthList;
    }

    public AlertDiaogLookRiQianMonth builder() {
        // 获取Dialog布局
        alertDialog = new AlertDialog.Builder(context, R.style.DialogStyle_4).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.TOP);
        window.setAttributes(attributes);
        window.setContentView(R.layout.dialog_look_qi_qian_month);
        RelativeLayout rlLayout = (RelativeLayout) window.findViewById(R.id.rl_layout_ri_qian_moth);
        LinearLayout layoutBackground = (LinearLayout) window.findViewById(R.id.view);

        RecyclerView recyclerView = (RecyclerView) window.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(mBaseQuickAdapter);
        // The adapter is a field initializer, which runs before the constructor body, so it
        // already exists when builder() uses it.
        mBaseQuickAdapter.setNewData(monthList);

        // The cast requires the container's parent in the layout to be a LinearLayout; any other
        // parent type would throw ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlLayout.getLayoutParams();
        params.topMargin = marginTop;
        // Left edge = marginStart - measured width - 34dp. For example, 900 - 200 - 102 (34dp at
        // density 3) = 598 px. The layout has not been measured yet, so it is measured here first.
        rlLayout.measure(0, 0);
        // measure(0, 0) passes MeasureSpec.UNSPECIFIED on both axes, so the width subtracted here
        // is the content's natural width rather than one constrained by the screen.
        params.leftMargin = marginStart - rlLayout.getMeasuredWidth() - Utils.dp2px(context, 34);
        rlLayout.setLayoutParams(params);

        // A tap on the background view closes the dialog without reporting any month.
        layoutBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancle();
            }
        });

        return this;
    }

    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<RiQianMoodPicBean.DataEntity, BaseViewHolder>(R.layout.item_ri_qian_list_month) {
        @Override
        protected void convert(BaseViewHolder helper, final RiQianMoodPicBean.DataEntity item) {
            TextView tvMouth = helper.getView(R.id.tv_month);
            tvMouth.setText(item.dateStr);
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is closed before the listener runs, so the listener reacts with
                    // the popup already gone.
                    cancle();
                    shareClickListener.shareWechat(item.dateStr);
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


    /**
     * Receives the dateStr of the tapped month entry.
     */
    public interface ShareClickListener {
        void shareWechat(String content);
    }

    public void setShareClickListener(ShareClickListener shareClickListener) {
        this.shareClickListener = shareClickListener;
    }

}
