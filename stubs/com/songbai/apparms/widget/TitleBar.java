// Stand-in for the maker's apparms library (not served by any registry): a title bar with a back arrow that
// finishes the activity, a centred title and an optional right text view. XML may give android:title (title)
// and android:text (right text, which makes the right view visible).
package com.songbai.apparms.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

public class TitleBar extends FrameLayout {
    private final TextView mTitle;
    private final TextView mRight;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        int pad = (int) (12 * d);
        setMinimumHeight((int) (48 * d));

        ImageView back = new ImageView(context);
        back.setImageDrawable(AppCompatResources.getDrawable(context, androidx.appcompat.R.drawable.abc_ic_ab_back_material));
        back.setPadding(pad, pad, pad, pad);
        back.setOnClickListener(v -> {
            Context c = getContext();
            while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
            if (c instanceof Activity) ((Activity) c).finish();
        });
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));

        mTitle = new TextView(context);
        mTitle.setTextSize(18);
        mTitle.setSingleLine();
        mTitle.setEllipsize(TextUtils.TruncateAt.END);
        mTitle.setPadding((int) (56 * d), 0, (int) (56 * d), 0);
        addView(mTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mRight = new TextView(context);
        mRight.setTextSize(15);
        mRight.setGravity(Gravity.CENTER);
        mRight.setPadding(pad, 0, pad, 0);
        mRight.setVisibility(GONE);
        addView(mRight, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));

        // android.R.attr.text < android.R.attr.title, as obtainStyledAttributes requires
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text, android.R.attr.title});
        CharSequence right = a.getText(0);
        mTitle.setText(a.getText(1));
        a.recycle();
        if (!TextUtils.isEmpty(right)) setRightText(right);
    }

    public CharSequence getTitle() {
        return mTitle.getText();
    }

    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    /** Sets the right text and shows the right view. */
    public void setRightText(CharSequence text) {
        mRight.setText(text);
        mRight.setVisibility(VISIBLE);
    }

    public void setRightVisible(boolean visible) {
        mRight.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnRightViewClickListener(View.OnClickListener listener) {
        mRight.setOnClickListener(listener);
    }
}
