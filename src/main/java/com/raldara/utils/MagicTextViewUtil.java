/*
 * Builds styled text one piece at a time in a single SpannableStringBuilder. Plain pieces are
 * appended as they are; coloured pieces also get a ClickableSpan that reports their own text to
 * the listener. Each getInstance call starts a new, empty builder. show() must come last: it puts
 * the text into the view and turns on link movement so that the spans receive clicks.
 */
package com.raldara.utils;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * The app's span builder: plain and coloured clickable pieces appended in
 * turn, then shown in the TextView.
 */
public class MagicTextViewUtil {

    private final TextView textView;
    private final SpannableStringBuilder builder = new SpannableStringBuilder();

    private MagicTextViewUtil(TextView textView) {
        this.textView = textView;
    }

    public static MagicTextViewUtil getInstance(TextView textView) {
        return new MagicTextViewUtil(textView);
    }

    public MagicTextViewUtil append(String text) {
        builder.append(text);
        return this;
    }

    /**
     * text in color; a click on it calls listener.onClick(text).
     */
    public MagicTextViewUtil append(final String text, final int color, final OnTextClickListener listener) {
        // start is read before the append, so the span covers exactly this piece. For example,
        // after "Hi " the piece "link" spans 3 to 7. EXCLUSIVE_EXCLUSIVE keeps text appended later
        // from joining the span.
        int start = builder.length();
        builder.append(text);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (listener != null) {
                    listener.onClick(text);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(color);
                // Only the colour marks the link; the underline is switched off.
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public void show() {
        textView.setText(builder);
        // ClickableSpan gets clicks only with LinkMovementMethod. The transparent highlight hides
        // the tint shown on press.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);
    }

    public interface OnTextClickListener {
        void onClick(String text);
    }
}
