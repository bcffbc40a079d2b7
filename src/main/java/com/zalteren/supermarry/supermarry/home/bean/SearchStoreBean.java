/*
 * Holds the store-search reply as a list of DataBean entries; the list reads as null if it was
 * never set.
 */
package com.zalteren.supermarry.supermarry.home.bean;

import java.util.List;

/**
 * 搜索门店接口的返回
 */
public class SearchStoreBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
    }
}
