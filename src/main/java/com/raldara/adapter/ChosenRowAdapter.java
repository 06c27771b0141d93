package com.raldara.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldara.R;

import java.util.HashMap;
import java.util.List;

/**
 * The shared body of the app's lists with one chosen row: the rows, the chosen flags and the
 * row holder. Each subclass gives its row layout and draws one row.
 */
public abstract class ChosenRowAdapter<T> extends BaseAdapter {

    Context mContext;

    public List<T> beans;

    /**
     * Maps each position to its chosen flag; a position with no entry counts as not chosen.
     */
    private HashMap<Integer, Boolean> isSelected;

    private final int layoutId, textId, markId;

    /**
     * textId and markId name the row's text and the view that shows the choice (View.NO_ID for none).
     */
    protected ChosenRowAdapter(Context mContext, List<T> beans, int layoutId, int textId, int markId) {
        this.mContext = mContext;
        this.beans = beans;
        this.layoutId = layoutId;
        this.textId = textId;
        this.markId = markId;
        isSelected = new HashMap<Integer, Boolean>();
    }

    /**
     * Takes the given list as the rows and clears every chosen flag.
     */
    public void initDate(List<T> beans) {
        this.beans = beans;
        isSelected.clear();
        for (int i = 0; i < beans.size(); i++) {
            getIsSelected().put(i, false);
        }
    }

    /**
     * Returns the live map. Callers change flags here and then call notifyDataSetChanged.
     */
    public HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    @Override
    public int getCount() {
        return beans == null ? 0 : beans.size();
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
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(layoutId, null);
            viewHolder.text = (TextView) convertView.findViewById(textId);
            viewHolder.mark = convertView.findViewById(markId);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        drawRow(viewHolder, beans.get(position), Boolean.TRUE.equals(getIsSelected().get(position)));
        return convertView;
    }

    /**
     * Draws one row from its item and whether it is the chosen one.
     */
    protected abstract void drawRow(ViewHolder holder, T item, boolean chosen);

    /**
     * Sets the row's title, drawn in the app colour when chosen.
     */
    void drawTitle(ViewHolder holder, CharSequence title, boolean chosen) {
        holder.text.setText(title);
        holder.text.setTextColor(mContext.getResources().getColor(chosen ? R.color.app_color : R.color.all_three));
    }

    static class ViewHolder {
        TextView text;
        View mark;
    }
}
