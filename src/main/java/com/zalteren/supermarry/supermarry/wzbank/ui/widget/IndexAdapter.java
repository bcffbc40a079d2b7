/*
 * Lets a list component fetch the Indexable item at a position.
 */
package com.zalteren.supermarry.supermarry.wzbank.ui.widget;

public interface IndexAdapter {

    Indexable getItem(int position);
}
