/*
 * Exposes the image and the nick, time and content texts of the gxt_discuss layout, plus the
 * DiscussData shown in them. A caller either inflates a new tree with inflate, which also builds
 * the concrete binding, or wraps an existing tree with bind. After that, setData is the one way to
 * change what the row displays.
 */
package com.example.heijingguxun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.example.heijingguxun.R;
import com.example.heijingguxun.model.DiscussData;

public abstract class GxtDiscussBinding extends ViewDataBinding {
  public final ImageView avatar;
  public final TextView nick;
  public final TextView time;
  public final TextView content;

  @Bindable
  protected DiscussData mData;

  protected GxtDiscussBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView avatar, TextView nick, TextView time, TextView content) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.nick = nick;
    this.time = time;
    this.content = content;
  }

  /**
   * The concrete binding keeps the value and queues a rebind rather than drawing at once.
   */
  public abstract void setData(DiscussData data);

  public DiscussData getData() {
    return mData;
  }

  public static GxtDiscussBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<GxtDiscussBinding>inflateInternal(inflater, R.layout.gxt_discuss, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static GxtDiscussBinding bind(View view) {
    return (GxtDiscussBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.gxt_discuss);
  }
}
