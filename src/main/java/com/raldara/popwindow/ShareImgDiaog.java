/*
 * Builds a bottom-anchored share dialog whose five-column grid holds four share targets and a
 * save-to-phone item. Each tap goes to an optional ShareClickListener, and then the dialog closes.
 * builder() must run before show() or cancle(), because it creates the AlertDialog they use; it
 * also shows the dialog right away. The list from getShareData and the position checks in the
 * adapter rely on the same order, so reordering one means reordering the other.
 */
package com.raldara.popwindow;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.R;
import com.raldara.bean.ShareImageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述：分享dialog
 */
public class ShareImgDiaog implements View.OnClickListener {


    private Context context;
    private AlertDialog alertDialog;
    /**
     * May stay null; each item click checks it before calling. The adapter reads it at click time,
     * so setting it after builder() still takes effect.
     */
    public ShareClickListener shareClickListener;

    public interface ShareClickListener {
        void shareQzone();

        void shareWechat();

        void sharePyq();

        void saveToPhone();

        void shareQQ();

    }

    public ShareImgDiaog(Context context) {
        this.context = context;
    }

    /** 设置分享监听器*/
    public void setShareClickListener(ShareClickListener listener) {
        this.shareClickListener = listener;
    }

    /**
     * Each call creates and shows a new AlertDialog and replaces the reference used by show() and
     * cancle().
     */
    public ShareImgDiaog builder() {

        alertDialog = new AlertDialog.Builder(context,R.style.DialogStyle_2).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        // 设置显示位置
        window.getDecorView().setPadding(0, 0, 0, 0);
        final WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        window.setAttributes(wlp);
        window.setContentView(R.layout.dialog_share_url);

        RecyclerView mRecyclerView = (RecyclerView) window.findViewById(R.id.recycler_view);
        // Five columns put all five items from getShareData on one row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 5));
        // The adapter is a field created together with the object, so it already exists and is
        // filled here before being attached.
        mBaseQuickAdapter.setNewData(getShareData());
        mRecyclerView.setAdapter(mBaseQuickAdapter);

        TextView tv_cancle = (TextView) window.findViewById(R.id.tv_cancle);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        return this;
    }


    /**
     * Item order fixes each grid position, and convert uses the position to pick the listener
     * method: 0 shareQQ, 1 shareQzone, 2 shareWechat, 3 sharePyq, 4 saveToPhone.
     */
    private List<ShareImageBean> getShareData() {
        List<ShareImageBean> list = new ArrayList<>();
        list.add(new ShareImageBean(R.mipmap.icon_share_qq, "QQ好友"));
        list.add(new ShareImageBean(R.mipmap.icon_share_qq_zone, "QQ空间"));
        list.add(new ShareImageBean(R.mipmap.icon_qq_we_chat, "微信好友"));
        list.add(new ShareImageBean(R.mipmap.icon_share_pyq, "微信朋友圈"));
        list.add(new ShareImageBean(R.mipmap.icon_share_save, "保存手机"));
        return list;
    }

    /**
     * Binds the icon and label from each bean, then attaches a click handler chosen by adapter
     * position; a position outside 0 to 4 gets no handler.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<ShareImageBean, BaseViewHolder>(R.layout.item_share) {

        @Override
        protected void convert(BaseViewHolder helper, ShareImageBean item) {
            ImageView imageView = helper.getView(R.id.iv_img);
            TextView textView = helper.getView(R.id.tv_name);
            imageView.setImageResource(item.getImageResId());
            textView.setText(item.getName());
            // Every branch calls the listener method only if a listener is set, and then cancels
            // the dialog, so a tap closes it even with no listener.
            if (helper.getAdapterPosition() == 0) {
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != shareClickListener) {
                            shareClickListener.shareQQ();
                        }
                        cancle();
                    }
                });

            } else if (1 == helper.getAdapterPosition()) {
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != shareClickListener) {
                            shareClickListener.shareQzone();
                        }
                        cancle();
                    }
                });
            } else if (2 == helper.getAdapterPosition()) {
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != shareClickListener) {
                            shareClickListener.shareWechat();
                        }
                        cancle();
                    }
                });
            } else if (3 == helper.getAdapterPosition()) {
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != shareClickListener) {
                            shareClickListener.sharePyq();
                        }
                        cancle();
                    }
                });

            } else if (4 == helper.getAdapterPosition()) {
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != shareClickListener) {
                            shareClickListener.saveToPhone();
                        }
                        cancle();
                    }
                });

            }
        }
    };


    /**
     * Re-shows the dialog created by builder(); calling this first throws NullPointerException
     * because alertDialog is still null.
     */
    public void show() {
        alertDialog.show();

    }

    /**
     * Item taps and onClick close the dialog through cancel(), while the cancel text calls
     * dismiss() directly. This also needs builder() to have run first.
     */
    public void cancle() {
        alertDialog.cancel();
    }

    @Override
    public void onClick(View v) {
        // Only a click on the view with id rl_menu_cancle closes the dialog; any other id is
        // ignored.
        switch (v.getId()) {
            case R.id.rl_menu_cancle:
                cancle();
                break;
            default:
                break;
        }
    }


}
