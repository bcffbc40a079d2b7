/*
 * Mutable pair of integer screen coordinates whose public fields are read and written directly.
 */
package com.zalteren.supermarry.supermarry.home.bean;

/**
 * 屏幕上的一个点（动画路径用）
 */
public class Point {
    public int x;
    public int y;

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
