package com.raldara.adp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.raldara.R;
import com.raldara.entity.activities_of_city;

import java.util.List;

/**
 * The app's list of nearby activities under an activity's details. Rows
 * are the city activity rows (cover, name, view count, address, state icon), but the cover opens
 * nothing of its own: a tap anywhere on a row is handled by the list's item click listener.
 */
public class NearTheWindowAdapter extends ActivitiesOfTheCityClassAdapter {

    public NearTheWindowAdapter(Context context, List<activities_of_city.DataEntity> objects) {
        super(context, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        // Undo the cover's click listener (which also made it clickable) so the row gets the tap.
        View cover = row.findViewById(R.id.cmy_image_view);
        cover.setOnClickListener(null);
        cover.setClickable(false);
        return row;
    }
}
