/*
 * Interface for handing a store, an amount and a pay type to a payment handler.
 */
package com.zalteren.supermarry.supermarry.home.callback;

public interface IPassPay {
    void pay(String store, String money, String payType);
}
