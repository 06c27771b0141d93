/*
 * Builds a date dialog in code, with a DatePicker above a row of cancel and confirm buttons. The
 * constructor parses the incoming text to choose the picker's start day. It wires cancel to
 * dismiss only, and wires confirm to format the picked day, pass it to the subclass's onEnsure and
 * then dismiss. A subclass supplies onEnsure.
 */
package com.raldara.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldara.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The app's date picker dialog, built in code: it opens on the date of
 * the given "yyyy年MM月dd日 HH:mm" text (today if that cannot be read) and hands the chosen day
 * to onEnsure as "yyyy-MM-dd".
 */
public abstract class DateDialog extends Dialog {

    /**
     * Called once per confirm tap, with the picked day as a zero-padded four-digit year, two-digit
     * month and two-digit day joined by hyphens.
     */
    abstract public void onEnsure(String value);

    public DateDialog(Context context, String time) {
        super(context, R.style.DialogStyle_1);
        Calendar cal = Calendar.getInstance();
        try {
            // If parsing fails, the exception is only printed and cal keeps the current time, so
            // the picker opens on today. The hour and minute in the text are parsed but not used.
            cal.setTime(new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA).parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        final DatePicker picker = new DatePicker(context);
        // No change listener is set, because the picker is read only when confirm is tapped.
        // Calendar.MONTH is zero-based, the same as the picker's month.
        picker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), null);
        root.addView(picker);
        LinearLayout buttons = new LinearLayout(context);
        TextView cancel = button(context, "取消");
        TextView ok = button(context, "确定");
        // Zero width with a weight of 1 on each button splits the row evenly between them.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getMonth is zero-based, hence the +1: picker month 0 is written as "01".
                // onEnsure runs before dismiss, so the subclass gets the value while the dialog is
                // still showing.
                onEnsure(String.format(Locale.CHINA, "%04d-%02d-%02d",
                        picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth()));
                dismiss();
            }
        });
    }

    private static TextView button(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(16);
        view.setGravity(Gravity.CENTER);
        // 12 dp is converted to pixels with the screen density, e.g. 24 px at density 2.0. The
        // cast truncates any fraction.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }
}
