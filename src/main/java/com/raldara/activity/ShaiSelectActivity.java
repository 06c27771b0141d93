/*
 * Lets the user pick a begin date and an end date from a bottom popup that holds a DatePicker, and
 * returns both to the caller. Tapping either row calls the same popup builder with a type code, 1
 * for begin and 2 for end. The picker's listener keeps selectedDate current, and the confirm
 * button copies it into the row that the type code names. Submit checks that both rows have text,
 * puts the two strings into the "beginDate" and "endDate" extras, sets RESULT_OK and finishes.
 */
package com.raldara.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raldara.R;
import com.raldara.utils.Utils;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ShaiSelectActivity extends BaseActivity {

    @BindView(R.id.iv_header_left)
    ImageView mIvHeaderLeft;
    @BindView(R.id.tv_center)
    TextView mTvCenter;
    @BindView(R.id.tv_begin_date)
    TextView mTvBeginDate;
    @BindView(R.id.ll_layout_begin)
    LinearLayout mLlLayoutBegin;
    @BindView(R.id.tv_end_date)
    TextView mTvEndDate;
    @BindView(R.id.ll_layout_end)
    LinearLayout mLlLayoutEnd;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    private Context mContext;
    /**
     * Holds the date that confirm will write. Each popup resets it to today in "yyyy-MM-dd" form,
     * and the picker listener rewrites it on every change, so confirming without scrolling gives
     * today.
     */
    private String selectedDate;
    /**
     * Holds the most recently built popup. The confirm and cancel listeners dismiss through this
     * field rather than through a local variable, so they act on whichever popup was assigned
     * last.
     */
    private PopupWindow setBornPopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shai_select);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        // Set before any listener runs, because the click handlers and the popup builder all read
        // mContext.
        mContext = this;

        mTvCenter.setText("请选择时段");
        // Called with an empty string at start and with the chosen date after each confirm. How
        // mTvSubmit changes is decided inside Utils.ChangeButtonColor.
        Utils.ChangeButtonColor("", mTvSubmit);
        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both rows must hold text. For example, with only a begin date chosen, the user
                // gets a toast and the activity stays open.
                if (Utils.isNullAndEmpty(mTvBeginDate.getText().toString()) || Utils.isNullAndEmpty(mTvEndDate.getText().toString())) {
                    Utils.showToast(mContext, "请添加筛选时段");
                } else {
                    // The launching intent carries the result back, so any extras it already held
                    // return to the caller along with the two dates.
                    Intent intent = getIntent();
                    intent.putExtra("beginDate", mTvBeginDate.getText().toString());
                    intent.putExtra("endDate", mTvEndDate.getText().toString());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @OnClick({R.id.iv_header_left, R.id.ll_layout_begin, R.id.ll_layout_end})
    public void onViewClicked(View view) {
        // The begin row passes type 1 and the end row passes type 2. The popup's confirm listener
        // relies on these values to pick the target TextView.
        switch (view.getId()) {
            case R.id.iv_header_left:
                finish();
                break;
            case R.id.ll_layout_begin:
                setShouXBornPopupWindow(view, "请选择开始时段", 1);
                break;
            case R.id.ll_layout_end:
                setShouXBornPopupWindow(view, "请选择结束时段", 2);
                break;
        }
    }

    //设置时段的popwindow
    private void setShouXBornPopupWindow(View view, String title, final int type) {
        // A new view and picker are inflated on every tap, so no earlier choice survives into the
        // next popup.
        View popView = LayoutInflater.from(mContext).inflate(R.layout.pop_view_shai_select, null);
        DatePicker picker = (DatePicker) popView.findViewById(R.id.date_picker);
        Calendar mycalendar = Calendar.getInstance();

        // Resets selectedDate to today in the same zero-padded form that the change listener
        // builds, so both paths give the same date format.
        selectedDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        TextView cancle = (TextView) popView.findViewById(R.id.tv_cancle);//取消
        TextView confirm = (TextView) popView.findViewById(R.id.tv_confirm);//完成
        TextView tv_title = (TextView) popView.findViewById(R.id.tv_title);

        tv_title.setText(title);

        /**
         * 完成监听事件
         */
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing fires the dismiss listener, which calls Utils.beijing with 1.0f.
                setBornPopupWindow.dismiss();
                // A type other than 1 or 2 would only dismiss the popup and change neither row.
                if (1 == type) {
                    mTvBeginDate.setText(selectedDate);
                    Utils.ChangeButtonColor(selectedDate, mTvSubmit);
                } else if (2 == type) {
                    mTvEndDate.setText(selectedDate);
                    Utils.ChangeButtonColor(selectedDate, mTvSubmit);
                }
            }
        });

        /**
         * 取消
         */
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setBornPopupWindow.dismiss();
            }
        });

        /**
         * 滑动改变
         * int year, int monthOfYear, int dayOfMonth
         */
        picker.init(mycalendar.get(Calendar.YEAR), mycalendar.get(Calendar.MONTH), mycalendar.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                String month = "";
                String day = "";
                // monthOfYear is zero-based, so 1 is added before zero-padding. For example, month
                // 2 and day 5 produce "-03-05" after the year.
                if (monthOfYear + 1 < 10) {
                    month = "0" + (monthOfYear + 1);
                } else {
                    month = "" + (monthOfYear + 1);
                }
                if (dayOfMonth < 10) {
                    day = "0" + dayOfMonth;
                } else {
                    day = "" + dayOfMonth;
                }
                selectedDate = year + "-" + month + "-" + day;
            }
        });

        // The divider is recoloured before the popup is shown, while the picker is still detached.
        setDatePickerDividerColor(picker);
        // Full width, height wrapped to the content, and focusable (the fourth argument), anchored
        // to the bottom of the window on the next line.
        setBornPopupWindow = new PopupWindow(popView, ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.WRAP_CONTENT, true);
        setBornPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        setBornPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.beijing(mContext, 1.0f);
            }
        });
        // Utils.beijing gets 0.3f while the popup is open and 1.0f from the dismiss listener, so
        // the two calls come in pairs.
        Utils.beijing(mContext, 0.3f);
    }

    /**
     * 设置日期选择器分割线的颜色
     *
     * @param datePicker
     */

    private void setDatePickerDividerColor(DatePicker datePicker) {
        // Divider changing:

        LinearLayout mSpinners = (LinearLayout) ((LinearLayout) datePicker.getChildAt(0)).getChildAt(0);
        // The casts assume this nesting: the first child of the picker's first child holds the
        // spinners, and each spinner is a NumberPicker.
        for (int i = 0; i < mSpinners.getChildCount(); i++) {
            NumberPicker numberPicker = (NumberPicker) mSpinners.getChildAt(i);
            Field[] pickerFields = NumberPicker.class.getDeclaredFields();
            for (Field pf : pickerFields) {
                // Reflection finds the private field mSelectionDivider by name and replaces its
                // drawable with a ColorDrawable made from R.color.all_e.
                if (pf.getName().equals("mSelectionDivider")) {
                    pf.setAccessible(true);
                    // On any of the caught failures, the stack trace is printed and that spinner
                    // keeps its default divider.
                    try {
                        //设置分割线的颜色值
                        pf.set(numberPicker, new ColorDrawable(this.getResources().getColor(R.color.all_e)));
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    // Stops scanning fields once the match is set, then moves on to the next
                    // spinner.
                    break;
                }
            }
        }
    }
}
