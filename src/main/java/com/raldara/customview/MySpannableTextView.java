/*
 * TextView that, when inflated from XML, shortens its text to about three lines or 70 characters
 * and appends a clickable "...显示更多" link. Tapping that link swaps in the full text followed by a
 * "...收起" link, which swaps back. getLastCharIndexForLimitTextView measures the wrapping with a
 * StaticLayout, and limitTextViewString picks the cut point and builds both SpannableStrings with
 * ClickableSpans that set each other as the text. Only the AttributeSet constructor applies this,
 * to the text present at inflation.
 */
package com.raldara.customview;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.raldara.R;

public class MySpannableTextView extends AppCompatTextView {

    public MySpannableTextView(Context context) {
        super(context, null);
    }

    public MySpannableTextView(Context context, AttributeSet attrs) {

        super(context, attrs);

        // Runs during construction, before layout, so the view width is still 0 and the 1000 px
        // fallback width is used for measuring.
        limitTextViewString(getText().toString(), 70, this, new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    /**
     * 获取最大的字符index
     */
    private int getLastCharIndexForLimitTextView(TextView textView, String string, int width, int lineShowNum) {
        // Returns the index just before the start of line lineShowNum when the text wraps to more
        // lines than that, else -1; e.g. with lineShowNum 3 and the fourth line starting at 120 it
        // returns 119.
        TextPaint textPaintA = textView.getPaint();
        StaticLayout layoutA = new StaticLayout(string, textPaintA, width, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
        if (layoutA.getLineCount() > lineShowNum) {
            int lastIndex = layoutA.getLineStart(lineShowNum) - 1;
            return lastIndex;
        }
        return -1;
    }


    private void limitTextViewString(String str, int max, final TextView myTextView, OnClickListener listener) {

        final String limitStr = "...显示更多";
        final String limitAllStr = "...收起";
        final OnClickListener mlistener = listener;
        int MaxCharNum = max;
        final TextView textView = myTextView;


        System.currentTimeMillis();

        if (textView == null) return;

        int width = textView.getWidth();
        // A view that is not laid out yet reports width 0, which would make StaticLayout wrap at
        // every character, so a fixed 1000 px is assumed.
        if (width == 0) {
            width = 1000;
        }

        int lastCharIndex = getLastCharIndexForLimitTextView(textView, str, width, 3);

        // Text that fits in three lines and in max characters is shown unchanged with no link.
        if (lastCharIndex < 0 && str.length() <= MaxCharNum) {
            textView.setText(str);
            return;
        }
        // LinkMovementMethod is what routes taps to the ClickableSpans below.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        final SpannableString mSpanALL;
        final SpannableString mSpan;
        String showStr;
        // Takes the smaller limit: a three-line cut at 55 with max 70 gives 55, while a cut at 90
        // keeps 70.
        if (lastCharIndex <= MaxCharNum && lastCharIndex >= 0) {
            MaxCharNum = lastCharIndex;
        }
        String strA = null;
        // Cuts at a newline exactly, otherwise 12 characters earlier to leave room for the suffix;
        // e.g. a limit of 70 keeps 58 characters.
        if (str.charAt(MaxCharNum) == '\n') {
            strA = str.substring(0, MaxCharNum);
        } else if (MaxCharNum > 12) {
            strA = str.substring(0, MaxCharNum - 12);
        }

        int shortStringNum = strA.length();
        showStr = strA + limitStr;
        mSpan = new SpannableString(showStr);
        //重新建立span内容
        String showStrAll = str + limitAllStr;
        mSpanALL = new SpannableString(showStrAll);
        // Collapse link: sets the shortened text back on the view.
        ClickableSpan clickableSpanA = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(textView.getResources().getColor(R.color.app_color));
                ds.setAntiAlias(true);      //去掉锯齿
                ds.setUnderlineText(false); //去掉下划线
            }

            @Override
            public void onClick(View widget) {
                textView.setText(mSpan);
                // Clears the view's click listener and reattaches the one passed in 20 ms later,
                // so it is absent while the span handles this tap.
                textView.setOnClickListener(null);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mlistener != null) {
                            textView.setOnClickListener(mlistener);
                        }
                    }
                }, 20);
            }
        };
        // Only the "...收起" suffix is clickable: for a 200-character text it covers indices 200 to
        // 205.
        mSpanALL.setSpan(clickableSpanA, str.length(), showStrAll.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // Expand link: replaces the shortened text with the full text plus the collapse link.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(textView.getResources().getColor(R.color.app_color));
                ds.setAntiAlias(true);      //去掉锯齿
                ds.setUnderlineText(false); //去掉下划线
            }

            @Override
            public void onClick(View widget) {
                textView.setText(mSpanALL);
                textView.setOnClickListener(null);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mlistener != null) {
                            textView.setOnClickListener(mlistener);
                        }
                    }
                }, 20);
            }
        };
        // Covers only the "...显示更多" suffix, e.g. indices 58 to 65 after a 58-character cut.
        mSpan.setSpan(clickableSpan, shortStringNum, showStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(mSpan);

    }

}
