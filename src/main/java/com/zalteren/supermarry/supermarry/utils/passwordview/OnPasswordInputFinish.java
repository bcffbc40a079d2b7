/*
 * Single callback PasswordPopWin hands to PasswordView for finished password entry.
 */
package com.zalteren.supermarry.supermarry.utils.passwordview;

public interface OnPasswordInputFinish {
    void inputFinish();
}
