/*
 * Gives typed access to the name, code, price and quoteChange texts of the hx_optional layout and
 * to the OptionalData they show. inflate creates the tree and its binding together, and bind wraps
 * a tree already inflated from hx_optional. setData, implemented by the concrete binding, swaps
 * the item and queues a redraw.
 */
package com.example.heijingguxun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.example.heijingguxun.R;
import com.example.heijingguxun.model.OptionalData;

public abstract class HxOptionalBinding extends ViewDataBinding {
  public final TextView name;
  public final TextView code;
  public final TextView price;
  public final TextView quoteChange;

  @Bindable
  protected OptionalData mData;

  protected HxOptionalBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView name, TextView code, TextView price, TextView quoteChange) {
    super(_bindingComponent, _root, _localFieldCount);
    this.name = name;
    this.code = code;
    this.price = price;
    this.quoteChange = quoteChange;
  }

  public abstract void setData(OptionalData data);

  public OptionalData getData() {
    return mData;
  }

  public static HxOptionalBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<HxOptionalBinding>inflateInternal(inflater, R.layout.hx_optional, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The result is cast to this type, so view should be an hx_optional root.
   */
  public static HxOptionalBinding bind(View view) {
    return (HxOptionalBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.hx_optional);
  }
}
