/*
 * Holds one bank's type, display name and sortLetters; the first character of sortLetters is the
 * key the comparators sort by and the adapter groups headers by.
 */
package com.zalteren.supermarry.supermarry.wzbank.ui.model;

/**
 * 银行信息：银行类型、名称和拼音首字母（排序和索引用）
 */
public class BankInfoBean {
    private String bankType;
    private String bankName;
    private String sortLetters;

    public BankInfoBean() {
    }

    public String getBankType() {
        return bankType;
    }

    public void setBankType(String bankType) {
        this.bankType = bankType;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
