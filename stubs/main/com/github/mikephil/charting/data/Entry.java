package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart 2.x's entry: a value at an x-index (the index of its label).
 */
public class Entry {

    private float mVal;
    private int mXIndex;

    public Entry(float val, int xIndex) {
        mVal = val;
        mXIndex = xIndex;
    }

    public float getVal() {
        return mVal;
    }

    public int getXIndex() {
        return mXIndex;
    }
}
