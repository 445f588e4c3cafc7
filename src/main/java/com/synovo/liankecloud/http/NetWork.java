/*
 * Builds and caches the Retrofit UrlPath client for the base URL currently set in Config. Every
 * request gets a token header through an OkHttp interceptor, and Retrofit callbacks are delivered
 * on the main thread. create is also used by NetWork2 with a longer timeout. getAbkApi builds a
 * new client whenever the base URL in Config no longer matches the one it cached.
 */
package com.synovo.liankecloud.http;

import android.os.Handler;
import android.os.Looper;

import com.synovo.liankecloud.config.Config;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 接口请求: Config 当前地址上的 UrlPath, 请求头带令牌, 回调在主线程
 */
public class NetWork {
    /**
     * The cached client, paired with the URL it was built for in sApiUrl.
     */
    private static UrlPath sAbkApi;
    private static String sApiUrl;

    /**
     * Used as Retrofit's callbackExecutor, so async callbacks run on the main looper and can
     * update views.
     */
    static final Executor MAIN_THREAD = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    /**
     * Reads Config's token for each request, so a token set after login applies without rebuilding
     * the client.
     */
    static final Interceptor TOKEN = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // header() replaces any token header already on the request, and a null token is sent
            // as an empty value.
            Request request = chain.request().newBuilder()
                    .header("token", Config.getsToken() == null ? "" : Config.getsToken())
                    .build();
            return chain.proceed(request);
        }
    };

    /**
     * Synchronized so two threads cannot build two clients for the same address at the same
     * moment.
     */
    public static synchronized UrlPath getAbkApi() {
        // 切换环境后按新地址重建
        if (sAbkApi == null || !Config.getsBaseUrl().equals(sApiUrl)) {
            // For example, after setsBaseUrl changes the address, the stored URL no longer
            // matches, so the next call builds a new client and caches the new URL.
            sApiUrl = Config.getsBaseUrl();
            sAbkApi = create(sApiUrl, 30);
        }
        return sAbkApi;
    }

    /**
     * Builds a new OkHttpClient each time, using one value for the connect, read and write
     * timeouts.
     */
    static UrlPath create(String baseUrl, int timeoutSeconds) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .addInterceptor(TOKEN)
                .build();
        // Retrofit rejects a base URL that does not end in "/", so the URL in Config must end that
        // way.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .callbackExecutor(MAIN_THREAD)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(UrlPath.class);
    }
}
