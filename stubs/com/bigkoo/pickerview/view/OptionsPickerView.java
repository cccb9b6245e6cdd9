// Stand-in for Android-PickerView (not served by any registry): shows the first column's options as an
// AlertDialog list in the centre text colour; choosing option i reports (i, 0, 0).
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {
    private final OptionsPickerBuilder mBuilder;
    private List<T> mOptions = new ArrayList<>();

    public OptionsPickerView(OptionsPickerBuilder builder) {
        mBuilder = builder;
    }

    /**
     * Only the first column is kept; options2 and options3 are ignored, whereas the library links
     * them as dependent second and third wheels.
     */
    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        mOptions = options1 != null ? options1 : new ArrayList<>();
    }

    public void show() {
        ArrayAdapter<T> adapter = new ArrayAdapter<T>(mBuilder.context, android.R.layout.simple_list_item_1, mOptions) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView v = (TextView) super.getView(position, convertView, parent);
                if (mBuilder.textColorCenter != 0) v.setTextColor(mBuilder.textColorCenter);
                return v;
            }
        };
        new AlertDialog.Builder(mBuilder.context)
                .setAdapter(adapter, (d, which) -> {
                    if (mBuilder.listener != null) mBuilder.listener.onOptionsSelect(which, 0, 0, null);
                })
                .show();
    }
}
