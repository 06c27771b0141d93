package com.raldara.adp;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.raldara.R;
import com.raldara.entity.activities_of_city;

import java.util.List;

/**
 * The app's list of nearby activities under an activity's details. Rows
 * look like the city activity rows (cover, name, view count, address, state icon); a tap on a
 * row is handled by the list's item click listener.
 */
public class NearTheWindowAdapter extends BaseAdapter {

    private Context                                 context;
    private LayoutInflater                          layoutInflater;
    private List<activities_of_city.DataEntity> objects;

    public NearTheWindowAdapter(Context context, List<activities_of_city.DataEntity> objects) {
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

    private void initializeViews(activities_of_city.DataEntity object, ViewHolder holder) {
        holder.dingwei.setText("" + object.getAddress());
        holder.tvClassnameDetail.setText("" + object.getViewCount());
        holder.tvClassname.setText(object.getActiveName());
        // Same state icon rule as the city activity rows: ended or free shows mian_f, else jing_f.
        String enrollType = object.getEnrollType() != null ? object.getEnrollType() : "";
        String activeStatus = object.getActiveStatus() != null ? object.getActiveStatus().toString() : "";
        if (activeStatus.indexOf("end") != -1) {
            holder.ivState.setImageResource(R.mipmap.mian_f);
        } else if (enrollType.indexOf("gratis") != -1) {
            holder.ivState.setImageResource(R.mipmap.mian_f);
        } else {
            holder.ivState.setImageResource(R.mipmap.jing_f);
        }
        holder.myImageView.setImageURI(Uri.parse(object.getActiveImg1()));
    }

    protected class ViewHolder {
        private SimpleDraweeView myImageView;
        private TextView         tvClassname;
        private TextView         tvClassnameDetail; //浏览量
        private ImageView        ivState;
        private TextView         dingwei;

        public ViewHolder(View view) {
            myImageView = (SimpleDraweeView) view.findViewById(R.id.cmy_image_view);
            tvClassname = (TextView) view.findViewById(R.id.ctv_classname);
            tvClassnameDetail = (TextView) view.findViewById(R.id.liul);
            dingwei = (TextView) view.findViewById(R.id.ding_wei);
            ivState = (ImageView) view.findViewById(R.id.civ_state);
        }
    }
}
