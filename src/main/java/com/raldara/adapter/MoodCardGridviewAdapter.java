/*
 * Backs a grid of mood-card photos. getView inflates a new row or reuses one through ViewHolder,
 * then loads its image with Picasso at 250x250. The row whose position equals clickTemp is
 * highlighted, and setSeclection updates that value.
 */
package com.raldara.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.raldara.R;
import com.raldara.bean.MoodCardPhotoBean;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.util.TextUtils;

import java.util.List;

public class MoodCardGridviewAdapter extends BaseAdapter {
    List<MoodCardPhotoBean> beans;
    Context mContext;
    /**
     * -1 matches no position, so nothing is highlighted until setSeclection is called.
     */
    private int clickTemp = -1;

    public MoodCardGridviewAdapter(Context context, List<MoodCardPhotoBean> beans) {
        this.mContext = context;
        this.beans = beans;
    }

    /**
     * 传值 联动数据
     */
    public void setSeclection(int position) {
        // Only stores the position; the highlight shows when rows are next built by getView, so
        // the grid must be refreshed for it to appear.
        clickTemp = position;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        View mView = null;
        // A null convertView means a new row: its views are looked up once and cached in the tag,
        // which later calls read back instead of searching again.
        if (convertView == null) {
            mHolder = new ViewHolder();
            mView = LayoutInflater.from(mContext).inflate(R.layout.item_moodcard_gd_img, null);
            mHolder.iv_edit_img = (ImageView) mView.findViewById(R.id.iv_edit_img);
            mHolder.ll_card_layout = (LinearLayout) mView.findViewById(R.id.ll_card_layout);
            mView.setTag(mHolder);
        } else {
            mView = convertView;
            mHolder = (ViewHolder) mView.getTag();
        }
        String imgUrl = beans.get(position).getImgUrl();

        // Position 0 always shows a fixed drawable, whatever its URL. Other rows fall back to the
        // loading image when their URL is empty, and use it as a placeholder while a URL loads.
        if (position == 0) {
            Picasso.with(mContext).load(R.mipmap.moodcaard_gd1).resize(250, 250).into(mHolder.iv_edit_img);
        } else if(TextUtils.isEmpty(imgUrl)){
            Picasso.with(mContext).load(R.mipmap.icon_default_loading).resize(250, 250).into(mHolder.iv_edit_img);
        }else {
            Picasso.with(mContext).load(imgUrl).placeholder(R.mipmap.icon_default_loading).resize(250, 250).into(mHolder.iv_edit_img);
        }
        // Both branches set a background because a reused row may still carry the highlight from
        // an earlier position.
        if (clickTemp == position) {
            mHolder.ll_card_layout.setBackgroundResource(R.drawable.shap_order_pay_bg);
        } else {
            mHolder.ll_card_layout.setBackgroundColor(Color.TRANSPARENT);
        }
        return mView;
    }


    class ViewHolder {
        ImageView iv_edit_img;
        LinearLayout ll_card_layout;
    }


}
