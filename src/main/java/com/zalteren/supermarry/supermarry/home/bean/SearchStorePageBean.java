/*
 * Mirrors a paged store-search reply: data carries one PageInfoBean describing the current page
 * and a list of StoreListBean rows for that page. None of the classes has setters, so values
 * arrive only through reflection, and absent parts read as null or 0.
 */
package com.zalteren.supermarry.supermarry.home.bean;

import java.util.List;

/**
 * 分页搜索门店接口的返回
 */
public class SearchStorePageBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private PageInfoBean pageInfo;
        private List<StoreListBean> storeList;

        public PageInfoBean getPageInfo() {
            return pageInfo;
        }

        public List<StoreListBean> getStoreList() {
            return storeList;
        }

        public static class PageInfoBean {
            private int pageSize;
            private int page;
            /**
             * The total count is a String while page and pageSize are ints, so it must be parsed
             * before any arithmetic such as working out the number of pages.
             */
            private String totalNumber;

            public int getPageSize() {
                return pageSize;
            }

            public int getPage() {
                return page;
            }

            public String getTotalNumber() {
                return totalNumber;
            }
        }

        public static class StoreListBean {
            private String id;    // 门店id
            private String store_name;
            private String store_logo;
            private String company_tel;
            private String store_style;    // 门店类别
            /**
             * Other values are not described here, and an absent field defaults to 0, which reads
             * the same as the no-card case.
             */
            private int is_exist;    // 0 还没有这家的会员卡

            public String getId() {
                return id;
            }

            public String getStore_name() {
                return store_name;
            }

            public String getStore_logo() {
                return store_logo;
            }

            public String getCompany_tel() {
                return company_tel;
            }

            public String getStore_style() {
                return store_style;
            }

            public int getIs_exist() {
                return is_exist;
            }
        }
    }
}
