/*
 * Draws a 3x3 grid of circles and turns a finger stroke into a digit string. onSizeChanged lays
 * out the nine centres, onTouchEvent collects, in order, the indices whose circle the finger
 * enters, and onDraw paints the selected circles and the lines between them. On lift the indices
 * become digits 1 to 9, are written to Variate.PASSWORD and passed to the callback, so selected
 * only lives for one stroke.
 */
package com.zalteren.supermarry.supermarry.utils.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.zalteren.supermarry.supermarry.utils.other.PreferenceOperator;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码的九宫格：手指依次划过的点连成线，抬起时把点的编号(1到9，从左上起逐行)连成密码字符串，
 * 存入Variate.PASSWORD并回调；一个点都没划到时回调checkedFail
 */
public class Drawl extends View {

    public interface GestureCallBack {
        void checkedSuccess(String pwd);

        void checkedFail();
    }

    private static final int COLOR_NORMAL = 0xFFBDBDBD;
    private static final int COLOR_SELECTED = 0xFF1E88E5;

    private final GestureCallBack callBack;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final float[] pointX = new float[9];
    private final float[] pointY = new float[9];
    private float radius;
    private final List<Integer> selected = new ArrayList<>();
    private boolean touching;
    private float moveX;
    private float moveY;

    public Drawl(Context context, GestureCallBack callBack) {
        super(context);
        this.callBack = callBack;
        density = context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The grid is a square cut from the shorter side and centred; e.g. w=900, h=1500 gives
        // cell 300, left 0, top 300, so index 4 sits at (450, 750) with radius 75.
        float cell = Math.min(w, h) / 3f;
        float left = (w - cell * 3) / 2;
        float top = (h - cell * 3) / 2;
        for (int i = 0; i < 9; i++) {
            // i % 3 is the column and i / 3 the row, so index 0 is top-left and 8 bottom-right.
            pointX[i] = left + cell * (i % 3 + 0.5f);
            pointY[i] = top + cell * (i / 3 + 0.5f);
        }
        radius = cell / 4;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStrokeWidth(2 * density);
        for (int i = 0; i < 9; i++) {
            boolean on = selected.contains(i);
            paint.setColor(on ? COLOR_SELECTED : COLOR_NORMAL);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(pointX[i], pointY[i], radius, paint);
            if (on) {
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(pointX[i], pointY[i], radius / 3, paint);
            }
        }
        // 手势轨迹开关(GesSureActivity)："1" 为不显示连线
        if ("1".equals(PreferenceOperator.getContent(getContext(), "GestureLine"))) {
            return;
        }
        paint.setColor(COLOR_SELECTED);
        paint.setStrokeWidth(4 * density);
        // Segments join the points in the order they were selected, not in grid order.
        for (int i = 1; i < selected.size(); i++) {
            int from = selected.get(i - 1);
            int to = selected.get(i);
            canvas.drawLine(pointX[from], pointY[from], pointX[to], pointY[to], paint);
        }
        // The line from the last point to the finger only shows while the finger is down.
        if (touching && !selected.isEmpty()) {
            int last = selected.get(selected.size() - 1);
            canvas.drawLine(pointX[last], pointY[last], moveX, moveY, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        moveX = event.getX();
        moveY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                selected.clear();
                touching = true;
                // 按下的点也要记入，接着按移动处理
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < 9; i++) {
                    // A point is taken at most once per stroke, and only if the finger enters its
                    // circle; passing between circles adds nothing in between.
                    if (!selected.contains(i) && Math.hypot(moveX - pointX[i], moveY - pointY[i]) < radius) {
                        selected.add(i);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                StringBuilder pwd = new StringBuilder();
                for (int i : selected) {
                    // Index i is stored as digit i+1; e.g. indices 0, 4, 8 give "159".
                    pwd.append(i + 1);
                }
                touching = false;
                // The grid is cleared and a redraw is scheduled before the callback runs,
                // whichever branch follows.
                selected.clear();
                invalidate();
                Variate.PASSWORD = pwd.toString();
                // A stroke that hits no circle gives an empty string and goes to checkedFail; a
                // single point already counts as success.
                if (pwd.length() == 0) {
                    callBack.checkedFail();
                } else {
                    callBack.checkedSuccess(Variate.PASSWORD);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled stroke is dropped without any callback.
                touching = false;
                selected.clear();
                break;
        }
        invalidate();
        return true;
    }
}
