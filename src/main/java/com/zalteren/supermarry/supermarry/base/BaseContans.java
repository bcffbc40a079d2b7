/*
 * Shared string keys and codes used across the app: keys for stored or passed values about the
 * user, wallet, payments, scanning, store details and payment channels, plus a few pay-type codes.
 * Only the first four are final. The rest are mutable public statics, so any code can reassign
 * them at runtime and every later reader sees the new value.
 */
package com.zalteren.supermarry.supermarry.base;

public class BaseContans {

    /**
     * These four static final literals are compile-time constants, so Java copies their values
     * into the classes that use them, while the non-final fields below are read at runtime.
     */
    public static final String LAST_STORE_ID = "last_store_id";
    public static final String STORE_NAME = "store_name";
    public static final String STORE_ID = "store_id";
    public static final String MEMBER_COUNT = "member_count";

    public static String USER_ID = "bc_user_id";
    public static String USER_PWD = "bc_user_pwd";

    public static String WALLTE_ITEMS = "wallte_items";  // 钱包 常用
    public static String WALLTE_ITEMS_TAG = "wallte_items_tag";

    public static String DISCOUNT_TO_DEAIL = "discount_to_deail";
    public static String VIPCARDINFO = "vipcardinfo_detail";
    public static String USER_HEAD_IMG_URL = "user_head_img_url";
    public static String USER_PHONE_MOBILE = "user_phone_mobile";
    public static String USER_ACCOUNT = "user_account";

    /**
     * 是否显示小红点
     */
    public static String IS_SHOW_RED = "is_show_red";

    /**
     * Unlike the keys around them, these four hold short numeric codes as strings, so comparisons
     * need equals against the same string form.
     */
    public static String PAY_TYPE_CARD_CODE = "14"; //会员卡支付
    public static String PAY_TYPE_CREDIT_CODE = "99";
    public static String PAY_TYPE_WZ_CODE = "97"; //挖矿支付
    public static String PAY_TYPE_SUPER_CODE = "10"; //超级猫乐币支付
    public static String PAY_YEA = "pay_yea"; //余额
    public static String PAY_TRANSACTION_DETAILS = "pay_transaction_details"; //交易记录
    public static String PAY_TOTALASSETS = "pay_totalassets"; //总资产
    public static String PAY_JAVA_STORE = "pay_java_store"; //一城一店
    public static String PAY_JAVA_MONEY = "pay_java_money";//消费金额
    public static String PAY_JAVA_TYPE = "pay_java_type";//消费方式
    public static String PAY_JAVA_CARD_NO = "pay_java_card_no";//卡号
    public static String PAY_JAVA_CARD_INFO = "pay_java_card_info";//卡类型
    public static String PAY_JAVA_ORDER_ID = "pay_java_order_id";//订单id

    // 卡券跳转快捷入口
    public static String LOCAL_BRADCAST_COUPON = "local_bradcast_coupon";
    public static String LOCAL_BRADCAST_COUPON_DATA = "local_bradcast_coupon_data";

    public static String CAPTURE_PAY_TYPE = "capture_pay_type";
    public static String CAPTURE_PAY_DATA = "capture_pay_data"; // 扫描 内容
    public static String CAPTURE_PAY_MONEY = "capture_pay_money";
    public static String CAPTURE_PAY_ZB = "capture_pay_zb";     // 商家编号

    public static String CERTIFICATES_STR = "certificates_str";         //存储证件类型及编码
    /**
     * Both split strings hold the same text, so either one splits data joined with the other.
     */
    public static String CERTIFICATES_SPLIT_STR = "%split%"; //证件类型分割字

    public static String MULTIFUNTION_STR = "Multifuntion_str";         //存储快捷入口信息
    public static String MULTIFUNTION_SPLIT_STR = "%split%"; //快捷入口分割字

    public static String VIP_INFO = "vip_info"; //进入手势绑定密码或登入的判断标识
    public static String GUESTURE_PASS = "guesture_pass"; //手势密码

    /**
     * The INFO_ keys hold short field names such as id, type, code and path. INFO_STORE_NAME has
     * the same value as STORE_NAME, so both address the same entry.
     */
    public static String INFO_STORE_ID = "id";
    public static String INFO_STORE_NAME = "store_name";
    public static String INFO_REG_ADDRESS = "reg_address";
    public static String INFO_SHOP_TYPE = "type";
    public static String INFO_COMPANY_TEL = "company_tel";
    public static String INFO_ACTUAL_ADDRESS = "actual_address";
    public static String INFO_BUSINESS_CONTACTS = "business_contacts";
    public static String INFO_ORGANIZATION_CODE = "code";
    public static String INFO_STORE_HEADIMAGE = "path";
    public static String INFO_COMPANY_PROFILE = "company_profile";
    public static String IS_OPEN_SALES_ORDER = "isopensalesorder";

    //支付通道相关
    public static String AliPay_PARTNER = "alipay_partner";
    public static String AliPay_AUTHTOKEN = "alipay_authtoken";
    private final String aliPay_otherparams = "AliPay_OTHERPARAMS";

    public static String AliPay_OTHERPARAMS = "aliPay_otherparams";
    /**
     * The two PASSAGEWAY constants have upper-case names while their values keep mixed case, so
     * look them up through the constant rather than retyping the text.
     */
    public static String ALIPAY_PASSAGEWAY = "aliPay_passageway";
    public static String WeixinPay_SUBMCHID = "weixinpay_subMchid";
    public static String WeixinPay_OTHERPARAMS = "weixinpay_otherparams";
    public static String WEIXINPAY_PASSAGEWAY = "weixinpay_passageway";
    /**
     * 手续费相关
     */
    public static String TOTAL_POUNDAGE = "total_poundage";
    /**
     *是否有没有读取的消息
     */
    public static String IS_HAVE_NEW_MESSAGE = "is_have_new_message";
}
