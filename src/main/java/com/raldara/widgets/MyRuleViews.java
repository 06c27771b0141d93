/*
 * Draws a ruler of count+1 thin black bars between heights 100 and 200, each labelled with a
 * number that starts at "0" and rises by 3 per bar (0, 3, … 24 for count 8). init reads the screen
 * width and derives the spacing from it minus 65dp. onDraw advances the x, y and stringText fields
 * bar by bar, then restores them, so each redraw is identical. getDistance returns the same
 * spacing for callers.
 */
package com.raldara.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.raldara.utils.MyTools;

public class MyRuleViews extends View{
    private Paint mPaint;
    private Paint mPaintText;

    // 起始位置的X轴
    private int x = 0;
    private int y = 0;

    // 数量
    private int count = 8;

    // 间隔
    private int averageWith;

    // 获取屏幕宽度
    private int screenWidth;

    private String stringText = "0";

    private Context mContext;

    public MyRuleViews(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public MyRuleViews(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    private void init() {
        WindowManager systemService = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        systemService.getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;// 获取屏幕宽度

        mPaint = new Paint();
        mPaint.setColor(Color.BLACK);// 设置画笔颜色
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(5);// 设置线宽

        mPaintText = new Paint();
        mPaintText.setColor(0xff000000);
        mPaintText.setTextSize(30);

        x = MyTools.dip2px(mContext, 50);
        y = MyTools.dip2px(mContext, 51);
        // For example, if 65dp is 195px on a 1080px screen, (1080-195)/8 = 110px per step, since
        // 885/8 is truncated.
        averageWith = (screenWidth - MyTools.dip2px(mContext, 65)) / count;
        Log.d("123",(screenWidth - MyTools.dip2px(mContext, 65)) / count + "---averageWith");
    }

    /**
     * 获取间隔
     */
    public int getDistance() {
        // Same formula as averageWith, so callers get the spacing the bars are actually drawn
        // with.
        return (screenWidth - MyTools.dip2px(mContext, 65)) / count;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = 0; i < count + 1; i++) {
            // The bar spans x to y, which start 1dp apart and both move by averageWith, so every
            // bar keeps that 1dp width.
            Rect mrect = new Rect(x, 100, y, 200); // 设置矩形对象
            canvas.drawRect(mrect, mPaint);
            String strValue = String.valueOf(stringText);
            // The text paint keeps default left alignment, so one-digit labels are shifted 9px and
            // wider ones 15px left to sit roughly over the bar.
            if (strValue.length() == 1) {
                canvas.drawText(strValue, x - 9, 80, mPaintText);
            } else {
                canvas.drawText(strValue, x - 15, 80, mPaintText);
            }

            x = x + averageWith;
            y = y + averageWith;

            // The next label is parsed back from the current text plus 3, which only works while
            // stringText holds a plain integer.
            int dianValue = Integer.parseInt(stringText) + 3;
            stringText = String.valueOf(dianValue);
        }
        // Restores the starting positions and label so the next onDraw does not continue from the
        // previous pass.
        x = MyTools.dip2px(mContext, 50);
        y = MyTools.dip2px(mContext, 51);
        stringText = "0";
    }
}
