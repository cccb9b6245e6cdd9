// Stand-in for the persistent cookie jar in the maker's network library (not served by any registry):
// keeps cookies in SharedPreferences as "https://<domain><path>|<name>" -> Cookie.toString().
package com.songbai.network.persistentcookiejar.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class SharedPrefsCookiePersistor implements CookiePersistor {
    private final SharedPreferences mPrefs;

    public SharedPrefsCookiePersistor(Context context) {
        mPrefs = context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE);
    }

    private static String url(Cookie c) {
        return "https://" + c.domain() + c.path();
    }

    @Override
    public List<Cookie> loadAll() {
        List<Cookie> cookies = new ArrayList<>();
        for (Map.Entry<String, ?> e : mPrefs.getAll().entrySet()) {
            int bar = e.getKey().lastIndexOf('|');
            HttpUrl url = bar < 0 ? null : HttpUrl.parse(e.getKey().substring(0, bar));
            Cookie c = url == null ? null : Cookie.parse(url, String.valueOf(e.getValue()));
            if (c != null) cookies.add(c);
        }
        return cookies;
    }

    @Override
    public void saveAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = mPrefs.edit();
        for (Cookie c : cookies) editor.putString(url(c) + "|" + c.name(), c.toString());
        editor.apply();
    }

    @Override
    public void removeAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = mPrefs.edit();
        for (Cookie c : cookies) editor.remove(url(c) + "|" + c.name());
        editor.apply();
    }
}
