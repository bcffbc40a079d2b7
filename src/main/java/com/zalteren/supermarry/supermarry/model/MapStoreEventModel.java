/*
 * Holds one store activity as seven String fields set together through a single constructor, with
 * a getter and setter per field. It has no no-argument constructor, so every instance starts from
 * explicit values, which may still be null. MapStoreInfoModel can carry one of these for its
 * store.
 */
package com.zalteren.supermarry.supermarry.model;

/**
 * 卖货地图特约商店活动
 */

public class MapStoreEventModel {
    /**
     * Every field, end_time and condition_type included, is a plain String that this class neither
     * parses nor checks.
     */
    private String activity_id;
    private String event_logo;
    private String event_content;
    private String activity_name;
    private String activity_desc;
    private String condition_type;
    private String end_time;

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getEvent_logo() {
        return event_logo;
    }

    public void setEvent_logo(String event_logo) {
        this.event_logo = event_logo;
    }

    public String getEvent_content() {
        return event_content;
    }

    public void setEvent_content(String event_content) {
        this.event_content = event_content;
    }

    public String getActivity_name() {
        return activity_name;
    }

    public void setActivity_name(String activity_name) {
        this.activity_name = activity_name;
    }

    public String getActivity_desc() {
        return activity_desc;
    }

    public void setActivity_desc(String activity_desc) {
        this.activity_desc = activity_desc;
    }

    public String getCondition_type() {
        return condition_type;
    }

    public void setCondition_type(String condition_type) {
        this.condition_type = condition_type;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    /**
     * This is the only constructor. Arguments follow field declaration order, and since all seven
     * are Strings a swapped pair is not caught by the compiler.
     */
    public MapStoreEventModel(String activity_id, String event_logo, String event_content, String activity_name, String activity_desc, String condition_type, String end_time) {
        this.activity_id = activity_id;
        this.event_logo = event_logo;
        this.event_content = event_content;
        this.activity_name = activity_name;
        this.activity_desc = activity_desc;
        this.condition_type = condition_type;
        this.end_time = end_time;
    }
}
