/*
 * Pairs a DiscountInfo with a selection flag that every new instance sets to false.
 */
package com.zalteren.supermarry.supermarry.home.bean;

import com.zalteren.supermarry.supermarry.utils.greendao.DiscountInfo;

public class DiscountInfoSelectBean {

    /**
     * This is a Boolean wrapper, so setSelect(null) is accepted, and unboxing getSelect()
     * afterwards throws a NullPointerException.
     */
    public Boolean isSelect;
    public DiscountInfo discountInfo;

    public DiscountInfoSelectBean(DiscountInfo discountInfo) {
        this.discountInfo = discountInfo;
        this.isSelect=false;
    }

    public DiscountInfo getDiscountInfo() {
        return discountInfo;
    }

    public void setDiscountInfo(DiscountInfo discountInfo) {
        this.discountInfo = discountInfo;
    }

    public Boolean getSelect() {
        return isSelect;
    }

    public void setSelect(Boolean select) {
        isSelect = select;
    }

}
