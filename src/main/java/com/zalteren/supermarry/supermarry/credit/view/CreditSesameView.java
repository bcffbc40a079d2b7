/*
 * Draws a credit-score gauge: three concentric background arcs, two progress arcs that sweep with
 * the score, a pointer bitmap turned to the same angle, and the score number with a caption.
 * setSesameValues turns a score into an angle (score × 230 / 750), and startRotateAnim runs two
 * 500 ms animators, one writing mCurrentAngle and one writing mMinNum. Each update calls
 * postInvalidate, and onDraw reads both fields. The arc rectangles are built in onSizeChanged
 * around the origin, so each draw method first translates the canvas to the view centre.
 */
package com.zalteren.supermarry.supermarry.credit.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.zalteren.supermarry.supermarry.R;

public class CreditSesameView extends View {

    private static final int GRAY_COLOR = 0xFFBEBBB4;
    private static final int GREEN_COLOR = 0xFF06C494;
    private static final float mStartAngle = 115;//开始角度
    private static final float mEndAngle = 230;//结束角度
    /**
     * Eleven labels, indexed 0 to 10 by drawArcText, one per 20-degree step.
     */
    private static final String[] text = {"950", "极好", "700", "优秀","650", "良好","600" ,"中等","550", "较差","350"} ;
    private int width;
    private int height;
    private int radius;

    private Paint mGradientRingPaint; //渐变圆环


    private final int[] mColors = {Color.RED,0xFFFFD600,Color.GREEN};


    private PaintFlagsDrawFilter mPaintFlagsDrawFilter;

    private Paint mSmallCalibrationPaint; //小刻度线画笔
    private Paint mBigCalibrationPaint;  //大刻度线画笔

    private Paint mInnerRingPaint;  //画内圈虚线画笔
    private Paint mTextPaint;        //写刻度值画笔
    private Paint mCenterTextPaint;       //写中心文字画笔

    private Paint mMiddleProgressPaint; //绘制中间进度画笔
    private Paint mOutSideProgressPaint; //绘制最外侧环画笔
    private Paint mInnerSideProgressPaint; //绘制中间环画笔
    private Paint mMiddleRingPaint;    //绘制同心圆画笔
    private Paint mPointerBitmapPaint; //指示器画笔
    private Bitmap mBitmap;
    private int mBitmapHeight;
    private int mBitmapWidth;

    /**
     * Sweep in degrees for a score equal to mMaxNum; setSesameValues scales every score against
     * it.
     */
    private float mTotalAngle = 230;//圆弧的覆盖角度
    /**
     * Current sweep of the progress arcs and rotation of the pointer; the angle animator writes it
     * and onDraw reads it.
     */
    private float mCurrentAngle = 0;//当前的角度数，用于记录变化
    /**
     * Despite its name, this holds the number drawn in the centre; the number animator starts from
     * its current value, so a second score counts from the previous one instead of from 0.
     */
    private int mMinNum = 0;//最少值
    /**
     * Divisor in setSesameValues: a score of 750 gives the full 230 degrees, and a higher score
     * gives more.
     */
    private int mMaxNum = 750;//最大值
    private ValueAnimator mRunningAngleAnim;
    private ValueAnimator mRunningNumAnim;
    private RectF mOuterArc;
    private RectF mInnerArc;
    private RectF mMiddleArc;
    @SuppressWarnings("FieldCanBeLocal")
    private String sesameLevel = "";//等级划分
    @SuppressWarnings("FieldCanBeLocal")
    private String evaluationTime = "";//评定时间

    private int defaultSize;
    private RectF mMiddleProgressArc;
    /**
     * Kept as a field because drawBitmapProgress uses it to place the pointer near the progress
     * arc.
     */
    private float oval4 ;

    public CreditSesameView(Context context) {
        this(context, null);
    }

    public CreditSesameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CreditSesameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Size used by onMeasure when the parent does not fix it, e.g. 210 dp at density 3 is 630
        // px.
        defaultSize = dp2px(210);
        // Applied to the canvas in onDraw, so anti-aliasing and bitmap filtering cover everything
        // drawn, including the scaled pointer bitmap.
        mPaintFlagsDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);

        mGradientRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Built while width and radius are still 0, so the gradient is centred at (0,0); its paint
        // has stroke width 0 and is only read for its stroke width.
        Shader mShader = new SweepGradient(width/2,radius,mColors,new float[]{0.10f, 0.3f, 0.8f});
        mGradientRingPaint.setShader(mShader);
        mGradientRingPaint.setStrokeCap(Paint.Cap.ROUND);
        mGradientRingPaint.setStyle(Paint.Style.STROKE);
        mGradientRingPaint.setStrokeWidth(0);

        //大小刻度画笔
        mSmallCalibrationPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSmallCalibrationPaint.setColor(Color.WHITE);                        //画笔颜色
        mSmallCalibrationPaint.setStyle(Paint.Style.STROKE);
        mSmallCalibrationPaint.setStrokeWidth(1);

        mBigCalibrationPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBigCalibrationPaint.setColor(Color.WHITE);                        //画笔颜色
        mBigCalibrationPaint.setStyle(Paint.Style.STROKE);
        mBigCalibrationPaint.setStrokeWidth(4);

        //画内圈虚线画笔
        mInnerRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInnerRingPaint.setStyle(Paint.Style.STROKE);
        mInnerRingPaint.setStrokeCap(Paint.Cap.ROUND);
        mInnerRingPaint.setStrokeWidth(4);
        mInnerRingPaint.setColor(GRAY_COLOR);
        //虚线效果
        PathEffect mPathEffect = new DashPathEffect(new float[]{5,5,5,5},1);
        mInnerRingPaint.setPathEffect(mPathEffect);

        //写刻度值画笔
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(GRAY_COLOR);
        mTextPaint.setTextSize(30);

        //写中心文字画笔
        mCenterTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCenterTextPaint.setTextAlign(Paint.Align.CENTER);

        //初始化中间环画笔
        mMiddleProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mMiddleProgressPaint.setColor(Color.rgb(238, 173, 14));
        mMiddleProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mMiddleProgressPaint.setStrokeWidth(5);//弧线的宽度
        mMiddleProgressPaint.setStyle(Paint.Style.STROKE);//设置画笔的样式为画线

        //初始化最外侧环画笔
        mOutSideProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mOutSideProgressPaint.setColor(Color.rgb(255, 215, 0));
        mOutSideProgressPaint.setStrokeWidth(5);//弧线的宽度
        mOutSideProgressPaint.setStyle(Paint.Style.STROKE);//设置画笔的样式为画线

        //初始化绘制内侧环画笔
        mInnerSideProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInnerSideProgressPaint.setColor(Color.rgb(238, 173, 14));
        mInnerSideProgressPaint.setStrokeWidth(10);//弧线的宽度
        mInnerSideProgressPaint.setStyle(Paint.Style.STROKE);//设置画笔的样式为画线

        //初始化同心圆画笔
        mMiddleRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mMiddleRingPaint.setStyle(Paint.Style.STROKE);
        mMiddleRingPaint.setStrokeCap(Paint.Cap.ROUND);
        mMiddleRingPaint.setStrokeWidth(10);
        mMiddleRingPaint.setColor(Color.rgb(255, 215, 0));

        //初始化指示器画笔
        mPointerBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPointerBitmapPaint.setColor(GREEN_COLOR);

        //加载指示箭头图标
        mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_pointer);
        mBitmapHeight = mBitmap.getHeight();
        mBitmapWidth = mBitmap.getWidth();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both dimensions use defaultSize as the fallback, so an unconstrained gauge is square.
        setMeasuredDimension(resolveMeasure(widthMeasureSpec,defaultSize),resolveMeasure(heightMeasureSpec,defaultSize));
    }

    /**
     * AT_MOST caps the default at the parent's limit (e.g. default 630 with limit 500 gives 500),
     * EXACTLY takes the given size, and UNSPECIFIED or any other mode takes the default.
     */
    public int resolveMeasure(int measureSpec,int defaultSize){
        int result = 0;
        int specModle = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specModle){
            case MeasureSpec.AT_MOST:
                result = Math.min(specSize,defaultSize);
                break;
            case MeasureSpec.UNSPECIFIED:
                result = defaultSize;
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            default:result = defaultSize;
                break;
        }
        return result;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        // Every arc size comes from the width only, while drawing is centred at height/2, so in a
        // non-square view the arcs follow the width.
        radius = width/2;

        //设置最外侧圆弧的位置和大小
        float oval1  = radius - mGradientRingPaint.getStrokeWidth() * 0.5f;
        mOuterArc = new RectF(-oval1,-oval1,oval1,oval1);

        //设置内侧圆弧的位置和大小
        float oval2 = radius * 5 /8;
        float offset = 65;
        mInnerArc = new RectF(-oval2 + offset,-oval2 + offset,oval2 - offset,oval2 - offset);

        //设置虚线圆弧的位置和大小
        float oval3 = radius * 3 /4;
        float offset_3 = 80;
        mMiddleArc = new RectF(-oval3 + offset_3,-oval3 + offset_3,oval3 - offset_3,oval3 - offset_3);

        //设置进度圆弧的位置和大小
        oval4 = radius * 6 / 8;
        float offset_4 = 60;
        mMiddleProgressArc = new RectF(-oval4 + offset_4,-oval4 + offset_4,oval4 - offset_4,oval4 - offset_4);


    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.setDrawFilter(mPaintFlagsDrawFilter);
        //绘制圆弧
        drawArc(canvas);

        //绘制进度和箭头
        drawBitmapProgress(canvas);

        //绘制中心数值
        drawCenterText(canvas);
    }

    //绘制进度和指示器
    private void drawBitmapProgress(Canvas canvas) {
        // The canvas is moved to the centre and turned 270 degrees, so start angle -117 lands at
        // 153 degrees, just before the background arcs begin at about 155, and a full 230-degree
        // sweep ends near 383 (23).
        canvas.save();
        canvas.translate(width/2,height/2);
        canvas.rotate(270);
        canvas.drawArc(mMiddleProgressArc, -117, mCurrentAngle, false, mMiddleProgressPaint);
        canvas.drawArc(mInnerArc, -117, mCurrentAngle, false, mInnerSideProgressPaint);
        // The pointer is turned by the same mCurrentAngle as the arcs, so it stays at the tip of
        // the progress sweep.
        canvas.rotate(68 + mCurrentAngle);
        Matrix matrix = new Matrix();
        // Shifts the bitmap left of the centre, about oval4 minus 50 px plus part of its width,
        // and centres it vertically with an 11 px nudge, so after the rotation it sits along the
        // progress arc.
        matrix.preTranslate(-oval4 + 50 - mBitmapWidth * 5 / 8, -mBitmapHeight / 2 + 11);
        canvas.drawBitmap(mBitmap, matrix, mPointerBitmapPaint);
        // Restores the untranslated canvas so drawCenterText works in view coordinates.
        canvas.restore();
    }

    private void drawArc(Canvas canvas) {
        canvas.save();
        canvas.translate(width / 2, height /2);
        // After this 140-degree turn, start -115 with a negative sweep of -230 runs
        // counter-clockwise from 25 degrees, covering 155 to 385 in clockwise terms; the inner
        // ring's -111/-236 covers 153 to 389.
        canvas.rotate(140);
        canvas.drawArc(mMiddleArc, -115, -230, false, mInnerRingPaint);
        canvas.drawArc(mInnerArc, -111, -236, false, mMiddleRingPaint);
        canvas.drawArc(mMiddleProgressArc, -115, -230, false, mOutSideProgressPaint);
        canvas.restore();
    }

    //绘制中心文字
    private void drawCenterText(Canvas canvas) {
        mCenterTextPaint.setTextSize(30);
        mCenterTextPaint.setColor(GRAY_COLOR);
        //绘制中心大文字
        mCenterTextPaint.setColor(Color.rgb(255, 165, 0));
        mCenterTextPaint.setTextSize(60);
        // The centre number is drawn as outlined text because the paint style is STROKE.
        mCenterTextPaint.setStyle(Paint.Style.STROKE);
        // Shows mMinNum, which the number animation updates, so the centre counts up toward the
        // score. Align.CENTER centres the text on x; the y values are fixed pixel offsets above
        // the vertical centre.
        canvas.drawText(String.valueOf(mMinNum), (float) radius, height / 2 - 130, mCenterTextPaint);
        //绘制标题到画布
        mCenterTextPaint.setColor(GREEN_COLOR);
        mCenterTextPaint.setTextSize(35);
        // The caption is drawn 76 px above the centre, below the score at 130 px, in green at size
        // 35.
        canvas.drawText("综合信用分", (float) radius, (float) height / 2 - 76, mCenterTextPaint);
        mCenterTextPaint.setColor(Color.GRAY);
        mCenterTextPaint.setTextSize(30);
    }

    /**
     * Labels i = 0 to 10 are rotated around (radius, radius) by -(i*20 - 98), from +98 degrees for
     * i = 0 down to -102 degrees for i = 10.
     */
    private void drawArcText(Canvas canvas) {
        for (int i = 0; i <= 10; i++) {
            canvas.save();
            canvas.rotate(-(i * 20 - 10 - 88), radius, radius);
            canvas.drawText(text[i], (float) radius - 10, radius * 3 / 16, mTextPaint);
            canvas.restore();
        }
    }

    /**
     * 绘制外沿刻度线
     *
     * @param canvas
     */
    private void drawCalibration(Canvas canvas) {
        // dst is the start x of each tick, measured from the left edge, with the tick ending at
        // 2*radius.
        int dst = (int) (radius * 2 - mGradientRingPaint.getStrokeWidth());
        // 51 ticks 4 degrees apart, rotated from +10 down to -190 degrees; every tenth (i = 0, 10
        // … 50, six in all) uses the thicker paint.
        for (int i = 0; i <= 50; i++) {
            canvas.save();
            canvas.rotate(-(i * 4 - 10), radius, radius);
            if (i % 10 == 0){
                canvas.drawLine(dst, radius, radius * 2, radius, mBigCalibrationPaint);
            }else{
                canvas.drawLine(dst, radius, radius *2, radius, mSmallCalibrationPaint);
            }

            canvas.restore();
        }
    }

    /**
     * @param num 设置分数值，显示动画直接调用即可，最大值为750
     */
    public void setSesameValues(int num) {
        // Worked example: a score of 600 gives 600 * 230 / 750 = 184 degrees, computed in float
        // because mTotalAngle is a float.
        float target = (num * mTotalAngle / mMaxNum);
        startRotateAnim(target, num);
    }

    /**
     * 旋转箭头动画加数字增加的动画
     *
     * @param targetF 目标角度
     * @param num     目标分数
     */
    public void startRotateAnim(float targetF, int num) {
        // Cancels any earlier run so two animators never write mCurrentAngle or mMinNum at the
        // same time.
        if (mRunningAngleAnim != null) {
            mRunningAngleAnim.cancel();
        }
        if (mRunningNumAnim != null) {
            mRunningNumAnim.cancel();
        }
        // The angle always restarts from 0, while the number below starts from the currently shown
        // value.
        ValueAnimator mAngleAnim = ValueAnimator.ofFloat(0, targetF);//旋转的角度计算动画
        mAngleAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        mAngleAnim.setDuration(500);
        mAngleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                mCurrentAngle = (float) valueAnimator.getAnimatedValue();
                // Requests a redraw for each animation frame; postInvalidate can be called from
                // any thread.
                postInvalidate();
            }
        });
        mAngleAnim.start();
        mRunningAngleAnim = mAngleAnim;

        ValueAnimator mNumAnim = ValueAnimator.ofInt(mMinNum, num);//数字增长动画
        mNumAnim.setDuration(500);
        mNumAnim.setInterpolator(new LinearInterpolator());
        mNumAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                mMinNum = (int) valueAnimator.getAnimatedValue();
                postInvalidate();
            }
        });
        mNumAnim.start();
        mRunningNumAnim = mNumAnim;
    }


    /**
     * Rounds to the nearest pixel: 210 dp at density 3 gives 630.5, which truncates to 630.
     */
    public int dp2px(int values){
        float density = this.getResources().getDisplayMetrics().density;
        return (int) (values * density + 0.5f);
    }
}
