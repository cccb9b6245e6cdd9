// Stand-in for the maker's apparms library (not served by any registry): a TextWatcher needing only afterTextChanged.
package com.songbai.apparms.utils;

import android.text.TextWatcher;

public abstract class ValidationWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
