package com.zalteren.supermarry.supermarry.utils.wheel;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel view adapter interface.
 */
public interface WheelViewAdapter {
    
    /**
     * Gets items count
     *
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * Get a View that displays the data at the specified position in the data set.
     *
     * @param index       The index of the item within the adapter's data set of the item whose view
     *                    we want.
     * @param resConvertView the old view to reuse if possible
     * @param parent      The parent that this view will eventually be attached to
     * @return A View corresponding to the data at the specified position.
     */
    View getItem(int index, View resConvertView, ViewGroup parent);

    /**
     * Get a View that displays an empty wheel item placed before the first or after the last
     * wheel item.
     *
     * @param resConvertView the old view to reuse if possible
     * @param parent      The parent that this view will eventually be attached to
     * @return the empty item View
     */
    View getEmptyItem(View resConvertView, ViewGroup parent);
    
    /**
     * Register an observer that is called when changes happen to the data used by this adapter.
     *
     * @param observer the specific {@link android.database.DataSetObserver} among those used.
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered with this adapter via
     * {@link #registerDataSetObserver} method.
     *
     * @param observer the specific {@link android.database.DataSetObserver} among those used.
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
