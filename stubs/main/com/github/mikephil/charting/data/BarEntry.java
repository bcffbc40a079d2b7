package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart 2.x's bar entry; to the pie it is a plain Entry.
 */
public class BarEntry extends Entry {

    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
    }
}
