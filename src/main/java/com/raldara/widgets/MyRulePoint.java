/*
 * Draws a horizontal row of count+1 filled circles at a fixed height, each with a centred label
 * above it, spaced evenly across the screen width minus 20dp on each side. init reads the screen
 * width, sets up both paints and computes the spacing once. onDraw moves the shared x field from
 * the left margin by one spacing per point, then resets it, so every redraw starts at the same
 * place. getDistance gives callers the same spacing.
 */
package com.raldara.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.raldara.utils.MyTools;

public class MyRulePoint extends View {
    private Paint mPaint;
    private Paint mPaintText;

    // 起始位置的X轴
    private int x = 0;

    // 数量
    private int count = 4;

    // 间隔
    private int averageWith;

    // 获取屏幕宽度
    private int screenWidth;

    // 底部文字
    private String strText[] = {"关闭", "30分钟", "60分钟", "90分钟", "自定义"};

    private Context mContext;

    public MyRulePoint(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public MyRulePoint(Context context, AttributeSet attrs) {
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
        mPaint.setColor(0xff2fccab);// 设置画笔颜色
        mPaint.setAntiAlias(true);// 设置是否使用抗锯齿功能
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(5);// 设置线宽

        mPaintText = new Paint();
        mPaintText.setColor(0xff000000);
        mPaintText.setTextSize(30);
        mPaintText.setAntiAlias(true);
        mPaintText.setTextAlign(Paint.Align.CENTER);

        x = MyTools.dip2px(mContext, 20);

        // For example, a 1080px-wide screen where 40dp converts to 120px gives (1080-120)/4 =
        // 240px between points; integer division drops any remainder.
        averageWith = (screenWidth - MyTools.dip2px(mContext, 40)) / count;
    }

    /**
     * 获取间隔
     */
    public int getDistance() {
        // Recomputed with the same formula as averageWith, so it matches the drawn spacing as long
        // as count is unchanged.
        return (screenWidth - MyTools.dip2px(mContext, 40)) / count;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Runs count+1 times because count is the number of gaps, so strText must hold at least
        // count+1 labels (five for count 4), or strText[i] goes out of bounds.
        for (int i = 0; i < count + 1; i++) {
            canvas.drawCircle(x, 100, MyTools.dip2px(mContext, 5), mPaint);
            canvas.drawText(strText[i], x, 60, mPaintText);
            x = x + averageWith;
        }
        // x is a field changed inside the loop; without this reset each later onDraw would begin
        // where the last one ended and the points would drift off to the right.
        x = MyTools.dip2px(mContext, 20);
    }

}
