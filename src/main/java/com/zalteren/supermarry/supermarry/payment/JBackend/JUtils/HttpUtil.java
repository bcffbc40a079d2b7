/*
 * Sends form-style POST requests over HttpURLConnection with 8-second connect and read timeouts.
 * The map overload joins its entries into "key=value&..." and passes that to the string overload.
 * The string overload writes the body and, on HTTP 200 only, reads the reply as UTF-8. Any other
 * status or any exception gives "", which is the failure signal callers check.
 */
package com.zalteren.supermarry.supermarry.payment.JBackend.JUtils;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpUtil {

    /**
     * @param url 完整的URL
     */

    public static String post( String url,final String requestParms) {
        Log.v("Java", "上传完整链接:"+url+"?"+requestParms);
        int resultCode = 0;
        // Stays "" unless a 200 reply is read, so callers can't tell a network error from a
        // non-200 status.
        String result = "";
        HttpURLConnection myHttPUrlConnection = null;
        OutputStream myOutputStream = null;
        BufferedReader responseReader = null;
        try {
            // Trims the URL so stray whitespace around a configured address doesn't break URL
            // parsing.
            URL jdurl = new URL(url.trim());
            myHttPUrlConnection = (HttpURLConnection) jdurl.openConnection();
            //设置请求的GET或POST提交方式，两者选其中一个
            myHttPUrlConnection.setRequestMethod("POST");
            //设置是否向HttpURLConnection输出，post请求时设为true，默认是false
            myHttPUrlConnection.setDoOutput(true);
            //设置是否从HttpURLConnection读入,默认为true
            myHttPUrlConnection.setDoInput(true);
            //设置连接超时
            myHttPUrlConnection.setConnectTimeout(8000);
            //设置读数据超时
            myHttPUrlConnection.setReadTimeout(8000);

            myOutputStream = myHttPUrlConnection.getOutputStream();
            // getBytes() uses the platform default charset, which is UTF-8 on Android. The
            // parameters are written as they are, with no URL encoding.
            myOutputStream.write(requestParms.getBytes());
            //获取响应码
            resultCode = myHttPUrlConnection.getResponseCode();
            // Only 200 counts as success. Other 2xx codes, such as 201, still return "".
            if (HttpURLConnection.HTTP_OK == resultCode) {
                StringBuffer sb = new StringBuffer();
                String readLine = new String();
                responseReader= new BufferedReader(new InputStreamReader(myHttPUrlConnection.getInputStream(),"UTF-8"));
                while ((readLine = responseReader.readLine()) != null) {
                    // Adds "\n" after every line, so a non-empty result always ends with a
                    // newline. JSONObject and Gson both ignore that trailing whitespace.
                    sb.append(readLine).append("\n");
                }
                // The reader is closed again in finally. Closing a BufferedReader a second time
                // has no effect.
                responseReader.close();
                result = sb.toString();
                Log.v("java", "java后端返回数据"+result);
            }else {
                Log.v("java", " post result code " + resultCode);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.v("java", "@@" + e.toString());
        } finally {
            if (responseReader != null) {
                try { responseReader.close(); } catch (Exception ignored) { }
            }
            if (myOutputStream != null) {
                try { myOutputStream.close(); } catch (Exception ignored) { }
            }
            if (myHttPUrlConnection != null) {
                myHttPUrlConnection.disconnect();
            }
        }
        return result;
    }

    /**
     * @param valueMap 键值对
     */

    public static String post( String url,Map<String,String> valueMap) {
        Log.v("java后端网络请求完整连接","上传交易记录参数"+valueMap);
        String requestParms = "";
        try {
            // Builds the body with a trailing '&'. For example, {json={...}} becomes
            // "json={...}&". Entry order follows the map's iteration order.
            for (Map.Entry<String,String> node : valueMap.entrySet()){
                requestParms += node.getKey() + "=" + node.getValue() + "&";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        //去掉最后的 &
        requestParms = requestParms.substring(0,requestParms.length() - 1 ).trim();
        return post(url,requestParms);

    }
}
