package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's legend: only its switch. The stand-in chart draws no legend
 * (every caller turns it off).
 */
public class Legend {

    private boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }
}
