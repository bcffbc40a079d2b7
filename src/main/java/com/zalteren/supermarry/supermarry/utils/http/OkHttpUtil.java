/*
 * Builds GET, form POST and multipart requests from lists of OkHttpParam and runs them on one
 * shared OkHttpClient. Every path ends in enqueue, which reads the whole body, closes the response
 * and reports through OkHttpRequestCall on an OkHttp worker thread. A URL that cannot be parsed is
 * reported through onRequestFail at once, on the caller's thread instead.
 */
package com.zalteren.supermarry.supermarry.utils.http;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求：GET 参数拼到地址上，POST 为表单，postFile 为 multipart；
 * 回调在 OkHttp 的工作线程上执行
 */
public class OkHttpUtil {

    /**
     * One client serves all requests, so connections and threads are pooled; connect, read and
     * write each give up after 30 seconds.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * GET 请求
     */
    public static void okHttpGet(String url, String tag, List<OkHttpParam> params, OkHttpRequestCall call) {
        // parse returns null rather than throwing for a malformed URL, hence the check.
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            call.onRequestFail("invalid url: " + url);
            return;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        if (params != null) {
            for (OkHttpParam param : params) {
                // addQueryParameter encodes key and value and keeps any query already in url.
                builder.addQueryParameter(param.key, param.value == null ? "" : param.value);
            }
        }
        Request request = new Request.Builder().url(builder.build()).tag(tag).get().build();
        enqueue(request, call);
    }

    /**
     * POST 表单请求
     */
    public static void okHttpPost(String url, String tag, List<OkHttpParam> params, OkHttpRequestCall call) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (OkHttpParam param : params) {
                // Fields are form-encoded in list order; repeated keys are all sent.
                body.add(param.key, param.value == null ? "" : param.value);
            }
        }
        post(url, tag, body.build(), call);
    }

    /**
     * 上传文件：参数和文件(字段名 file)一起以 multipart 提交
     */
    public static void postFile(String url, String tag, List<OkHttpParam> params, File file, OkHttpRequestCall call) {
        // The FORM type makes the body multipart/form-data.
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (OkHttpParam param : params) {
                body.addFormDataPart(param.key, param.value == null ? "" : param.value);
            }
        }
        if (file != null) {
            // The file is read from disk when the body is written, under field name "file" with
            // its own name; a null file sends only the parameters.
            body.addFormDataPart("file", file.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        post(url, tag, body.build(), call);
    }

    private static void post(String url, String tag, RequestBody body, OkHttpRequestCall call) {
        Request request;
        try {
            // url(String) throws IllegalArgumentException for a malformed URL, which becomes an
            // immediate failure on the caller's thread.
            request = new Request.Builder().url(url).tag(tag).post(body).build();
        } catch (IllegalArgumentException e) {
            call.onRequestFail(e.getMessage());
            return;
        }
        enqueue(request, call);
    }

    private static void enqueue(Request request, final OkHttpRequestCall call) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                // e.getMessage() can be null, as the callback interface allows.
                call.onRequestFail(e.getMessage());
            }

            @Override
            public void onResponse(Call c, Response response) {
                String body;
                try {
                    // The body must be read before the response is closed; a read error reports
                    // failure, and finally still closes the response.
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    call.onRequestFail(e.getMessage());
                    return;
                } finally {
                    response.close();
                }
                // isSuccessful means a code from 200 to 299; any other code drops the body and
                // reports the status line, e.g. "HTTP 404 Not Found".
                if (response.isSuccessful()) {
                    call.onRequestSuccess(body);
                } else {
                    call.onRequestFail("HTTP " + response.code() + " " + response.message());
                }
            }
        });
    }
}
