/*
 * Draws a horizontal row of count page dots centred in the view, with the dot at currentPage blue
 * and the rest grey. initData remeasures because the row width depends on count; setCurrentPage
 * only redraws. A currentPage outside 0..count-1 leaves every dot grey.
 */
package com.zalteren.supermarry.supermarry.utils.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 翻页小圆点：共count个，当前页蓝色，其余灰色
 */
public class Xcircleindicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private int count;
    private int currentPage;

    public Xcircleindicator(Context context) {
        this(context, null);
    }

    public Xcircleindicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Three density-independent pixels, converted once to screen pixels.
        radius = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void initData(int count, int currentPage) {
        this.count = count;
        this.currentPage = currentPage;
        // A new count changes the measured width, so a layout pass is needed as well as a redraw.
        requestLayout();
        invalidate();
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each dot takes four radii, a diameter plus a one-diameter gap: 5 dots of radius 6px need
        // 120px plus padding.
        int w = (int) (radius * 4 * count) + getPaddingLeft() + getPaddingRight();
        int h = (int) (radius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 圆点间距为两个直径，整排居中
        float x = getWidth() / 2f - (count - 1) * radius * 2;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == currentPage ? 0xFF1E88E5 : 0xFFCCCCCC);
            // Dot i sits 4r·i from the first. With width 200, r = 6 and 5 dots, the first is at
            // 100 - 48 = 52 and the centres are 52, 76, 100, 124 and 148.
            canvas.drawCircle(x + i * radius * 4, y, radius, paint);
        }
    }
}
