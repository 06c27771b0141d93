/*
 * Shows a grid of ten mood icons near the top of the screen so the user can pick one. builder()
 * shows the dialog, fills a five-column RecyclerView with the codes "1" to "10" and moves the grid
 * container to just above the caller's offset. The adapter turns each code into its icon; on a tap
 * it passes the code to the ShareClickListener and then closes the dialog. Tapping the root
 * background closes the dialog without a choice.
 */
package com.raldara.dialog.alertDialog;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.R;
import com.raldara.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class AlertDiaogSelectRiQianMood {
    /**
     * Must be set through setShareClickListener before an icon is tapped, because the adapter
     * calls it without a null check.
     */
    public ShareClickListener shareClickListener;
    private Context context;
    private AlertDialog alertDialog;
    private int marginTop, marginStart;


    public AlertDiaogSelectRiQianMood(Context context, int marginTop, int marginStart) {
        this.context = context;
        this.marginTop = marginTop;
        this.marginStart = marginStart;
    }

    public AlertDiaogSelectRiQianMood builder() {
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
        window.setContentView(R.layout.dialog_select_ri_qian_mood);
        LinearLayout llRoot = (LinearLayout) window.findViewById(R.id.view);
        RelativeLayout rlMood = (RelativeLayout) window.findViewById(R.id.rl_layout_mood);

        RecyclerView recyclerView = (RecyclerView) window.findViewById(R.id.recycler_view_mood);
        // Five columns with ten codes gives two rows of five icons.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
        recyclerView.setAdapter(mBaseQuickAdapter);
        // These codes are both the switch keys in convert() and the value reported to the
        // listener, so a new mood needs an entry here and a matching case there.
        List<String> stringList = new ArrayList<>();
        stringList.add("1");
        stringList.add("2");
        stringList.add("3");
        stringList.add("4");
        stringList.add("5");
        stringList.add("6");
        stringList.add("7");
        stringList.add("8");
        stringList.add("9");
        stringList.add("10");
        mBaseQuickAdapter.setNewData(stringList);

        // The cast requires the mood container's parent to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlMood.getLayoutParams();
        // The container sits 11 dp above the caller's offset; with marginTop at 300 px and dp2px
        // converting at density 3, the margin becomes 300 - 33 = 267 px.
        params.topMargin = marginTop - Utils.dp2px(context,11);
        rlMood.setLayoutParams(params);

        // A tap on the root view closes the dialog without reporting a mood.
        llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancle();
            }
        });

        return this;
    }

    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_select_mood) {
        @Override
        protected void convert(BaseViewHolder helper, final String item) {
            ImageView ivImg = helper.getView(R.id.iv_img);
            // Each code from "1" to "10" selects its matching icon; any other string reaches
            // default and leaves the image view unchanged.
            switch (item) {
                case "1":
                    ivImg.setImageResource(R.mipmap.icon_qian_mood_1);
                    break;
                case "2":
                    ivImg.setImageResource(R.mipmap.icon_qian_mood_2);
                    break;
                case "3":
                    ivImg.setImageResource(R.mipmap.icon_qian_mood_3);
                    break;
                case "4":
                    ivImg.setImageResource(R.mipmap.icon_qian_mood_4);
                    break;
                case "5":
                    ivImg.setImageResource(R.mipmap.icon_qian_mood_5);
                    break;
                case "6":
                    ivImg.setImageResource(R.mipmap.icon_qian_mood_6);
                    break;
                case "7":
                    ivImg.setImageResource(R.mipmap.icon_qian_mood_7);
                    break;
                case "8":
                    ivImg.setImageResource(R.mipmap.icon_qian_mood_8);
                    break;
                case "9":
                    ivImg.setImageResource(R.mipmap.icon_qian_mood_9);
                    break;
                case "10":
                    ivImg.setImageResource(R.mipmap.icon_qian_mood_10);
                    break;
                default:
                    break;
            }
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Here the listener is called before the dialog closes, which is the reverse
                    // of the order used by the month list dialog.
                    shareClickListener.shareWechat(item);
                    cancle();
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
     * moodNum receives one of the codes "1" to "10" built in builder().
     */
    public interface ShareClickListener {
        void shareWechat(String moodNum);
    }

    public void setShareClickListener(ShareClickListener shareClickListener) {
        this.shareClickListener = shareClickListener;
    }

}
