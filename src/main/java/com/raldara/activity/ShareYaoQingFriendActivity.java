/*
 * Shows an invite card and a five-column grid of share targets. The card holds the user's name and
 * avatar from YeWuBaseUtil, plus the banner name and team code from intent extras. Tapping a grid
 * item draws mRlShareLayout into a bitmap, passes it to ImageUtils.saveBitmap under bitName, and
 * stores the returned path in imagePath. It then calls the matching shareClickListener method,
 * which hands imagePath to ShareImageUtils, and platformActionListener reports the outcome by
 * toast. Items are matched by position, so the order in getShareData must match the position
 * branches in convert.
 */
package com.raldara.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.bean.ShareImageBean;
import com.raldara.utils.ImageUtils;
import com.raldara.utils.ShareDiaog;
import com.raldara.utils.ShareImageUtils;
import com.raldara.utils.Utils;
import com.raldara.widgets.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShareYaoQingFriendActivity extends BaseActivity {

    @BindView(R.id.clv_img)
    CircleImageView mClvImg;
    @BindView(R.id.rl_layout)
    RelativeLayout mRlLayout;
    @BindView(R.id.tv_nick_name)
    TextView mTvNickName;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_team_code)
    TextView mTvTeamCode;
    @BindView(R.id.rl_share_layout)
    RelativeLayout mRlShareLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.rl_menu_cancle)
    RelativeLayout mRlMenuCancle;
    private Context mContext;
    private String teamCode;
    private String bannerName;
    /**
     * The file name passed to saveBitmap. It is assigned at the end of initView, before any grid
     * tap can happen.
     */
    private String bitName;
    private String sceId;
    /**
     * Null until the first grid tap. Each tap sets it immediately before the shareClickListener
     * method that reads it.
     */
    private String imagePath;
    /**
     * The adapter is built at field initialization, and convert chooses each item's click action
     * by adapter position. Positions 0 to 4 follow getShareData's order: QQ, Qzone, WeChat,
     * Moments, save. Any higher position gets no listener.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<ShareImageBean, BaseViewHolder>(R.layout.item_share) {

        @Override
        protected void convert(BaseViewHolder helper, ShareImageBean item) {
            ImageView imageView = helper.getView(R.id.iv_img);
            TextView textView = helper.getView(R.id.tv_name);
            imageView.setImageResource(item.getImageResId());
            textView.setText(item.getName());

            // The position is read at bind time, and each bind installs a fresh listener, so a
            // recycled holder takes the action of its new position.
            if (0 == helper.getAdapterPosition()) {
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The card is captured at click time, so the bitmap shows whatever is
                        // drawn at that moment, including the avatar only if Glide has finished
                        // loading it.
                        Bitmap bitmap = createViewBitmap(mRlShareLayout);
                        imagePath = ImageUtils.saveBitmap(bitmap, mContext, bitName);
                        if (shareClickListener != null) {
                            shareClickListener.shareQQ();
                        }
                    }
                });
            } else if (1 == helper.getAdapterPosition()) {
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bitmap bitmap = createViewBitmap(mRlShareLayout);
                        imagePath = ImageUtils.saveBitmap(bitmap, mContext, bitName);
                        if (shareClickListener != null) {
                            shareClickListener.shareQzone();
                        }
                    }
                });
            } else if (2 == helper.getAdapterPosition()) {
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bitmap bitmap = createViewBitmap(mRlShareLayout);
                        imagePath = ImageUtils.saveBitmap(bitmap, mContext, bitName);
                        if (shareClickListener != null) {
                            shareClickListener.shareWechat();
                        }
                    }
                });
            } else if (3 == helper.getAdapterPosition()) {
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bitmap bitmap = createViewBitmap(mRlShareLayout);
                        imagePath = ImageUtils.saveBitmap(bitmap, mContext, bitName);
                        if (shareClickListener != null) {
                            shareClickListener.sharePyq();
                        }
                    }
                });
            } else if (4 == helper.getAdapterPosition()) {
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bitmap bitmap = createViewBitmap(mRlShareLayout);
                        imagePath = ImageUtils.saveBitmap(bitmap, mContext, bitName);
                        if (shareClickListener != null) {
                            // saveToPhone only shows a toast. The image handling for this item is
                            // the saveBitmap call above, the same as for the other targets.
                            shareClickListener.saveToPhone();
                        }
                    }
                });
            }
        }
    };
    /**
     * Each share method passes the current imagePath and the shared platformActionListener to the
     * matching ShareImageUtils call.
     */
    private ShareDiaog.ShareClickListener shareClickListener = new ShareDiaog.ShareClickListener() {
        @Override
        public void shareWechat() {
            ShareImageUtils.shareWechat(imagePath, platformActionListener);
        }

        @Override
        public void sharePyq() {
            ShareImageUtils.sharepyq(imagePath, platformActionListener);
        }

        @Override
        public void shareQQ() {
            ShareImageUtils.shareQQ(imagePath, platformActionListener);
        }

        @Override
        public void shareQzone() {
            ShareImageUtils.shareQQzone(imagePath, platformActionListener);
        }

        @Override
        public void saveToPhone() {
            Utils.showToast(mContext, "保存成功");
        }
    };
    /**
     * All three outcomes only show a toast. The platform and code arguments are ignored.
     */
    PlatformActionListener platformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            Utils.showToast(mContext, "分享成功");
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            Utils.showToast(mContext, "分享失败");
        }

        @Override
        public void onCancel(Platform platform, int i) {
            Utils.showToast(mContext, "分享取消");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_team_yao_qing_friend);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        mContext = this;

        // If an extra is absent, getStringExtra returns null. mTvName then shows empty text, and
        // the team code line ends in the literal "null" through string concatenation.
        bannerName = getIntent().getStringExtra("bannerName");
        teamCode = getIntent().getStringExtra("teamCode");

        mRlMenuCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A span count of 5 matches the five entries, so all the targets fit in one row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        mBaseQuickAdapter.setNewData(getShareData());
        mRecyclerView.setAdapter(mBaseQuickAdapter);

        mTvName.setText(bannerName);
        // The name and avatar URL are read straight from the user info held by the YeWuBaseUtil
        // singleton.
        mTvNickName.setText(YeWuBaseUtil.getInstance().getUserInfo().name);
        Glide.with(mContext).load(YeWuBaseUtil.getInstance().getUserInfo().headUrl).into(mClvImg);
        mTvTeamCode.setText(("加入暗号：" + teamCode));
        bitName = "WanXinShePhotoShare.jpg";
    }

    /**
     * The order of this list fixes the position mapping in convert.
     */
    private List<ShareImageBean> getShareData() {
        List<ShareImageBean> beanList = new ArrayList<>();
        beanList.add(new ShareImageBean(R.mipmap.icon_share_qq, "QQ好友"));
        beanList.add(new ShareImageBean(R.mipmap.icon_share_qq_zone, "QQ空间"));
        beanList.add(new ShareImageBean(R.mipmap.icon_qq_we_chat, "微信好友"));
        beanList.add(new ShareImageBean(R.mipmap.icon_share_pyq, "微信朋友圈"));
        beanList.add(new ShareImageBean(R.mipmap.icon_share_save, "保存手机"));
        return beanList;
    }

    /*
    将 View 的内容绘制到一张同尺寸的 Bitmap 中
     */
    public Bitmap createViewBitmap(View v) {
        // createBitmap throws IllegalArgumentException when the width or height is 0, so the view
        // must be laid out first. ARGB_8888 uses 4 bytes per pixel: a 1080×1500 view needs about
        // 6.5 MB.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // draw renders the view and its children in their current state onto the canvas that wraps
        // the bitmap.
        v.draw(canvas);
        return bitmap;
    }
}
