/*
 * Resolves data-binding objects for six layouts of this module. getDataBinder turns an Android
 * layout resource id into a small local constant through INTERNAL_LAYOUT_ID_LOOKUP. It then checks
 * that the root view's tag is the expected "layout/<name>_0" string and constructs the matching
 * generated binding class. getLayoutId runs the other way, from tag string to resource id, through
 * InnerLayoutIdLookup. convertBrIdToString turns BR integers back into property names.
 * collectDependencies adds the base-adapters mapper so its layouts can be resolved as well.
 */
package com.example.heijingguxun;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.example.heijingguxun.databinding.GxtCommitBindingImpl;
import com.example.heijingguxun.databinding.GxtDiscussBindingImpl;
import com.example.heijingguxun.databinding.GxtFeedbackImageBindingImpl;
import com.example.heijingguxun.databinding.GxtMyStockBindingImpl;
import com.example.heijingguxun.databinding.GxtPostBindingImpl;
import com.example.heijingguxun.databinding.HxOptionalBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
     * only mean "not one of these layouts".
     */
    private static final int LAYOUT_GXTCOMMIT = 1;

    private static final int LAYOUT_GXTDISCUSS = 2;

    private static final int LAYOUT_GXTFEEDBACKIMAGE = 3;

    private static final int LAYOUT_GXTMYSTOCK = 4;

    private static final int LAYOUT_GXTPOST = 5;

    private static final int LAYOUT_HXOPTIONAL = 6;

    /**
     * Capacity 6 matches the six entries put in the static block below.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.heijingguxun.R.layout.gxt_commit, LAYOUT_GXTCOMMIT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.heijingguxun.R.layout.gxt_discuss, LAYOUT_GXTDISCUSS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.heijingguxun.R.layout.gxt_feedback_image, LAYOUT_GXTFEEDBACKIMAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.heijingguxun.R.layout.gxt_my_stock, LAYOUT_GXTMYSTOCK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.heijingguxun.R.layout.gxt_post, LAYOUT_GXTPOST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.heijingguxun.R.layout.hx_optional, LAYOUT_HXOPTIONAL);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A layout id not in the table yields 0, which skips the switch and returns null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // The generated layout stores its tag on the root view; a null tag throws instead of
            // quietly returning null.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_GXTCOMMIT: {
                    // The tag must name this exact layout variant; a gxt_commit layout whose root
                    // carries any other tag throws IllegalArgumentException with the received
                    // value.
                    if ("layout/gxt_commit_0".equals(tag)) {
                        return new GxtCommitBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for gxt_commit is invalid. Received: " + tag);
                }
                case  LAYOUT_GXTDISCUSS: {
                    if ("layout/gxt_discuss_0".equals(tag)) {
                        return new GxtDiscussBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for gxt_discuss is invalid. Received: " + tag);
                }
                case  LAYOUT_GXTFEEDBACKIMAGE: {
                    if ("layout/gxt_feedback_image_0".equals(tag)) {
                        return new GxtFeedbackImageBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for gxt_feedback_image is invalid. Received: " + tag);
                }
                case  LAYOUT_GXTMYSTOCK: {
                    if ("layout/gxt_my_stock_0".equals(tag)) {
                        return new GxtMyStockBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for gxt_my_stock is invalid. Received: " + tag);
                }
                case  LAYOUT_GXTPOST: {
                    if ("layout/gxt_post_0".equals(tag)) {
                        return new GxtPostBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for gxt_post is invalid. Received: " + tag);
                }
                case  LAYOUT_HXOPTIONAL: {
                    if ("layout/hx_optional_0".equals(tag)) {
                        return new HxOptionalBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for hx_optional is invalid. Received: " + tag);
                }
            }
        }
        // Null means the layout id is none of the six known here.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Multi-root variant: a null or empty array returns null before any lookup.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first root's tag is checked.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // The switch has no cases, so a known layout with a tag still falls through to null
            // here.
            switch(localizedLayoutId) {
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag maps to 0, the same value as an unknown tag.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // A missing key gives null, which is returned as 0 rather than unboxed.
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Ids outside 0–3, for example 4, are absent from the array and yield null.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // Lets the framework also resolve bindings from the base-adapters library.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Holds names under the same numbers as BR; being a nested class, its table is built only when
     * this class is first accessed.
     */
    private static class InnerBrLookup {
        /**
         * 4 is the initial capacity; four entries are stored.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(4);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "data");
            sKeys.put(2, "viewModel");
            sKeys.put(3, "model");
        }
    }

    private static class InnerLayoutIdLookup {
        /**
         * Keys are the same tag strings that getDataBinder accepts, so the two lookups stay
         * consistent.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

        static {
            sKeys.put("layout/gxt_commit_0", com.example.heijingguxun.R.layout.gxt_commit);
            sKeys.put("layout/gxt_discuss_0", com.example.heijingguxun.R.layout.gxt_discuss);
            sKeys.put("layout/gxt_feedback_image_0", com.example.heijingguxun.R.layout.gxt_feedback_image);
            sKeys.put("layout/gxt_my_stock_0", com.example.heijingguxun.R.layout.gxt_my_stock);
            sKeys.put("layout/gxt_post_0", com.example.heijingguxun.R.layout.gxt_post);
            sKeys.put("layout/hx_optional_0", com.example.heijingguxun.R.layout.hx_optional);
        }
    }
}
