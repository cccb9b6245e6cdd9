// Stand-in for the maker's apparms library (not served by any registry): holds the application context.
package com.songbai.apparms.utils;

import android.content.Context;

public class Utils {
    private static Context context;

    public static void init(Context c) {
        Context app = c.getApplicationContext();
        context = app != null ? app : c;
    }

    public static Context getContext() {
        return context;
    }
}
