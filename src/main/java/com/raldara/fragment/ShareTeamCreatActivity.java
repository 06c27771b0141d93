/*
 * Shows a shareable score card for a team activity and lets the user share it as an image or save
 * it. initView reads a JSON string and a user id from the launching Intent, fills the card's
 * texts, avatar and a QR code, and sets up a five-item share grid. A tap on a grid item first
 * draws the card layout into a bitmap and saves it, which sets imagePath and then calls
 * shareClickListener. That listener passes imagePath to ShareImageUtils together with
 * platformActionListener, which reports the outcome as a toast.
 */
package com.raldara.fragment;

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
import com.raldara.R;
import com.raldara.activity.BaseActivity;
import com.raldara.bean.ShareImageBean;
import com.raldara.contants.AllUrl;
import com.raldara.utils.ImageUtils;
import com.raldara.utils.ShareDiaog;
import com.raldara.utils.ShareImageUtils;
import com.raldara.utils.Utils;
import com.raldara.widgets.CircleImageView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareTeamCreatActivity extends BaseActivity {

    @BindView(R.id.rl_layout)
    RelativeLayout mRlLayout;
    /**
     * Root of the card that is drawn into the shared or saved image, so only what sits inside this
     * layout appears in the picture.
     */
    @BindView(R.id.rl_share_layout)
    RelativeLayout rl_share_layout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.rl_menu_cancle)
    RelativeLayout mRlMenuCancle;

    @BindView(R.id.clv_img)
    CircleImageView mClvImg;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_score_title)
    TextView mTvScoreTitle;
    @BindView(R.id.tv_score)
    TextView mTvScore;
    @BindView(R.id.iv_img_er_wei_ma)
    ImageView mIvImgErWeiMa;
    @BindView(R.id.tv_join_title)
    TextView mTvJoinTitle;
    @BindView(R.id.tv_sum_score)
    TextView mTvSumScore;
    @BindView(R.id.tv_max_score)
    TextView mTvMaxScore;
    /**
     * Badge made visible only when this round's score equals the historical maximum.
     */
    @BindView(R.id.iv_img_team_tag)
    ImageView iv_img_team_tag;

    /**
     * Set by every grid click just before shareClickListener runs, and read by that listener, so
     * it always holds the image drawn by the most recent click.
     */
    private String imagePath;
    /**
     * File name handed to ImageUtils.saveBitmap; it is assigned at the end of initView, before any
     * grid item can be tapped.
     */
    private String bitName;
    /**
     * Assigned in initView and read by the click, share and toast callbacks, all of which run
     * after onCreate.
     */
    private Context mContext;

    /**
     * Raw JSON from the Intent; initView reads the keys uName, uImg, sort, correctCount, maxScore,
     * sumScore, bannerName and actBannerId from it.
     */
    private String shareJson;
    private String userId;

    /**
     * The grid adapter binds an icon and a label per item and attaches a click handler chosen by
     * adapter position, so the positions must stay in the same order as the list built by
     * getShareData.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<ShareImageBean, BaseViewHolder>(R.layout.item_share) {
        @Override
        protected void convert(BaseViewHolder helper, ShareImageBean item) {
            final ImageView mIvImg = helper.getView(R.id.iv_img);
            final TextView mTvName = helper.getView(R.id.tv_name);

            mIvImg.setImageResource(item.getImageResId());
            mTvName.setText(item.getName());
            // Positions 0 to 4 map to QQ friend, QQ zone, WeChat friend, WeChat moments and save,
            // following getShareData.
            if(0 == helper.getAdapterPosition()){
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The card is drawn at click time, so the image shows whatever the layout
                        // displays at that moment.
                        Bitmap bitmap = createViewBitmap(rl_share_layout);
                        imagePath = ImageUtils.saveBitmap(bitmap,mContext,bitName);
                        if(shareClickListener!=null){
                            shareClickListener.shareQQ();
                        }
                    }
                });
            }else if(1 == helper.getAdapterPosition()){
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bitmap bitmap = createViewBitmap(rl_share_layout);
                        imagePath = ImageUtils.saveBitmap(bitmap,mContext,bitName);
                        if(shareClickListener!=null){
                            shareClickListener.shareQzone();
                        }
                    }
                });
            }else if(2 == helper.getAdapterPosition()){
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bitmap bitmap = createViewBitmap(rl_share_layout);
                        imagePath = ImageUtils.saveBitmap(bitmap,mContext,bitName);
                        if(shareClickListener!=null){
                            shareClickListener.shareWechat();
                        }
                    }
                });
            }else if(3 == helper.getAdapterPosition()){
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bitmap bitmap = createViewBitmap(rl_share_layout);
                        imagePath = ImageUtils.saveBitmap(bitmap,mContext,bitName);
                        if(shareClickListener!=null){
                            shareClickListener.sharePyq();
                        }
                    }
                });
            }else if(4 == helper.getAdapterPosition()){
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //保存到手机
                        Bitmap bitmap = createViewBitmap(rl_share_layout);
                        imagePath = ImageUtils.saveBitmap(bitmap,mContext,bitName);
                        if(shareClickListener!=null){
                            shareClickListener.saveToPhone();
                        }
                    }
                });
            }
        }
    };
    /**
     * Each share method hands the most recently saved imagePath to ShareImageUtils with the shared
     * platformActionListener.
     */
    private ShareDiaog.ShareClickListener shareClickListener = new ShareDiaog.ShareClickListener(){
        @Override
        public void shareWechat() {
            ShareImageUtils.shareWechat(imagePath,platformActionListener);
        }

        @Override
        public void sharePyq() {
            ShareImageUtils.sharepyq(imagePath,platformActionListener);
        }

        @Override
        public void shareQQ() {
            ShareImageUtils.shareQQ(imagePath,platformActionListener);
        }

        @Override
        public void shareQzone() {
            ShareImageUtils.shareQQzone(imagePath,platformActionListener);
        }

        @Override
        public void saveToPhone() {
            // No file is written here; the grid click has already saved the bitmap before this
            // toast appears.
            Utils.showToast(mContext,"保存成功");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_team);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        mContext = this;

        shareJson = getIntent().getStringExtra("shareJson");
        userId = getIntent().getStringExtra("userId");

        mRlMenuCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Five columns for the five entries from getShareData, so all of them fit on a single row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        mBaseQuickAdapter.setNewData(getShareData());
        mRecyclerView.setAdapter(mBaseQuickAdapter);

        // Requested before any tap, because each tap writes the card image to storage.
        Utils.addReadWritePermission(mContext);

        // Any missing key throws JSONException, skipping every later line in this block and
        // leaving those views at their layout defaults.
        try {
            JSONObject jsonObject = new JSONObject(shareJson);
            mTvName.setText(""+jsonObject.getString("uName"));
            Glide.with(mContext)
                    .load(jsonObject.getString("uImg"))
                    .into(mClvImg);
            mTvScoreTitle.setText("第"+jsonObject.getString("sort")+"站得分");
            // Both values arrive as strings and are compared as ints, so correctCount "8" with
            // maxScore "8" shows the badge, while "5" with "8" hides it.
            if(Integer.parseInt(jsonObject.getString("correctCount")) == Integer.parseInt(jsonObject.getString("maxScore"))){
                //本次得分等于最高分时显示标识
                iv_img_team_tag.setVisibility(View.VISIBLE);
            }else{
                iv_img_team_tag.setVisibility(View.INVISIBLE);
            }
            mTvScore.setText(jsonObject.getString("correctCount"));
            mTvMaxScore.setText("历史最高分："+jsonObject.getString("maxScore"));
            mTvSumScore.setText("累计得分："+jsonObject.getString("sumScore"));
            mTvJoinTitle.setText("我正在参加《"+jsonObject.getString("bannerName")+"》活动");
            //二维码
            mIvImgErWeiMa.setImageBitmap(createBitmap(AllUrl.DEBUG+"/jsp/ffxl/share/teamShare.jsp?userId="+
                    userId+"&actBannerId="+jsonObject.getString("actBannerId")));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Placed after the try block, so the file name is still set when the JSON cannot be
        // parsed.
        bitName = "WanXinShePhotoShare.jpg";
    }

    /**
     * 获取分享的数据
     */
    private List<ShareImageBean> getShareData(){
        // The order of this list sets the adapter positions that the click handlers in convert
        // depend on.
        List<ShareImageBean> list = new ArrayList<>();
        list.add(new ShareImageBean(R.mipmap.icon_share_qq,"QQ好友"));
        list.add(new ShareImageBean(R.mipmap.icon_share_qq_zone,"QQ空间"));
        list.add(new ShareImageBean(R.mipmap.icon_qq_we_chat,"微信好友"));
        list.add(new ShareImageBean(R.mipmap.icon_share_pyq,"微信朋友圈"));
        list.add(new ShareImageBean(R.mipmap.icon_share_save,"保存手机"));
        return list;
    }

    // 生成二维码
    private Bitmap createBitmap(String data) {
        Bitmap bitmap = null;
        MultiFormatWriter writer = new MultiFormatWriter();
        try {
            // Encodes at 400 by 400 pixels; a WriterException is logged and null is returned, and
            // an IllegalArgumentException also yields null.
            BitMatrix matrix = writer.encode(data, BarcodeFormat.QR_CODE, 400, 400);
            BarcodeEncoder encoder = new BarcodeEncoder();
            bitmap = encoder.createBitmap(matrix);
        } catch (WriterException e) {
            e.printStackTrace();
        }catch (IllegalArgumentException e){
            return null;
        }
        return bitmap;
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size; the view must already be
     * laid out, because Bitmap.createBitmap rejects a width or height of zero.
     */
    public Bitmap createViewBitmap(View myView) {
        Bitmap bitmap = Bitmap.createBitmap(myView.getWidth(), myView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        myView.draw(canvas);
        return bitmap;
    }

    /**
     * Shared by all four share calls; each outcome (completed, error or cancelled) only shows a
     * toast.
     */
    PlatformActionListener platformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            Utils.showToast(mContext,"分享成功");
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            Utils.showToast(mContext,"分享失败");
        }

        @Override
        public void onCancel(Platform platform, int i) {
            Utils.showToast(mContext,"分享取消");
        }
    };
}
