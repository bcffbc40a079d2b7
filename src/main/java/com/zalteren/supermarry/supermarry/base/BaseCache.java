/*
 * Process-wide in-memory store held in static fields: member card lists, the user record, the
 * store list, the last location, several flags and a discount amount that other screens set and
 * read. Nothing is persisted, so values last only as long as the process. Every accessor is a
 * plain static get or set apart from getUserInfo, which creates a user record on demand.
 */
package com.zalteren.supermarry.supermarry.base;

import com.baidu.mapapi.model.LatLng;
import com.zalteren.supermarry.supermarry.login.bean.StoreData;
import com.zalteren.supermarry.supermarry.utils.greendao.UserInfo;
import com.zalteren.supermarry.supermarry.utils.greendao.VipCardInfo;

import java.util.List;

public class BaseCache {


    /**
     * The filtered list is stored separately from mVipCardInfoList; the setters keep the exact
     * list reference passed in, with no copy made here.
     */
    private static List<VipCardInfo> filteredCardInfoLIst; //筛选后会员卡信息
    private static List<VipCardInfo> mVipCardInfoList;  //所有会员卡信息
    private static UserInfo mUserInfo;     //用户信息


    public static List<VipCardInfo> getFilteredCardInfoLIst() {
        return filteredCardInfoLIst;
    }

    public static void setFilteredCardInfoLIst(List<VipCardInfo> filteredCardInfoLIst) {
        BaseCache.filteredCardInfoLIst = filteredCardInfoLIst;
    }

    public static List<VipCardInfo> getmVipCardInfoList() {
        return mVipCardInfoList;
    }

    public static void setmVipCardInfoList(List<VipCardInfo> mVipCardInfoList) {
        BaseCache.mVipCardInfoList = mVipCardInfoList;
    }

    public static UserInfo getUserInfo() {
        // Lazily creates an empty UserInfo, so callers never get null: after setUserInfo(null),
        // the next getUserInfo builds a fresh record.
        if (mUserInfo == null) {
            mUserInfo = new UserInfo();
        }
        return mUserInfo;
    }

    public static void setUserInfo(UserInfo userInfo) {
        mUserInfo = userInfo;
    }

    /**
     * Starts false and changes only through its setter, as does isGetUserInfoStart below.
     */
    private static boolean isGetUserInfo = false;

    public static boolean isGetUserInfo() {
        return isGetUserInfo;
    }

    public static void setIsGetUserInfo(boolean isGetUserInfo) {
        BaseCache.isGetUserInfo = isGetUserInfo;
    }

    private static boolean isGetUserInfoStart = false;

    public static boolean isGetUserInfoStart() {
        return isGetUserInfoStart;
    }

    public static void setIsGetUserInfoStart(boolean isGetUserInfoStart) {
        BaseCache.isGetUserInfoStart = isGetUserInfoStart;
    }

    /**
     * Starts true, and is read through is() and written through setIs().
     */
    private static boolean enabled = true;

    public static boolean is() {
        return enabled;
    }

    public static void setIs(boolean enabled) {
        BaseCache.enabled = enabled;
    }

    private static boolean isGetCredit = false;

    public static boolean isGetCredit() {
        return isGetCredit;
    }

    public static void setIsGetCredit(boolean isGetCredit) {
        BaseCache.isGetCredit = isGetCredit;
    }

    /**
     * Starts true, like enabled; the other three flags start false.
     */
    private static boolean isCancle = true;

    public static boolean isCancle() {
        return isCancle;
    }

    public static void setIsCancle(boolean isCancle) {
        BaseCache.isCancle = isCancle;
    }

    /**
     * Defaults to 0 until set.
     */
    private static int discountMoney;

    public static int getDiscountMoney() {
        return discountMoney;
    }

    public static void setDiscountMoney(int discountMoney) {
        BaseCache.discountMoney = discountMoney;
    }

    /**
     * Public field with no accessor, null until a caller assigns it.
     */
    public static LatLng mLatLng;

    /**
     * Null until setListStoreData is called; the getter returns the stored reference.
     */
    private static List<StoreData> listStoreData;

    public static List<StoreData> getListStoreData() {
        return listStoreData;
    }

    public static void setListStoreData(List<StoreData> listStoreData) {
        BaseCache.listStoreData = listStoreData;
    }
}
