// Stand-in for the maker's network library (not served by any registry): one shared OkHttp client with a
// cookie jar, a 10 MB response cache and fixed request headers.
package com.songbai.network;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Cache;
import okhttp3.CookieJar;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class HttpHelper {
    private static HttpHelper sHelper;
    private final OkHttpClient mClient;

    private HttpHelper(OkHttpClient client) {
        mClient = client;
    }

    public static void init(HttpHelper helper) {
        sHelper = helper;
    }

    /** The helper given to init, or null. */
    public static HttpHelper get() {
        return sHelper;
    }

    public OkHttpClient getClient() {
        return mClient;
    }

    public static class Builder {
        private CookieJar mCookieJar;
        private File mCacheDir;
        private final Map<String, String> mHeads = new LinkedHashMap<>();

        public Builder cookieJar(CookieJar cookieJar) {
            mCookieJar = cookieJar;
            return this;
        }

        public Builder cacheDir(File cacheDir) {
            mCacheDir = cacheDir;
            return this;
        }

        public Builder addHead(String name, String value) {
            mHeads.put(name, value);
            return this;
        }

        public HttpHelper build() {
            OkHttpClient.Builder b = new OkHttpClient.Builder();
            if (mCookieJar != null) b.cookieJar(mCookieJar);
            if (mCacheDir != null) b.cache(new Cache(new File(mCacheDir, "http"), 10L * 1024 * 1024));
            Map<String, String> heads = new LinkedHashMap<>(mHeads);
            b.addInterceptor(chain -> {
                Request.Builder r = chain.request().newBuilder();
                for (Map.Entry<String, String> e : heads.entrySet()) r.header(e.getKey(), e.getValue());
                return chain.proceed(r.build());
            });
            return new HttpHelper(b.build());
        }
    }
}
