/*
 * Binds activities_of_city.DataEntity items into rows from activities_of_the_city_class, showing
 * an image, a name, an address, a view count and a status badge. getView reuses rows through a
 * ViewHolder stored in the tag, and initializeViews fills that holder for the current item.
 * Tapping the image starts ActivityDetailsActivity with the item's id and sellerId. The list
 * passed to the constructor is held directly, so getCount and getItem read it as it stands at each
 * call.
 */
package com.raldara.adp;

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
import com.raldara.activity.ActivityDetailsActivity;
import com.raldara.entity.activities_of_city;

import java.util.List;

public class ActivitiesOfTheCityClassAdapter extends BaseAdapter {

    private Context                                 context;
    private LayoutInflater                          layoutInflater;
    private List<activities_of_city.DataEntity> objects;

    public ActivitiesOfTheCityClassAdapter(Context context, List<activities_of_city.DataEntity> objects){
        this.context = context;
        this.objects = objects;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public activities_of_city.DataEntity getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflation and view lookups happen only for a new row; a recycled row takes its holder
        // from the tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.activities_of_the_city_class, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        initializeViews(getItem(position), viewHolder);
        return convertView;
    }

    private void initializeViews(final activities_of_city.DataEntity object, ViewHolder holder) {
        // Prefixing with "" turns any value into a String for setText. For a numeric view count on
        // the next line, this keeps TextView from reading the number as a string resource id.
        holder.dingwei.setText(""+object.getAddress());
        holder.tvClassnameDetail.setText(""+object.getViewCount());
        holder.tvClassname.setText(object.getActiveName());
        // 状态标签：已结束或免费活动显示免费标签，其余显示精标签
        String enrollType = object.getEnrollType() != null ? object.getEnrollType().toString() : "";
        String activeStatus = object.getActiveStatus() != null ? object.getActiveStatus().toString() :"";
        if (activeStatus.indexOf("end") != -1){
            // Every branch sets an image, so a recycled row never keeps the previous item's badge.
            holder.ivState.setImageResource(R.mipmap.mian_f);
        }else if (enrollType.indexOf("gratis") != -1){
            holder.ivState.setImageResource(R.mipmap.mian_f);
        }else {
            holder.ivState.setImageResource(R.mipmap.jing_f);
        }

        // The image is requested from whatever URI string getActiveImg1 returns, and
        // SimpleDraweeView loads it into the row.
        Uri uri = Uri.parse(object.getActiveImg1());
        holder.myImageView.setImageURI(uri);
        // A new listener is attached on each bind and captures this call's final object. A reused
        // row therefore opens the details of the item it now shows, not the one it showed before.
        holder.myImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ActivityDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", object.getId());
                bundle.putString("sellerId", object.getSellerId());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

    }


    /**
     * Holds one row's image, name, view count, status badge and address views, looked up once when
     * the row is inflated.
     */
    protected class ViewHolder {
        private SimpleDraweeView myImageView;
        private TextView         tvClassname;
        private TextView         tvClassnameDetail; //浏览量
        private ImageView         ivState;
        private TextView          dingwei;

        public ViewHolder(View view) {
            myImageView = (SimpleDraweeView) view.findViewById(R.id.cmy_image_view);
            tvClassname = (TextView) view.findViewById(R.id.ctv_classname);
            tvClassnameDetail = (TextView) view.findViewById(R.id.liul);
            dingwei = (TextView) view.findViewById(R.id.ding_wei);
            ivState = (ImageView) view.findViewById(R.id.civ_state);
        }
    }
}
