package com.zalteren.supermarry.supermarry.home.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseActivity;
import com.zalteren.supermarry.supermarry.base.BaseContans;
import com.zalteren.supermarry.supermarry.contants.HttpURL;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;

import java.net.URISyntaxException;

public class AlipayActivity extends BaseActivity {
    public static final String TAG = "AlipayActivity";
    public static String RECHARGEACCOUMT = "rechargeaccoumt";
    public String rechargeaccoumt;
    WebView webview_alipay;
    private TextView title;

    /**
     * Starts the screen with no extras. initIntent then does nothing, and the base url is loaded
     * without a query string or order id.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, AlipayActivity.class);
        context.startActivity(intent);
    }

    /**
     * The bundle should carry the PAY_JAVA_STORE, PAY_JAVA_MONEY, PAY_JAVA_TYPE and
     * PAY_JAVA_CARD_NO strings that initIntent reads.
     */
    public static void launch(Context context, Bundle bundle) {
        Intent intent = new Intent(context, AlipayActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alipay);
        title = (TextView)findViewById( R.id.tv_new_name );
        initIntent();
        initWebView();

        // The title view also works as the close button: tapping it finishes the screen.
        findViewById( R.id.tv_new_name ).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        } );
    }


    private void initIntent() {
        if(getIntent()!=null&&getIntent().getExtras()!=null){
            Bundle bundle = getIntent().getExtras();
            String store=bundle.getString( BaseContans.PAY_JAVA_STORE );
            String money=bundle.getString( BaseContans.PAY_JAVA_MONEY );
            String type=bundle.getString( BaseContans.PAY_JAVA_TYPE );

            // Pay types other than 1, 2 and 3 leave the title as the layout set it.
            if (type.equals( "1" ))
                title.setText( "支付宝支付" );
            else if (type.equals( "2" ))
                title.setText( "微信支付" );
            else if (type.equals( "3" ))
                title.setText( "QQ钱包支付" );

            String card=bundle.getString( BaseContans.PAY_JAVA_CARD_NO );
            // Order id is "WA", then the stored user id, then TextUtil.getTimeValue(). It is saved
            // under PAY_JAVA_ORDER_ID so it can be read back by that key after this screen.
            String order_id="WA"+TextUtil.getString( this,BaseContans.USER_ID )+ TextUtil.getTimeValue();
            TextUtil.setString( this,BaseContans.PAY_JAVA_ORDER_ID,order_id );
            url+=getParam(store,money,type,card,order_id);
            lg( "url===="+url );
        }
    }

    /**
     * Builds the query string with String.format, inserting the values exactly as given, so a null
     * value becomes the text "null". For example, store A, money 10.00, type 1 and card C1 give
     * ?store=A&total_money=10.00&pay_type=1&cardno=C1&order_id= followed by the order id.
     */
    private String getParam(String store,String money,String payType,String cardNo,String order_id){
        String param = String.format("?store=%1$s&total_money=%2$s&pay_type=%3$s&cardno=%4$s&order_id=%5$s",store,money,payType,cardNo,order_id);

        return param;
    }

    /**
     * Base payment address. initIntent appends the query string once per onCreate, before
     * initWebView loads it.
     */
    String url=HttpURL.JAVA_PAY;
    private void initWebView() {
        // Shown here and closed in onPageFinished, which runs for each page the WebView finishes
        // loading.
        showProgressDialog( getString( R.string.base_loading ) );
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        webview_alipay = (WebView) findViewById( R.id.webview_alipay );
        WebSettings webSettings = webview_alipay.getSettings();
        webSettings.setJavaScriptEnabled( true );
        webSettings.setAllowFileAccess( true );
        webSettings.setBuiltInZoomControls( true );
        webSettings.setCacheMode( WebSettings.LOAD_NO_CACHE );
        webSettings.setDomStorageEnabled( true );
        webSettings.setGeolocationEnabled( true );
        webview_alipay.getSettings().setJavaScriptCanOpenWindowsAutomatically( true );
        webview_alipay.getSettings().setJavaScriptEnabled( true );
        webview_alipay.getSettings().setLoadWithOverviewMode( true );
        if (Build.VERSION.SDK_INT >= 19) {
            webview_alipay.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            //For below Android4.4 use
            webview_alipay.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        webview_alipay.loadUrl( url );
        webview_alipay.setWebViewClient( new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished( view, url );

                runOnUiThread( new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                    }
                } );
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith( "intent://" )) {
                    try {
                        Intent oIntent = Intent.parseUri( url, Intent.URI_INTENT_SCHEME );
                        oIntent.addCategory( "android.intent.category.BROWSABLE" );
                        oIntent.setComponent( null );
                        oIntent.setSelector( null );
                        startActivityIfNeeded( oIntent, -1 );
                        finish();
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }

                } else {
                    view.loadUrl( url );
                }

                // Returning true for every link stops the WebView from loading links on its own;
                // ordinary links are loaded explicitly with loadUrl above.
                return true;
            }
        } );
        // Replaces the LOAD_NO_CACHE mode set above, based on whether a network is available.
        if (TextUtil.isNetworkConnected( this )) {
            webview_alipay.getSettings().setCacheMode( -1 );//正常加载
        } else {
            webview_alipay.getSettings().setCacheMode( 1 );//从缓存加载
        }
        webview_alipay.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean returnCode;
        // Back goes to the previous page in the WebView while it has history; otherwise the
        // default handling applies.
        if ( (keyCode == KeyEvent.KEYCODE_BACK) && webview_alipay.canGoBack() ) {
            webview_alipay.goBack();
            returnCode = true;
        } else {
            returnCode=super.onKeyDown( keyCode, event );
        }
        return returnCode;
    }
}
