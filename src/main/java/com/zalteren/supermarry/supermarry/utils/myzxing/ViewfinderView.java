/*
 * Draws a centred scan square and a line moving down it, redrawing itself every 20 ms. Each onDraw
 * recomputes the square from the view size, paints the mask and border only when the view has no
 * children, then advances lineTop and schedules the next frame.
 */
package com.zalteren.supermarry.supermarry.utils.myzxing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 扫描框：在居中的方框里画一条自上而下循环移动的扫描线；没有子View(遮罩、边框)时还画框外遮罩和框(背景图或默认边框)
 */
public class ViewfinderView extends FrameLayout {

    private static final int LINE_COLOR = 0xFF1E88E5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();
    private final float density;
    private Drawable frameDrawable;
    private Drawable lineDrawable;
    private int lineTop;

    public ViewfinderView(Context context) {
        this(context, null);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default; this turns it back on.
        setWillNotDraw(false);
        density = context.getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(3 * density);
    }

    /** 设置扫描框背景与扫描线图片 */
    public void setCaptuerBackground(Drawable background, Drawable scanLine) {
        frameDrawable = background;
        lineDrawable = scanLine;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // 扫描框：居中的正方形，边长不超过240dp
        int side = Math.min(Math.min(w, h), (int) (240 * density));
        if (side <= 0) {
            return;
        }
        frame.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
        if (getChildCount() == 0) {
            // 布局里的遮罩与边框被移除后，自己画框外的半透明遮罩和框
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0x60000000);
            // Four bands cover the areas above, below, left and right of the frame, leaving the
            // frame itself clear.
            canvas.drawRect(0, 0, w, frame.top, paint);
            canvas.drawRect(0, frame.bottom, w, h, paint);
            canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
            canvas.drawRect(frame.right, frame.top, w, frame.bottom, paint);
            if (frameDrawable != null) {
                frameDrawable.setBounds(frame);
                frameDrawable.draw(canvas);
            } else {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(LINE_COLOR);
                canvas.drawRect(frame, paint);
            }
        }
        // Moves 2dp per frame and wraps at the side length; at density 3 and side 720 that is 6px
        // a step, a full sweep every 120 frames, about 2.4 s.
        lineTop = (lineTop + (int) (2 * density)) % side;
        int top = frame.top + lineTop;
        if (lineDrawable != null) {
            // A drawable with no intrinsic height is drawn 2dp tall.
            int lineHeight = lineDrawable.getIntrinsicHeight() > 0 ? lineDrawable.getIntrinsicHeight() : (int) (2 * density);
            lineDrawable.setBounds(frame.left, top, frame.right, top + lineHeight);
            lineDrawable.draw(canvas);
        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(LINE_COLOR);
            canvas.drawRect(frame.left, top, frame.right, top + 2 * density, paint);
        }
        // Keeps the animation going for as long as the view draws; a FrameLayout draws its
        // children after onDraw, so they paint over the line.
        postInvalidateDelayed(20);
    }
}
