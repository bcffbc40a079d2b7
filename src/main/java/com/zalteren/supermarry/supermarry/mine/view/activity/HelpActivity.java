/*
 * Shows help content from a fixed web address in a WebView, with a loading dialog that stays up
 * until a page finishes loading. onCreate configures the WebView, picks a cache mode from
 * connectivity, then loads the page; the WebViewClient hands addresses containing alipay to other
 * apps and keeps the rest in the view. Both the title bar back button and the hardware back key
 * step back through web history before closing the screen.
 */
package com.zalteren.supermarry.supermarry.mine.view.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseActivity;
import com.zalteren.supermarry.supermarry.contants.HttpURL;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;

public class HelpActivity extends BaseActivity {
    public static final String TAG = HelpActivity.class.getSimpleName();
    
    String url = HttpURL.HELP_CONTENT;
    private WebView mHelperView;

    public static void launch(Context context) {
        Intent intent = new Intent(context, HelpActivity.class);
        context.startActivity(intent);
        
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_web);
        this.showProgressDialog(getString(R.string.base_loading));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        

        mHelperView = (WebView)findViewById(R.id.web_help);
        WebSettings webSettings = mHelperView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(false);
        // This no-cache setting is replaced before loading by the connectivity check further down.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 关闭webview中缓存
        webSettings.setDomStorageEnabled(true);// 开启DOM storage API 功能  
        webSettings.setGeolocationEnabled(true);
        mHelperView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mHelperView.getSettings().setJavaScriptEnabled(true);
        mHelperView.getSettings().setLoadWithOverviewMode(true);
        // Hardware layers are used from KitKat on, software layers on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mHelperView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            mHelperView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        mHelperView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                HelpActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                    }
                });
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("alipay")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                } else {
                    // Other addresses are loaded in this same WebView.
                    view.loadUrl(url);
                    return false;
                }
            }
        });
        // Online, the page's cache headers decide; offline, any cached copy is used even if stale,
        // and the network is tried only when no copy exists.
        if (TextUtil.isNetworkConnected(this)) {
            /*
            LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据
	        LOAD_DEFAULT: （默认）根据cache-control决定是否从网络上取数据。
	        LOAD_NO_CACHE: 不使用缓存，只从网络获取数据.
	        LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
	        */
            mHelperView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            mHelperView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        mHelperView.loadUrl(url);
        //标题栏的事件
        findViewById(R.id.tv_new_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 判断是web回退还是退出
                if (mHelperView.canGoBack()) {
                    // Steps back one page in web history; finish runs only once no history is
                    // left.
                    mHelperView.goBack();
                } else {
                    finish();
                }
            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key while the WebView has history; otherwise the base class handles
        // it.
        if (keyCode == KeyEvent.KEYCODE_BACK && mHelperView.canGoBack()) {
            mHelperView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
