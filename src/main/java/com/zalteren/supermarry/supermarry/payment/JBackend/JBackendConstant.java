/*
 * Holds the backend endpoints, each built by appending a path to one shared private base address,
 * so changing the base moves every endpoint at once.
 */
package com.zalteren.supermarry.supermarry.payment.JBackend;

public class JBackendConstant {
    private static final String environmentJava = "http://backend.example/";

    /**
     * posLogin posts the device serial here. uploadTransaction uses ADDTRANSACTIONRECORDS.
     */
    public static final String POSLOGINURL = environmentJava + "superpay.web/transaction_store/select_by_device_sn_then_store";

    public static final String ADDTRANSACTIONRECORDS = environmentJava + "superpay.web/transaction_record/add_trade_record";

    public static final String SOFTWARERENEWAL = environmentJava + "superpay.web/transaction_trade/software_renewal";

    public static final String SELECT_SINGLE_USER_INFO = environmentJava + "superpay.web/superwallet/user/select_single_user_info";


}
