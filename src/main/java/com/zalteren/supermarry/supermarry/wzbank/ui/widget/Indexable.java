/*
 * Contract for list items that each supply their own index string.
 */
package com.zalteren.supermarry.supermarry.wzbank.ui.widget;

public interface Indexable {

    /**
     * 获得索引
     */
    String getIndex();

}
