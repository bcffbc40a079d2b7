/*
 * Unlike MPAndroidChart, this has no touch rotation and no transparent circle round the hole. When
 * the data is missing or its values sum to zero or less, it draws nothing, where the library shows
 * a no-data message.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Highlight;

import java.util.List;

/**
 * Stand-in for MPAndroidChart 2.x's PieChart: draws one slice per entry of the data set, clockwise
 * from the top, sized by its share of the sum and coloured from the set's colours, with an optional
 * hole and centre text. animateXY grows the slices in. A tap on a slice moves it out by the set's
 * selection shift and calls onValueSelected; a tap beside the slices, or on the selected one
 * again, clears it and calls onNothingSelected. Slice labels, values, legend and description are
 * not drawn (the callers turn them off).
 */
public class PieChart extends View {

    private static final float START_ANGLE = 270f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Legend mLegend = new Legend();
    private final RectF mOval = new RectF();
    private PieData mData;
    private OnChartValueSelectedListener mListener;
    private String mCenterText = "";
    private float mCenterTextSize = 12f;
    private int mCenterTextColor = Color.BLACK;
    private int mHoleColor = Color.WHITE;
    private float mHoleRadius = 50f;
    private boolean mDrawHole = true;
    private boolean mDrawCenterText = true;
    private int mHighlighted = -1;
    private float mPhase = 1f;
    private float mDownX, mDownY;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(PieData data) {
        mData = data;
        mHighlighted = -1;
        invalidate();
    }

    public PieData getData() {
        return mData;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mListener = listener;
    }

    /** 替身不画扇区文字 */
    public void setDrawSliceText(boolean enabled) {
    }

    public void setCenterText(String text) {
        mCenterText = text == null ? "" : text;
        invalidate();
    }

    /** 单位 dp */
    public void setCenterTextSize(float size) {
        mCenterTextSize = size;
        invalidate();
    }

    public void setCenterTextColor(int color) {
        mCenterTextColor = color;
        invalidate();
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
        invalidate();
    }

    /** 占半径的百分比 */
    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
        invalidate();
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
        invalidate();
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
        invalidate();
    }

    /** 替身不画描述文字 */
    public void setDescription(String desc) {
    }

    /** null 清除选中；否则选中第一个 Highlight 的 x 下标 */
    public void highlightValues(Highlight[] highs) {
        mHighlighted = highs == null || highs.length == 0 || mData == null ? -1 : indexOf(highs[0].getXIndex());
        invalidate();
    }

    /**
     * One phase drives every slice and runs for the longer of the two durations, where the library
     * animates the X and Y phases separately, each with its own duration.
     */
    public void animateXY(int durationMillisX, int durationMillisY) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(Math.max(durationMillisX, durationMillisY));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhase = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private int indexOf(int xIndex) {
        List<Entry> entries = mData.getDataSet().getYVals();
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i).getXIndex() == xIndex) {
                return i;
            }
        }
        return -1;
    }

    private float radius() {
        float shift = mData == null ? 0 : mData.getSelectionShift();
        return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f - shift;
    }

    private float centerX() {
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
    }

    private float centerY() {
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float sum = mData == null ? 0 : mData.getYValueSum();
        float r = radius();
        if (sum <= 0 || r <= 0) {
            return;
        }
        float cx = centerX(), cy = centerY();
        List<Entry> entries = mData.getDataSet().getYVals();
        float angle = START_ANGLE;
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < entries.size(); i++) {
            float sweep = entries.get(i).getVal() / sum * 360f * mPhase;
            float dx = 0, dy = 0;
            if (i == mHighlighted) {
                double mid = Math.toRadians(angle + sweep / 2);
                dx = (float) Math.cos(mid) * mData.getSelectionShift();
                dy = (float) Math.sin(mid) * mData.getSelectionShift();
            }
            mOval.set(cx - r + dx, cy - r + dy, cx + r + dx, cy + r + dy);
            mPaint.setColor(mData.getColor(i));
            canvas.drawArc(mOval, angle, sweep, true, mPaint);
            angle += sweep;
        }
        if (mDrawHole) {
            mPaint.setColor(mHoleColor);
            canvas.drawCircle(cx, cy, r * mHoleRadius / 100f, mPaint);
        }
        if (mDrawCenterText && mCenterText.length() > 0) {
            mPaint.setColor(mCenterTextColor);
            mPaint.setTextSize(mCenterTextSize * getResources().getDisplayMetrics().density);
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mCenterText, cx, cy - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
            mDownY = event.getY();
            return true;
        }
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        if (Math.abs(event.getX() - mDownX) > slop || Math.abs(event.getY() - mDownY) > slop) {
            return true;
        }
        int index = sliceAt(event.getX(), event.getY());
        if (index == -1 || index == mHighlighted) {
            mHighlighted = -1;
            invalidate();
            if (mListener != null) {
                mListener.onNothingSelected();
            }
            return true;
        }
        mHighlighted = index;
        invalidate();
        if (mListener != null) {
            Entry e = mData.getDataSet().getYVals().get(index);
            mListener.onValueSelected(e, 0, new Highlight(e.getXIndex(), 0));
        }
        return true;
    }

    /** 点中的扇区下标，点在圆外或洞里为 -1 */
    private int sliceAt(float x, float y) {
        float sum = mData == null ? 0 : mData.getYValueSum();
        float r = radius();
        double distance = Math.hypot(x - centerX(), y - centerY());
        if (sum <= 0 || distance > r || (mDrawHole && distance < r * mHoleRadius / 100f)) {
            return -1;
        }
        double angle = Math.toDegrees(Math.atan2(y - centerY(), x - centerX()));
        angle = ((angle - START_ANGLE) % 360 + 360) % 360;
        List<Entry> entries = mData.getDataSet().getYVals();
        float start = 0;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = entries.get(i).getVal() / sum * 360f;
            if (angle >= start && angle < start + sweep) {
                return i;
            }
            start += sweep;
        }
        return -1;
    }
}
