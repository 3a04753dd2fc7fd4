/*
 * Builds the shared OkHttp clients and the Retrofit instances for each back end, then creates each
 * service interface from its Retrofit on first request. init must run first; until it does, the
 * Retrofit fields are null and every getter fails. The retail and supplier bases share one
 * 25-second client, the store base adds StoreInterceptor and progress tracking, and the e-commerce
 * base adds CommonInterceptor, progress tracking and a 55-second connect timeout. All logging goes
 * through log, which masks credentials first, and every base URL passes through baseUrl so that
 * one system property can point every instance at another server.
 */
package com.evvotia.common.network;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.evvotia.common.network.progressmanager.ProgressManager;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitFactory {
    /**
     * Set by init; the static getters read these fields to create their service proxies.
     */
    public static Retrofit mRetrofit;
    public static Retrofit mStoreRetrofit;
    public static Retrofit mECommerceRetrofit; // 电商
    public static Retrofit mSupplierRetrofit;
    public static Retrofit mSFTRetrofit;
    /**
     * Lazily created proxies; once one is set, it stays bound to the Retrofit that existed when it
     * was created, even if init runs again.
     */
    public static RequestApi sRequestApi;
    public static StoreRequestApi sStoreRequestApi;
    public static SupplierRequestApi sSupplierRequestApi;
    public static SFTRequestApi sSFTRequestApi;
    public static ECommerceRequestApi sECommerceRequestApi;

    public static void init(Context context) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // This cache goes only into builder, and that builder is never built into a client.
        File httpCacheDirectory = new File(context.getCacheDir(), "httpcache");
        int cacheSize = 200 * 1024 * 1024; // 200 MiB
        Cache cache = new Cache(httpCacheDirectory, cacheSize);
        builder.cache(cache);
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(s -> log(s));
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

        OkHttpClient.Builder builder1 = new OkHttpClient.Builder();
        OkHttpClient client = builder1
                .addInterceptor(logging)
                .retryOnConnectionFailure(true)
                .connectTimeout(25, TimeUnit.SECONDS)
                .readTimeout(25, TimeUnit.SECONDS)
                .writeTimeout(25, TimeUnit.SECONDS)
                .build();

        // 电商 55秒超时
        HttpLoggingInterceptor logging1 = new HttpLoggingInterceptor(s -> log(s));
        logging1.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient okHttpClient1 = ProgressManager.getInstance()
                .with(new OkHttpClient.Builder())
                .addInterceptor(new CommonInterceptor())
                .addInterceptor(logging1)
                .retryOnConnectionFailure(true)
                .connectTimeout(55, TimeUnit.SECONDS)
                .build();

        // Uses only a connect timeout, so reads and writes keep OkHttp's default timeouts rather
        // than the 25 seconds set on client.
        OkHttpClient okHttpClient = ProgressManager.getInstance()
                .with(new OkHttpClient.Builder())
                .addInterceptor(new StoreInterceptor())
                .addInterceptor(logging)
                .retryOnConnectionFailure(true)
                .connectTimeout(25, TimeUnit.SECONDS)
                .build();

        mRetrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(baseUrl("https://retail.example"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        mStoreRetrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(baseUrl("https://retail.example"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        mECommerceRetrofit = new Retrofit.Builder()
                .client(okHttpClient1)
                .baseUrl(baseUrl("https://mallfront.example/index.php/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        mSupplierRetrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(baseUrl("https://vendor.example"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        // Builds without a Gson converter or an RxJava2 call adapter, unlike the other four
        // instances.
        mSFTRetrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(baseUrl("https://mall.symetor.com/"))
                .build();
    }


    /**
     * The code's URL, or with the system property app.server.url set (e.g. "http://127.0.0.1:8123"),
     * that server's scheme, host and port with the code's path.
     */
    private static String baseUrl(String url) {
        String server = System.getProperty("app.server.url");
        if (server == null || server.isEmpty()) {
            return url;
        }
        // HttpUrl.get throws IllegalArgumentException on a malformed property value, so a bad
        // override fails init instead of being ignored.
        HttpUrl to = HttpUrl.get(server);
        // port() gives the scheme's default when the override names none (80 for http), and a base
        // path such as "/index.php/" is kept, so only the server part of the URL changes.
        return HttpUrl.get(url).newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build().toString();
    }

    private static void log(String message) {
        // With regexes, for example "...login?username=a&password=x1&loginDevice=b" logs as
        // "...password=***&loginDevice=b", and a separate header message "Token: abc" logs as
        // "Token: ***".
        String masked = message
                .replaceAll("(?i)([?&]password=)[^&\\s]*", "$1***")
                .replaceAll("(?i)^(token:).*", "$1 ***");
        Logger.e(masked);
    }

    public static RequestApi getRequestApi() {
        // Unsynchronized check-then-create: the first call builds the proxy and later calls return
        // the cached one.
        if (sRequestApi == null) {
            sRequestApi = mRetrofit.create(RequestApi.class);
        }
        return sRequestApi;
    }

    public static StoreRequestApi getStoreRequestApi() {
        if (sStoreRequestApi == null) {
            sStoreRequestApi = mStoreRetrofit.create(StoreRequestApi.class);
        }
        return sStoreRequestApi;
    }

    public static SupplierRequestApi getSupplierRequestApi() {
        if (sSupplierRequestApi == null) {
            sSupplierRequestApi = mSupplierRetrofit.create(SupplierRequestApi.class);
        }
        return sSupplierRequestApi;
    }

    public static SFTRequestApi getSFTRequestApi() {
        if (sSFTRequestApi == null) {
            sSFTRequestApi = mSFTRetrofit.create(SFTRequestApi.class);
        }
        return sSFTRequestApi;
    }

    public static ECommerceRequestApi getEcommerceRequestApi() {
        if (sECommerceRequestApi == null) {
            sECommerceRequestApi = mECommerceRetrofit.create(ECommerceRequestApi.class);
        }
        return sECommerceRequestApi;
    }
}
