package com.zalteren.supermarry.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

/**
 * 微信登陆跳转界面 继承这个 就行了
 */

public class WXEntryActivity extends WXCallbackActivity {

}
