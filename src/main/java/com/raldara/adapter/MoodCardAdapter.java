/*
 * Feeds a swipe-card view with mood cards: setData supplies the entries, getCount and
 * getVisibleCardCount size the stack, and onBindData fills each card from its entry. Each bound
 * card wires two buttons. The share button renders the card's layout to a bitmap, saves it through
 * ImageUtils and shows a ShareBitmapWindow. The edit button opens MakeMoodCarActivity. The
 * constructor's context is used for image loading, for starting activities and, when sharing, as
 * an Activity, so it must be one.
 */
package com.raldara.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.raldara.R;
import com.raldara.activity.MakeMoodCarActivity;
import com.raldara.bean.MoodCardBean;
import com.raldara.utils.ImageUtils;
import com.raldara.utils.Utils;
import com.raldara.view_window.ShareBitmapWindow;
import com.huxq17.swipecardsview.BaseCardAdapter;

import java.util.List;

public class MoodCardAdapter extends BaseCardAdapter {
    /**
     * Set only through setData; getCount reads its size, so setData must be called before the card
     * view asks for a count.
     */
    private List<MoodCardBean.DataEntity> datas;
private Context context;
    public MoodCardAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<MoodCardBean.DataEntity> datas) {
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public int getCardLayoutId() {
        return R.layout.card_item;//数据对应的布局view
    }

    @Override
    public void onBindData(final int pos, View cardview) {
        // Binding does nothing until entries are present, leaving the inflated card as laid out.
        if (datas == null || datas.size() == 0) {
            return;
        }
        final RelativeLayout relativeLayout = (RelativeLayout) cardview.findViewById(R.id.rl_layout);
        ImageView iv_img = (ImageView) cardview.findViewById(R.id.iv_img);
        TextView tv_text1 = (TextView) cardview.findViewById(R.id.tv_text1);
        TextView tv_text2 = (TextView) cardview.findViewById(R.id.tv_text2);
        TextView tv_day = (TextView) cardview.findViewById(R.id.tv_day);
        TextView tv_near = (TextView) cardview.findViewById(R.id.tv_near);
        TextView tv_month = (TextView) cardview.findViewById(R.id.tv_month);
        TextView tv_xingqi = (TextView) cardview.findViewById(R.id.tv_xin_qi);
        final ImageView iv_share = (ImageView) cardview.findViewById(R.id.iv_share);
        final ImageView iv_edit = (ImageView) cardview.findViewById(R.id.iv_edit);

        //获取当前的数据
        MoodCardBean.DataEntity dataEntity = this.datas.get(pos);
        String text = dataEntity.getContent();//获得内容
        tv_day.setText(dataEntity.getDay());
        tv_near.setText(dataEntity.getYear());
        tv_xingqi.setText(dataEntity.getWeek());
        tv_month.setText(dataEntity.getMonth());
        try {
            // Splits the content across two lines at 12 characters: for a 15-character text, the
            // first 12 go to tv_text2 and the last 3 to tv_text1, while an 8-character text fills
            // tv_text2 and clears tv_text1. A null content throws here and is only printed,
            // leaving both views as they were.
            if (text.length() > 12) {
                tv_text2.setText(text.substring(0, 12));
                tv_text1.setText(text.substring(12, text.length()));
            } else {
                tv_text2.setText(text.substring(0, text.length()));
                tv_text1.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Glide.with(context).load(this.datas.get(pos).getImgUrl()).apply(Utils.glideLoadApplyZhiJiao()).into(iv_img);
        //点击分享
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    //转成图片
                    Bitmap bitmap = createViewBitmap(relativeLayout);
                //保存图片
                    String fileName="wan_xin_she.jpg";
                    String  imgPath = ImageUtils.saveBitmap(bitmap,context,fileName);
                // The cast means the adapter's context must be an Activity, or sharing fails with
                // a ClassCastException.
                new ShareBitmapWindow((Activity)context,imgPath)
                        .showAtLocation(iv_share, Gravity.BOTTOM, 0, 0);
            }
        });
      //点击编辑
        iv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, MakeMoodCarActivity.class);
                context.startActivity(intent);
            }
        });
    }

    /*
   * 将View转换为BitMap
   */
    public Bitmap createViewBitmap(View v) {
        // Draws the view into a new ARGB_8888 bitmap of its current size; the view must already be
        // laid out, since a zero width or height makes Bitmap.createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }

    /**
     * Overlays secondBitmap on firstBitmap in a canvas of the first one's size, centred
     * horizontally with its bottom edge half its height above the lower edge. For a 400x600 base
     * and a 100x80 overlay it lands at x 150, y 480. Returns null when firstBitmap is null.
     */
    private Bitmap createBitMap(Bitmap firstBitmap, Bitmap secondBitmap) {
        Log.d("xx", "开始了，画图");
        if (firstBitmap == null) {
            return null;
        }
        int w, h;
        int w2, h2;
        w = firstBitmap.getWidth();
        h = firstBitmap.getHeight();
        w2 = secondBitmap.getWidth();
        h2 = secondBitmap.getHeight();

        Bitmap newImage = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newImage);
        canvas.drawBitmap(firstBitmap, 0, 0, null);
        canvas.drawBitmap(secondBitmap, (w - w2) / 2, h - h2 - h2 / 2, null);
        canvas.save();
        canvas.restore();

        return newImage;
    }
    @Override
    public int getVisibleCardCount() {
        // Three cards of the stack are shown at once.
        return 3;
    }


}
