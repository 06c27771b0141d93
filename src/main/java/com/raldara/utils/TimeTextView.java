/*
 * A TextView that counts down to an absolute deadline, updating its text once a second. setTimes()
 * turns the deadline into the remaining milliseconds and starts a chain of delayed messages on a
 * main-looper Handler. Each tick redraws the text, subtracts 1000 and schedules the next tick.
 * When the remaining time reaches zero, stop() clears run and one more immediate message resets
 * the text and enables the view.
 */
package com.raldara.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import com.raldara.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 显示指定时间的控件
 */

@SuppressLint("AppCompatCustomView")
public class TimeTextView extends TextView {
    SimpleDateFormat format;
    /**
     * Remaining milliseconds, shared between setTimes() and the handler's ticks; only the
     * main-looper handler changes it after setTimes() returns.
     */
    long Time;
    /**
     * Cleared by stop(); the next tick then takes the reset branch instead of counting.
     */
    private boolean run = true;
    private String pattern;

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Example: a deadline 3000 ms ahead runs three counting ticks with Time at 3000, 2000
            // and 1000; the fourth sees 0, calls stop() and posts the reset message.
            if (msg.what == 0) {
                if (run) {
                    if (Time > 0) {
                        long Times = Time;
                        Time = Time - 1000;
                        // The "mm分:ss秒" pattern formats the value from before the decrement, so
                        // 60000 shows 01:00 on its first tick. Any other pattern formats the value
                        // after it, showing 59000 first and disabling the view while counting.
                        if ("mm分:ss秒".equals(pattern)) {
                            setText("去支付"
                                    + "（还剩" + format.format(new Date(Times)) + "）");
                        } else {
                            setText("重新发送"
                                    + "（" + format.format(new Date(Time))  + "）");
                            setTextColor(getResources().getColor(R.color.all_nice));
                            setEnabled(false);
                        }
                        handler.sendEmptyMessageDelayed(0, 1000);//1000是1s
                    } else {
                        stop();
                        // Sent without delay so the reset branch runs right after stop().
                        handler.sendEmptyMessage(0);

                    }
                } else {
                    setEnabled(true);
                    setTextColor(getResources().getColor(R.color.app_color));
                    setText("重新发送");
                }
            }
        }
    };


    public TimeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeTextView(Context context) {
        super(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops any pending tick so the handler stops updating a view that is no longer on screen.
        handler.removeMessages(0);
    }

    /**
     * deadline is an absolute time in epoch milliseconds, and Time is what remains. A deadline of
     * now + 60000 gives Time = 60000.
     */
    public void setTimes(long deadline, String pattern) {
        this.pattern = pattern;
        // A null pattern fails here, before any later check reads it.
        format = new SimpleDateFormat(pattern);
        Time = deadline - new Date().getTime();
        if (Time > 0) {
            // Pending ticks are removed before the restart, so calling setTimes() during a
            // countdown does not leave two tick chains running, which would cut a second from Time
            // twice per second.
            handler.removeMessages(0);
            run = true;
            handler.sendEmptyMessage(0);
        } else {
            // With no time left, the "mm分:ss秒" pattern hides the view, and any other pattern shows
            // the enabled initial state.
            if (pattern.equals("mm分:ss秒")) {
                setVisibility(GONE);
            } else {
                setEnabled(true);
                setTextColor(getResources().getColor(R.color.app_color));
                setText("获取验证码");
            }

        }
    }

    public void stop() {
        run = false;
    }

}
