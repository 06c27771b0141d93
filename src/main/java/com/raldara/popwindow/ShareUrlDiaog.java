/*
 * Shows a share sheet: builder() creates and shows an AlertDialog pinned to the bottom of the
 * screen at full width, fills it with the dialog_share_url layout and puts five share targets into
 * a five-column grid through a BaseQuickAdapter. Each grid cell's click handler is chosen by its
 * adapter position and calls the matching ShareClickListener method when one is set. The dialog
 * only exists after builder(), so show() and cancle() must be called after it.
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

public class ShareUrlDiaog implements View.OnClickListener {
    /**
     * Stays null until builder() runs; show(), cancle() and the grid click handlers all
     * dereference it.
     */
    private AlertDialog alertDialog;
    private Context context;
    public ShareClickListener shareClickListener;

    public ShareUrlDiaog(Context context) {
        this.context = context;
    }

    public ShareUrlDiaog builder() {
        alertDialog = new AlertDialog.Builder(context,R.style.DialogStyle_2).create();
        // Shown before the window is configured because AlertDialog installs its own content when
        // first shown; setting the content view afterwards replaces that content instead of being
        // overwritten by it.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        View decorView = window.getDecorView();
        // Removing the decor view's padding lets the MATCH_PARENT width below reach both screen
        // edges.
        decorView.setPadding(0, 0, 0, 0);
        //获得window窗口的属性
        WindowManager.LayoutParams lp = window.getAttributes();
        //设置窗口宽度为充满全屏
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        //设置窗口高度为包裹内容
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //将属性设置给窗口
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        window.setAttributes(lp);
        //设置内容
        window.setContentView(R.layout.dialog_share_url);

        RecyclerView recycler_view = (RecyclerView) window.findViewById(R.id.recycler_view);
        // Five columns so the five entries from getShareData() fill exactly one row.
        recycler_view.setLayoutManager(new GridLayoutManager(context,5));
        recycler_view.setAdapter(mBaseQuickAdapter);
        mBaseQuickAdapter.setNewData(getShareData());

        TextView tvCancle = (TextView) window.findViewById(R.id.tv_cancle);
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        return this;
    }

    /**
     * The order of this list binds each entry to its action: convert() maps position 0 to shareQQ,
     * 1 to shareQzone, 2 to shareWechat, 3 to sharePyq and 4 to saveToPhone, so reordering entries
     * here means changing convert() too.
     */
    private List<ShareImageBean> getShareData() {
        List<ShareImageBean>  list = new ArrayList<>();
        list.add(new ShareImageBean(R.mipmap.icon_share_qq,"QQ好友"));
        list.add(new ShareImageBean(R.mipmap.icon_share_qq_zone,"QQ空间"));
        list.add(new ShareImageBean(R.mipmap.icon_qq_we_chat,"微信好友"));
        list.add(new ShareImageBean(R.mipmap.icon_share_pyq,"微信朋友圈"));
        list.add(new ShareImageBean(R.mipmap.icon_share_save,"复制链接"));
        return  list;
    }


    /**
     * 如果调用build()方法，则dialog会一直显示，可以通过cancel()方法关闭
     */

    public void show() {
        // Re-shows the dialog after cancle(); calling it before builder() throws a
        // NullPointerException because alertDialog is still null.
        alertDialog.show();
    }
    public void cancle() {
        alertDialog.cancel();
    }
    @Override
    public void onClick(View v) {
        // Closes the dialog only for a view with id rl_menu_cancle; any other id is ignored.
        switch (v.getId()) {
        case R.id.rl_menu_cancle:
            cancle();
            break;

        }
    }

    /**
     * 底部弹出框的点击事件的接口
     */
    public interface ShareClickListener {
        void shareQQ();

        void shareQzone();

        void shareWechat();

        void sharePyq();

        void saveToPhone();
    }
    /**
     * 设置弹出框的点击事件
     */

    public void setShareClickListener(ShareClickListener shareClickListener) {
        // May be set before or after builder(), since the click handlers read the field at click
        // time; passing null makes the cells skip the callback.
        this.shareClickListener = shareClickListener;
    }


    /**
     * Created with the instance, before builder() attaches it to the RecyclerView; as an inner
     * class it reaches the outer shareClickListener and cancle().
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<ShareImageBean,BaseViewHolder>(R.layout.item_share) {
        @Override
        protected void convert(BaseViewHolder helper, ShareImageBean item) {
            ImageView imageView = helper.getView(R.id.iv_img);
            TextView textView = helper.getView(R.id.tv_name);
            imageView.setImageResource(item.getImageResId());
            textView.setText(item.getName());
            // The position is read at bind time and a new listener replaces any earlier one each
            // time a cell is rebound, so cell and action stay matched when a view holder is
            // recycled.
            if (helper.getAdapterPosition() == 0) {
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (shareClickListener != null) {
                            shareClickListener.shareQQ();
                        }
                        // Closing runs after the callback, whether or not a listener was set.
                        cancle();
                    }
                });

            } else if (1 == helper.getAdapterPosition()) {
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (shareClickListener != null) {
                            shareClickListener.shareQzone();
                        }
                        cancle();
                    }
                });
            } else if (2 == helper.getAdapterPosition()) {
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (shareClickListener != null) {
                            shareClickListener.shareWechat();
                        }
                        cancle();
                    }
                });
            } else if (3 == helper.getAdapterPosition()) {
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != shareClickListener) {
                            shareClickListener.sharePyq();
                        }
                        cancle();
                    }
                });
            } else if (4 == helper.getAdapterPosition()) {
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != shareClickListener) {
                            shareClickListener.saveToPhone();
                        }

                    }
                });
            }
        }
    };
}
