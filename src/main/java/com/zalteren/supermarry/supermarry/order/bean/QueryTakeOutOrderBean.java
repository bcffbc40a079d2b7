/*
 * Holds the parsed reply of the take-out order query: a top-level status, code and message, plus a
 * data object with paging figures and a list of orders, each carrying its own list of goods lines.
 * The in-progress order fragment builds it with Gson from the raw reply string, so Gson fills the
 * fields by reflection and each field name has to match its JSON key. A key absent from the reply
 * leaves its field at null, 0 or 0.0, which is why the fragment checks data and orders for null
 * before use. Every class implements Serializable so an instance can go through Java
 * serialization.
 */
package com.zalteren.supermarry.supermarry.order.bean;

import java.io.Serializable;
import java.util.List;

public class QueryTakeOutOrderBean implements Serializable {

    /**
     * The fragment treats a reply as successful only when code is 200 and status is 1; status 0
     * with code 404 on the first page is read as an empty order list rather than an error.
     */
    private int status;
    private int code;
    /**
     * Shown to the user as a toast after a status change and on query failures; on a successful
     * first page without data it is shown unless it equals the query-success text.
     */
    private String message;
    /**
     * Null when the reply has no data key; the fragment then shows an empty list on page 1 or ends
     * paging on later pages.
     */
    private DataBean data;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private PageInfoBean pageInfo;
        private List<OrdersBean> orders;

        public void setPageInfo(PageInfoBean pageInfo) {
            this.pageInfo = pageInfo;
        }

        public void setOrders(List<OrdersBean> orders) {
            this.orders = orders;
        }

        public PageInfoBean getPageInfo() {
            return pageInfo;
        }

        public List<OrdersBean> getOrders() {
            return orders;
        }

        public static class PageInfoBean implements Serializable {

            private int pageCount;
            private int pageSize;
            private int page;
            private int totalNum;

            public void setPageCount(int pageCount) {
                this.pageCount = pageCount;
            }

            public void setPageSize(int pageSize) {
                this.pageSize = pageSize;
            }

            public void setPage(int page) {
                this.page = page;
            }

            public void setTotalNum(int totalNum) {
                this.totalNum = totalNum;
            }

            public int getPageCount() {
                return pageCount;
            }

            public int getPageSize() {
                return pageSize;
            }

            public int getPage() {
                return page;
            }

            public int getTotalNum() {
                return totalNum;
            }
        }

        /**
         * One order. Its orderSn is the key the fragment sends when changing the order's status,
         * and the key it uses to find the row to update or remove once the server accepts the
         * change.
         */
        public static class OrdersBean implements Serializable {

            private String userName;
            private String address;
            private long orderTime;
            private String takeOutOrderSn;
            private String orderSn;
            private long completeTime;
            private double extraMoney;
            private double totalMoney;
            private double preferentialMoney;
            private String userPhone;
            /**
             * Gson matches this key by the field name exactly as written, so renaming the field
             * stops it being filled unless the JSON key is mapped explicitly.
             */
            private double actrualMoney;
            /**
             * Order stage read by the confirmation dialog: 1 asks to confirm sending and posts
             * status 2, 2 asks to confirm delivery and posts 3, and any other value opens the
             * delivery prompt but confirming it posts nothing.
             */
            private int status;
            private int store;
            /**
             * Goods lines of the order; null when the reply omits the key, empty when it sends an
             * empty array.
             */
            private List<GoodsInfoBean> goodsInfo;

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setOrderTime(long orderTime) {
                this.orderTime = orderTime;
            }

            public void setTakeOutOrderSn(String takeOutOrderSn) {
                this.takeOutOrderSn = takeOutOrderSn;
            }

            public void setOrderSn(String orderSn) {
                this.orderSn = orderSn;
            }

            public void setCompleteTime(long completeTime) {
                this.completeTime = completeTime;
            }

            public void setExtraMoney(double extraMoney) {
                this.extraMoney = extraMoney;
            }

            public void setTotalMoney(double totalMoney) {
                this.totalMoney = totalMoney;
            }

            public void setPreferentialMoney(double preferentialMoney) {
                this.preferentialMoney = preferentialMoney;
            }

            public void setUserPhone(String userPhone) {
                this.userPhone = userPhone;
            }

            public void setActrualMoney(double actrualMoney) {
                this.actrualMoney = actrualMoney;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setStore(int store) {
                this.store = store;
            }

            public void setGoodsInfo(List<GoodsInfoBean> goodsInfo) {
                this.goodsInfo = goodsInfo;
            }

            public String getUserName() {
                return userName;
            }

            public String getAddress() {
                return address;
            }

            public long getOrderTime() {
                return orderTime;
            }

            public String getTakeOutOrderSn() {
                return takeOutOrderSn;
            }

            public String getOrderSn() {
                return orderSn;
            }

            public long getCompleteTime() {
                return completeTime;
            }

            public double getExtraMoney() {
                return extraMoney;
            }

            public double getTotalMoney() {
                return totalMoney;
            }

            public double getPreferentialMoney() {
                return preferentialMoney;
            }

            public String getUserPhone() {
                return userPhone;
            }

            public double getActrualMoney() {
                return actrualMoney;
            }

            public int getStatus() {
                return status;
            }

            public int getStore() {
                return store;
            }

            public List<GoodsInfoBean> getGoodsInfo() {
                return goodsInfo;
            }

            /**
             * One goods line of an order: name, count, price and unit label, each filled from the
             * JSON key of the same name.
             */
            public static class GoodsInfoBean implements Serializable {

                private String goodsName;
                private int goodsNum;
                private double price;
                private String unit;

                public void setGoodsName(String goodsName) {
                    this.goodsName = goodsName;
                }

                public void setGoodsNum(int goodsNum) {
                    this.goodsNum = goodsNum;
                }

                public void setPrice(double price) {
                    this.price = price;
                }

                public void setUnit(String unit) {
                    this.unit = unit;
                }

                public String getGoodsName() {
                    return goodsName;
                }

                public int getGoodsNum() {
                    return goodsNum;
                }

                public double getPrice() {
                    return price;
                }

                public String getUnit() {
                    return unit;
                }
            }
        }
    }
}
