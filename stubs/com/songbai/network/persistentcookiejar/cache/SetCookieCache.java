// Stand-in for the persistent cookie jar in the maker's network library (not served by any registry):
// an in-memory set of cookies keyed by name, domain and path.
package com.songbai.network.persistentcookiejar.cache;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Cookie;

public class SetCookieCache implements CookieCache {
    private final Map<String, Cookie> mCookies = new LinkedHashMap<>();

    @Override
    public void addAll(Collection<Cookie> cookies) {
        for (Cookie c : cookies) mCookies.put(c.name() + "|" + c.domain() + "|" + c.path(), c);
    }

    @Override
    public Iterator<Cookie> iterator() {
        return mCookies.values().iterator();
    }
}
