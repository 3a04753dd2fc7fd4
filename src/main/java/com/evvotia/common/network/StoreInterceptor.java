package com.evvotia.common.network;

import com.evvotia.common.utils.UserInfoHelper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OKHTTP拦截器，为店铺请求加上登录用户的 token 请求头（请求已带 token 的保持不变）
 */
public class StoreInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        if (request.header("token") == null) {
            request = request.newBuilder().header("token", UserInfoHelper.getToken()).build();
        }
        return chain.proceed(request);
    }
}
