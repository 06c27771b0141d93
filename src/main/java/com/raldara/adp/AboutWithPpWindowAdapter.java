/*
 * Binds a list of About_with_pop_up.DataEntity items into rows inflated from about_with_pp_window.
 * Each row shows up to five circular images and a time text. getView recycles rows through a
 * ViewHolder kept in the view tag. initializeViews then splits the item's comma-separated image
 * URLs, loads each into its matching slot with GlideUtil, and sets which slots are visible. The
 * static stampToDate helper formats a millisecond timestamp string as "yyyy-MM-dd HH:mm:ss".
 */
package com.raldara.adp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldara.R;
import com.raldara.entity.About_with_pop_up;
import com.raldara.entity.GlideUtil;
import com.raldara.view_window.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AboutWithPpWindowAdapter extends BaseAdapter {

    private Context                                 context;
    private LayoutInflater                          layoutInflater;
    /**
     * The constructor replaces this empty list with the caller's list. Later changes to that list
     * therefore reach getCount and getItem once the list view refreshes.
     */
    private List<About_with_pop_up.DataEntity> objects = new ArrayList<>();

    public AboutWithPpWindowAdapter(Context context, List<About_with_pop_up.DataEntity> objects){
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.objects = objects;
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public About_with_pop_up.DataEntity getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id only names the same item while the list order
        // is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no row is free for reuse, so one is inflated and its child
        // views are looked up once and cached on the tag. A recycled row takes that holder back
        // and skips the findViewById calls.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.about_with_pp_window, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Binding runs on both paths, so a recycled row's old images and time are overwritten with
        // this position's item.
        initializeViews(getItem(position), viewHolder);
        return convertView;
    }

    private void initializeViews(About_with_pop_up.DataEntity object, ViewHolder holder) {
        String imgUrl = new String(object.getImgUrl());
        // String.split drops trailing empty strings, so "a,b," yields two URLs and fills two
        // slots.
        String[] imgUrls = imgUrl.split(",");
        // Each case loads URL i into slot i+1, makes slots 1 through i+1 visible and hides the
        // rest. Because the last pass wins, n URLs (n up to five) leave exactly the first n slots
        // visible. For "a,b,c" the third pass loads c into the third image and hides the fourth
        // and fifth. Setting all five slots each time resets recycled rows that earlier showed
        // more images. A sixth or later URL matches no case and is skipped.
        for (int i = 0; i < imgUrls.length; i++) {
            switch (i){
                case 0:
                    GlideUtil.loadImgUrlWithoutCrop(imgUrls[i], holder.imgYb1pp);
                    holder.imgYb1pp.setVisibility(View.VISIBLE);
                    holder.imgYb2pp.setVisibility(View.GONE);
                    holder.imgYb3pp.setVisibility(View.GONE);
                    holder.imgYb4pp.setVisibility(View.GONE);
                    holder.imgYb5pp.setVisibility(View.GONE);
                    break;
                case 1:
                    GlideUtil.loadImgUrlWithoutCrop(imgUrls[i], holder.imgYb2pp);
                    holder.imgYb1pp.setVisibility(View.VISIBLE);
                    holder.imgYb2pp.setVisibility(View.VISIBLE);
                    holder.imgYb3pp.setVisibility(View.GONE);
                    holder.imgYb4pp.setVisibility(View.GONE);
                    holder.imgYb5pp.setVisibility(View.GONE);
                    break;
                case 2:
                    GlideUtil.loadImgUrlWithoutCrop(imgUrls[i], holder.imgYb3pp);
                    holder.imgYb1pp.setVisibility(View.VISIBLE);
                    holder.imgYb2pp.setVisibility(View.VISIBLE);
                    holder.imgYb3pp.setVisibility(View.VISIBLE);
                    holder.imgYb4pp.setVisibility(View.GONE);
                    holder.imgYb5pp.setVisibility(View.GONE);
                    break;
                case 3:
                    GlideUtil.loadImgUrlWithoutCrop(imgUrls[i], holder.imgYb4pp);
                    holder.imgYb1pp.setVisibility(View.VISIBLE);
                    holder.imgYb2pp.setVisibility(View.VISIBLE);
                    holder.imgYb3pp.setVisibility(View.VISIBLE);
                    holder.imgYb4pp.setVisibility(View.VISIBLE);
                    holder.imgYb5pp.setVisibility(View.GONE);
                    break;
                case 4:
                    GlideUtil.loadImgUrlWithoutCrop(imgUrls[i], holder.imgYb5pp);
                    holder.imgYb1pp.setVisibility(View.VISIBLE);
                    holder.imgYb2pp.setVisibility(View.VISIBLE);
                    holder.imgYb3pp.setVisibility(View.VISIBLE);
                    holder.imgYb4pp.setVisibility(View.VISIBLE);
                    holder.imgYb5pp.setVisibility(View.VISIBLE);
                    break;

            }
        }
        holder.shijian.setText(object.getTime());
    }

    //将时间戳变成时间
    public static String stampToDate(String s){
        // The string must parse as a whole number of milliseconds since the epoch, or new Long
        // throws NumberFormatException. The text uses the device's default time zone and drops the
        // milliseconds, and a fresh formatter is built on every call so none is shared between
        // callers.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long lt = new Long(s);
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }

    /**
     * Caches one row's five image slots and its time text, so rebinding a recycled row needs no
     * view lookups.
     */
    protected class ViewHolder {
        private CircleImageView    imgYb1pp;
        private CircleImageView    imgYb2pp;
        private CircleImageView    imgYb3pp;
        private CircleImageView    imgYb4pp;
        private CircleImageView    imgYb5pp;
        private TextView shijian;

        public ViewHolder(View view) {
            imgYb1pp = (CircleImageView) view
                    .findViewById(R.id.img_yb1pp);
            imgYb2pp = (CircleImageView) view
                    .findViewById(R.id.img_yb2pp);
            imgYb3pp = (CircleImageView) view
                    .findViewById(R.id.img_yb3pp);
            imgYb4pp = (CircleImageView) view
                    .findViewById(R.id.img_yb4pp);
            imgYb5pp = (CircleImageView) view
                    .findViewById(R.id.img_yb5pp);
            shijian = (TextView) view
                    .findViewById(R.id.shijian);
        }
    }
}
