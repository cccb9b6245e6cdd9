// Stand-in for the maker's apparms library (not served by any registry): a settings row with a label
// (android:text in XML) on the left and a sub-text on the right.
package com.songbai.apparms.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class IconTextRow extends LinearLayout {
    private final TextView mSubText;

    public IconTextRow(Context context) {
        this(context, null);
    }

    public IconTextRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight((int) (48 * d));
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) setPadding((int) (16 * d), 0, (int) (16 * d), 0);

        TextView label = new TextView(context);
        label.setTextSize(15);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        label.setText(a.getText(0));
        a.recycle();
        addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mSubText = new TextView(context);
        mSubText.setTextSize(14);
        mSubText.setTextColor(Color.GRAY);
        addView(mSubText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setSubText(CharSequence text) {
        mSubText.setText(text);
    }
}
