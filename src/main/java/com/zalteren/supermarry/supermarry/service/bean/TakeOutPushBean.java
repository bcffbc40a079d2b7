/*
 * Holds a take-out push: alert text plus two integer codes, category and pushtype, delivered to
 * ITakeOutPushReceiver.TakeOutReceived.
 */
package com.zalteren.supermarry.supermarry.service.bean;

public class TakeOutPushBean {

    private String alert;
    private int category;
    private int pushtype;

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setPushtype(int pushtype) {
        this.pushtype = pushtype;
    }

    public String getAlert() {
        return alert;
    }

    public int getCategory() {
        return category;
    }

    public int getPushtype() {
        return pushtype;
    }
}
