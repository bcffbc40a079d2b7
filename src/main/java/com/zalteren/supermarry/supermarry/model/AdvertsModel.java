/*
 * Holds one advert record as eight plain String fields, filled either by the no-argument
 * constructor followed by setters or all at once by the eight-argument constructor. Nothing is
 * parsed or checked, so amounts and colours stay exactly as the strings supplied, and any field
 * never set stays null.
 */
package com.zalteren.supermarry.supermarry.model;

/**
 * 广告信息
 */

public class AdvertsModel {
    /**
     * Every field is a String, including money and both colour fields, so any numeric or colour
     * parsing is left to whoever reads them.
     */
    private String advert_id;
    private String money;
    private String advert_name;
    private String advert_content;
    private String advert_pic;
    private String money_color;
    private String font_color;
    private String song_money;

    /**
     * Leaves all eight fields null, so a caller using this constructor must set each value it
     * later reads.
     */
    public AdvertsModel(){}

    public String getAdvert_id() {
        return advert_id;
    }

    public void setAdvert_id(String advert_id) {
        this.advert_id = advert_id;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getAdvert_name() {
        return advert_name;
    }

    public void setAdvert_name(String advert_name) {
        this.advert_name = advert_name;
    }

    public String getAdvert_content() {
        return advert_content;
    }

    public void setAdvert_content(String advert_content) {
        this.advert_content = advert_content;
    }

    public String getAdvert_pic() {
        return advert_pic;
    }

    public void setAdvert_pic(String advert_pic) {
        this.advert_pic = advert_pic;
    }

    public String getMoney_color() {
        return money_color;
    }

    public void setMoney_color(String money_color) {
        this.money_color = money_color;
    }

    public String getFont_color() {
        return font_color;
    }

    public void setFont_color(String font_color) {
        this.font_color = font_color;
    }

    public String getSong_money() {
        return song_money;
    }

    public void setSong_money(String song_money) {
        this.song_money = song_money;
    }

    /**
     * Argument order matches field declaration order. Because all eight parameters are Strings,
     * swapping two arguments still compiles and stores the values in the wrong fields.
     */
    public AdvertsModel(String advert_id, String money, String advert_name, String advert_content, String advert_pic, String money_color, String font_color, String song_money) {
        this.advert_id = advert_id;
        this.money = money;
        this.advert_name = advert_name;
        this.advert_content = advert_content;
        this.advert_pic = advert_pic;
        this.money_color = money_color;
        this.font_color = font_color;
        this.song_money = song_money;
    }
}
