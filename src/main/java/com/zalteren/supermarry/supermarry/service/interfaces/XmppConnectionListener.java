/*
 * Single-method callback that reports a connection state change as a success flag.
 */
package com.zalteren.supermarry.supermarry.service.interfaces;

public interface XmppConnectionListener {
    void XmppStateChanged(boolean success);
}
