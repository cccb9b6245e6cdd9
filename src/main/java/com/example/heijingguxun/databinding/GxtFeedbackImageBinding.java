/*
 * Binds the gxt_feedback_image layout, an image and a text, to a GxtFeedbackImageViewModel that
 * supplies the image address, the text's visibility and a click listener. The view model is the
 * binding's single variable. inflate creates a new tree together with its binding, and bind adopts
 * a tree already inflated from the same layout.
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
import com.example.heijingguxun.ui.fragment.GxtFeedbackImageViewModel;

public abstract class GxtFeedbackImageBinding extends ViewDataBinding {
  public final ImageView image;
  public final TextView text;

  @Bindable
  protected GxtFeedbackImageViewModel mViewModel;

  protected GxtFeedbackImageBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView image, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.text = text;
  }

  /**
   * The concrete binding records the view model and defers the image, visibility and listener
   * updates to its next bind.
   */
  public abstract void setViewModel(GxtFeedbackImageViewModel viewModel);

  public GxtFeedbackImageViewModel getViewModel() {
    return mViewModel;
  }

  public static GxtFeedbackImageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<GxtFeedbackImageBinding>inflateInternal(inflater, R.layout.gxt_feedback_image, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast expects view to be the root of a gxt_feedback_image tree.
   */
  public static GxtFeedbackImageBinding bind(View view) {
    return (GxtFeedbackImageBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.gxt_feedback_image);
  }
}
