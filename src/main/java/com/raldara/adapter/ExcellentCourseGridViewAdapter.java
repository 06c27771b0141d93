/*
 * Shows at most four activities in a grid. Each cell is inflated fresh and shows the image from
 * activeImg1, the view count, the name, the begin date as yyyy/MM/dd, a price label and a state
 * badge. The price label follows substitute and enrollType: "￥待定" when substitute is false, "￥免费"
 * for "gratis", and otherwise the price followed by "起". Tapping the image opens
 * ActiveDetailActivity with the activity's id in the bundle under the key "id".
 */
package com.raldara.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.raldara.R;
import com.raldara.activity.ActiveDetailActivity;
import com.raldara.bean.ExcellentCourseBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ExcellentCourseGridViewAdapter extends BaseAdapter {

    Context context;
    OnItemClickLintener mListener;
    /**
     * draweeView and iv_state are overwritten on each getView call, so afterwards they point at
     * the last cell built. The click listener below uses only position and listis.
     */
    SimpleDraweeView draweeView;
    private List<ExcellentCourseBean.DataEntity> listis;
    private LayoutInflater mInflater;
    ImageView iv_state;


    public interface OnItemClickLintener {
        void clickListener(int position);
    }

    public void setOnListener(OnItemClickLintener mListener) {
        this.mListener = mListener;
    }

    /**
     * 列表项集合
     */
    public ExcellentCourseGridViewAdapter(Context context, List<ExcellentCourseBean.DataEntity> listis) {
        mInflater = LayoutInflater.from(context);
        this.listis = listis;
        this.context=context;
    }



    @Override
    public int getCount() {
        // Caps the grid at four cells. With six entries only positions 0 to 3 are shown, and with
        // two entries both are shown.
        if (listis.size() > 4) {
            return 4;
        } else {
            return listis.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }


    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_mainfragment, null);
        draweeView = (SimpleDraweeView) view.findViewById(R.id.my_image_view);
        iv_state = (ImageView) view.findViewById(R.id.iv_state);
        TextView tv_classname = (TextView) view.findViewById(R.id.tv_classname);
        TextView date = (TextView) view.findViewById(R.id.tv_date);
        TextView yulang = (TextView) view.findViewById(R.id.yulang);
        TextView tv_money = (TextView) view.findViewById(R.id.tv_money);
        ExcellentCourseBean.DataEntity dataEntity = listis.get(position);
        int viewCount = dataEntity.getViewCount();
        yulang.setText(viewCount + "");
        tv_classname.setText(dataEntity.getActiveName());

        // getBeginTime is read as milliseconds since the epoch, and the date is formatted in the
        // device's default time zone.
        Date beginTime=new Date(dataEntity.getBeginTime());

        SimpleDateFormat sdf=new SimpleDateFormat("yyyy/MM/dd");

        date.setText(sdf.format(beginTime));

        Boolean substitute = dataEntity.isSubstitute();//判断价格是否显示
        if (!substitute) {
            tv_money.setText("￥待定");
        } else {
            String liCheng = dataEntity.getEnrollType();
            if ("gratis".equals(liCheng)) {
                //此类型的活动为免费的
                tv_money.setText("￥免费");
            } else {
                // The double is appended with Java's default formatting, so a price of 99 shows as
                // "￥99.0起".
                double price = dataEntity.getPrice();
                tv_money.setText("￥" + price + "起");
            }

        }

        // A null enrollType is replaced by "" so that the contains check below cannot fail.
        String enrollType;
        if (dataEntity.getEnrollType()==null){
            enrollType="";
        }else {

            enrollType = dataEntity.getEnrollType();
        }
        String activeStatus;
        activeStatus=dataEntity.getActiveStatus()==null?"":dataEntity.getActiveStatus().toString();
        // The ended check comes first, so an ended activity gets the mian_f badge even when it is
        // not free. Free activities get the same badge, and all others get jing_f.
        if(activeStatus.contains("end")){
            iv_state.setImageResource(R.mipmap.mian_f);
        }else if(enrollType.contains("gratis")){
            //此类型的活动为免费的
            iv_state.setImageResource(R.mipmap.mian_f);
        }else{
           iv_state.setImageResource(R.mipmap.jing_f);
        }
        Uri uri = Uri.parse(listis.get(position).getActiveImg1());
        draweeView.setImageURI(uri);

        draweeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                intent = new Intent(context, ActiveDetailActivity.class);
                Bundle bundle = new Bundle();
                // The id is read from listis when the tap happens, using the captured position. If
                // the list changes between bind and tap, the id comes from whatever entry is at
                // that position then.
                bundle.putString("id", listis.get(position).getId());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        return view;
    }


}
