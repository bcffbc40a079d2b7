/*
 * The value sum is added up again on each call, where the library caches it when the data is
 * built.
 */
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Stand-in for MPAndroidChart 2.x's pie data: the x labels and one data set.
 */
public class PieData {

    final List<String> xVals;
    final PieDataSet dataSet;

    public PieData(List<String> xVals, PieDataSet dataSet) {
        this.xVals = xVals;
        this.dataSet = dataSet;
    }

    /** 替身不画数值文字 */
    public void setValueTextColor(int color) {
    }

    public List<String> getXVals() {
        return xVals;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    /** 各扇区的值之和 */
    public float getYValueSum() {
        float sum = 0;
        for (Entry e : dataSet.yVals) {
            sum += e.getVal();
        }
        return sum;
    }

    public int getColor(int index) {
        return dataSet.getColor(index);
    }

    public float getSelectionShift() {
        return dataSet.selectionShift;
    }
}
