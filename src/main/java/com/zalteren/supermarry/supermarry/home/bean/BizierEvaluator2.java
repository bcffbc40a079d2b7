/*
 * Interpolates a Point along a quadratic Bézier curve for a value animator. The path bends toward
 * the fixed control point given at construction.
 */
package com.zalteren.supermarry.supermarry.home.bean;

import android.animation.TypeEvaluator;

/**
 * 二阶贝塞尔曲线估值器：起点、控制点、终点
 */
public class BizierEvaluator2 implements TypeEvaluator<Point> {
    private Point controllPoint;

    public BizierEvaluator2(Point controllPoint) {
        this.controllPoint = controllPoint;
    }

    @Override
    public Point evaluate(float t, Point startValue, Point endValue) {
        // B(t) = (1-t)^2 * P0 + 2t(1-t) * P1 + t^2 * P2
        int x = (int) ((1 - t) * (1 - t) * startValue.x + 2 * t * (1 - t) * controllPoint.x + t * t * endValue.x);
        int y = (int) ((1 - t) * (1 - t) * startValue.y + 2 * t * (1 - t) * controllPoint.y + t * t * endValue.y);
        // Both coordinates are truncated to int. At t=0 the result is the start point, and at t=1
        // it is the end point. For example, with t=0.5, start (0,0), control (100,200) and end
        // (200,0): x = 0.25·0 + 0.5·100 + 0.25·200 = 100 and y = 0 + 0.5·200 + 0 = 100.
        return new Point(x, y);
    }
}
