/*
 * Backs a list widget with rows from the psychological_class layout, each drawn with
 * struck-through text. getView inflates a row once, keeps its TextView in a holder set as the
 * view's tag, and reads that holder back on recycled views.
 */
package com.raldara.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldara.R;

import java.util.List;

public class Psychological_adp extends BaseAdapter {
    public Context context;
    public List<String> list;

    public Psychological_adp(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {

        return  6;    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Reassigned on every getView call, so it only holds the holder of the row bound last.
     */
    public shux h=null;
    @Override
    public View getView(int i, View oldview, ViewGroup viewGroup) {
        h=null;
        if (oldview==null){
            oldview= LayoutInflater.from(context).inflate(R.layout.psychological_class,null);
            h=new shux();
            h.history_name=(TextView) oldview.findViewById(R.id.yjtext);
            oldview.setTag(h);
        }else {
            h=(shux) oldview.getTag();
        }

        // setFlags replaces all paint flags with strike-through alone, and this runs for recycled
        // rows as well.
        h.history_name.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG);
        return oldview;
    }
    class shux {
        TextView history_name;
    }
}
