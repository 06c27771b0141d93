/*
 * Builds and runs a bottom-anchored share sheet: a header with the current user's avatar and name,
 * the given name and code, and a five-column grid of share targets. builder() inflates the layout,
 * fills the header and binds the grid adapter, then returns this for chaining. Tapping a grid cell
 * renders the scroll_view content to a bitmap, saves it under a fixed file name and hands the
 * saved path to the IntentImagePath callback. It then calls the ShareClickListener method for that
 * cell. So the image path is set before the share callback runs.
 */
package com.raldara.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.bean.ShareImageBean;
import com.raldara.widgets.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ShareDiaog implements View.OnClickListener {
    private Context context;
    private AlertDialog alertDialog;
    private ScrollView scroll_view;
    private String imagePath;
    private String bitName;
    private IntentImagePath mIntentImagePath;
    /**
     * name fills the company line and code fills the code line of the header; both are only read
     * in builder().
     */
    private String name, img, code;
    /**
     * Public, but normally set through setShareClickListener; when null, taps still capture and
     * save the image but trigger no share action.
     */
    public ShareClickListener shareClickListener;

    public interface ShareClickListener {
        void shareQQ();

        void shareQzone();

        void shareWechat();

        void sharePyq();

        void saveToPhone();
    }

    public ShareDiaog(Context context, String name, String img, String code) {
        this.name = name;
        this.img = img;
        this.code = code;
        this.context = context;
    }

    /**
     * Must run once before show() or cancle(), since both use alertDialog, which is only created
     * here.
     */
    public ShareDiaog builder() {
        alertDialog = new AlertDialog.Builder(context,R.style.DialogStyle_2).create();
        //显示
        alertDialog.show();
        // show() runs first so the dialog's window exists and its default content is installed;
        // setContentView below then replaces that content with the share layout.
        Window window = alertDialog.getWindow();
        //去掉周围的黑边
        window.getDecorView().setPadding(0, 0, 0, 0);
        //设置宽高
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full width, content height and bottom gravity make the dialog sit along the bottom edge
        // of the screen.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        window.setAttributes(lp);
        //自定义显示
        window.setContentView(R.layout.dialog_share);
        CircleImageView clvImg = window.findViewById(R.id.clv_img);
        TextView tvName = window.findViewById(R.id.tv_name);
        TextView tvCompanyName = window.findViewById(R.id.tv_company_name);
        TextView tvCode = window.findViewById(R.id.tv_code);
        // With no avatar URL on the user info, the app icon is shown instead of starting a Glide
        // load.
        if (Utils.isNullAndEmpty(YeWuBaseUtil.getInstance().getUserInfo().headUrl)) {
            clvImg.setImageResource(R.mipmap.icon_app_log);
        } else {
            Glide.with(context).load(YeWuBaseUtil.getInstance().getUserInfo().headUrl).apply(Utils.glideLoadApplyZhiJiao()).into(clvImg);
        }
        tvName.setText(YeWuBaseUtil.getInstance().getUserInfo().name + "邀请你加入");
        tvCompanyName.setText("" + name);
        tvCode.setText("专属代码：" + code);
        scroll_view = window.findViewById(R.id.scroll_view);
        RecyclerView recyclerView = window.findViewById(R.id.recycler_view);
        // Five columns match the five entries from getShareData, so all targets fit in one row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
        mBaseQuickAdapter.setNewData(getShareData());
        recyclerView.setAdapter(mBaseQuickAdapter);
        RelativeLayout rl_menu_cancle = window.findViewById(R.id.rl_menu_cancle);
        rl_menu_cancle.setOnClickListener(this);
        // Set here so the adapter's click handlers have a file name by the time any cell can be
        // tapped.
        bitName = "WanXinShePhotoShare.jpg";
        return this;
    }

    //分享方式的适配器
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<ShareImageBean, BaseViewHolder>(R.layout.item_share) {
        // Each cell's click is chosen by adapter position, 0 to 4, in the order getShareData adds
        // the entries: QQ friend, QQ space, WeChat friend, moments, save to phone. Reordering that
        // list without changing these branches sends a tap to the wrong callback.
        @Override
        protected void convert(BaseViewHolder helper, ShareImageBean item) {
            ImageView iv_img = helper.getView(R.id.iv_img);
            TextView tv_name = helper.getView(R.id.tv_name);
            iv_img.setImageResource(item.getImageResId());
            tv_name.setText(item.getName());
            if (helper.getAdapterPosition() == 0) {
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The capture happens at tap time, so the saved image shows the header as
                        // currently filled.
                        Bitmap bitmap = ShareDiaog.getScrollViewBitmap(scroll_view);
                        imagePath = ImageUtils.saveBitmap(bitmap, context, bitName);
                        // mIntentImagePath is dereferenced without a check, so setIntentImagePath
                        // must be called before the user can tap a cell.
                        mIntentImagePath.setImagePath(imagePath);
                        if (shareClickListener != null)
                            shareClickListener.shareQQ();
                    }
                });
            } else if (1 == helper.getAdapterPosition()) {
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bitmap bitmap = ShareDiaog.getScrollViewBitmap(scroll_view);
                        imagePath = ImageUtils.saveBitmap(bitmap, context, bitName);
                        mIntentImagePath.setImagePath(imagePath);
                        if (shareClickListener != null)
                            shareClickListener.shareQzone();
                    }
                });
            } else if (2 == helper.getAdapterPosition()) {
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bitmap bitmap = ShareDiaog.getScrollViewBitmap(scroll_view);
                        imagePath = ImageUtils.saveBitmap(bitmap, context, bitName);
                        mIntentImagePath.setImagePath(imagePath);
                        if (shareClickListener != null)
                            shareClickListener.shareWechat();
                    }
                });
            } else if (3 == helper.getAdapterPosition()) {
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bitmap bitmap = ShareDiaog.getScrollViewBitmap(scroll_view);
                        imagePath = ImageUtils.saveBitmap(bitmap, context, bitName);
                        mIntentImagePath.setImagePath(imagePath);
                        if (shareClickListener != null)
                            shareClickListener.sharePyq();
                    }
                });
            } else if (4 == helper.getAdapterPosition()) {
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bitmap bitmap = ShareDiaog.getScrollViewBitmap(scroll_view);
                        imagePath = ImageUtils.saveBitmap(bitmap, context, bitName);
                        mIntentImagePath.setImagePath(imagePath);
                        if (shareClickListener != null)
                            shareClickListener.saveToPhone();
                    }
                });
            }
        }
    };

    //获取分享方式
    private List<ShareImageBean> getShareData() {
        // The list order defines the position-to-callback mapping used in the adapter's convert().
        List<ShareImageBean> mList = new ArrayList<>();
        mList.add(new ShareImageBean(R.mipmap.icon_share_qq, "QQ好友"));
        mList.add(new ShareImageBean(R.mipmap.icon_share_qq_zone, "QQ空间"));
        mList.add(new ShareImageBean(R.mipmap.icon_qq_we_chat, "微信好友"));
        mList.add(new ShareImageBean(R.mipmap.icon_share_pyq, "微信朋友圈"));
        mList.add(new ShareImageBean(R.mipmap.icon_share_save, "保存手机"));
        return mList;
    }

    public void setIntentImagePath(IntentImagePath intentImagePath) {
        this.mIntentImagePath = intentImagePath;
    }

    public interface IntentImagePath {
        void setImagePath(String imagePath);
    }

    /**
     * 获取ScrollView截屏bitmap
     *
     * @return bitmap
     */
    public static Bitmap getScrollViewBitmap(ScrollView scrollView) {
        // The bitmap height is the sum of the children's heights rather than the ScrollView's own
        // height, so it is sized to the whole content. For example, one child 1800 px tall in a
        // 1080 px wide view gives a 1080 x 1800 ARGB_8888 bitmap of 7,776,000 bytes.
        int h = 0;
        Bitmap bitmap = null;
        // 获取高度  
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        // If the view has not been laid out yet, the width or the summed height is 0, and
        // Bitmap.createBitmap throws IllegalArgumentException.
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }

    public Bitmap createViewBitmap(View v) {
        // Uses the view's current laid-out size, so only what fits in its bounds is captured,
        // unlike getScrollViewBitmap.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }

    /**
     * Reshows the dialog created by builder(); calling it before builder() fails on a null
     * alertDialog.
     */
    public void show() {
        alertDialog.show();
    }

    public void cancle() {
        alertDialog.cancel();
    }

    @Override
    public void onClick(View view) {
        // Only the cancel row registers this class as its listener, so any other id is ignored.
        switch (view.getId()) {
            case R.id.rl_menu_cancle:
                cancle();
                break;
            default:
                break;
        }
    }

    public void setShareClickListener(ShareClickListener shareClickListener) {
        this.shareClickListener = shareClickListener;
    }
}
