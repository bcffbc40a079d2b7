/*
 * Holds the server endpoint addresses the app calls, assembled as strings when the class is first
 * loaded. One prefix, chosen from the application's debug flag, sets the scheme and development
 * host for every entry except APPURL. Two further base strings build on that prefix: one adds the
 * app host label, and the other names a host with an explicit port. Entries marked final cannot be
 * reassigned. The rest are public mutable statics that any code can change at run time.
 */
package com.zalteren.supermarry.supermarry.contants;

import com.zalteren.supermarry.supermarry.base.BaseApplication;

public class HttpURL {
    /**
     * Not built from URL_HEADER, so this address is the same in debug and release.
     */
    public static String APPURL=  "http://download.payhub.example/app.html";
    /**
     * Evaluated once, during class initialization, from the application instance at that moment.
     * Changing the flag later leaves every assembled address unchanged. Debug gives plain HTTP
     * with a dev. label in front of each host; otherwise HTTPS is used with the host as written.
     */
    private static final String URL_HEADER = BaseApplication.getInstance().IsDegbug
            ? "http://dev." : "https://";

    /**
     * These finals are not compile-time constants, because their initializer depends on a method
     * call. They are therefore not inlined into other classes, and their values still follow the
     * debug flag.
     */
    public static final String URL_GET_ORDER_BY_ORDERSN = URL_HEADER + "payhubj.payhub.example/payhub.web/transaction_record/select_one_transaction_record";
    public static final String URL_REFUND_WZ_ORDER = URL_HEADER + "payhubj.payhub.example/payhub.web/transaction_record/refund_order";
    public static final String URL_UPDATE_STORE_PWD = URL_HEADER + "payhubj.payhub.example/payhub.web/transaction_store/update_store_password";
    public static final String URL_GET_STORE_INFO = URL_HEADER + "payhubj.payhub.example/payhub.web/payhub/store/get_store_info";

    /**
     * Unlike the block above, these are not final. A reassignment anywhere changes the address for
     * every later caller.
     */
    public static String JAVA_PAY = URL_HEADER+ "payhubj.payhub.example/payhub.web/wappay/startwappay";
    public static String TRADE_TRANSACTION = URL_HEADER+ "payhubj.payhub.example/payhub.web/transaction_record/select_trade_transaction";
    public static String URL_SEARCH_MEMBER_LIST = URL_HEADER + "payhubj.payhub.example/payhub.web/payhub/select_user_complete_info";
    public static String COMSUME_DETAIL = URL_HEADER + "payhubj.payhub.example/payhub.web/transaction_store/select_store_card_transaction_paging";
    public static String USER_LOGIN = URL_HEADER + "payhubj.payhub.example/payhub.web/transaction_store/store_login";
    public static String SELECT_STORE_INFO = URL_HEADER + "payhubj.payhub.example/payhub.web/transaction_trade/select_store_info";

    /**
     * Must stay above its users: the initializers below refer to it by simple name, and moving it
     * beneath them is an illegal forward reference that will not compile. Because it ends in app.,
     * the debug host begins with dev.app.
     */
    private static String appBaseUrl = URL_HEADER + "app.";

    public static String USER_REGISTER = appBaseUrl + "payhub.example/v1/user/register";
    /**
     * Holds the same address as USER_USER_INFO. Editing one string does not update the other.
     */
    public static String USER_GET_USERINFO = appBaseUrl + "payhub.example/v1/user/get_user_info";
    public static String USER_GET_CODE = appBaseUrl + "payhub.example/v1/user/send_code";
    public static String USER_VERIFY_CODE = appBaseUrl + "payhub.example/v1/user/verify_code";
    public static String USER_RESET_PWD = appBaseUrl + "payhub.example/v1/user/reset_pwd";
    /**
     * Holds the same address as URL_UPDATE_PWD below, and the two must be edited separately.
     */
    public static String USER_UPDATA_PWD = appBaseUrl + "payhub.example/v1/user/update_pwd";
    public static String USER_USER_INFO = appBaseUrl + "payhub.example/v1/user/get_user_info";
    public static String USER_CHECK_MOBILE = appBaseUrl + "payhub.example/v1/user/check_mobile";


    /**
     * These three use the appnew host label directly after URL_HEADER, not appBaseUrl, while
     * USER_RECHARGE goes to the web-path host.
     */
    public static String GET_STORE_CARD_RANGE = URL_HEADER + "appnew.payhub.example/v1/card/get_store_card_range";
    public static String USER_RECHARGE_MONEY = URL_HEADER + "appnew.payhub.example/v1/card/re_activity";
    public static String USER_RECHARGE = URL_HEADER + "payhubj.payhub.example/payhub.web/transaction_record/user_card_recharge";

    public static String USER_STORE_COUPON = URL_HEADER + "payhubj.payhub.example/payhub.web/payhub/Coupon/store_coupon_list";
    public static String USER_STORE_GIVE_COUPON = URL_HEADER + "payhubj.payhub.example/payhub.web/payhub/Coupon/store_give_coupon";
    public static String URL_SEARCH_USER_CARD_LIST = appBaseUrl + "payhub.example/v1/card/search_user_card_list";
    public static String URL_USER_COUPON_LIST = appBaseUrl + "payhub.example/v1/coupon/user_coupon_detail_services";
    public static String URL_ADD_VIPCARD_SEARCH_STORE = appBaseUrl + "payhub.example/v1/store/search_store"; //添加vip卡搜索门店
    public static String URL_ADD_VIPCARD_SEARCH_STORE_SERVICE = appBaseUrl + "payhub.example/v1/store/search_store_service";
    public static String URL_SEARCH_CARD_USER_INFO = appBaseUrl + "payhub.example/v1/card/search_user_card_info_service";
    public static String URL_GET_RANDOM_COUPON = appBaseUrl + "payhub.example/v1/coupon/get_random_coupon"; //领取随机红包
    public static String USER_COUPON_RECEIVE = appBaseUrl + "payhub.example/v1/coupon/user_coupon_receive_service";
    public static String USER_COUPON_DETAIL = appBaseUrl + "payhub.example/v1/coupon/user_coupon_detail_service";
    public static String URL_REGISTER_USER_CARD = appBaseUrl + "payhub.example/v1/card/register_user_card_service"; //注册会员卡
    public static String URL_GET_TRANSACTION_LIST = appBaseUrl + "payhub.example/v1/transaction/orders_list";


    /**
     * The overview comes from the app host, while the two charts and time-slot reports below come
     * from the web-path host under URL_HEADER.
     */
    public static String URL_REPORT_OVERVIEW = appBaseUrl + "payhub.example/v1/transaction/report_overview";
    public static String URL_REPORT_MAIN = URL_HEADER + "payhubj.payhub.example/payhub.web/payhub/store/myChart";
    public static String URL_SELECT_STORE_CARD_TIME_SLOT_TRANSACTION = URL_HEADER + "payhubj.payhub.example/payhub.web/transaction_store/select_store_card_time_slot_transaction";

    public static String URL_UPDATA_IMAGE = appBaseUrl + "payhub.example/v1/file/upload";
    public static String URL_SET_PAY_PWD = appBaseUrl + "payhub.example/v1/user/set_pay_pwd";
    public static String URL_UPDATE_PAY_PWD = appBaseUrl + "payhub.example/v1/user/update_pay_pwd"; //修改支付密码
    public static String URL_SUPPLY_USER_INFO = appBaseUrl + "payhub.example/v1/user/supply_user_info";
    public static String URL_UPDATE_PWD = appBaseUrl + "payhub.example/v1/user/update_pwd"; //修改登录密码
    public static String URL_UPLOAD_REALNAME = appBaseUrl + "payhub.example/v1/user/uploadrealname"; //上传实名认证信息
    /**
     * Uses the web-path host, while the order and pay entries that follow take their host from
     * appBaseUrl.
     */
    public static String QUERY_WAP_PAY_ORDER = URL_HEADER + "payhubj.payhub.example/payhub.web/payhub/query_wap_pay_order";
    public static String PHP_GET_ORDERINFO = appBaseUrl + "payhub.example/v1/pay/query_prepay_order";
    public static String PHP_COMMITE_PAY = appBaseUrl + "payhub.example/v1/pay/check_pay_pwd";
    public static String PHP_COMMITE_INFO = appBaseUrl + "payhub.example/v1/credit/credit_info";
    public static String PHP_CANCEL_ORDER = appBaseUrl + "payhub.example/v1/pay/cancel_order";
    public static String PHP_GET_TRANSACTION_DETAILS = appBaseUrl + "payhub.example/v1/transaction/get_order_detail";


    /**
     * Unlike the other bases, this one already holds the whole host and a port, so each suffix
     * appended to it must begin with a slash.
     */
    private static String baseURLJava = URL_HEADER + "payhub-java.payhub.example:8099";
    public static String JAVA_GET_ORDERINFO = baseURLJava + "/payhub/queryprerecord";
    public static String JAVA_COMMITE_PAY = baseURLJava + "/payhub/confirmprepayment";

    /**
     * Points to a static help page on the appnew host, not to a data endpoint.
     */
    public static String HELP_CONTENT = URL_HEADER + "appnew.payhub.example/boss/help.html";
    public static String GET_STOREINFO_BY_STORE = URL_HEADER + "payhubj.payhub.example/payhub.web/transaction_store/select_storeinfo_by_store_V2";


    /**
     * These four share the NetBar segment under the web path and differ only in the final action.
     */
    public static String QUERY_TAKE_OUT_ORDER = URL_HEADER + "payhubj.payhub.example/payhub.web/NetBar/Query/take_out_order";//外卖订单列表
    public static String CHANGE_ORDER_TYPE = URL_HEADER + "payhubj.payhub.example/payhub.web/NetBar/update/change_order_type";//修改订单类型
    public static String TAKE_OUT_REFUND_ORDER = URL_HEADER + "payhubj.payhub.example/payhub.web/NetBar/update/store/refund_take_out_order";//外卖订单退款类型
    public static String REPLY_REMINDER_ORDER = URL_HEADER + "payhubj.payhub.example/payhub.web/NetBar/Reply/reply_reminder";//外卖订单催单类型

    public static String PRE_PAYMENT_ORDER_LIST = URL_HEADER + "payhubj.payhub.example/payhub.web/pay/prePayMent/query/recordsList";//预付款---完成的订单列表
    public static String PRE_PAYMENT_ORDER_SINGLE = URL_HEADER + "payhubj.payhub.example/payhub.web/pay/prePayMent/query/singleRecord";//预付款---单个的订单详情
    /**
     * Holds the same address as TRADE_TRANSACTION above. Both are built identically, and changing
     * one leaves the other as it was.
     */
    public static String SELECT_TRADE_TRANSACTION = URL_HEADER + "payhubj.payhub.example/payhub.web/transaction_record/select_trade_transaction";//查看vip卡交易记录

}
