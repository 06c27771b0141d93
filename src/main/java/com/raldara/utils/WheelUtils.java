/*
 * Shows a dialog holding a wheel of the list's strings, with cancel and confirm buttons. Only
 * confirm reports back, passing the wheel and the chosen index into the list.
 */
package com.raldara.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.NumberPicker;

import java.util.List;

/**
 * The app's bottom wheel picker: a wheel of the options with a confirm
 * button that reports the chosen position.
 */
public class WheelUtils {

    public static void alertBottomWheelOption(Context context, List<String> list, final OnWheelViewClick click) {
        final NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        // Keeps the range valid for an empty list: three items give 0..2, none give 0..0.
        picker.setMaxValue(Math.max(0, list.size() - 1));
        // With no strings to show, the wheel shows the plain number 0.
        picker.setDisplayedValues(list.isEmpty() ? null : list.toArray(new String[0]));
        picker.setWrapSelectorWheel(false);
        // Stops the wheel's text field from taking focus, so tapping it does not open the
        // keyboard.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        new AlertDialog.Builder(context)
                .setView(picker)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The minimum is 0, so the value is the list index itself.
                        click.onClick(picker, picker.getValue());
                    }
                })
                .show();
    }

    public interface OnWheelViewClick {
        void onClick(View view, int postion);
    }
}
