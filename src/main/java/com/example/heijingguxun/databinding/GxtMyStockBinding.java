/*
 * Gives typed access to the three texts of the gxt_my_stock layout (name, current and upDown) and
 * to the MyStockData they display. Use inflate for a fresh tree or bind for a tree already
 * inflated from that layout. setData then swaps the item.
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
import com.example.heijingguxun.model.MyStockData;

public abstract class GxtMyStockBinding extends ViewDataBinding {
  public final TextView name;
  public final TextView current;
  public final TextView upDown;

  @Bindable
  protected MyStockData mData;

  protected GxtMyStockBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView name, TextView current, TextView upDown) {
    super(_bindingComponent, _root, _localFieldCount);
    this.name = name;
    this.current = current;
    this.upDown = upDown;
  }

  /**
   * Writing the item does not redraw at once; the concrete binding queues a rebind.
   */
  public abstract void setData(MyStockData data);

  public MyStockData getData() {
    return mData;
  }

  public static GxtMyStockBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<GxtMyStockBinding>inflateInternal(inflater, R.layout.gxt_my_stock, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static GxtMyStockBinding bind(View view) {
    return (GxtMyStockBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.gxt_my_stock);
  }
}
