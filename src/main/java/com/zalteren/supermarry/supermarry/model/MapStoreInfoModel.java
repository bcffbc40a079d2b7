/*
 * Describes one store for a map listing: name, logo, rating, hours, area, style, coordinates,
 * address, its distance as a double, and optionally one MapStoreEventModel for an activity at that
 * store. The two constructors take the same first eleven values, and only the longer one attaches
 * the activity. Everything else is getters and setters with no checks or conversions.
 */
package com.zalteren.supermarry.supermarry.model;

public class MapStoreInfoModel  {
    private String name;
    private String logo;
    private String the_star;
    private String store;
    private String work_time;
    private String area;
    private String store_style;
    private String gps_x;
    private String gps_y;
    private String actual_address;//实际地址
    /**
     * The only numeric field. Because it is a primitive double, it always has a value and is never
     * null, unlike the String fields.
     */
    private double my_store_distance;//与商家距离
   /**
    * Stays null when the eleven-argument constructor is used and setMapStoreEventModel is never
    * called, so readers of getMapStoreEventModel must check for null before using it.
    */
   private MapStoreEventModel  mapStoreEventModel;//活动信息

   /**
    * Builds a store with no activity attached: mapStoreEventModel is left null. gps_x and gps_y
    * are stored as the strings given, so turning them into coordinates is left to the caller.
    */
   public MapStoreInfoModel( String name, String logo, String the_star, String store, String work_time, String area, String store_style, String gps_x, String gps_y, String actual_address,double my_store_distance){
     this.name = name;
       this.logo = logo;
       this.the_star = the_star;
       this.store = store;
       this.work_time = work_time;
       this.area = area;
       this.store_style = store_style;
       this.gps_x = gps_x;
       this.gps_y = gps_y;
       this.actual_address = actual_address;
       this.my_store_distance = my_store_distance;
   }

    /**
     * Same as the eleven-argument constructor plus the activity, which is stored by reference.
     * Later changes made through that MapStoreEventModel object are therefore visible through this
     * store as well.
     */
    public MapStoreInfoModel(String name, String logo, String the_star, String store, String work_time, String area, String store_style, String gps_x, String gps_y, String actual_address, double my_store_distance,MapStoreEventModel  mapStoreEventModel) {
        this.name = name;
        this.logo = logo;
        this.the_star = the_star;
        this.store = store;
        this.work_time = work_time;
        this.area = area;
        this.store_style = store_style;
        this.gps_x = gps_x;
        this.gps_y = gps_y;
        this.actual_address = actual_address;
        this.my_store_distance = my_store_distance;
        this.mapStoreEventModel = mapStoreEventModel;
    }

    /**
     * Returns the same instance that was passed in, or null if none was attached.
     */
    public MapStoreEventModel getMapStoreEventModel() {
        return mapStoreEventModel;
    }

    public void setMapStoreEventModel(MapStoreEventModel mapStoreEventModel) {
        this.mapStoreEventModel = mapStoreEventModel;
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getThe_star() {
        return the_star;
    }

    public void setThe_star(String the_star) {
        this.the_star = the_star;
    }

    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public String getWork_time() {
        return work_time;
    }

    public void setWork_time(String work_time) {
        this.work_time = work_time;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getStore_style() {
        return store_style;
    }

    public void setStore_style(String store_style) {
        this.store_style = store_style;
    }

    public String getGps_x() {
        return gps_x;
    }

    public void setGps_x(String gps_x) {
        this.gps_x = gps_x;
    }

    public String getGps_y() {
        return gps_y;
    }

    public void setGps_y(String gps_y) {
        this.gps_y = gps_y;
    }

    public String getActual_address() {
        return actual_address;
    }

    public void setActual_address(String actual_address) {
        this.actual_address = actual_address;
    }

    public double getMy_store_distance() {
        return my_store_distance;
    }

    public void setMy_store_distance(double my_store_distance) {
        this.my_store_distance = my_store_distance;
    }
}
