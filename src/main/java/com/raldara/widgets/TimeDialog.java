/*
 * Shows a 24-hour TimePicker whose minute wheel offers only 0, 15, 30 and 45; a subclass receives
 * the chosen time as text through onEnsure. The constructor stores the context and Calendar, then
 * initView inflates the layout, seeds the hour from the calendar, swaps the minute wheel's values
 * and wires the two buttons. Because the wheel's value becomes an index 0–3, OK multiplies it by
 * 15 both when writing into the caller's Calendar, which is changed in place, and when building
 * the returned string.
 */
package com.raldara.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.raldara.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public abstract class TimeDialog extends Dialog {
    Context context;

    Calendar cal;

    String[] minuts = {"0", "15", "30", "45"};

    abstract public void onEnsure(String value);

    public TimeDialog(Context context, Calendar cal) {
        super(context, R.style.DialogStyle_1);
        this.context = context;
        this.cal = cal;
        initView();
    }

    void initView() {
        View picker = View.inflate(context, R.layout.dialog_timepicker, null);
        this.setContentView(picker);
        final TimePicker tp = (TimePicker) this.getWindow()
                .getDecorView().findViewById(R.id.tp_time);
        tp.setIs24HourView(true);
        tp.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
        // Sets index 1, which shows "15" once setNumberPickerTextSize limits the wheel to the four
        // minuts labels.
        tp.setCurrentMinute(1);
        setNumberPickerTextSize(tp);
        TextView tv_cancel = (TextView) picker.findViewById(R.id.tv_cancel);
        TextView tv_oK = (TextView) picker.findViewById(R.id.tv_oK);
        tv_cancel.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_oK.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NumberFormat formatter = NumberFormat.getInstance();
                formatter.setMinimumIntegerDigits(2);

                int hour = tp.getCurrentHour();
                int minute = tp.getCurrentMinute();
                cal.set(Calendar.HOUR_OF_DAY, hour);
                // The picker's minute is an index, so index 3 stores 45 minutes.
                cal.set(Calendar.MINUTE, minute * 15);

                // 分钟选择器显示的是下标，换算成实际分钟数
                String minuteIndex = formatter.format(Long.valueOf(minute));
                // For hour 9 and index 2, minuteIndex is "02", parsed to 2, times 15 is 30, giving
                // "09:30" with both parts padded to two digits.
                String minuteText = formatter.format(Long.valueOf(Integer.valueOf(minuteIndex) * 15));
                String time = formatter.format(Long.valueOf(hour)) + ":" + minuteText;
                onEnsure(time);
                dismiss();
            }
        });

    }

    /**
     * Searches depth-first, but only descends into LinearLayout children, and returns the first
     * nested non-empty result as is, so pickers at different levels are never merged. It returns
     * an empty list, not null, for a null group or when nothing is found.
     */
    private List<NumberPicker> findNumberPicker(ViewGroup viewGroup) {
        List<NumberPicker> npList = new ArrayList<NumberPicker>();
        if (viewGroup != null) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                if (child instanceof NumberPicker) {
                    npList.add((NumberPicker) child);
                } else if (child instanceof LinearLayout) {
                    List<NumberPicker> result = findNumberPicker((ViewGroup) child);
                    if (result.size() > 0) {
                        return result;
                    }
                }
            }
        }
        return npList;
    }

    private void setNumberPickerTextSize(ViewGroup viewGroup) {
        List<NumberPicker> npList = findNumberPicker(viewGroup);
        if (npList != null) {
            for (NumberPicker picker : npList) {
                // Finds the minute wheel by its toString text containing its id name, then limits
                // it to 0..3 with the minuts labels so the value read later is an index.
                if (picker.toString().contains("id/minute")) {
                    picker.setMinValue(0);
                    picker.setMaxValue(minuts.length - 1);
                    picker.setDisplayedValues(minuts);
                }
            }
        }
    }

}
