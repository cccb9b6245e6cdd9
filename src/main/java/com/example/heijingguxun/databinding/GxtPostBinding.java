/*
 * Holds the nick, time and content texts of the gxt_post layout and the DiscussData they show;
 * unlike the discussion row it has no image. inflate builds a tree and its binding together, bind
 * wraps an existing gxt_post tree, and setData is how callers change the shown item.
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
import com.example.heijingguxun.model.DiscussData;

public abstract class GxtPostBinding extends ViewDataBinding {
  public final TextView nick;
  public final TextView time;
  public final TextView content;

  @Bindable
  protected DiscussData mData;

  protected GxtPostBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView nick, TextView time, TextView content) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nick = nick;
    this.time = time;
    this.content = content;
  }

  /**
   * The concrete binding keeps the value and defers the text update to its next bind.
   */
  public abstract void setData(DiscussData data);

  public DiscussData getData() {
    return mData;
  }

  public static GxtPostBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<GxtPostBinding>inflateInternal(inflater, R.layout.gxt_post, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static GxtPostBinding bind(View view) {
    return (GxtPostBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.gxt_post);
  }
}
