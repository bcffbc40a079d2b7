/*
 * Plain mutable record of a store: an int id and seven strings, each read and written through its
 * own getter and setter. The setters store the given value as is, null included. toString formats
 * only four of the eight fields as labelled lines.
 */
package com.zalteren.supermarry.supermarry.login.bean;

/**
 * 商家信息
 */

public class StoreInfoBean {


    /**
     * Defaults to 0 until setId is called. The String fields default to null.
     */
    private int id;
    private String actual_address;
    private String path;
    private String mobile_phone;
    private String reg_address;
    private String store_name;
    private String business_contacts;
    private String company_tel;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getActual_address() {
        return actual_address;
    }

    public void setActual_address(String actual_address) {
        this.actual_address = actual_address;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getMobile_phone() {
        return mobile_phone;
    }

    public void setMobile_phone(String mobile_phone) {
        this.mobile_phone = mobile_phone;
    }

    public String getReg_address() {
        return reg_address;
    }

    /**
     * Writes reg_address, which getReg_address reads back. Callers must use this method's exact
     * name.
     */
    public void setReg_addressl(String reg_addressl) {
        this.reg_address = reg_addressl;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getBusiness_contacts() {
        return business_contacts;
    }

    public void setBusiness_contacts(String business_contacts) {
        this.business_contacts = business_contacts;
    }

    public String getCompany_tel() {
        return company_tel;
    }

    public void setCompany_tel(String company_tel) {
        this.company_tel = company_tel;
    }

    /**
     * Starts with a newline and joins store_name, actual_address, id and business_contacts,
     * leaving the other fields out. For example, store_name "A", actual_address "B", id 3 and
     * business_contacts "C" give "\n店铺名称：A\n总公司:B\n店铺类型: 3\n法人姓名C". A null field prints as "null".
     */
    @Override
    public String toString() {
        return "\n店铺名称："+store_name+ "\n总公司:" + actual_address+"\n店铺类型: "+id + "\n法人姓名" + business_contacts ;
    }
}
