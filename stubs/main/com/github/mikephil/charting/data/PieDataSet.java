package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart 2.x's pie data set: the slices' entries, their colours (used in
 * turn) and how far a selected slice moves out.
 */
public class PieDataSet {

    final List<Entry> yVals;
    final String label;
    List<Integer> colors = new ArrayList<Integer>();
    float selectionShift = 18f;

    public PieDataSet(List<Entry> yVals, String label) {
        this.yVals = yVals == null ? new ArrayList<Entry>() : yVals;
        this.label = label;
        colors.add(Color.rgb(140, 234, 255));
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    /** 替身不在扇区上写数值（调用方都关掉了） */
    public void setDrawValues(boolean enabled) {
    }

    /** 选中扇区外移的像素 */
    public void setSelectionShift(float shift) {
        selectionShift = shift;
    }

    public List<Entry> getYVals() {
        return yVals;
    }

    int getColor(int index) {
        return colors.isEmpty() ? Color.GRAY : colors.get(index % colors.size());
    }
}
