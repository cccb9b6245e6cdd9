/*
 * Renders a GxtFeedbackImageViewModel. setViewModel records it and marks bit 0x1. executeBindings
 * later loads the image through bindImageFromUrl, sets the text's visibility and puts the view
 * model's listener on the root FrameLayout, so a tap anywhere on the cell reaches that listener.
 * Only replacing the view model or calling invalidateAll triggers this; fields changed inside the
 * view model are not watched.
 */
package com.example.heijingguxun.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.example.heijingguxun.BR;
import com.example.heijingguxun.R;
import com.example.heijingguxun.adapter.BindingAdaptersKt;
import com.example.heijingguxun.ui.fragment.GxtFeedbackImageViewModel;

public class GxtFeedbackImageBindingImpl extends GxtFeedbackImageBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  // The layouts carry no binding_N tags, so every child is found by its id.
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.image, 1);
    sViewsWithIds.put(R.id.text, 2);
  }

  private final FrameLayout mboundView0;

  // 0x1L: viewModel, 0x2L: invalidateAll.
  private long mDirtyFlags = 0xffffffffffffffffL;

  public GxtFeedbackImageBindingImpl(DataBindingComponent bindingComponent, View root) {
    // There are three slots: the root FrameLayout at 0, the image at 1 and the text at 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private GxtFeedbackImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2]);
    // The layout's root must be a FrameLayout, or this cast throws ClassCastException.
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((GxtFeedbackImageViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(GxtFeedbackImageViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    GxtFeedbackImageViewModel viewModel = mViewModel;
    String viewModelImageUrl = null;
    // 0 is View.VISIBLE. With a null view model the text stays shown, while the image gets a null
    // address and the root gets a null listener.
    int viewModelTextVisible = 0;
    View.OnClickListener viewModelListener = null;

    if ((dirtyFlags & 0x3L) != 0) {
      if (viewModel != null) {
        viewModelImageUrl = viewModel.getImageUrl();
        viewModelTextVisible = viewModel.getTextVisible();
        viewModelListener = viewModel.getListener();
      }
      BindingAdaptersKt.bindImageFromUrl(this.image, viewModelImageUrl);
      this.mboundView0.setOnClickListener(viewModelListener);
      // The int from getTextVisible goes straight to setVisibility, so it should be View.VISIBLE
      // (0), INVISIBLE (4) or GONE (8).
      this.text.setVisibility(viewModelTextVisible);
    }
  }
}
