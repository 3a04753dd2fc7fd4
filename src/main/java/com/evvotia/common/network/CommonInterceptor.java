/*
 * Rewrites outgoing POST form requests before they are sent. It copies every original form field,
 * appends common fields and a signature computed over all fields sorted by key, and marks the
 * connection to close. Any other request passes through unchanged. The user code comes from Hawk
 * storage and the token from Utils for each request.
 */
package com.evvotia.common.network;

import com.orhanobut.hawk.Hawk;
import com.evvotia.common.utils.Utils;

import java.io.IOException;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OKHTTP拦截器，为POST表单请求追加公共参数及签名
 */
public class CommonInterceptor implements Interceptor {

    /**
     * Package-private, so only classes in this package can create the interceptor.
     */
    CommonInterceptor() {
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String userCode = Hawk.get("csmCode");
        // A GET, or a POST with a JSON or multipart body, skips all of this and is forwarded as
        // is.
        if (request.method().equals("POST") && request.body() instanceof FormBody) {

            FormBody.Builder bodyBuilder = new FormBody.Builder();
            FormBody formBody = (FormBody) request.body();//将body原来的参数添加到新的builder中


            TreeMap<String, String> sortedMap = new TreeMap<>();

            boolean isOrder = false;
            for (int i = 0; i < formBody.size(); i++) {

                // For example, method=rate.order.list or any method value containing add, such as
                // one with address in it, sets isOrder, and then fields=* is left out. A value
                // like goods.list keeps it.
                if (formBody.encodedName(i).equals("method") && (formBody.encodedValue(i).equals("rate.order.list") || formBody.encodedValue(i).contains("add"))) {

                    isOrder = true;

                }
                bodyBuilder.addEncoded(formBody.encodedName(i), formBody.encodedValue(i));
                // Both copies use the encoded forms, so the signature covers exactly the text
                // sent. If a name repeats, the map keeps the last value while the body keeps every
                // occurrence.
                sortedMap.put(formBody.encodedName(i), formBody.encodedValue(i));


            }

            // Seconds, not milliseconds: 12345678 ms becomes "12345".
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            if (!isOrder) {
                sortedMap.put("fields", "*");
            }
            if (!Utils.token.isEmpty())
                sortedMap.put("token", Utils.token);
            sortedMap.put("timestamp", timestamp);
            sortedMap.put("format", "json");
            sortedMap.put("sign_type", "MD5");
            sortedMap.put("v", "v1");
            sortedMap.put("platform", "app");
            sortedMap.put("login_user_id", userCode == null ? "" : userCode);
            // 签名基于按键排序的全部参数
            String sign = Utils.generateSign(sortedMap);

            // The body gets the same extra fields as the signed map. The sign field is added only
            // to the body, after the signature is computed, so the signature never covers itself.
            if (!isOrder) {
                bodyBuilder.addEncoded("fields", "*");
            }
            if (!Utils.token.isEmpty())
                bodyBuilder.addEncoded("token", Utils.token);
            formBody = bodyBuilder
                    .addEncoded("timestamp", timestamp)
                    .addEncoded("format", "json")
                    .addEncoded("sign_type", "MD5")
                    .addEncoded("v", "v1")
                    .addEncoded("sign", sign)
                    .addEncoded("platform", "app")
                    .addEncoded("login_user_id", userCode == null ? "" : userCode)
                    .build();

            // Replaces the body and adds a Connection: close header, so the underlying connection
            // is not kept for reuse.
            request = request.newBuilder().post(formBody).addHeader("Connection", "close").build();
        }
        return chain.proceed(request);
    }
}
